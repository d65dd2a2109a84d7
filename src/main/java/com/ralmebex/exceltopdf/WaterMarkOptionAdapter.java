package com.ralmebex.exceltopdf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class WaterMarkOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final WatermarkRemoveDialog dialog;
    private final ArrayList<WaterMarkOptionVo> optionVos;


    public WaterMarkOptionAdapter(WatermarkRemoveDialog dialog, ArrayList<WaterMarkOptionVo> optionVos) {
        this.dialog = dialog;
        this.optionVos = optionVos;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hd, int position) {
        try {
            MyViewholder viewholder = (MyViewholder) hd;
            WaterMarkOptionVo waterMarkOptionVo = optionVos.get(position);
            if (waterMarkOptionVo.check) {
                viewholder.ll_main.setBackgroundResource(R.drawable.subscription_plan_background);
                viewholder.ivCheck.setImageResource(R.drawable.ic_checkbox_fill);
            } else {
                viewholder.ll_main.setBackgroundResource(0);
                viewholder.ivCheck.setImageResource(R.drawable.ic_checkbox_empty);
            }
            viewholder.tvTitle.setText(waterMarkOptionVo.PlanTitle);
            viewholder.tvDescription.setText(waterMarkOptionVo.Description);
            viewholder.itemView.setOnClickListener(view -> {
                dialog.onitemclick(position);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return optionVos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return optionVos.size();
    }

    public static class MyViewholder extends RecyclerView.ViewHolder {
        private final ImageView ivCheck;
        private final TextView tvDescription;
        private final TextView tvTitle;
        private final LinearLayout ll_main;


        public MyViewholder(View view) {
            super(view);
            ivCheck = view.findViewById(R.id.ivCheck);
            tvDescription = view.findViewById(R.id.tvDescription);
            tvTitle = view.findViewById(R.id.tvTitle);
            ll_main = view.findViewById(R.id.ll_main);


        }
    }


}
