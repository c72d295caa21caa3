package com.bravaren.template.billing;

/**
 * A completed purchase of one SKU.
 */
public class Purchase {
    private final String sku;

    public Purchase(final String sku) {
        // Set once; a purchase never changes its SKU.
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
