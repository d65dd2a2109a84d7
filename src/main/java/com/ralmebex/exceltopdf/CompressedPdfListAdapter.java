package com.ralmebex.exceltopdf;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.StrictMode;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmebex.exceltopdf.adtemplate.TemplateView;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class CompressedPdfListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<File> selectedIds = new ArrayList<>();
    private final Activity activity;
    private final ArrayList<File> fileList;
    private final int AD_TYPE = 20;
    private final int TYPE_CONTENT = 21;

    public CompressedPdfListAdapter(Activity activity, ArrayList<File> fileList) {
        this.activity = activity;
        this.fileList = new ArrayList<>();

        if (Utility.isRewardAdsDisable(activity)) {
            this.fileList.addAll(fileList);
        } else {

            if (Utility.haveNetworkConnection(activity)) {
                // a null entry marks an ad slot after every fourth file
                for (int i = 0; i < fileList.size(); i++) {
                    if (i % 4 == 0 && i != 0) {
                        this.fileList.add(null);
                    }
                    this.fileList.add(fileList.get(i));
                }
            } else {
                this.fileList.addAll(fileList);
            }
        }
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            return new adViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, null, false));
        } else
            return new MyViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.compress_pdf_list_item, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CONTENT) {
            MyViewholder viewholder = (MyViewholder) hd;
            if (selectedIds.contains(fileList.get(position).getAbsoluteFile())) {
                viewholder.cardView.setCardBackgroundColor(Color.parseColor("#44EC1F1F"));
            } else {
                viewholder.cardView.setCardBackgroundColor(ContextCompat.getColor(activity, android.R.color.white));
            }

            File file = fileList.get(position);
            viewholder.filename.setText(file.getName());
            viewholder.filedate.setText(Utility.formateDate(file.lastModified()));
            viewholder.filesize.setText(Formatter.formatShortFileSize(activity, file.length()));

            viewholder.share.setOnClickListener(view -> {
                Uri fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                ShareCompat.IntentBuilder.from(activity)
                        .setStream(fileUri)
                        .setType(URLConnection.guessContentTypeFromName(file.getName()))
                        .startChooser();
            });

            viewholder.itemView.setOnClickListener(view -> {
                ((CompressedPdfActivity) activity).onitemclick(fileList.get(position));
            });

            viewholder.itemView.setOnLongClickListener(v -> {
                ((CompressedPdfActivity) activity).onitemLongclick(fileList.get(position));
                return true;
            });
            return;
        }


    }


    public File getItem(int position) {
        return fileList.get(position);
    }

    public void setSelectedIds(List<File> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (fileList.get(position) == null) {
            return AD_TYPE;
        } else {
            return TYPE_CONTENT;
        }
    }


    public static class MyViewholder extends RecyclerView.ViewHolder {
        private final TextView filename;
        private final TextView filedate;
        private final TextView filesize;
        private final ImageView share;
        private final CardView cardView;

        public MyViewholder(View view) {
            super(view);
            ImageView icon = view.findViewById(R.id.icon);
            filename = view.findViewById(R.id.filename);
            filedate = view.findViewById(R.id.filedate);
            filesize = view.findViewById(R.id.filesize);
            share = view.findViewById(R.id.share);
            cardView = view.findViewById(R.id.cardView);

        }
    }


    static class adViewHolder extends RecyclerView.ViewHolder {


        final TemplateView Adtemplate;

        public adViewHolder(View itemView) {
            super(itemView);
            Adtemplate = itemView.findViewById(R.id.nativeTemplateView);
        }
    }


}
