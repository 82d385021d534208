/*
 * Shows a bottom sheet for a product that already carries a customization, offering to repeat that
 * customization or start a new one. The product and its list position come from the companion
 * object, which must be filled before the sheet is shown. onCreateView binds the views and calls
 * setUpBottomsheet, which fills in the label, the veg icon and the customization text, then calls
 * fetchPrices to show the marked and final prices. Repeat bumps the quantity and updates the cart
 * through the activity-scoped CartViewModel, while add new opens the customize screen; both then
 * dismiss the sheet, and analytics are logged only when isFromCart is true.
 */
package com.galtatia.customization

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.fr.settings.SharedPrefs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.galtatia.ProjectActivity
import com.galtatia.R
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.cart.CartViewModel
import com.galtatia.models.outlet.SubscriptionPrices
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.models.outletStructured.SProductCustomization
import com.galtatia.util.AddressUtil
import com.galtatia.util.Constants
import com.galtatia.util.CustomTextView
import com.galtatia.util.Navigator
import com.galtatia.util.Util
import java.lang.ref.WeakReference

/**
 * isFromCart picks the remote-cart update and the copy-and-reset path on add new; tripAmount is
 * passed only to updateRemoteCart.
 */
class CustomizationBottomSheetFragment(var isFromCart: Boolean, var tripAmount: String) :
    BottomSheetDialogFragment(), View.OnClickListener {
    val TAG = "CustomizationBottomSheetFragment"
    private lateinit var repeatLast: LinearLayout
    private lateinit var addNew: LinearLayout
    private lateinit var serving_capacity: CustomTextView
    private lateinit var label: CustomTextView
    private lateinit var price: CustomTextView
    private lateinit var discounted_price: CustomTextView
    private lateinit var customizationList: LinearLayout
    private lateinit var icon_type: ImageView
    private lateinit var textDescription: CustomTextView
    private lateinit var firebaseAnalytics: FirebaseAnalytics


    /**
     * The view model is scoped to the host activity, so cart updates made here reach the same
     * instance that the activity's other screens use.
     */
    private val cartViewModel by viewModels<CartViewModel>(ownerProducer = { requireActivity() })


    /**
     * Logs to analytics whether the root view can scroll horizontally in either direction; it
     * reads fragmentView and firebaseAnalytics, so both must be assigned first.
     */
    private fun checkHorizontalScroll() {
        var isScrollable = fragmentView.canScrollHorizontally(-1) || fragmentView.canScrollHorizontally(1)
        FirebaseAnalyticsEvents.bottomsheetDeviceCompatibility(
            firebaseAnalytics, "customization_bottomsheet", isScrollable ,"customization_bottomsheer")
    }

    private lateinit var fragmentView: View
    /**
     * Fills the sheet from the companion product and ends by computing prices; every view field
     * must already be bound.
     */
    private fun setUpBottomsheet() {
        label.text = product.label
        serving_capacity.text = product.subcategory
        // Grouped products (isG_ct true) list each group customization as its own row, while other
        // products show one comma-joined line of the selected customizations.
        when {
            product.isG_ct == true -> {
                textDescription.visibility = View.GONE
                // This writes back to the shared product: once any group customization is non-veg,
                // product.isVeg stays false, e.g. veg and non-veg groups give false.
                for (i in product.groupSelectedCustomizations) {
                    product.isVeg = product.isVeg&&i.isVeg
                }
                if(product.isVeg){
                    icon_type.setImageResource(R.drawable.veg_food_symbol)
                } else {
                    icon_type.setImageResource(R.drawable.non_veg_food_symbol)
                }
                for (i in 0 until product.groupSelectedCustomizations.size) {
                    val groupSelectedCustomization = product.groupSelectedCustomizations[i]
                    // Inflated with attachToRoot false so the row gets the list's layout params,
                    // then added explicitly below.
                    val view = LayoutInflater.from(context).inflate(R.layout.list_item_bottomsheet_customization_description, customizationList, false)

                    val resource_symbol = if (groupSelectedCustomization.isVeg) R.drawable.veg_food_symbol else R.drawable.non_veg_food_symbol
                    val groupCustomizations= groupSelectedCustomization.groupCustomizations
                    view.findViewById<View>(R.id.veg_nonveg_icon)
                        .setBackgroundResource(resource_symbol)
                    view.findViewById<TextView>(R.id.customization_desc).text = groupCustomizations
                    customizationList.addView(view)
                }
            }
            else -> {
                // A local copy, so unlike the grouped branch this path does not change
                // product.isVeg.
                var isVeg=product.isVeg
                // A product already marked non-veg skips the scan and keeps the non-veg icon.
                if (isVeg) {
                    loop@ for (productSize in product.productSizes) {
                       if (productSize.isSelected){
                        if (productSize.productCustomizationTypes != null) {
                            if (productSize.productCustomizationTypes != null && !productSize.productCustomizationTypes.isEmpty()) {
                             for (productCustomizationType in productSize.productCustomizationTypes) {
                                 for (j in 0 until productCustomizationType.getProductCustomizations().size) {
                                             val productCustomization= productCustomizationType.productCustomizations[j]
                                     if (productCustomization.isSelected) {
                                         isVeg = isVeg&&productCustomization.isVeg
                                         if (!isVeg)
                                             // The labeled break leaves all the nested loops at
                                             // the first selected non-veg customization, since the
                                             // result can no longer change.
                                             break@loop
                                     }
                                 }
                             }
                            }
                       }
                        }
                    }
                }
               if (isVeg) {
                    icon_type.setImageResource(R.drawable.veg_food_symbol)
                } else {
                    icon_type.setImageResource(R.drawable.non_veg_food_symbol)
                }
                customizationList.visibility = View.GONE
                // Joins the labels of the selected customizations of each selected size, e.g.
                // Cheese then Olives gives "Cheese, Olives"; the separator is added only once the
                // builder is non-empty.
                val customization_string = StringBuilder()
                for (productSize in product.productSizes) {
                    if (productSize.isSelected) {
                        if(productSize.productCustomizationTypes!=null &&productSize.productCustomizationTypes.size>0) {
                            for (productCustomizationType in productSize.productCustomizationTypes) {
                                for (j in 0 until productCustomizationType.getProductCustomizations().size) {
                                    val productCustomization = productCustomizationType.productCustomizations[j]
                                    if (productCustomization.isSelected) {
                                        if (customization_string.toString().isEmpty()) {
                                            customization_string.append(productCustomization.label)
                                        } else {
                                            customization_string.append(", ").append(productCustomization.label)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                textDescription.text =customization_string.toString()
            }
        }
        checkHorizontalScroll()
        fetchPrices()
    }

    /**
     * Builds two sums over the selected sizes: itemTotalPrice uses marked_price when it is
     * positive and price otherwise, and itemFinalPrice uses the pass subscription price where it
     * applies. Selected customizations add their price to the final sum and their
     * marked-or-regular price to the total.
     */
    private fun fetchPrices() {
        // A pass id of 0, the default, means no pass is in the cart, so only the regular price is
        // used.
        val passId: Int = SharedPrefs.getPassId(context, "PREF_PASS_IN_CART_ID", 0)
        var itemTotalPrice = 0
        var itemFinalPrice = 0
        for (productSize in product.productSizes) {
            if (productSize.isSelected) {
                itemTotalPrice = itemTotalPrice + if (productSize.marked_price > 0) productSize.marked_price else productSize.price
                // Items flagged isS_item never get the subscription price, even with a pass in the
                // cart.
                if (!productSize.isS_item && passId > 0) {
                    val isSizeFound: Boolean
                    isSizeFound = if (productSize.prices != null && productSize.prices.subscription_prices != null && productSize.prices.subscription_prices.size > 0) {
                        var innerSizeFound = false
                        // Only the first subscription price whose product_id equals the pass id is
                        // added.
                        for (subscription_prices: SubscriptionPrices in productSize.prices.subscription_prices) {
                            if (subscription_prices.product_id == passId) {
                                itemFinalPrice = itemFinalPrice + subscription_prices.price.toInt()
                                innerSizeFound = true
                                break
                            }
                        }
                        innerSizeFound
                    } else {
                        false
                    }
                    // With no matching subscription price, the regular size price is used instead.
                    if (!isSizeFound) {
                        itemFinalPrice = itemFinalPrice + productSize.price
                    }
                } else {
                    itemFinalPrice = itemFinalPrice + productSize.price
                }
                if (productSize.productCustomizationTypes != null && productSize.productCustomizationTypes.size > 0) {
                    for (productCustomizationType in productSize.productCustomizationTypes) {
                        for (j in 0 until productCustomizationType.getProductCustomizations().size) {
                            val productCustomization: SProductCustomization = productCustomizationType.productCustomizations[j]
                            if (productCustomization.isSelected) {
                                itemFinalPrice = itemFinalPrice + productCustomization.price
                                // Example: a size with marked 200 and price 180 plus a
                                // customization with price 30 and marked 0 gives a total of 230
                                // and a final price of 210.
                                itemTotalPrice = itemTotalPrice + if (productCustomization.marked_price > 0) productCustomization.marked_price else productCustomization.price
                            }
                        }
                    }
                }
            }
        }
        val itemTotalPriceString = (requireContext().getString(R.string.rupee) + " " + itemTotalPrice
                )
        val itemFinalPriceString = (requireContext().getString(R.string.rupee) + " " + itemFinalPrice
                )
        // When the sums differ, both are shown with the total struck through; otherwise only the
        // final price is shown.
        if (itemFinalPrice != itemTotalPrice) {
            price.text = itemTotalPriceString
            price.visibility = View.VISIBLE
            discounted_price.text = itemFinalPriceString
            // Strike through the original price when a discount applies
            price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            price.visibility = View.GONE
            discounted_price.text = itemFinalPriceString
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentView = inflater.inflate(R.layout.fragment_customization_bottom_sheet, container, false)
        addNew = fragmentView.findViewById(R.id.add_new_button)
        repeatLast = fragmentView.findViewById(R.id.repeat_last_button)
        serving_capacity = fragmentView.findViewById(R.id.serving_capacity)
        label = fragmentView.findViewById(R.id.label)
        price = fragmentView.findViewById(R.id.price)
        discounted_price = fragmentView.findViewById(R.id.discounted_price)
        customizationList = fragmentView.findViewById(R.id.customizations)
        icon_type = fragmentView.findViewById(R.id.veg_non_icon)
        textDescription = fragmentView.findViewById(R.id.description)
        addNew.setOnClickListener(this)
        repeatLast.setOnClickListener(this)
        // Assigned before setUpBottomsheet, because checkHorizontalScroll reads it from there.
        firebaseAnalytics=FirebaseAnalyticsEvents.getInstance(context)
        setUpBottomsheet()
        return fragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clicks from a null view or an unknown id do nothing.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.repeat_last_button -> {
                    repeatLastCustomization()
                    pushAnalytics(false)
                }
                R.id.add_new_button -> {
                    redirectToCustomization()
                    pushAnalytics(true)
                }
            }
        }
    }

    private fun pushAnalytics(isAddNew: Boolean) {
        // Clicks are logged only when the sheet was opened from the cart.
        if(isFromCart) {
            Util.customClickEventsAnalytics(
                (activity as ProjectActivity).firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN,
                Constants.CURRENT_SCREEN, if (isAddNew) "add new" else "repeat", "repeat customization", -1, WeakReference(activity)
            )
        }

    }

    private fun redirectToCustomization() {
        if (isFromCart) {
            // A Gson round trip gives a deep copy, so the reset below leaves the shared companion
            // product untouched.
            var copyProduct = Gson().fromJson(Gson().toJson(product),SProduct::class.java)
            resetProduct(copyProduct)
            Navigator.activityProductCustomize(
                context,
                copyProduct,
                isFromCart,
                "CustomizationBottomSheet",
                "CustomizationBottomScreenEvents"
            )
        } else {
            // Outside the cart flow, the shared product is passed on as it is, with its current
            // selections.
            Navigator.activityProductCustomize(
                context,
                product,
                isFromCart,
                "CustomizationBottomSheet",
                "CustomizationBottomScreenEvents"
            )
        }
        dismiss()
    }

    private fun repeatLastCustomization() {
        // The shared product's quantity goes up by one before either cart update, so both paths
        // receive the new count.
        product.quantity = product.quantity + 1
        if (isFromCart) {
            val storeServiceCode = AddressUtil.getOutletServiceCode()
            // The remote cart is updated with the trip amount and the current outlet service code.
            cartViewModel.updateRemoteCart(product, tripAmount, false, storeServiceCode)
        } else {
            // The local list entry at pos is replaced, and the loading state is set to true.
            cartViewModel.updateProduct(product, pos)
            cartViewModel.loadingStateLiveData.value = true
        }
        dismiss()
    }

    /**
     * Returns a product to a fresh state: quantity 0, comparableIds cleared and each size's extras
     * set to "true". Grouped products have every size deselected, while other products select only
     * their default size. In both cases, a customization ends up selected only if it is a default
     * and not sold out.
     */
    private fun resetProduct(product: SProduct) {
        product.quantity=0
        product.comparableIds=""
        if(product.isG_ct) {
            for (productSize in product.productSizes) {
                productSize.extras = "true"
                productSize.setIsSelected(false)
                for (productCustomizationType in productSize.productCustomizationTypes) {
                    for (productCustomization in productCustomizationType.productCustomizations) {
                        productCustomization.setIsSelected(productCustomization.isDflt && !productCustomization.isSold_out)
                    }
                }
            }
        } else {
            for (productSize in product.productSizes) {
                productSize.extras = "true"
                if (productSize.isDflt) {
                    productSize.setIsSelected(true)
                } else {
                    productSize.setIsSelected(false)
                }
                if(productSize.productCustomizationTypes!=null) {
                    for (productCustomizationType in productSize.productCustomizationTypes) {
                        for (productCustomization in productCustomizationType.productCustomizations) {
                            productCustomization.setIsSelected(
                                productCustomization.isDflt && !productCustomization.isSold_out)
                        }
                    }
                }
            }
        }
    }

    /**
     * Static state shared by every instance: product and pos must be set before the sheet is
     * shown, and the repeat path changes product in place.
     */
    companion object {
        var pos: Int=0
        @JvmField
        val TAG = CustomizationBottomSheetFragment::class.java.simpleName
        var product: SProduct= SProduct()
    }
}
