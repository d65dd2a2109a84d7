package com.ralmebex.exceltopdf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PlanSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final ArrayList<PlanSelectionVo> optionVos;


    public PlanSelectionAdapter(Activity activity, ArrayList<PlanSelectionVo> optionVos) {
        this.activity = activity;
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
            PlanSelectionVo planSelectionVo = optionVos.get(position);
            if (planSelectionVo.check) {
                viewholder.ll_main.setBackgroundResource(R.drawable.subscription_plan_background);
                viewholder.ivCheck.setImageResource(R.drawable.ic_checkbox_fill);
            } else {
                viewholder.ll_main.setBackgroundResource(0);
                viewholder.ivCheck.setImageResource(R.drawable.ic_checkbox_empty);
            }
            viewholder.tvTitle.setText(planSelectionVo.PlanTitle + " / " + planSelectionVo.price);
            viewholder.tvDescription.setText(planSelectionVo.Description);
            viewholder.tvDescription.setVisibility(View.GONE);

            viewholder.itemView.setOnClickListener(view -> {
                ((MainActivity) activity).onitemclick(position);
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
