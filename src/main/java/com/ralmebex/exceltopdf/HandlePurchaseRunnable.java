package com.ralmebex.exceltopdf;

import java.util.List;

class MainActivityClosure5 implements Runnable {

    final List purchaseList;
    final MainActivity mainActivity;

    MainActivityClosure5(final MainActivity mainActivity, final List purchaseList) {
        this.mainActivity = mainActivity;
        this.purchaseList = purchaseList;
    }

    @Override
    public void run() {
        mainActivity.handlePurchase(purchaseList);

    }
}
