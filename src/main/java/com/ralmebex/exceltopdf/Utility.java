package com.ralmebex.exceltopdf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class Utility {

    static boolean isSubscribed = false;

    static File saveFileFolder(Activity act) {
        File folders = new File(act.getExternalMediaDirs()[0].getPath() + "/" + "DLMExcelToPdf");
        if (!folders.exists()) {
            folders.mkdirs();
        }
        return folders;
    }

    static File saveFileFolderOld() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DLMExcelToPdf");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    static boolean isReadWriteStoragePermissionGranted(Activity activity, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                return true;
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, code);
                return false;
            }
        } else {
            return true;
        }
    }

    static String formateDate(long date) {
        SimpleDateFormat sf = new SimpleDateFormat("dd MMM, yyyy h:mm a", Locale.ENGLISH);
        return sf.format(new Date(date));
    }


    static void playRewardedvideo(Activity activity) {
        ProgressDialog.show(activity, "Loading...", "", false, false);
    }

    static void playRewardedvideo(Activity activity, RewadAdCallback callback) {
        ProgressDialog pd = ProgressDialog.show(activity, "Loading...", "", false, false);
        boolean[] iscompleted = {false};

        AdRequest request = new AdRequest.Builder().build();
        RewardedAd.load(activity, activity.getString(R.string.rewardid), request, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                pd.dismiss();
                if (iscompleted[0]) {
                    callback.onAdCompleted();
                } else {
                    callback.onAdcancelled();
                }
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd mRewardedAd) {
                if (mRewardedAd != null) {
                    mRewardedAd.show(activity, rewardItem -> {
                        iscompleted[0] = true;
                    });
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            pd.dismiss();
                            if (iscompleted[0]) {
                                callback.onAdCompleted();
                            } else {
                                callback.onAdcancelled();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            pd.dismiss();
                            if (iscompleted[0]) {
                                callback.onAdCompleted();
                            } else {
                                callback.onAdcancelled();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                } else {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                }
            }
        });
    }

    public static boolean isRewardAdsDisable(Activity activity) {
        if (isSubscribed)
            return true;
        else
            return MyApplicationClass.preferences.getBoolean(activity.getString(R.string.rewardVideoshown), false);
    }

    public static AdRequest AdRequest() {

        return new AdRequest.Builder().build();
    }

    public static void loadIntertial(Context context, AdCallback callback) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.fullid), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAd.show((Activity) context);

                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            callback.onAdFinished();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            callback.onAdFinished();
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                callback.onAdFinished();
            }
        });

    }

    interface AdCallback {
        void onAdFinished();
    }

    public static void moveOldFiles(Activity act) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            File directory = saveFileFolderOld();
            ArrayList<File> listfiles = new ArrayList<>();
            getfile(directory, listfiles);
            if (listfiles.size() > 0) {
                File directoryNew = saveFileFolder(act);
                if (!directoryNew.exists()) {
                    directoryNew.mkdir();
                }
                for (int i = 0; i < listfiles.size(); i++) {
                    try {
                        listfiles.get(i).renameTo(new File(directoryNew.getAbsolutePath(), listfiles.get(i).getName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void getfile(File dir, ArrayList<File> fileList) {
        File listFile[] = dir.listFiles();
        if (listFile != null) {
            try {
                if (listFile.length > 0) {
                    for (int i = 0; i < listFile.length; i++) {
                        if (listFile[i].isDirectory()) {
                            getfile(listFile[i], fileList);
                        } else {
                            if (listFile[i].getName().endsWith(".pdf")) {
                                boolean isadd = false;
                                for (int k = 0; k < fileList.size(); k++) {
                                    if (fileList.get(k).getName().equals(listFile[i].getName())) {
                                        isadd = true;
                                    }
                                }
                                if (!isadd) {
                                    if (listFile[i].length() > 0) {
                                        fileList.add(listFile[i]);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean haveNetworkConnection(Context mcontext) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        boolean haveConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                // connected to the internet
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    haveConnected = true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    haveConnected = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return haveConnectedWifi || haveConnectedMobile || haveConnected;
    }

    interface RewadAdCallback {
        void onAdcancelled();

        void onAdCompleted();
    }

}
