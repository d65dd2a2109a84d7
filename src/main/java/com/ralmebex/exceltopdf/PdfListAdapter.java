package com.ralmebex.exceltopdf;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.Viewholder> implements Filterable {
    private final Activity activity;
    private final ArrayList<File> fileList;
    private List<File> fileListFiltered;

    PdfListAdapter(Activity activity, ArrayList<File> fileList) {
        this.activity = activity;
        this.fileList = fileList;
        this.fileListFiltered = fileList;
    }


    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = activity.getLayoutInflater().inflate(R.layout.pdf_list_item, null);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        File file = fileListFiltered.get(position);
        holder.filename.setText(file.getName());
        holder.filedate.setText(Utility.formateDate(file.lastModified()));
        holder.filepath.setText(file.getAbsolutePath());
        holder.filesize.setText(Formatter.formatShortFileSize(activity, file.length()));
        holder.itemView.setOnClickListener(view -> ((PdfSearchActivity) activity).onitemclick(file));
    }

    @Override
    public int getItemCount() {
        return fileListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                if (charString.isEmpty()) {
                    fileListFiltered = fileList;
                } else {
                    List<File> filteredList = new ArrayList<>();
                    for (File file : fileList) {
                        if (file.getName().toLowerCase().contains(charString.toLowerCase()))
                            filteredList.add(file);
                    }
                    fileListFiltered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = fileListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                fileListFiltered = (ArrayList<File>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    static class Viewholder extends RecyclerView.ViewHolder {
        private final TextView filename;
        private final TextView filedate;
        private final TextView filepath;
        private final TextView filesize;

        Viewholder(View view) {
            super(view);
            ImageView icon = view.findViewById(R.id.icon);
            filename = view.findViewById(R.id.filename);
            filedate = view.findViewById(R.id.filedate);
            filepath = view.findViewById(R.id.filepath);
            filesize = view.findViewById(R.id.filesize);
        }
    }


}
