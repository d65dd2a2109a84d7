package com.ralmebex.exceltopdf;

import android.app.Application;
import android.content.SharedPreferences;

public class MyApplicationClass extends Application {

    static SharedPreferences preferences;
    static MainActivity MainActivityInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }
}
