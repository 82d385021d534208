/*
 * Shows a search screen over one outlet's menu. Typed text goes through a text watcher, set with a
 * delay of 500, to the view model's filter. The results LiveData then switches the list between
 * recent searches and matching products. Taps on product rows arrive through the adapter listener
 * methods, which set the isIncrement and isForRemove flags and then change the cart. The cart
 * LiveData observer reads those flags to refresh rows, keep the stored pass id in SharedPrefs in
 * step with subscription items, show a removal toast and send analytics. The view model's
 * searchedProducts list is what both observers and the product adapter work on.
 */
package com.galtatia.categoryAndMenu.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fr.settings.AppSettings
import com.fr.settings.SharedPrefs
import com.galtatia.R
import com.galtatia.adapters.BaseProductListAdapter
import com.galtatia.adapters.ProductListAdapterV2
import com.galtatia.analytics.BranchAnalyticsEvents
import com.galtatia.analytics.CleverTapAnalyticsEvents
import com.galtatia.analytics.FabricAnalytics
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.cart.CartViewModel
import com.galtatia.categoryAndMenu.CategoryNavigatorActivity
import com.galtatia.categoryAndMenu.EditTextWatcher
import com.galtatia.customization.CustomizationBottomSheetFragment
import com.galtatia.eatclubMembership.EatClubMembershipFragment
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.util.Navigator
import com.galtatia.util.OutletUtils
import com.galtatia.util.Util
import java.lang.ref.WeakReference

/**
 * Takes the outlet as a constructor argument and hands it to the search view model when the view
 * is created. Implements the product row listener, the recent search click listener and the click
 * listener for the clear icon.
 */
