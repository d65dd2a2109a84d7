package com.ralmebex.exceltopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** The list of converted PDFs. */
@RunWith(RobolectricTestRunner.class)
public class PdfListTest {

    private File dir;
    private ActivityController<CompressedPdfActivity> controller;
    private CompressedPdfActivity activity;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        Utility.isSubscribed = true;
        MyApplicationClass.MainActivityInstance = null;
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(CompressedPdfActivity.class);
        dir = Utility.saveFileFolder(controller.get());
        pdf("old.pdf", 1000);
        pdf("new.pdf", 3000);
        pdf("sub/middle.pdf", 2000);
        new File(dir, "empty.pdf").createNewFile();
        activity = controller.setup().get();
        rows = activity.findViewById(R.id.rcview);
    }

    private File pdf(String name, long modified) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "%PDF".getBytes());
        file.setLastModified(modified);
        return file;
    }

    private void row(int position, boolean longPress) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        if (longPress) {
            rows.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        } else {
            rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    private void action(int id) {
        ActionMode mode = ReflectionHelpers.getField(activity, "actionMode");
        mode.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void rename(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_rename)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNonEmptyPdfsNewestFirstAndOpensOneThroughTheFileProvider() {
        assertEquals(dir.getPath() + "/", ((TextView) activity.findViewById(R.id.path)).getText().toString());
        CompressedPdfListAdapter adapter = (CompressedPdfListAdapter) rows.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("new.pdf", adapter.getItem(0).getName());
        assertEquals("middle.pdf", adapter.getItem(1).getName());
        assertEquals("old.pdf", adapter.getItem(2).getName());

        row(0, false);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.ralmebex.exceltopdf.fileprovider/pdf/new.pdf", view.getData().toString());
    }

    @Test
    public void renameRefusesAnEmptyNameAndAsksBeforeOverwriting() {
        row(0, true);
        action(R.id.action_rename);
        rename("");
        assertEquals("Please enter file name", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dir, "new.pdf").exists());
        rename("fresh");
        assertTrue(new File(dir, "fresh.pdf").exists());
        assertFalse(new File(dir, "new.pdf").exists());

        row(0, true);
        action(R.id.action_rename);
        rename("old.pdf");
        assertTrue(new File(dir, "fresh.pdf").exists());
        answerYes();
        assertFalse(new File(dir, "fresh.pdf").exists());
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void selectAllSharesAndDeletesEveryFile() {
        row(1, true);
        action(R.id.check_all);
        action(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        action(R.id.action_delete);
        answerYes();
        assertFalse(new File(dir, "new.pdf").exists());
        assertFalse(new File(dir, "sub/middle.pdf").exists());
        assertFalse(new File(dir, "old.pdf").exists());
    }

    @Test
    public void whileAdsAreOnAnAdRowFollowsEveryFourthFile() throws Exception {
        pdf("fourth.pdf", 500);
        pdf("fifth.pdf", 400);
        Utility.isSubscribed = false;
        controller.pause().resume();
        CompressedPdfListAdapter adapter = (CompressedPdfListAdapter) rows.getAdapter();
        assertEquals(6, adapter.getItemCount());
        assertEquals(null, adapter.getItem(4));
        Utility.isSubscribed = true;
        controller.pause().resume();
        assertEquals(5, rows.getAdapter().getItemCount());
    }

    @Test
    public void backWithoutMainActivityStartsIt() {
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
