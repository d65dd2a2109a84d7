package com.ralmebex.exceltopdf;

import com.android.billingclient.api.ProductDetails;

public class PlanSelectionVo {
    final String PlanTitle;
    final String Description;
    final String price;
    boolean check;
    final ProductDetails sku;
    final String offertoken;
    int pos;

    public PlanSelectionVo(String plantitle, String price, String Description, ProductDetails sku, boolean check, int pos, String offertoken) {
        this.PlanTitle = plantitle;
        this.Description = Description;
        this.price = price;
        this.check = check;
        this.sku = sku;
        this.pos = pos;
        this.offertoken = offertoken;

    }
}
