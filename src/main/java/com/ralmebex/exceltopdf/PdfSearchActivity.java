package com.ralmebex.exceltopdf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists every non-empty .xls/.xlsx file under external storage, filtered by name from the search
 * field; the tapped file goes back to MainActivity as the result.
 */
public class PdfSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_search);

        ArrayList<File> fileList = new ArrayList<>();
        getfile(Environment.getExternalStorageDirectory(), fileList);
        PdfListAdapter adapter = new PdfListAdapter(this, fileList);
        RecyclerView rcview = findViewById(R.id.rcview);
        rcview.setLayoutManager(new LinearLayoutManager(this));
        rcview.setAdapter(adapter);

        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getfile(File dir, ArrayList<File> fileList) {
        File[] listFile = dir.listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                if (file.isDirectory()) {
                    getfile(file, fileList);
                } else if (file.getName().toLowerCase().matches(".*\\.xlsx?") && file.length() > 0) {
                    fileList.add(file);
                }
            }
        }
    }

    public void onitemclick(File file) {
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