class MenuSearchFragment (val outlet: SOutlet?): Hilt_MenuSearchFragment(),
    BaseProductListAdapter.ProductListListener, RecentSearchListAdapter.SearchItemClickListener,
    View.OnClickListener {
    /**
     * Owned by the fragment rather than its view, so searchedProducts can still hold earlier
     * results when onCreateView runs again.
     */
    private val searchViewModel: MenuSearchFragmentViewModel by viewModels()
    // Cart state is shared with the hosting activity
    private val cartViewModel: CartViewModel by viewModels({ requireActivity() })
    private lateinit var recyclerView: RecyclerView
    private lateinit var productListAdapter: ProductListAdapterV2
    private lateinit var recentSearchListAdapter: RecentSearchListAdapter
    private lateinit var editText: EditText
    private lateinit var textHeader: TextView
    /**
     * The listener callbacks set these flags just before they change the cart, and the cart
     * observer reads them to tell what kind of change it is seeing. Increment sets isIncrement
     * true, decrement sets both false, and remove sets isForRemove true.
     */
    private var isForRemove = false
    private var isIncrement = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_menu_search, container, false)
        // Assigned first, before any of the calls below can reach the view model.
        searchViewModel.outlet = outlet
        initializeViews(view)
        attachObservers()
        // Brings quantities in searchedProducts in line with the cart before the first draw, which
        // matters when the list still holds earlier results.
        updateProductListFromCart()

        return view
    }

    private fun attachObservers() {
        // The observer clears the list on every emission. A blank or whitespace-only query shows
        // recent searches whatever the products are. A non-blank query with matches fills the list
        // and shows the product adapter under the membership label. A non-blank query with no
        // matches leaves the list empty and keeps whichever adapter and header were already
        // showing.
        val observer = Observer<List<SProduct>> { products ->
            searchViewModel.searchedProducts.clear()
            if (editText.text.trim().isEmpty()){
                textHeader.text = "Recent Searches"
                recyclerView.adapter = recentSearchListAdapter
            }
            else{
                if (products.isNotEmpty()){
                    searchViewModel.searchedProducts.addAll(products)
                        textHeader.text = outlet?.membership?.label
                        recyclerView.adapter = productListAdapter
                    }
            }
            // Called in every case, so the product adapter sees the cleared list even when it is
            // not attached.
            productListAdapter.notifyDataSetChanged()
        }
        searchViewModel.searchResultsLiveData.observe(viewLifecycleOwner, observer)
        attachCartObservers()
    }

    private fun attachCartObservers() {
        // Each cart emission either resynchronises every row or, when changedItemIndex points at a
        // row, handles that single change.
        cartViewModel.cartItemsLiveData.observe(viewLifecycleOwner) { cartProductList ->
            val passProductId = SharedPrefs.getPassId(context, "PREF_PASS_IN_CART_ID", 0)
            // -1 means no single row is tracked, for example after the reset at the end of the
            // else branch, so quantities are recomputed from the whole cart.
            if (cartViewModel.changedItemIndex == -1)
            {
                updateProductListFromCart()
                productListAdapter.notifyDataSetChanged()
            }
            else
            {
                // changedItemIndex is used as an index into searchedProducts, so it must refer to
                // a row of the current search results.
                val product = searchViewModel.searchedProducts[cartViewModel.changedItemIndex]
                productListAdapter.onProductIncrementDecrement(isIncrement, cartViewModel.changedItemIndex)

                AppSettings.setValue(requireActivity(), "PREF_SHOWMSG_CARTUPDATE", "true")

                //subscription products.....
                    if (product.isS_item)
                        // Only this line depends on the if. Subscription changes redraw all rows;
                        // other changes rely on onProductIncrementDecrement alone.
                        productListAdapter.notifyDataSetChanged()
                    if (isIncrement) {
                        // Adding a pass while another pass id is stored takes three steps. The
                        // first loop zeroes every subscription row whose id differs from the
                        // stored id, plus the row holding the stored id if it is not the one just
                        // added, and stops at that row. The second loop deletes the stored pass
                        // from the cart. The new id is then stored. Example: with 12 stored and 15
                        // added, row 12 goes to 0, cart entry 12 is deleted and 15 is stored.
                        if (product.isS_item && passProductId > 0) {
                            var pos = 0
                            for (p in searchViewModel.searchedProducts) {
                                if (p.isS_item && p.id != passProductId) {
                                    p.quantity = 0
                                    productListAdapter.notifyItemChanged(pos)
                                }
                                if (p.id == passProductId && p.id != product.id) {
                                    p.quantity = 0
                                    productListAdapter.notifyItemChanged(pos)
                                    break
                                }
                                pos++
                            }

                            for (j in cartProductList.indices) {
                                if (cartProductList[j].id == passProductId && cartProductList[j].id != product.id) {
                                    cartViewModel.deleteProductById(cartProductList[j])
                                    break
                                }
                            }
                            SharedPrefs.setPassId(
                                context,
                                "PREF_PASS_IN_CART_ID",
                                product.id
                            )
                        }//end of s_item & productId>0
                        else if (product.isS_item && passProductId == 0) {
                            // No pass is stored yet (0), so the new pass id is simply recorded.
                            SharedPrefs.setPassId(
                                context,
                                "PREF_PASS_IN_CART_ID",
                                product.id
                            )
                        }
                    }//end of increment
                    else if (isForRemove) {
                        // Removing a subscription item while a pass is stored falls back to the
                        // first purchased pass, or to 0.
                        if (product.isS_item && passProductId > 0) {
                            setPassId()
                        }
                        Toast.makeText(context, product.label + " is removed", Toast.LENGTH_SHORT).show()
                    }

                // Runs for every single-row change: increment, decrement or removal. isIncrement
                // chooses between add and remove events.
                handleAnalytics(product, isIncrement, cartViewModel.changedItemIndex)
                // Reset so that the next emission takes the full resync path unless the index is
                // set again.
                cartViewModel.changedItemIndex = -1
            }
        }
    }

    /**
     * Sends events only while quantity is above zero, so a change that leaves the row at zero
     * sends nothing. Price and size label come from the first selected size, falling back to the
     * base price and an empty label. Category is the name of the outlet category whose id matches
     * c_id, or empty. Any exception, such as a failed cast of the activity or a failed price
     * conversion, is printed and dropped.
     */
    private fun handleAnalytics(
        sProduct: SProduct,
        isAdd: Boolean,
        pos: Int
    ) {
        try {
            if (sProduct.quantity > 0) {
                // Base price as text, replaced by the selected size's price below. Example: base
                // 199 with a selected size priced 249 reports "249".
                var price = "" + sProduct.price
                var sizeLabel = ""
                outer@ for (j in 0 until sProduct.productSizes.size) {
                    if (sProduct.productSizes[j].isSelected) {
                        sizeLabel = sProduct.productSizes[j].label
                        price = "" + sProduct.productSizes[j].price
                        break@outer
                    }
                }
                var category = ""

                if (outlet?.categories != null) {
                    outer@
                    for (i in 0 until outlet.categories.size) {
                        if (outlet.categories[i].id == sProduct.c_id) {
                            category = outlet.categories[i].name
                            break@outer
                        }
                    }
                }
                // Adds report a quantity of 1 to each analytics service.
                if (isAdd) {
                    FirebaseAnalyticsEvents.eventAddedToCart((activity as CategoryNavigatorActivity).firebaseAnalytics,"1",sProduct.label,price,category,""+sProduct.id,sizeLabel, "Search","MenuEvents","Add")
                    FabricAnalytics.eventAddProduct(sProduct.label, ""+sProduct.id,price,category)
                    BranchAnalyticsEvents().eventAddedToCart(context,
                        sProduct.id.toString(),
                        sProduct.label,
                        sizeLabel,
                        category,
                        price.toDouble(),1.0,"Search","MenuEvents")
                    val cleverTapAnalyticsEvents = CleverTapAnalyticsEvents()
                    view?.context?.let { context ->
                        cleverTapAnalyticsEvents.eventAddedToCart(
                            WeakReference(context),
                            sProduct.id.toString(),
                            sProduct.label,
                            sizeLabel,
                            category,
                            price.toDouble(),
                            1.0,
                            "Search",
                            sProduct.brand_name
                        )
                    }
                } else {
                    // With pos coming from the cart observer, this is the same entry as sProduct.
                    // Removal events report its quantity after the change, so going from 3 to 2
                    // reports 2.
                    val removedProduct = searchViewModel.searchedProducts[pos]
                    FirebaseAnalyticsEvents.eventRemovedFromCart((activity as CategoryNavigatorActivity).firebaseAnalytics, removedProduct.quantity.toString(),removedProduct.label,price,category,""+sProduct.id,sizeLabel, "Search","MenuEvents","Remove")
                    BranchAnalyticsEvents().eventRemovedFromCart(context,
                        removedProduct.id.toString(),
                        removedProduct.label,
                        sizeLabel,
                        category,
                        price.toDouble(),
                        removedProduct.quantity.toDouble(),
                        "Search","MenuEvents")
                    val cleverTapAnalyticsEvents = CleverTapAnalyticsEvents()
                    view?.context?.let { context ->
                        cleverTapAnalyticsEvents.eventRemovedFromCart(
                            WeakReference(context),
                            removedProduct.id.toString(),
                            removedProduct.label,
                            sizeLabel,
                            category,
                            price.toDouble(),
                            removedProduct.quantity.toDouble(),
                            "Search",
                            removedProduct.brand_name
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initializeViews(view: View) {
        (activity as? CategoryNavigatorActivity)?.setUpActivityOnFragmentChange(this)
        textHeader = view.findViewById(R.id.text_header)
        view.findViewById<ImageView>(R.id.search_clear_icon).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.button_back).setOnClickListener { activity?.onBackPressed() }
        editText = view.findViewById(R.id.edit_search)
        // Each text change goes to EditTextWatcher, bound to the view lifecycle scope. Its
        // completion callback passes the query to filterProducts, whose results reach the observer
        // in attachObservers.
        editText.addTextChangedListener(EditTextWatcher(viewLifecycleOwner.lifecycleScope)
             .apply { delay = 500 }
             .apply {
                onCompleteFunction = { query ->
                    searchViewModel.filterProducts(query)
                }
             })

        recyclerView = view.findViewById(R.id.recycler_search)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Built over searchedProducts, the list the results observer clears and refills before
        // notifying this adapter.
        productListAdapter = ProductListAdapterV2(context, searchViewModel.searchedProducts, emptyList(), this, cartViewModel,"square-image-layout")
        val recentSearchList = searchViewModel.recentSearchList()
        // Recent searches are read once here, and the adapter is built from that snapshot.
        recentSearchListAdapter = RecentSearchListAdapter(recentSearchList, 5, this)
        // With no recent searches, no adapter is attached until the first result with matches or a
        // blank query arrives.
        if (searchViewModel.recentSearchList().isNotEmpty()) {
            textHeader.text = "Recent Searches"
            recyclerView.adapter = recentSearchListAdapter
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Clearing the text goes through the same watcher as typing does.
            R.id.search_clear_icon -> editText.text.clear()
        }
    }

    /**
     * Some products open the customization screen and leave the cart untouched here: those with
     * several sizes, or with one size that has customization types and an intrinsic customization
     * per Util.hasProductIntrinsic. Otherwise this removes a conflicting subscription, preselects
     * intrinsic customizations and the first size, sets the comparable id, adds one and saves
     * through the cart view model.
     */
    private fun onProductAdded(sProduct: SProduct, pos: Int) {
        val sizes = sProduct.productSizes
        if (sizes != null && (sizes.size > 1 || sizes.size == 1 && sizes[0].productCustomizationTypes != null && sizes[0].productCustomizationTypes.size > 0 && Util.hasProductIntrinsic(
                sizes[0]
            ))
        ) {
            Navigator.activityProductCustomize(
                activity, sProduct, false, "search_result","MenuEvents"
            )
            return
        }
        // Reached with a null sizes list only, since non-null lists that need customizing have
        // already returned.
        if (sizes == null) {
            Toast.makeText(context, "Oops! Something is beyond our control!", Toast.LENGTH_LONG)
                .show()
            return
        }

        // Runs before the quantity changes, so a subscription already in the cart is removed
        // before the new one is saved.
        onSubscriptionAdd(sProduct)
        // When Util.hasProductIntrinsic is true nothing is preselected. Otherwise every
        // customization under an intrinsic customization type is marked selected.
        if (Util.hasProductIntrinsic(sizes[0])) {
        } else if (sizes[0].productCustomizationTypes != null) {
            for (customizationType in sizes[0].productCustomizationTypes) {
                if (customizationType.isIntrinsic) {
                    for (customization in customizationType.productCustomizations) {
                        customization.setIsSelected(true)
                    }
                }
            }
        }

        sizes[0].setIsSelected(true)
        Util.setComparableID(sProduct)
        sProduct.quantity += 1
        // The cart observer then sees isIncrement already set to true by onProductIncrement.
        cartViewModel.updateProduct(sProduct, pos)

        if (sProduct.isS_item) SharedPrefs.setPassId(
            context, "PREF_PASS_IN_CART_ID", sProduct.id
        )
    }

    /**
     * For a subscription product, deletes the first subscription item found in the current cart
     * value, whether it is the same product or another one. Non-subscription items are skipped,
     * and a null cart value does nothing.
     */
    private fun onSubscriptionAdd(sProduct: SProduct) {
        if (sProduct.isS_item) {
            cartViewModel.cartItemsLiveData.value?.let { cartList ->
                for (item in cartList) {
                    if (item.isS_item) if (item.id != sProduct.id) {
                        cartViewModel.deleteProductById(item)
                        break
                    } else {
                        cartViewModel.deleteProductById(item)
                        break
                    }
                }
            }
        }
    }

    /**
     * The stored pass id falls back to the product_id of the first purchased pass, or to 0 when
     * there is none. The cart observer treats 0 as no pass stored.
     */
    private fun setPassId() {
        val passList = SharedPrefs.getPurchasedPassList(
            context, "PREF_PURCHASED_PASS", null
        )
        if (passList != null && passList.size > 0) SharedPrefs.setPassId(
            context, "PREF_PASS_IN_CART_ID", passList[0].product_id
        )
        else SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", 0)
    }

    /**
     * The label is added to recent searches before the quantity check, so a rejected tap is still
     * recorded.
     */
    override fun onProductIncrement(sProduct: SProduct, position: Int) {
        val searchItem = sProduct.label
        searchViewModel.addToRecentSearchList(searchItem)

        if (!Util.checkAllowedQuantity(sProduct.quantity, activity, cartViewModel.cartItemsLiveData.value, sProduct.max_qty)) {
            return
        }

        isIncrement = true
        isForRemove = false

        onProductAdded(sProduct,position)
    }

    /**
     * A decrement at zero does nothing. Because isForRemove is false, the observer shows no toast.
     */
    override fun onProductDecrement(sProduct: SProduct, position: Int) {
        val searchItem = sProduct.label
        searchViewModel.addToRecentSearchList(searchItem)

        if (sProduct.quantity > 0){
            isIncrement = false
            isForRemove = false
            sProduct.quantity -= 1
            cartViewModel.updateProduct(sProduct,position)
        }
        else
            return
    }

    /**
     * For subscription products, the stored pass id is reset here before the deletion, and the
     * cart observer may reset it again.
     */
    override fun onProductRemoveRequest(sProduct: SProduct, position: Int) {
        val searchItem = sProduct.label
        searchViewModel.addToRecentSearchList(searchItem)

        isIncrement = false
        isForRemove = true
        if (sProduct.isS_item) setPassId()
        cartViewModel.deleteProductById(sProduct, position)
    }

    /**
     * Ignores both arguments. It replaces fragment_tabs with the membership screen on the back
     * stack, so back returns to search.
     */
    override fun onPassClick(product: SProduct?, position: Int) {
        OutletUtils.setShouldRedirectHome(false)
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_tabs, EatClubMembershipFragment())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Each search row's quantity is the sum of the quantities of every cart entry with the same
     * id. For example, cart lines for id 7 with quantities 1 and 2 give 3. Rows absent from the
     * cart get 0, and a null cart value sets every row to 0.
     */
    private fun updateProductListFromCart() {
        val presetCartItems = cartViewModel.cartItemsLiveData.value ?: emptyList()
        for (i in searchViewModel.searchedProducts.indices) {
            var updatedQuantity = 0
            for (j in presetCartItems.indices) {
                val searched = searchViewModel.searchedProducts[i]
                val added = presetCartItems[j]
                if (added.id == searched.id) {
                    updatedQuantity += added.quantity
                }
            }
            searchViewModel.searchedProducts[i].quantity = updatedQuantity
        }
    }

    /**
     * Product and position reach the sheet through static fields on
     * CustomizationBottomSheetFragment, set before the sheet is created. A null product opens
     * nothing.
     */
    override fun openCustomizationBottomSheet(sProduct: SProduct?, pos: Int) {
        if (sProduct == null) return
        CustomizationBottomSheetFragment.pos = pos
        CustomizationBottomSheetFragment.product = sProduct
        val bottomSheetFragment = CustomizationBottomSheetFragment(false,"0")
        bottomSheetFragment.show(childFragmentManager, bottomSheetFragment.TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Setting the text goes through the text watcher, so picking a recent term runs the same
     * search as typing it.
     */
    override fun onSearchItemClicked(searchTerm: String) {
        editText.setText(searchTerm)
    }
}
