// Stand-in for Google Play Billing, not served here.
package com.android.billingclient.api;

import java.util.List;

/**
 * Here newBuilder() returns the params object itself and build() checks nothing, unlike Play
 * Billing's separate, validating Builder classes.
 */
public class QueryProductDetailsParams {

    List<Product> productList;

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        this.productList = productList;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static class Product {

        String productId;
        String productType;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Product setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public Product build() {
            return this;
        }
    }
}
