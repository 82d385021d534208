/*
 * Callback that hands a chosen DrawerMenuItem to whoever implements this listener.
 */
package com.galtatia.interfaces;

import com.galtatia.models.DrawerMenuItem;

public interface OnSlidingDrawerItemSelectedListener {
    void OnItemSelected(DrawerMenuItem item);
}
