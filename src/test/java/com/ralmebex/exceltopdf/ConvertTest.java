package com.ralmebex.exceltopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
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
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Pick a workbook, convert it, and the watermark choice that comes first while ads are on. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        Utility.isSubscribed = false;
        BillingClient.catalogue.clear();
        ShadowEnvironment.addExternalDir("sdcard");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    static File workbook(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            workbook.createSheet("One").createRow(0).createCell(0).setCellValue(12.5);
            workbook.getSheet("One").getRow(0).createCell(1).setCellValue("Hello");
            workbook.getSheet("One").getRow(0).createCell(2).setCellFormula("A1*2");
            workbook.createSheet("Empty");
            workbook.createSheet("Two").createRow(0).createCell(0).setCellValue("World");
            workbook.write(out);
        }
        return file;
    }

    private static String pdfText(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    /** Hands the file to MainActivity as the file manager's result, then runs what that posts. */
    private void pick(File file) {
        activity.fileManagerClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WatermarkRemoveDialog chooseOption(int position) {
        WatermarkRemoveDialog dialog = (WatermarkRemoveDialog) ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.rvOptions);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        dialog.findViewById(R.id.go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private File pdf(String name) {
        return new File(Utility.saveFileFolder(activity), name);
    }

    private void assertPdfListOpened() {
        assertEquals(CompressedPdfActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileManagerPicksExcelAndAllDocumentsShowsOnlyUpToQ() {
        activity.findViewById(R.id.select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("picker").getView();
        assertEquals(View.GONE, sheet.findViewById(R.id.alldoc).getVisibility());
        sheet.findViewById(R.id.filemanager).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals(2, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES).length);

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        activity.findViewById(R.id.select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = activity.getSupportFragmentManager().findFragmentByTag("picker").getView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.alldoc).getVisibility());
        sheet.findViewById(R.id.alldoc).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(PdfSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allDocumentsListsNestedWorkbooksFiltersAndConvertsTheChosenOne() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        workbook(new File(storage, "a/b/inner.xlsx"));
        workbook(new File(storage, "top.xls"));
        new File(storage, "empty.xlsx").createNewFile();
        Files.write(new File(storage, "notes.txt").toPath(), "x".getBytes());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.allDocClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        PdfSearchActivity search = Robolectric.buildActivity(PdfSearchActivity.class, request).setup().get();
        RecyclerView list = search.findViewById(R.id.rcview);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.search)).setText("INNER");
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(search.isFinishing());

        Utility.isSubscribed = true;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(pdf("inner.pdf").exists());
        assertPdfListOpened();
    }

    @Test
    public void keepingTheWatermarkConvertsEveryNonEmptySheetWithIt() throws Exception {
        pick(workbook(new File(activity.getCacheDir(), "report.xlsx")));
        chooseOption(Constants.watermarkPlans.WATERMARK.ordinal());
        String text = pdfText(pdf("report.pdf"));
        for (String cell : new String[]{"12.5", "Hello", "25", "World", MainActivity.WATERMARK}) {
            assertTrue(cell + " in " + text, text.contains(cell));
        }
        assertPdfListOpened();
    }

    @Test
    public void rewardedVideoRemovesTheWatermarkForThisAndLaterConversions() throws Exception {
        File excel = workbook(new File(activity.getCacheDir(), "report.xlsx"));
        pick(excel);
        chooseOption(Constants.watermarkPlans.FREE.ordinal());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MyApplicationClass.preferences.getBoolean(activity.getString(R.string.rewardVideoshown), false));
        String text = pdfText(pdf("report.pdf"));
        assertTrue(text.contains("Hello"));
        assertFalse(text.contains(MainActivity.WATERMARK));
        assertPdfListOpened();

        pdf("report.pdf").delete();
        pick(excel);
        assertFalse(ShadowDialog.getLatestDialog() instanceof WatermarkRemoveDialog);
        assertTrue(pdf("report.pdf").exists());
    }

    @Test
    public void unlimitedUnchecksTheOthersAndGoesToTheSubscription() {
        pick(new File("/x.xlsx"));
        WatermarkRemoveDialog dialog = chooseOption(Constants.watermarkPlans.UNLIMITED.ordinal());
        assertFalse(dialog.optionVos.get(0).check);
        assertTrue(dialog.optionVos.get(1).check);
        assertFalse(dialog.optionVos.get(2).check);
        assertEquals("Please select a plan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileThatIsNoWorkbookGivesAToastAndNoPdf() throws Exception {
        Utility.isSubscribed = true;
        File text = new File(activity.getCacheDir(), "fake.xlsx");
        Files.write(text.toPath(), "not a workbook".getBytes());
        pick(text);
        assertEquals("This file is not a valid Excel file", ShadowToast.getTextOfLatestToast());
        assertFalse(pdf("fake.pdf").exists());
    }
}
