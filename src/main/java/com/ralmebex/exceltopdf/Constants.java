package com.ralmebex.exceltopdf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class Constants {

    enum watermarkPlans {
        FREE,
        UNLIMITED,
        WATERMARK
    }


    public static void logE(String msg, String msg1) {
        Log.e("==>" + msg, "== > " + msg1);
    }

    public static void showToast(Context mContext, String msg1) {
        Toast.makeText(mContext, msg1, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context mContext, String msg1, boolean isShort) {
        Toast.makeText(mContext, msg1, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }


}
