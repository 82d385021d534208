/*
 * Maps a drawer menu entry to a resource id and to the name of the fragment class used for it.
 */
package com.galtatia.models;

import android.view.View;

import com.galtatia.R;
import com.galtatia.fragments.HomeFragment;

public class DrawerMenuItem {

    public DrawerMenuItem(int id) {
        this.id = id;
        this.title = title;
    }

    private String title;

    private int id;

    public DrawerMenuItem() {
    }

    /**
     * A null layout falls back to the home item built by getHomeDrawerItem.
     */
    public static DrawerMenuItem getDrawerItem(View menuItemLayout) {
        if (menuItemLayout == null) {
            return getHomeDrawerItem();
        }
        switch (menuItemLayout.getId()) {

        }
        return null;
    }

    /**
     * Starts from the HomeFragment class name, so that name is the result unless a later branch
     * replaces it.
     */
    public String getLayoutClassName() {
        String layoutClassName = HomeFragment.class.getName();
        if (id == R.id.drawer_menu_item_home) {
            layoutClassName = HomeFragment.class.getName();
        }
        return layoutClassName;
    }

    public static DrawerMenuItem getHomeDrawerItem() {
        return new DrawerMenuItem(R.id.drawer_menu_item_home);
    }
}
