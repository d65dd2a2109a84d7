package com.ralmebex.exceltopdf;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that calls back into the MainActivity passed in, or the one it is restored into;
 * each choice runs its activity handler and then closes the sheet.
 */
public class BottomSheetDialog extends BottomSheetDialogFragment {

    private MainActivity mainActivity;

    public BottomSheetDialog(){
    }

    public BottomSheetDialog(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        if (mainActivity == null) {
            mainActivity = (MainActivity) requireActivity();
        }
        // The "alldoc" entry is made visible and wired only on API 29 (Q) and below. Above that it
        // keeps the visibility the layout gives it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
            view.findViewById(R.id.alldoc).setVisibility(View.VISIBLE);
            view.findViewById(R.id.alldoc).setOnClickListener(v -> {
                mainActivity.allDocClick();
                dismiss();
            });
        }

        // Hand off to the activity before dismiss().
        view.findViewById(R.id.filemanager).setOnClickListener(v -> {
            mainActivity.fileManagerClick();
            dismiss();
        });

        return view;
    }
}
