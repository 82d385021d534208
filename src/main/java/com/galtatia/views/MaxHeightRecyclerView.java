/*
 * Lets a RecyclerView grow with its content only up to an optional maximum height read from XML;
 * without that attribute it measures like a plain RecyclerView.
 */
package com.galtatia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Sentinel meaning no cap was set in XML.
     */
    private static final float DEFAULT_MAX_HEIGHT = -1F;

    private float maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getDimension returns pixels, so a dp value is already scaled by display density.
        maxHeight = attributes.getDimension(R.styleable.MaxHeightRecyclerView_mhrv_max_height, DEFAULT_MAX_HEIGHT);
        attributes.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // With a cap, the parent's height spec is replaced by AT_MOST the cap, so a 300px cap lets
        // the list be shorter but never taller than 300px.
        int cappedHeightSpec = maxHeight == DEFAULT_MAX_HEIGHT ? heightSpec : MeasureSpec.makeMeasureSpec((int) maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, cappedHeightSpec);
    }
}
