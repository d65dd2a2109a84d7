package com.ralmebex.exceltopdf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shown before a conversion while ads are on: watch a rewarded video to convert without the
 * watermark, subscribe, or convert with the watermark.
 */
public class WatermarkRemoveDialog extends Dialog {

    private static final String[][] OPTIONS = {
            {"Remove watermark for free", "Watch a short video"},
            {"Unlimited", "Subscribe: no watermark and no ads"},
            {"Keep watermark", "Convert now with the watermark"}};
    private final MainActivity activity;
    private final Uri uri;
    final ArrayList<WaterMarkOptionVo> optionVos = new ArrayList<>();
    private WaterMarkOptionAdapter adapter;

    public WatermarkRemoveDialog(MainActivity activity, Uri uri) {
        super(activity);
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_watermark);
        for (Constants.watermarkPlans plan : Constants.watermarkPlans.values()) {
            optionVos.add(new WaterMarkOptionVo(OPTIONS[plan.ordinal()][0], OPTIONS[plan.ordinal()][1], optionVos.isEmpty()));
        }
        adapter = new WaterMarkOptionAdapter(this, optionVos);
        RecyclerView rvOptions = findViewById(R.id.rvOptions);
        rvOptions.setLayoutManager(new LinearLayoutManager(activity));
        rvOptions.setAdapter(adapter);
        findViewById(R.id.go).setOnClickListener(v -> {
            dismiss();
            for (int i = 0; i < optionVos.size(); i++) {
                if (optionVos.get(i).check) {
                    onOptionChosen(Constants.watermarkPlans.values()[i]);
                }
            }
        });
    }

    private void onOptionChosen(Constants.watermarkPlans plan) {
        switch (plan) {
            case FREE:
                Utility.playRewardedvideo(activity, new Utility.RewadAdCallback() {
                    @Override
                    public void onAdcancelled() {
                        Constants.showToast(activity, "Watch the whole video to remove the watermark");
                    }

                    @Override
                    public void onAdCompleted() {
                        MyApplicationClass.preferences.edit().putBoolean(activity.getString(R.string.rewardVideoshown), true).apply();
                        activity.convert(uri);
                    }
                });
                break;
            case UNLIMITED:
                activity.subscribe();
                break;
            case WATERMARK:
                activity.convert(uri);
                break;
        }
    }

    public void onitemclick(int position) {
        for (int i = 0; i < optionVos.size(); i++) {
            optionVos.get(i).check = i == position;
        }
        adapter.notifyDataSetChanged();
    }
}
