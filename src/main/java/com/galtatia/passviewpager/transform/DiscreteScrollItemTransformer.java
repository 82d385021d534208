package com.galtatia.passviewpager.transform;

import android.view.View;

/**
 * Changes an item by where it stands: position 0 is the centred item, -1 and 1 its neighbours.
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
