/*
 * Sets the host activity's toolbar title to the outlet membership label once the scroll passes
 * 150, and blanks it otherwise.
 */
package com.galtatia.categoryAndMenu

import androidx.core.widget.NestedScrollView

class CategoryScrollChangeListener(private val fragment: CategoryFragment) :
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // At exactly 150, or with no outlet, the title is blanked; e.g. scrollY 151 with a
        // membership shows its label.
        if (scrollY > 150 && fragment.sOutlet != null) {
            if (fragment.sOutlet?.membership != null) {
                // The cast fails unless the fragment is attached to a CategoryNavigatorActivity.
                val navigatorActivity: CategoryNavigatorActivity = fragment.activity as CategoryNavigatorActivity
                navigatorActivity.updateToolBarTitle(fragment.sOutlet?.membership?.label)
            } else {
                val navigatorActivity: CategoryNavigatorActivity = fragment.activity as CategoryNavigatorActivity
                navigatorActivity.updateToolBarTitle("")
            }
        } else {
            val navigatorActivity: CategoryNavigatorActivity = fragment.activity as CategoryNavigatorActivity
            navigatorActivity.updateToolBarTitle("")
        }
    }
}
