/*
 * Lists the .pdf files found under the app's save folder, newest first, and lets the user open,
 * share, rename or delete them. Each onResume outside selection mode checks read-storage
 * permission; once it is granted, it calls Utility.moveOldFiles, rebuilds fileList with the
 * recursive getfile scan and hands the list to CompressedPdfListAdapter through setAdapter. A long
 * press starts an ActionMode that goes with the multi-select state: actionMode, isMultiSelect and
 * selectedIds are set together and reset together in onDestroyActionMode, and the adapter is given
 * the selection after each change. Rename and delete end the action mode and rescan the folder so
 * the list matches what is on disk.
 */
package com.ralmebex.exceltopdf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompressedPdfActivity extends AppCompatActivity {


    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSIONS = 1;
    private RecyclerView rcview;
    /**
     * getfile appends into this list and the adapter is built from it; each full reload first
     * replaces it with a new empty list.
     */
    public static ArrayList<File> fileList = new ArrayList<>();

    /**
     * Set to true once read permission is found granted, either in fn_permission or in the
     * permission result.
     */
    boolean boolean_permission;

    /**
     * Root folder that getfile scans, taken from Utility.saveFileFolder in onCreate and shown in
     * the path label with a trailing slash.
     */
    private File dir;

    /*Action mode for multi file select and delete*/
    private ActionMode actionMode;
    /*boolean variable for multi select*/
    private boolean isMultiSelect = false;
    /*list of selected files for delete, rename and share*/
    private List<File> selectedIds = new ArrayList<>();
    /**
     * Stays null until a scan finds at least one file, because setAdapter and the permission
     * result only build it for a non-empty list.
     */
    CompressedPdfListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compressed_pdf);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        TextView path = findViewById(R.id.path);
        rcview = findViewById(R.id.rcview);
        rcview.setLayoutManager(new LinearLayoutManager(this));
        dir = Utility.saveFileFolder(this);

        fileList = new ArrayList<>();

        path.setText(dir.getPath() + "/");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipping the reload while an action mode is open keeps fileList, the adapter and the
        // current selection from being replaced underneath it.
        if (actionMode == null) {
            fn_permission();
        }
    }

    /**
     * Toggles one file in selectedIds while the action mode is open, then updates the title, the
     * adapter's highlighted rows and the rename item; a null file or a closed action mode does
     * nothing.
     */
    private void multiSelect(File data) {
        try {
            if (data != null) {
                if (actionMode != null) {

                    // File.equals compares paths, so entries stored with absolute paths match
                    // data.getAbsoluteFile(); the loop then removes the first equal entry.
                    if (selectedIds.contains(data.getAbsoluteFile())) {
                        for (int i = 0; i < selectedIds.size(); i++) {
                            if (selectedIds.get(i).equals(data.getAbsoluteFile())) {
                                selectedIds.remove(i);
                                break;
                            }
                        }
                    } else {
                        selectedIds.add(new File(data.getAbsolutePath()));
                    }

                    // The title shows the count, e.g. three selected files give "3"; deselecting
                    // the last file finishes the mode, whose onDestroyActionMode resets the
                    // selection.
                    if (selectedIds.size() > 0) {
                        actionMode.setTitle(String.valueOf(selectedIds.size()));
                    }else{
                        actionMode.setTitle("");
                        actionMode.finish();
                    }

                    adapter.setSelectedIds(selectedIds);
                    adapter.notifyDataSetChanged();

                    // Rename handles a single file, so the item is visible only when exactly one
                    // is selected; this is skipped when the mode was just finished.
                    if(selectedIds.size()>0){
                        actionMode.getMenu().findItem(R.id.action_rename).setVisible(selectedIds.size() == 1);
                        actionMode.invalidate();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After this activity handles back, MainActivity is started when MyApplicationClass holds no
     * instance of it.
     */
    public void onBackPressed() {
        super.onBackPressed();

        if(MyApplicationClass.MainActivityInstance==null){
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Walks dir recursively and appends non-empty .pdf files to fileList, skipping any whose name
     * equals one already listed, so same-named files in different subfolders appear once,
     * whichever is met first. A folder that is empty or whose listFiles returns null adds nothing.
     */
    public void getfile(File dir) {
        File listFile[] = dir.listFiles();

        if (listFile != null && listFile.length > 0) {
            try {
                for (File file : listFile) {
                    if (file.isDirectory()) {
                        getfile(file);
                    } else {
                        // The suffix check is case-sensitive, so a file named "a.PDF" is not
                        // listed.
                        if (file.getName().endsWith(".pdf")) {
                            boolean booleanpdf = false;
                            for (int i = 0; i < fileList.size(); i++) {
                                if (fileList.get(i).getName().equals(file.getName())) {
                                    booleanpdf = true;
                                }
                            }

                            if (booleanpdf == false) {
                                // Zero-length files are never listed.
                                if (file.length() > 0) {
                                    fileList.add(file);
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

    /**
     * Without permission, asks for it only when no rationale should be shown; otherwise this call
     * does nothing. With permission, performs the full reload: move old files, clear, scan and
     * attach the adapter.
     */
    private void fn_permission() {
        if ((ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);

            }
        } else {
            boolean_permission = true;
            Utility.moveOldFiles(this);
            // A new list is needed because getfile only appends; without it, repeated resumes
            // would keep files that no longer exist.
            fileList = new ArrayList<>();
            getfile(dir);
            setAdapter();
        }
    }

    /**
     * Sorting ascending by lastModified and then reversing gives newest first, e.g. times 100,
     * 300, 200 sort to 100, 200, 300 and reverse to 300, 200, 100.
     */
    private void setAdapter() {
        try {
            if (fileList != null && fileList.size() > 0) {
                Collections.sort(fileList, (f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
                Collections.reverse(fileList);
                adapter = new CompressedPdfListAdapter(this, fileList);
                rcview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                // An empty scan detaches the adapter so old rows are not left on screen; the
                // adapter field itself keeps its last value.
                rcview.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An ACTION_SEND intent delivered to this running instance closes it; any other action leaves
     * the screen as it is.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        final String action = intent.getAction();
        if (Intent.ACTION_SEND.equals(action)) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                try {
                    // On grant this appends the scan to the current fileList and attaches an
                    // adapter only when something was found; on denial only a toast is shown.
                    if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        boolean_permission = true;
                        Utility.moveOldFiles(this);
                        getfile(dir);

                        if (fileList != null && fileList.size() > 0) {
                            adapter = new CompressedPdfListAdapter(this, fileList);
                            rcview.setAdapter(adapter);
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    /**
     * Item clicks toggle selection while multi-select is on and open the PDF otherwise.
     */
    public void onitemclick(File data) {
        if (isMultiSelect) {
            multiSelect(data);
        } else {
            openPdf(data);
        }
    }

    /**
     * Builds a content Uri through the FileProvider authority "<package>.fileprovider" and grants
     * the viewer read access; NO_HISTORY keeps the viewer off the back stack. When no app handles
     * PDFs or the Uri cannot be built, the exception leads to the toast.
     */
    private void openPdf(File data) {

        try {
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(FileProvider.getUriForFile(CompressedPdfActivity.this,
                    getPackageName() + ".fileprovider",
                    data), "application/pdf");
            target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(target);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Please install file supported app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prefills the first selected file's name with every ".pdf" removed, e.g. "report.pdf" shows
     * "report". Because the dialog is not cancelable, it closes only through Cancel or a finished
     * rename.
     */
    private void renameFileDilaog() {
        final Dialog mDilag = new Dialog(CompressedPdfActivity.this);
        mDilag.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDilag.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDilag.setContentView(R.layout.rename);
        mDilag.setCancelable(false);
        EditText edtRename = mDilag.findViewById(R.id.edt_rename);
        edtRename.setText(selectedIds.get(0).getName().replace(".pdf",""));
        AppCompatButton cancel = mDilag.findViewById(R.id.cancel);
        AppCompatButton ok = mDilag.findViewById(R.id.ok);

        ok.setOnClickListener(v -> {

            // Only empty input is rejected; a name of spaces passes through to renameFile.
            if (edtRename.getText().length() > 0) {
                renameFile(edtRename.getText().toString(), mDilag);
            } else {
                Toast.makeText(CompressedPdfActivity.this, "Please enter file name", Toast.LENGTH_SHORT).show();
            }

        });

        cancel.setOnClickListener(v -> {
            mDilag.dismiss();

        });

        Window window = mDilag.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mDilag.show();
        edtRename.requestFocus();
    }


    /**
     * The new file stays in the source's folder, and ".pdf" is stripped from the input and
     * appended once, so "x" and "x.pdf" both become "x.pdf". An existing target needs
     * confirmation; choosing No leaves the rename dialog open.
     */
    private void renameFile(String s, Dialog mDilag) {

        if (selectedIds != null && selectedIds.size() > 0) {

            File from      = selectedIds.get(0);
            File to        = new File(from.getParent(), s.replace(".pdf","") + ".pdf");

            if(to.exists()){
                new androidx.appcompat.app.AlertDialog.Builder(this).setMessage("File name is already exist,You want to overwrite it?").setPositiveButton("Yes", (dialog, which) -> {
                    // The result of renameTo is not checked; the rescan that follows shows
                    // whatever is now on disk.
                    from.renameTo(to);
                    /*close selection mode and refresh file list*/
                    if(actionMode!=null){
                        actionMode.finish();
                    }
                    fileList = new ArrayList<>();
                    getfile(dir);
                    setAdapter();
                    mDilag.dismiss();
                }).setNegativeButton("No",null).show();
            }else{
                from.renameTo(to);
                /*close selection mode and refresh file list*/
                if(actionMode!=null){
                    actionMode.finish();
                }
                fileList = new ArrayList<>();
                getfile(dir);
                setAdapter();
                mDilag.dismiss();
            }


        }
    }

    /**
     * The toolbar up arrow runs the same back handling, including the MainActivity start.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /*open multi file selection action mode*/
    public void onitemLongclick(File data) {
        // The first long press resets the selection and opens the action mode; later long presses
        // during selection only toggle the pressed file, like a click.
        try {

            if (!isMultiSelect) {
                selectedIds = new ArrayList<File>();
                isMultiSelect = true;

                if (actionMode == null) {
                    actionMode = startActionMode(new ActionMode.Callback() {
                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
                            return true;
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            // Returning false reports no menu change; rename visibility is changed
                            // directly on the menu item by multiSelect and selectall.
                            return false;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_delete:
                                    // Files are deleted only after the user confirms; choosing no
                                    // leaves the selection unchanged.
                                    new androidx.appcompat.app.AlertDialog.Builder(CompressedPdfActivity.this).setMessage(" Delete selected file(s)?").setPositiveButton("yes", (dialog, which) -> deleteFiles()).setNegativeButton("no", null).show();
                                    return true;
                                case R.id.check_all:
                                    selectall();
                                    return true;
                                case R.id.action_rename:
                                    if (selectedIds != null && selectedIds.size() > 0) {
                                        renameFileDilaog();
                                    } else {
                                        Toast.makeText(CompressedPdfActivity.this, "Please select file to rename", Toast.LENGTH_SHORT).show();
                                    }
                                    return true;
                                case R.id.action_share:
                                    if (selectedIds != null && selectedIds.size() > 0) {
                                        Intent intent = new Intent();
                                        // One Uri per selected file goes into EXTRA_STREAM as a
                                        // list, sent with ACTION_SEND_MULTIPLE and a PDF type.
                                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some pdf files.");

                                        intent.setType("application/pdf");
                                        ArrayList<Uri> files = new ArrayList<>();
                                        for (File path : selectedIds) {
                                            Uri uri = Uri.fromFile(path);
                                            files.add(uri);
                                        }
                                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(CompressedPdfActivity.this, "Please select file to share", Toast.LENGTH_SHORT).show();
                                    }
                                    return true;
                            }

                            return false;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {
                            // Runs whether the mode ends through finish() or its close button,
                            // clearing every selection field and the adapter's highlights so the
                            // next long press starts fresh.
                            actionMode = null;
                            isMultiSelect = false;
                            selectedIds = new ArrayList<File>();
                            adapter.setSelectedIds(new ArrayList<>());
                        }
                    });
                }
            }

            multiSelect(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*check all generate pdfe files*/
    private void selectall() {
        // Replaces the selection with every non-null item in the adapter, then applies the same
        // title, highlight and rename-visibility updates as multiSelect; with no items the mode
        // ends.
        selectedIds.clear();
        try {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                File file = adapter.getItem(i);
                if (file != null) {
                    selectedIds.add(new File(file.getAbsolutePath()));
                }
            }

            if (actionMode != null) {
                if (selectedIds.size() > 0) {
                    actionMode.setTitle(String.valueOf(selectedIds.size()));
                }else{
                    actionMode.setTitle("");
                    actionMode.finish();
                }

                adapter.setSelectedIds(selectedIds);
                adapter.notifyDataSetChanged();

                if(selectedIds.size()>0){
                    actionMode.getMenu().findItem(R.id.action_rename).setVisible(selectedIds.size() == 1);
                    actionMode.invalidate();
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*method for delete select pdf file*/
    private void deleteFiles() {
        // Deletes every selected file without checking each delete result, then ends the action
        // mode and rescans so the list shows only the files that remain.
        try {
            /*delete file*/
            if (selectedIds != null && selectedIds.size() > 0) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    File f = selectedIds.get(i);
                    f.delete();
                }
            }

            /*delete selected file and refresh file list*/
            if(actionMode!=null){
                actionMode.finish();
            }
            fileList = new ArrayList<>();
            getfile(dir);
            setAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
