/*
 * Shows an outlet's menu as one vertical list of category header rows and product rows, with a tab
 * strip kept in step with the list, and sends quantity changes to a cart view model shared with
 * the activity. setupProductListData flattens the categories into parallel lists (productList,
 * isProductHeader, categoryListForAdapter) and two index maps, which TabLayoutRecyclerViewMediator
 * uses to convert between tab positions and row positions. Adapter callbacks set isIncrement and
 * isForRemove, change a product's quantity and update the cart view model. The cart LiveData
 * observer then reads changedItemIndex to refresh that row, settle the stored pass id and send
 * analytics. Both the refresh broadcast and applyFilters rebuild the lists, reset
 * mediator.headerCount and then notify the adapter.
 */
package com.galtatia.categoryAndMenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fr.settings.AppSettings
import com.fr.settings.SharedPrefs
import com.fr.view.widget.TabLayoutRecyclerViewMediator
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.galtatia.ProjectFragment
import com.galtatia.R
import com.galtatia.adapters.BaseProductListAdapter
import com.galtatia.adapters.ProductListAdapterV2
import com.galtatia.analytics.BranchAnalyticsEvents
import com.galtatia.analytics.CleverTapAnalyticsEvents
import com.galtatia.analytics.FabricAnalytics
import com.galtatia.analytics.FacebookAnalytics
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.cart.CartViewModel
import com.galtatia.customization.CustomizationBottomSheetFragment
import com.galtatia.eatclubMembership.EatClubMembershipFragment
import com.galtatia.kpi.KeyPerformanceIndicatorEvents
import com.galtatia.models.CategoryItem
import com.galtatia.models.outletStructured.SCategory
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.models.outletStructured.SProductCustomization
import com.galtatia.models.outletStructured.SProductCustomizationType
import com.galtatia.util.Constants
import com.galtatia.util.FontUtils
import com.galtatia.util.Navigator
import com.galtatia.util.OutletUtils
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util

import java.lang.ref.WeakReference

/**
 * categoryId is compared against indexes into all of outlet.categories, not against category ids
 * and not only the saleable ones; onCreateView converts it to a tab position.
 */
