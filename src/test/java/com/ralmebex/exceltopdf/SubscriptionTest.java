package com.ralmebex.exceltopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The plans come from the store, one row per offer; only a purchase makes the app subscribed. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Before
    public void setUp() {
        Utility.isSubscribed = false;
        BillingClient.catalogue.clear();
        BillingClient.acknowledgedTokens.clear();
    }

    @Test
    public void plansAreListedOnePerOfferAndSubscribeStaysUnpaid() {
        BillingClient.catalogue.add(new ProductDetails("monthly", "Monthly", "No ads", Arrays.asList(
                new ProductDetails.SubscriptionOfferDetails("m-trial", "$0.99"), new ProductDetails.SubscriptionOfferDetails("m", "$1.99"))));
        BillingClient.catalogue.add(new ProductDetails("yearly", "Yearly", "No ads", Collections.singletonList(
                new ProductDetails.SubscriptionOfferDetails("y", "$9.99"))));
        BillingClient.catalogue.add(new ProductDetails("other", "Other", "", Collections.singletonList(
                new ProductDetails.SubscriptionOfferDetails("o", "$5"))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.plans.size());
        assertEquals("$1.99", activity.plans.get(1).price);
        assertEquals("y", activity.plans.get(2).offertoken);

        activity.findViewById(R.id.subscribe).performClick();
        assertEquals("Please select a plan", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = activity.findViewById(R.id.rvPlans);
        for (int position : new int[]{0, 2}) {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        assertFalse(activity.plans.get(0).check);
        assertTrue(activity.plans.get(2).check);

        ShadowToast.reset();
        activity.findViewById(R.id.subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(Utility.isSubscribed);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.planLayout).getVisibility());
    }

    @Test
    public void aPurchaseIsAcknowledgedAndTurnsAdsAndPlansOff() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Arrays.asList(new Purchase("pending", Purchase.PurchaseState.PENDING, false), new Purchase("paid", Purchase.PurchaseState.PURCHASED, false)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singleton("paid"), BillingClient.acknowledgedTokens);
        assertTrue(Utility.isRewardAdsDisable(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.planLayout).getVisibility());
    }
}
