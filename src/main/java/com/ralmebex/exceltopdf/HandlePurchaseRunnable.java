package com.ralmebex.exceltopdf;

import java.util.List;

class HandlePurchaseRunnable implements Runnable {

    final List purchaseList;
    final MainActivity mainActivity;

    HandlePurchaseRunnable(final MainActivity mainActivity, final List purchaseList) {
        this.mainActivity = mainActivity;
        this.purchaseList = purchaseList;
    }

    @Override
    public void run() {
        mainActivity.handlePurchase(purchaseList);

    }
}