class MenuFragment(val outlet: SOutlet, val categoryId: Int)
    : ProjectFragment(), BaseProductListAdapter.ProductListListener {

    private val currentScreen = "Menu Screen"
    private lateinit var productListAdapter: ProductListAdapterV2
    /**
     * Holds one entry per list row, with null for a category header row; index i refers to the
     * same row in isProductHeader and categoryListForAdapter.
     */
    private val productList: MutableList<SProduct?> = mutableListOf()
    private val cartViewModel: CartViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * These flags are set by the adapter callbacks before the cart view model changes, and the
     * cart observer reads them later to choose between the add, remove and decrement handling.
     */
    private var isIncrement: Boolean = false
    private var isForRemove: Boolean = false
    private lateinit var mediator: TabLayoutRecyclerViewMediator
    private var isUserLogin: Boolean = false
    /**
     * Only its size is used, as the row index of the entry just appended.
     */
    private val isProductHeader: MutableList<Boolean> = mutableListOf()
    /**
     * Holds the labels of the categories that are shown; an index here equals a tab position.
     */
    private val categoryList: MutableList<String> = mutableListOf()
    /**
     * Holds a CategoryItem for each header row and null for each product row, so its indexes stay
     * aligned with productList.
     */
    private val categoryListForAdapter: MutableList<CategoryItem?> = mutableListOf()
    /**
     * Maps a row index to the tab position of the category that owns the row.
     */
    private val productToCategoryMap: MutableMap<Int, Int> = mutableMapOf()
    /**
     * Maps a tab position to the row index where that category starts, which is its header row if
     * it has one.
     */
    private val categoryToProductListMap: MutableMap<Int, Int> = mutableMapOf()
    private var isFilterApplied: Boolean = false
    /**
     * Holds copies of categories that contain only the products matching the active filter.
     */
    private val filteredCategories: MutableList<SCategory> = mutableListOf()
    private val kpi = KeyPerformanceIndicatorEvents()
    private lateinit var tabLayout: TabLayout
    private lateinit var recyclerView: RecyclerView

    /***
     * This function creates custom text view for TabLayout.
     *
     * @param layout : TabLayout
     * @return AppCompatTextView : Text view with custom styling.
     */
    private fun getCustomTextView(layout: TabLayout, str: String) : AppCompatTextView? {
        // Returning null after detach makes the mediator callback leave that tab without a custom
        // view.
        if (context == null) return null
        val tabTextView = AppCompatTextView(requireContext())
        FontUtils.setCustomFont(layout.context, tabTextView,"Regular")
        tabTextView.setTextColor(ContextCompat.getColor(layout.context,
            R.color.sliding_tab_text_color_deselected
        ))
        tabTextView.gravity = Gravity.CENTER
        tabTextView.textSize = 14f
        tabTextView.text = str
        return tabTextView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_menu, container, false)

        with(view) {
            tabLayout = findViewById(R.id.tab_layout)
            recyclerView = findViewById(R.id.recycler_view)
        }
        // The card layout comes from outlet.membership, else from the memberships entry whose id
        // is 13, else from the default string.
        val productCardLayout = outlet.membership?.product_card_layout
            ?: outlet.memberships?.find { m -> m.id == 13 }?.product_card_layout
            ?: "rectangle-image-layout"
        // The lists must be filled before the adapter is built from them. Later rebuilds clear and
        // refill these same list objects instead of replacing them, so notifyDataSetChanged is
        // enough afterwards.
        setupProductListData(outlet.categories)

        productListAdapter = ProductListAdapterV2(
            requireContext(),
            productList,
            categoryListForAdapter,
            this,
            cartViewModel,
            productCardLayout
        )

        recyclerView.adapter = productListAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // The listener bolds the selected tab's custom text view, restyles unselected tabs and
        // reports each selection.
        attachTabSelectionListener(tabLayout)
        // The mediator gets the tab count and two lookups: tab position to first row, and row to
        // tab position. The trailing lambda gives each tab a text view holding the label at the
        // same index.
        mediator = TabLayoutRecyclerViewMediator(
            recyclerView,
            categoryList.size,
            tabLayout,
            { position ->
                categoryToProductListMap[position]
            },
            { position ->
                productToCategoryMap[position]
            }
        ) { tab, position ->
            val tv = getCustomTextView(tabLayout, categoryList[position])
            if (tv != null) {
                tab.customView = tv
            }
        }
        mediator.attach()
        // Example: categories [A saleable, B not saleable, C saleable] with categoryId 2 count
        // only A, so position is 1, which is C's tab. With categoryId 0 or less the list scrolls
        // to the first tab's row.
        var position = 0
        if (categoryId > 0) {
            // position counts the saleable categories before the category at index categoryId
            var index = 0
            for (category in outlet.categories) {
                if (categoryId == index) break
                if (category.isSaleable && !category.isIs_subscribable) {
                    position++
                }
                index++
            }
        }
        // If position has no entry, for example because the menu is empty, no scroll happens.
        categoryToProductListMap[position]?.let {
            recyclerView.scrollToPosition(it)
        }

        isUserLogin = SessionUtil.isUserLoggedIn(context)
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        attachCartObservers()

        (activity as? CategoryNavigatorActivity)?.let { a ->
            a.updateValuesInContinueCart(
                cartViewModel.cartPrice.value,
                cartViewModel.cartItemCount.value
            )
        }
        return view
    }

    /**
     * The adapter was given this fragment as its listener. Detaching the mediator and clearing the
     * adapter stops the RecyclerView and tabs from referring to it after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediator.detach()
        recyclerView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? CategoryNavigatorActivity)?.setUpActivityOnFragmentChange(this)
    }

    /**
     * Resets the quantities of the given products and rebuilds the product list on a refresh broadcast.
     */
    private val refreshAdapterReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Only the first product whose id is in ids is reset, because the labelled break leaves
        // both loops. rebuildProductList then sets every shown product's quantity again from the
        // cart contents.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("ids")) {
                val ids = intent.getIntegerArrayListExtra("ids")
                ids?.also {
                    products@ for (j in productList) {
                        if (j != null) {
                            for (i in ids) {
                                if (i == j.id) {
                                    j.quantity = 0
                                    break@products
                                }
                            }
                        }
                    }
                }
            }
            rebuildProductList()

        }
    }

    /**
     * Rebuilding from the filtered categories keeps an active filter after a refresh or a cart
     * change. If the filter matched nothing, the full menu is shown instead.
     */
    private fun rebuildProductList() {
        if (isFilterApplied && filteredCategories.isNotEmpty()) {
            setupProductListData(filteredCategories)
        } else {
            setupProductListData(outlet.categories)
        }
        // The header count has to match the rebuilt categoryList before the adapter redraws, so
        // that tabs and rows map to the same categories.
        mediator.headerCount = categoryList.size
        productListAdapter.notifyDataSetChanged()
    }

    /**
     * Attach callbacks to cart observer.
     */
    private fun attachCartObservers() {
        // perform an operation when an item is added or removed from the cart
        cartViewModel.cartItemsLiveData.observe(viewLifecycleOwner, Observer { liveCartProductList ->
            val passInCartId = SharedPrefs.getPassId(context, "PREF_PASS_IN_CART_ID",0)
            // A value of -1 means no row is recorded as changed, so the whole list is rebuilt from
            // the cart instead of updating one row.
            if(cartViewModel.changedItemIndex != -1){
                // changedItemIndex indexes productList, so a header row gives null here.
                val changedProduct = productList[cartViewModel.changedItemIndex]
                productListAdapter.onProductIncrementDecrement(isIncrement,cartViewModel.changedItemIndex)
                AppSettings.setValue(requireActivity(), "PREF_SHOWMSG_CARTUPDATE", "true")
                if(changedProduct != null && changedProduct!!.isS_item) {
                    productListAdapter.notifyDataSetChanged()
                }
                if(isIncrement == true) {
                    // When an isS_item product is added while another pass id is stored, the
                    // stored product's row is zeroed and its cart entry deleted, and the new
                    // product's id becomes the stored pass id.
                    if(changedProduct!=null && changedProduct!!.isS_item == true && passInCartId > 0) {
                        var pos = 0
                        for (prod in productList) {
                            if(prod != null) {
                                if(prod!!.isS_item == true && prod!!.id != passInCartId) {
                                    prod!!.quantity = 0
                                    productListAdapter.notifyItemChanged(pos)
                                }
                                if(prod!!.id == passInCartId && prod!!.id != changedProduct!!.id) {
                                    prod!!.quantity = 0
                                    productListAdapter.notifyItemChanged(pos)
                                    break
                                }
                            }
                            pos++
                        }
                        // The previously stored product is removed from the cart by the first
                        // entry whose id matches it, unless that entry is the product just added.
                        for (i in 0 until liveCartProductList.size) {
                            if(liveCartProductList.get(i).id == passInCartId && liveCartProductList.get(i).id != changedProduct!!.id) {
                                cartViewModel.deleteProductById(liveCartProductList.get(i))
                                break
                            }
                        }
                        SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", changedProduct.id)

                    }
                    else if (changedProduct!!.isS_item && passInCartId == 0){
                        SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", changedProduct.id)
                    }
                } else if(changedProduct!=null && isForRemove == true) {
                    if(changedProduct!!.isS_item == true && passInCartId > 0) {
                        // updatePassId falls back to the first purchased pass, or to 0 when there
                        // is none.
                        updatePassId()
                    }
                    val toast: Toast = Toast.makeText(context,
                        changedProduct!!.label + " is removed", Toast.LENGTH_SHORT
                    )
                    toast.show()
                }
                if(changedProduct != null) {
                    handleAnalytics(changedProduct as SProduct, isIncrement,
                        cartViewModel.changedItemIndex
                    )
                }
                // The index is reset so that the next emission is not taken as the same row
                // change.
                cartViewModel.changedItemIndex = -1
            } else {
                //set up ui
                rebuildProductList()
            }
        })
    }

    /**
     * Handle analytics events for cart changes
     */
    private fun handleAnalytics(changedProduct: SProduct, isIncrement: Boolean, position: Int) {
        try {
            // The price defaults to the product price, and the first selected size overrides it.
            // Example: price 100 with sizes [S 80 unselected, M 120 selected] gives productPrice
            // "120", M's id and the label "M".
            if(changedProduct.quantity >= 0){
                var selectedSizeLabel = ""
                var productPrice = changedProduct.price.toString() + ""
                var sizeId = 0
                for (i in 0 until changedProduct.productSizes.size) {
                    if (changedProduct.productSizes[i].isSelected) {
                        productPrice = changedProduct.productSizes[i].price.toString() + ""
                        sizeId = changedProduct.productSizes[i].id
                        selectedSizeLabel = changedProduct.productSizes[i].label
                        break
                    }
                }
                // The category name is found by matching the product's c_id against category ids,
                // and stays "" if nothing matches.
                var categoryName = ""
                if(outlet.categories != null){
                    for (i in 0 until outlet.categories.size) {
                    val tabName = outlet.categories[i].id
                    if(tabName == changedProduct.c_id){
                        categoryName = outlet.categories[i].name
                        break
                    }
                }
                }
                // An add is reported with quantity 1. A removal reports the row's quantity as it
                // stands after the change.
                if(isIncrement == true) {
                    //Firebase analytics
                    FirebaseAnalyticsEvents.eventAddedToCart(
                        (activity as CategoryNavigatorActivity).firebaseAnalytics, "1",
                        changedProduct.label, productPrice,
                        categoryName.toString(), changedProduct.id.toString() + "",
                        selectedSizeLabel, "Menu", "MenuEvents", "Add"
                    )
                    FabricAnalytics.eventAddProduct(changedProduct.label,changedProduct.id.toString() + "",productPrice,categoryName)
                    // Facebook Analytics
                    FacebookAnalytics.eventAddedToCart(
                        appEventsLogger, sizeId.toString() + "", categoryName,
                        1, productPrice, changedProduct.label
                    )
                    //Branch Analytics
                    BranchAnalyticsEvents().eventAddedToCart(context,changedProduct.id.toString(),changedProduct.label,
                        selectedSizeLabel,categoryName,productPrice.toDouble(),1.0,"Menu","MenuEvents")

                    //Clever Tap Analytics
                    CleverTapAnalyticsEvents().eventAddedToCart(
                        WeakReference(view?.context ?: return),
                        changedProduct.id.toString(),
                        changedProduct.label,
                        selectedSizeLabel,
                        categoryName,
                        productPrice.toDouble(),
                        1.0,
                        "Menu",
                        changedProduct.brand_name
                    )

                } else {
                    // The row is read from productList at the same index the cart observer used.
                    val product = productList.get(position)
                    if(product != null) {
                        //Firebase analytics
                        FirebaseAnalyticsEvents.eventRemovedFromCart(
                            (activity as CategoryNavigatorActivity).firebaseAnalytics,
                            product.quantity.toString(), product.label, productPrice,
                            categoryName.toString(), changedProduct.id.toString() + "",
                            selectedSizeLabel, "Menu", "MenuEvents", "Remove"
                        )
                        //Branch Analytics
                        BranchAnalyticsEvents().eventRemovedFromCart(context,product.id.toString(),product.label,
                            selectedSizeLabel,categoryName,productPrice.toDouble(),product.quantity.toDouble(),"Menu","MenuEvents")

                        //Clever Tap Analytics
                        CleverTapAnalyticsEvents().eventRemovedFromCart(
                            WeakReference(view?.context ?: return),
                            product.id.toString(),
                            product.label,
                            selectedSizeLabel,
                            categoryName,
                            productPrice.toDouble(),
                            product.quantity.toDouble(),
                            "Menu",
                            product.brand_name
                        )
                    }
                }
            }
        } catch (e : Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Selects the tab at the given position.
     *
     * @param position : index of the tab to select
     */
    fun setCurrentItem(position: Int) {
        // tabLayout is lateinit, so this needs onCreateView to have run first.
        tabLayout.selectTab(tabLayout.getTabAt(position))
    }

    /**
     * Responsible for creating following lists:
     * @property productList : Products in the category
     * @property categoryList : Category items in the outlet menu
     *
     * @param categoryList : Category list in the form of [List<SCategory>]
     */
    private fun setupProductListData(categoryList: List<SCategory>) {
        // All six structures are cleared together, so the parallel lists and maps start empty
        // before they are refilled.
        this.productList.clear()
        this.isProductHeader.clear()
        this.categoryList.clear()
        this.productToCategoryMap.clear()
        this.categoryToProductListMap.clear()
        this.categoryListForAdapter.clear()

        // Without an activity the method stops with every list empty.
        if (this@MenuFragment.activity == null) return
        var position = 0
        val cartProducts = cartViewModel.cartItemsLiveData.value ?: listOf()
        for (category: SCategory in categoryList) {
            if (category.isSaleable && !category.isIs_subscribable) {
                this@MenuFragment.categoryList.add(category.label)
                // Each tab maps to the current row count, which is the index of the category's
                // first row. Example: a first category with a description and 2 products takes
                // rows 0 to 2, so tab 1 maps to row 3.
                categoryToProductListMap[position++] = productList.size
                //add header
                if (category.desc.isNotEmpty() && category.desc != " ") {
                    updateProductLists(null, category)
                }

                for (product: SProduct in category.products) {
                    // The quantity is the sum over every cart entry with the same product id. For
                    // example, entries with quantities 2 and 1 give 3.
                    var itemCount = 0
                    for (cartProduct in cartProducts) {
                        if (cartProduct.id == product.id) itemCount += cartProduct.quantity
                    }
                    product.quantity = itemCount

                    // add items
                    updateProductLists(product, category)
                }
            }
        }
    }

    /**
     * Responsible for list generation
     *
     * @param sProduct : product in the category
     * @param sCategory : category associated with the product
     */
    private fun updateProductLists(sProduct: SProduct?, sCategory: SCategory) {

        // Appending to the three lists together keeps index i pointing at the same row in each.
        productList.add(sProduct)
        isProductHeader.add(sProduct == null)
        if (sProduct == null) {
            categoryListForAdapter.add(CategoryItem(sCategory.label, sCategory.desc))
        } else {
            categoryListForAdapter.add(null) //fill a null value in the adapter, don't want to modify the indexes
        }
        // The category's label is added before its rows, so the last index of categoryList is the
        // tab that owns this row.
        productToCategoryMap[isProductHeader.size - 1] = if (categoryList.isNotEmpty()) categoryList.size - 1 else 0
    }

    /**
     * Apply filters
     * @param tags: List of tags by which we need to filter
     */
    fun applyFilters(tags: List<String>){
        // Empty tags do nothing when no filter is active. When a filter is active they clear it
        // and restore the full menu.
        if(tags.isEmpty() && !isFilterApplied) return
        if(tags.isEmpty() && isFilterApplied){
            isFilterApplied = false
            filteredCategories.clear()
            setupProductListData(outlet.categories)
            mediator.headerCount = categoryList.size
            productListAdapter.notifyDataSetChanged()
            return
        }
        filteredCategories.clear()
        // Subscribable categories are skipped here. Saleable categories are filtered later, in
        // setupProductListData.
        for(category in outlet.categories){
            if (category.isIs_subscribable) {
                continue
            }
            val filteredCategory = SCategory()
            filteredCategory.label = category.label
            filteredCategory.setDescription(category.desc)
            filteredCategory.name = category.name
            filteredCategory.isSaleable = category.isSaleable
            filteredCategory.brand_id = category.brand_id
            filteredCategory.code = category.code
            filteredCategory.path = category.path
            filteredCategory.image = category.image
            filteredCategory.id = category.id
            filteredCategory.isActive = category.isActive
            val filteredProductList = arrayListOf<SProduct>()

            // The filtered copies hold the same product objects as the outlet, so quantity changes
            // apply to both.
            for (sProduct: SProduct in category.products) {
                // Tags are ORed, and the break adds each product at most once. "veg" and "non-veg"
                // are compared ignoring case, while other tags must match an entry in the
                // product's tags exactly. Example: with ["veg", "spicy"], a non-veg product is
                // kept only if its tags contain "spicy".
                for (tag: String in tags) {
                    if (tag.equals("veg", true)) {
                        if (sProduct.isVeg) {
                            filteredProductList.add(sProduct)
                            break
                        }
                    } else if (tag.equals("non-veg", true)){
                        if (!sProduct.isVeg) {
                            filteredProductList.add(sProduct)
                            break
                        }
                    } else {
                        if (sProduct.tags.contains(tag)) {
                            filteredProductList.add(sProduct)
                            break
                        }
                    }
                }
            }
            filteredCategory.products = filteredProductList
            // Categories with no matches are dropped, which removes their tabs. If nothing
            // matches, this call shows an empty list, while later rebuilds fall back to the full
            // menu.
            if(filteredProductList.isNotEmpty()) {
                filteredCategories.add(filteredCategory)
            }
        }
        isFilterApplied = true
        setupProductListData(filteredCategories)
        mediator.headerCount = categoryList.size
        productListAdapter.notifyDataSetChanged()
    }

    /**
     * Track category selection by the user.
     */
    private fun attachTabSelectionListener(layout: TabLayout) {
        layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { selectedTab ->
                    context?.let {
                        Util.customClickEventsAnalytics(
                            FirebaseAnalytics.getInstance(it),
                            Constants.CUSTOM_CLICK_EVENT,
                            previousScreen(),
                            currentScreen,
                            getString(R.string.top_selection),
                            getString(R.string.slider),
                            selectedTab.position,
                            WeakReference<Context>(it)
                        )
                    }
                }
                // A tab without a custom view, because its context was null when it was created,
                // keeps its default look.
                val tabTextView = tab?.customView as? AppCompatTextView
                if (tabTextView != null) {
                    FontUtils.setCustomFont(tabTextView.context, tabTextView,"Bold")
                    tabTextView.setTextColor(ContextCompat.getColor(layout.context,
                        R.color.sliding_tab_text_color_selected
                    ))
                }
                // The activity is told the selected tab's position.
                tab?.let {
                    val tabPosition = it.position
                    (activity as? CategoryNavigatorActivity)?.notifyMenuListRecyclerView(tabPosition)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabTextView = tab?.customView as? AppCompatTextView
                if (tabTextView != null) {
                    FontUtils.setCustomFont(tabTextView.context, tabTextView,"Regular")
                    tabTextView.setTextColor(ContextCompat.getColor(layout.context, R.color.sliding_tab_text_color_deselected))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * The previous screen name comes from CategoryNavigatorActivity when that is the host,
     * otherwise from Constants.PREVIOUS_SCREEN.
     */
    private fun previousScreen() =
        if (activity is CategoryNavigatorActivity) {
            (activity as CategoryNavigatorActivity).previousScreen
        } else Constants.PREVIOUS_SCREEN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The receiver is registered in onAttach and unregistered in onDetach, so it spans view
        // recreation rather than only the view's lifetime.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            refreshAdapterReceiver,
            IntentFilter("action_refresh_adapter")
        )
    }

    override fun onDetach() {
        super.onDetach()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(refreshAdapterReceiver)
    }

    /**
     * Deletes the first cart entry that is an isS_item product, whatever its id, and then stops.
     * onProductAdded calls it before raising the quantity and updating the cart.
     */
    private fun onSubscriptionAdd(product: SProduct) {
        if (product.isS_item) {
            val cartList = cartViewModel.cartItemsLiveData.value
            if(cartList != null) {
                for(cartProduct in cartList) {
                    if (cartProduct.isS_item == true && cartProduct.id != product.id) {
                        cartViewModel.deleteProductById(cartProduct)
                        break
                    } else if (cartProduct.isS_item == true && cartProduct.id == product.id) {
                        cartViewModel.deleteProductById(cartProduct)
                        break
                    }
                }
            }
        }
    }

    /**
     * Stores the first purchased pass's product_id as the pass in the cart, or 0 when no purchased
     * pass is saved.
     */
    fun updatePassId() {
        val purchasedPassList = SharedPrefs.getPurchasedPassList(context,
            "PREF_PURCHASED_PASS", null
        )
        if (purchasedPassList != null && purchasedPassList.size > 0) {
            SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", purchasedPassList[0].product_id)
        } else {
            SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", 0)
        }
    }

    /**************************************************************************************************
     * Interface callbacks
     **************************************************************************************************/
    override fun onProductRemoveRequest(sProduct: SProduct, position: Int) {
        // Setting both flags before the deletion lets the cart observer take the remove branch,
        // which shows the toast.
        isIncrement = false
        isForRemove = true
        if (sProduct.isS_item) {
            updatePassId()
        }
        cartViewModel.deleteProductById(sProduct, position)
    }


    private fun onProductAdded(product: SProduct, position: Int) {
        // The product is not added when Util.checkAllowedQuantity rejects the current quantity
        // against max_qty and the cart.
        if (!Util.checkAllowedQuantity(product.quantity, activity, cartViewModel.cartItemsLiveData.value, product.max_qty)) {
            return
        }

        // Products with more than one size, or with one size that has customization types and an
        // intrinsic, go to the customization screen instead of being added directly.
        if ((product.productSizes != null &&
                    (product.productSizes.size > 1
                            || product.productSizes.size == 1 && product.productSizes[0].productCustomizationTypes != null
                            && product.productSizes[0].productCustomizationTypes.size > 0
                            && Util.hasProductIntrinsic(product.productSizes[0])))) {
            Navigator.activityProductCustomize(context, product, false, "Menu", "MenuEvents")
            return
        }

        val productSizes = product.productSizes
        if (productSizes == null) {
            Toast.makeText(context, "Oops! Something is beyond our control!", Toast.LENGTH_LONG).show()
            return
        }

        onSubscriptionAdd(product)

        // check for intrinsic types
        if (!Util.hasProductIntrinsic(productSizes[0]) && productSizes[0].productCustomizationTypes != null) {
            for (customizationType: SProductCustomizationType in productSizes[0].productCustomizationTypes) {
                if (customizationType.isIntrinsic) {
                    for (customization: SProductCustomization in customizationType.productCustomizations) {
                        customization.setIsSelected(true)
                    }
                }
            }
        }
        // The first size is marked selected, then Util.setComparableID runs and the quantity goes
        // up by one. updateProduct then triggers the cart observer, which refreshes the row.
        productSizes[0].setIsSelected(true)
        Util.setComparableID(product)
        product.quantity = product.quantity + 1
        cartViewModel.updateProduct(product, position)
        if (product.isS_item) {
            SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", product.id)
        }
    }


    /**
     * The position and product are passed through static fields on
     * CustomizationBottomSheetFragment before the sheet is shown, and the KPI events bracket the
     * show call.
     */
    override fun openCustomizationBottomSheet(product: SProduct?, position: Int) {
        if (product == null) return
        CustomizationBottomSheetFragment.pos = position
        CustomizationBottomSheetFragment.product = product
        kpi.eventLoadingTimeCustomizationBottomsheet(true,currentScreen)
        val bottomSheetFragment = CustomizationBottomSheetFragment(false, "0")
        bottomSheetFragment.show(childFragmentManager, bottomSheetFragment.TAG)
        kpi.eventLoadingTimeCustomizationBottomsheet(false,currentScreen)
    }

    /**
     * Removes an item from the cart
     *
     * @param sProduct
     * @param position
     */
    override fun onProductDecrement(sProduct: SProduct, position: Int) {
        // The guard stops the quantity from going below zero. isForRemove is false, so the
        // observer shows no toast.
        if (sProduct.quantity <= 0) return
        isIncrement = false
        isForRemove = false
        sProduct.quantity = sProduct.quantity - 1
        cartViewModel.updateProduct(sProduct,position)
    }

    /**
     * Checks whether a new item needs to be added or an item already in cart is incremented.
     *
     * @param sProduct :
     * @param position :
     */
    override fun onProductIncrement(sProduct: SProduct, position: Int) {
        if (!Util.checkAllowedQuantity(sProduct.quantity, activity, cartViewModel.cartItemsLiveData.value, sProduct.max_qty)) {
            return
        }
        isIncrement = true
        isForRemove = false
        val cartProductList = cartViewModel.cartItemsLiveData.value ?: listOf()
        // A product already in the cart that has size or customization choices opens the sheet
        // with its cart entry instead of being added again.
        if (sProduct.productSizes != null && sProduct.quantity >= 1
                && cartProductList.isNotEmpty()
                && (sProduct.productSizes.size > 1 || sProduct.productSizes.size == 1 && sProduct.productSizes[0].productCustomizationTypes != null
                        && sProduct.productSizes[0].productCustomizationTypes.size > 0
                        && Util.hasProductIntrinsic(sProduct.productSizes[0]))) {

            // variant
            var pos: Int = 0
            // The loop keeps the last cart entry with a matching id. If none matches, pos stays 0
            // and the cart's first entry is used.
            for (c in cartProductList.indices) {
                if (cartProductList[c].id == sProduct.id) {
                    pos = c
                }
            }
            openCustomizationBottomSheet(cartProductList[pos], position)
        } else {
            // direct add
            onProductAdded(sProduct, position)
        }
    }

    /**
     * Records the click, clears the home redirect flag, then replaces the fragment_tabs container
     * with the membership screen and adds the change to the back stack.
     */
    override fun onPassClick(sProduct: SProduct?, position: Int) {
        context?.let {
            Util.customClickEventsAnalytics(
                FirebaseAnalytics.getInstance(it),
                Constants.CUSTOM_CLICK_EVENT,
                previousScreen(),
                currentScreen,
                getString(R.string.eatclub_pass),
                getString(R.string.pass_strip),
                position,
                WeakReference<Context>(it)
            )
        }
        OutletUtils.setShouldRedirectHome(false)

        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_tabs, EatClubMembershipFragment())
            .addToBackStack(null)
            .commit()
    }
}
