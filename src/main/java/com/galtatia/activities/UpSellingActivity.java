/*
 * Shows the up-selling product list layout and reads the item names passed by the caller under
 * UP_SELLING_ITEM.
 */
package com.galtatia.activities;

import android.content.Intent;
import android.os.Bundle;

import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.util.LogUtils;

public class UpSellingActivity extends ProjectActivity {

    public static final String UP_SELLING_ITEM = "up_selling_items";
    private static final String TAG = LogUtils.makeLogTag(UpSellingActivity.class);

    private String[] upSellingItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_selling_product_list_view);
        Intent intent = getIntent();
        // getStringArrayExtra returns null when the intent has no such extra, so upSellingItems
        // can be null.
        upSellingItems = intent.getStringArrayExtra(UP_SELLING_ITEM);
    }
}
