package com.galtatia.ponchopayments.utils;

/**
 * Binds the payment library to the host app's brand (GaltatiaClient.clientBinding); the screens
 * read the brand to pick their fonts and colours.
 */
public class FontHelper {

    private static int brandId;

    public FontHelper(int brandId) {
        FontHelper.brandId = brandId;
    }

    public static int getBrandId() {
        return brandId;
    }
}
