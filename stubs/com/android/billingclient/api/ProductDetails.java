// Stand-in for Google Play Billing, not served here.
package com.android.billingclient.api;

public class ProductDetails {

    private final String productId;
    private final String productType;

    /**
     * Real details also carry title and prices.
     */
    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
