package com.ralmebex.exceltopdf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks an Excel file, converts it to a PDF in the save folder and lists the subscription plans
 * that turn ads and the watermark off.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    static final String WATERMARK = "Excel to PDF";
    private static final String[] SUBSCRIPTIONS = {"monthly", "yearly"};
    private static final int PICK_FILE = 1;
    private static final int ALL_DOC = 2;
    private static final int STORAGE_PERMISSION = 3;

    final ArrayList<PlanSelectionVo> plans = new ArrayList<>();
    private PlanSelectionAdapter planAdapter;
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplicationClass.MainActivityInstance = this;

        findViewById(R.id.select).setOnClickListener(v -> new BottomSheetDialog(this).show(getSupportFragmentManager(), "picker"));
        findViewById(R.id.subscribe).setOnClickListener(v -> subscribe());
        planAdapter = new PlanSelectionAdapter(this, plans);
        RecyclerView rvPlans = findViewById(R.id.rvPlans);
        rvPlans.setLayoutManager(new LinearLayoutManager(this));
        rvPlans.setAdapter(planAdapter);

        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPlans();
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                            MainActivity.this::onPurchasesUpdated);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        showPlans();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplicationClass.MainActivityInstance = null;
    }

    public void fileManagerClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"});
        startActivityForResult(intent, PICK_FILE);
    }

    public void allDocClick() {
        if (Utility.isReadWriteStoragePermissionGranted(this, STORAGE_PERMISSION)) {
            startActivityForResult(new Intent(this, PdfSearchActivity.class), ALL_DOC);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            allDocClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == PICK_FILE || requestCode == ALL_DOC) && resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (Utility.isRewardAdsDisable(this)) {
                convert(data.getData());
            } else {
                new WatermarkRemoveDialog(this, data.getData()).show();
            }
        }
    }

    /**
     * Writes the workbook as a PDF named after it into the save folder, one table per non-empty
     * sheet, with the watermark on every page while ads are on; then opens the PDF list.
     */
    void convert(Uri uri) {
        boolean adsOn = !Utility.isRewardAdsDisable(this);
        File pdf = new File(Utility.saveFileFolder(this), fileName(uri).replaceAll("(?i)\\.xlsx?$", "") + ".pdf");
        try (InputStream in = getContentResolver().openInputStream(uri); Workbook workbook = WorkbookFactory.create(in)) {
            try (OutputStream out = new FileOutputStream(pdf)) {
                writePdf(workbook, out, adsOn);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pdf.delete();
            Constants.showToast(this, "This file is not a valid Excel file");
            return;
        }
        if (adsOn) {
            Utility.loadIntertial(this, this::openPdfList);
        } else {
            openPdfList();
        }
    }

    private void writePdf(Workbook workbook, OutputStream out, boolean watermark) throws Exception {
        Document document = new Document(PageSize.A4.rotate());
        PdfWriter writer = PdfWriter.getInstance(document, out);
        if (watermark) {
            writer.setPageEvent(new PdfPageEventHelper() {
                @Override
                public void onEndPage(PdfWriter writer, Document document) {
                    ColumnText.showTextAligned(writer.getDirectContentUnder(), Element.ALIGN_CENTER, new Phrase(WATERMARK, new Font(Font.HELVETICA, 48)),
                            document.getPageSize().getWidth() / 2, document.getPageSize().getHeight() / 2, 30);
                }
            });
        }
        document.open();
        DataFormatter formatter = new DataFormatter();
        FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
        for (Sheet sheet : workbook) {
            int columns = 0;
            for (Row row : sheet) {
                columns = Math.max(columns, row.getLastCellNum());
            }
            if (columns > 0) {
                PdfPTable table = new PdfPTable(columns);
                table.setWidthPercentage(100);
                for (Row row : sheet) {
                    for (int i = 0; i < columns; i++) {
                        table.addCell(formatter.formatCellValue(row.getCell(i), evaluator));
                    }
                }
                document.newPage();
                document.add(table);
            }
        }
        document.close();
    }

    private String fileName(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }

    private void openPdfList() {
        startActivity(new Intent(this, CompressedPdfActivity.class));
    }

    private void queryPlans() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : SUBSCRIPTIONS) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(BillingClient.ProductType.SUBS).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, productDetailsList) -> runOnUiThread(() -> {
                    plans.clear();
                    for (ProductDetails details : productDetailsList) {
                        for (ProductDetails.SubscriptionOfferDetails offer : details.getSubscriptionOfferDetails()) {
                            plans.add(new PlanSelectionVo(details.getTitle(), offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice(),
                                    details.getDescription(), details, false, plans.size(), offer.getOfferToken()));
                        }
                    }
                    planAdapter.notifyDataSetChanged();
                }));
    }

    public void onitemclick(int position) {
        for (PlanSelectionVo plan : plans) {
            plan.check = plan.pos == position;
        }
        planAdapter.notifyDataSetChanged();
    }

    void subscribe() {
        for (PlanSelectionVo plan : plans) {
            if (plan.check) {
                billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(plan.sku).setOfferToken(plan.offertoken).build())).build());
                return;
            }
        }
        Constants.showToast(this, "Please select a plan");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            runOnUiThread(new HandlePurchaseRunnable(this, purchases));
        }
    }

    void handlePurchase(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), billingResult -> {
                    });
                }
                Utility.isSubscribed = true;
            }
        }
        showPlans();
    }

    private void showPlans() {
        findViewById(R.id.planLayout).setVisibility(Utility.isSubscribed ? View.GONE : View.VISIBLE);
    }
}
