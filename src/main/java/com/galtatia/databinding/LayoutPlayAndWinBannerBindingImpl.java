/*
 * Wires the banner layout's views into the parent fields and keeps a single dirty flag for binding
 * passes. Construction maps the tree into four slots, tags the root, then invalidates, which
 * schedules a pass. That pass only zeroes the flag, because the class has no variables to write.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutPlayAndWinBannerBindingImpl extends LayoutPlayAndWinBannerBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids for slots 1 to 3; the root, layoutBanner, sits in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_placeholder_image, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.separator_below_banner, 3);
    }

    // -1 marks that bindings have not run yet.
    private long mDirtyFlags = -1;

    public LayoutPlayAndWinBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutPlayAndWinBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // banner comes from slot 2 and the placeholder from slot 1, so the casts follow the map,
        // not the parameter order.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.layoutBanner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
