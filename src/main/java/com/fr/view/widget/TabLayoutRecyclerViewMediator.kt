/*
 * Keeps a TabLayout and a RecyclerView in step in both directions. attach registers three things:
 * an optional adapter observer that rebuilds the tabs on any adapter change, a scroll listener
 * that selects the tab for the first visible item, and a tab listener that scrolls the list to the
 * chosen header. The two flags, shared by these listeners, keep each direction from setting off
 * the other. The caller supplies the functions that map between item and header positions. detach
 * removes whatever attach registered.
 */
package com.fr.view.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlin.math.abs

/**
 * Coordinates a [TabLayout] with a [RecyclerView] in a similar way to TabLayoutMediator.
 * The tabs are populated by the given tabConfigurationStrategy.
 */

class TabLayoutRecyclerViewMediator(
        private val recyclerView: RecyclerView,
        var headerCount: Int,
        private val tabLayout: TabLayout,
        var mapHeaderPositionToItemPosition: (position: Int) -> Int?,
        var mapItemPositionToHeaderPosition: (position: Int) -> Int?,
        private val autoRefresh: Boolean = true,
        private val tabConfigurationStrategy: (tab: TabLayout.Tab, position: Int) -> Unit
) {
    /**
     * This is set when a tab tap starts a scroll, so onScrolled leaves the tabs alone during the
     * animation. It is cleared once scrolling goes idle.
     */
    private var isProgrammaticallyScrolled = false
    /**
     * While this is true, onTabSelected only resets it and does not scroll. It starts true, so the
     * first selection after attach is treated as coming from code.
     */
    private var tabProgrammaticallySelected = true
    /**
     * SNAP_TO_START lines the target header up with the top of the list, instead of scrolling the
     * shortest distance.
     */
    private val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
        override fun getVerticalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_START
        }
    }

    private var onScrollListener: RecyclerView.OnScrollListener? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var recyclerAdapterObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Rebuilds every tab from scratch, one per header, and selects none of them. headerCount is
     * read on each call, so a change to it shows up on the next rebuild.
     */
    private fun populateTabsLayout() {
        tabLayout.removeAllTabs()
        repeat(headerCount) {
            val tab = tabLayout.newTab()
            tabConfigurationStrategy(tab, it)
            tabLayout.addTab(tab, false)

        }
    }

    fun attach() {
        // The observer is registered only if an adapter is already set when attach runs.
        if (autoRefresh) {
            // Register our AdapterDataObserver
            val adapter = recyclerView.adapter
            if (adapter != null) {
                recyclerAdapterObserver = object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        populateTabsLayout()
                    }

                    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                        populateTabsLayout()
                    }

                    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                        populateTabsLayout()
                    }

                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        populateTabsLayout()
                    }

                    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                        populateTabsLayout()
                    }

                    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                        populateTabsLayout()
                    }
                }
                adapter.registerAdapterDataObserver(recyclerAdapterObserver!!)
            }
        }

        // Add our scroll listener to the RecyclerView
        onScrollListener = TabLayoutOnPageChangeCallback()
        recyclerView.addOnScrollListener(onScrollListener!!)

        // Now we'll add a tab selected listener that scrolls the RecyclerView to the selected header
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (!tabProgrammaticallySelected) {
                    val position = tab?.position
                    val headerPosition = position?.let { mapHeaderPositionToItemPosition(position) }
                    headerPosition?.let {
                        // The cast assumes a LinearLayoutManager. Any other layout manager throws
                        // here.
                        val firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val proximity = headerPosition - firstVisiblePosition
                        smoothScroller.targetPosition = headerPosition
                        // This is set before scrolling starts, so the scroll events that follow do
                        // not reselect tabs.
                        isProgrammaticallyScrolled = true
                        // A far target is first jumped to within 5 items, so the smooth scroll
                        // stays short. For example, header 40 with first visible item 10 gives
                        // proximity 30, so the list jumps to 35 and then glides 5 items. Header 2
                        // seen from 20 gives -18, so it jumps to 7.
                        if (abs(proximity) > 5) {
                            recyclerView.scrollToPosition(firstVisiblePosition + proximity + if (proximity < 0) 5 else -5)
                        }
                        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                    }
                } else {
                    // A selection made from code is used up here: the flag is reset and the list
                    // is not scrolled.
                    tabProgrammaticallySelected = false
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // No-op
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting a tab does not scroll, but it clears any pending programmatic flag.
                tabProgrammaticallySelected = false
            }
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener!!)

        populateTabsLayout()
    }

    /**
     * The observer is unregistered from whatever adapter is set at the time of the call.
     */
    fun detach() {
        // Remove our OnPageChangeCallback
        if(onScrollListener != null) {
            recyclerView.removeOnScrollListener(onScrollListener!!)
        }

        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }

        if (recyclerAdapterObserver != null) {
            val adapter = recyclerView.adapter
            if (adapter != null) {
                adapter.unregisterAdapterDataObserver(recyclerAdapterObserver!!)
            }
        }

        onScrollListener = null
        tabSelectedListener = null
        recyclerAdapterObserver = null
    }

    inner class TabLayoutOnPageChangeCallback : RecyclerView.OnScrollListener() {

        private fun selectTab(position: Int) {
            // Mark the selection as programmatic so the tab listener does not scroll the list
            tabProgrammaticallySelected = true
            // Moves the indicator straight to the tab before the tab is selected.
            tabLayout.setScrollPosition(position, 0f, true, true)
            tabLayout.selectTab(tabLayout.getTabAt(position), true)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // When scrolling stops, including after a scroll started by a tab, the programmatic
            // flag is cleared. The tab for the first visible item is selected only if it differs
            // from the current tab.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isProgrammaticallyScrolled = false
                val tab = mapItemPositionToHeaderPosition(((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()))
                if (tab != null) {
                    if(tabLayout.selectedTabPosition != tab) {
                        selectTab(tab)
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // During user scrolling, the selected tab follows the first visible item. A null
            // mapping leaves the selection as it is.
            if (!isProgrammaticallyScrolled && recyclerView.layoutManager is LinearLayoutManager) {
                // Recyclerview is currently being scrolled
                val tabPosition = mapItemPositionToHeaderPosition((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
                if (tabPosition != null) {
                    selectTab(tabPosition)
                }
            }
        }
    }
}
