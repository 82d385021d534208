package com.galtatia.cart

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.fr.settings.AppSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.ViewModelFactory
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.models.ContestInfo
import com.galtatia.models.customer.Address
import com.galtatia.models.getCart.Cart
import com.galtatia.models.outlet.SamplingDetails
import com.galtatia.models.outlet.SamplingItem
import com.galtatia.models.outletStructured.SCategory
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.models.outletStructured.SProductCustomization
import com.galtatia.models.outletStructured.SProductCustomizationType
import com.galtatia.models.outletStructured.SProductSize
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.util.AddressUtil
import com.galtatia.util.ApiManager
import com.galtatia.util.Constants
import com.galtatia.util.CustomTextView
import com.galtatia.util.SessionUtil
import com.galtatia.util.StringUtil
import com.galtatia.util.Util
import com.galtatia.viewmodels.CategoryDataViewModel
import com.galtatia.views.BillDetailsView
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.HashMap

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment(), ProductCartRecycleAdapter.ProductCartRecycleAdapterListener,
    View.OnClickListener, UpsellAdapter.UpsellListener, BillDetailsView.BillDetailsClickListener,
    OkHttpTaskListener, PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {

    private lateinit var creditsLayout: ConstraintLayout

    private lateinit var textAvailableCredits: TextView
    private lateinit var textCreditsUsed: TextView
    private lateinit var applyCouponLayout: ConstraintLayout
    private lateinit var couponAppliedLayout: ConstraintLayout
    private lateinit var couponAppliedName: TextView
    private lateinit var couponAppliedMessage: TextView
    private lateinit var couponDiscountValue: TextView
    private lateinit var noNetworkLayout: LinearLayout
    private lateinit var eatclubTopSavingsMessageLayout: ConstraintLayout
    private lateinit var eatclubTopSavingsStripLayout: ConstraintLayout
    private lateinit var eatclubSavingsStripForUserWithPass: ConstraintLayout
    private lateinit var eatclubSavingsMessageForUserWithPass: CustomTextView
    private lateinit var textTotalSavingsFromEatclub: TextView
    private lateinit var eatclubMembershipStripLayout: ConstraintLayout
    private lateinit var textEatclubPassName: TextView
    private lateinit var removeEatclubPassButton: TextView
    private lateinit var textPassPrice: TextView
    private lateinit var textPassMarkedPrice: TextView
    private var upSellProducts: MutableList<SProduct> = ArrayList()
    private var outlet: SOutlet? = null
    private lateinit var firebaseAnalytics :FirebaseAnalytics

    private fun getPlayWinRepeatData(){
        val gameString: String =
            AppSettings.getValue(context, "PREF_CONTEST_INFO", "")
        FirebaseAnalyticsEvents.gamesStatus(firebaseAnalytics,gameString)
        ApiManager.getPlayWinRepeatDetails(
            this,
            Gson().fromJson(gameString, ContestInfo::class.java)
        )
    }

    private fun getProductByIdFromCart(id: Int): SProduct? {
        // Returns the first cart item with the id, or null when the cart has not loaded.
        val list: List<SProduct>? = cartViewModel.cartItemsLiveData.value
        if (list != null) {
            for (product in list) {
                if (product.id == id) {
                    return product
                }
            }
        }
        return null
    }

    private fun getPutCartData(view: View): HashMap<String, String> {
        val oid: String = AppSettings.getValue(view.context, "PREF_OUTLET_ID", "")
        val current_address: Address = AddressUtil.getAddress()
        // When no service code is set, delivery is assumed. The address is saved back so later
        // reads see the same code that is sent here.
        if (StringUtil.exists(current_address.outletServiceCode).not()) {
            current_address.outletServiceCode = getString(R.string.msg_delivery)
        }
        AddressUtil.setAddress(current_address)
        val ost = current_address.outletServiceCode
        val data: HashMap<String, String> = HashMap()
        data["outlet_id"] = oid
        data["outlet_service_type"] = ost
        // An address id is sent only for a stored address with a positive id.
        if (current_address.id > 0) data["address_id"] = "" + current_address.id
        if (Constants.preorder_time != null) {
            // The preorder time is sent in whole seconds since the epoch.
            val ordertime = Constants.preorder_time.timeInMillis / 1000L
            data["order_time"] = "" + ordertime
        }
        return data
    }

    private fun getSamplingItemById(id: Int): SamplingItem? {
        // Null when there is no outlet, no sampling details, or no matching product id.
        val samplingDetails : SamplingDetails? =  outlet?.sampling_details
        val samplingItemsList: List<SamplingItem>? = samplingDetails?.items
        if (samplingItemsList != null) {
            if (samplingItemsList.isNotEmpty()) {
                for (item: SamplingItem in samplingItemsList) {
                    if (item.product_id == id) {
                        return item
                    }
                }
            }
        }
        return null
    }

    private fun getSavedAddresses(){
        // Addresses are fetched from the server only for a logged-in user with no locally saved
        // addresses.
        if (SessionUtil.isUserLoggedIn(context)) {
            val savedAddresses: List<Address> = AddressUtil.getSavedAddresses(context)
            if (savedAddresses.isEmpty()) {
                // Falls back to outlet id "1" when none is stored.
                val oid: String = AppSettings.getValue(context, "PREF_OUTLET_ID", "1")
                ApiManager.getCustomerAddress(this, oid)
            }
        }
    }

    /**
     * With minutes of 0 or 30, the slot starts 30 minutes before the given time: 13:00 gives
     * "12:30 PM to 1:00 PM" and 9:30 gives "9:00 AM to 9:30 AM".
     */
    private fun getTimeSlot(hours: Int, minutes: Int): String {
        var timeSlot: String = ""
        val shortMinute = Math.abs(minutes - 30)
        // On the hour the slot starts in the previous hour, and hour 0 wraps back to 23.
        val fromHours = if (minutes == 0) (if (hours == 0) 23 else hours - 1) else hours

        timeSlot = "${

            if (fromHours >= 12)
                if (fromHours == 12) "12" else "${fromHours - 12}"
            else if (fromHours > 9) "$fromHours"
            else "$fromHours"
        }:${if (shortMinute > 9) shortMinute else "0" + shortMinute}${if (fromHours >= 12) " PM" else " AM"}"

        timeSlot += " to ${

            if (hours >= 12)
                if (hours == 12) "12" else "${hours - 12}"
            else if (hours > 9) "$hours"
            else "$hours"
        }:${if (minutes > 9) minutes else "0" + minutes}${if (hours >= 12) " PM" else " AM"}"

        return timeSlot
    }

    private fun handleCoupon(name: String, message: String, discount: Float) {
        applyCouponLayout.visibility = View.GONE
        couponAppliedLayout.visibility = View.VISIBLE
        couponAppliedName.text = name
        // Math.abs means the discount shows with a single minus sign whether it arrives positive
        // or negative.
        couponDiscountValue.text = "-${getString(R.string.rupee)}${Math.abs(discount)}"
        couponAppliedMessage.text = message
    }

    private fun handleCredits(cart: Cart) {
        // The credit shown as used always equals the applicable credit. Zero or negative credit
        // hides the section.
        if (cart.applicable_credit > 0) {
            creditsLayout.visibility = View.VISIBLE
            textAvailableCredits.text = "(\u20B9${cart.applicable_credit})"
            textCreditsUsed.text =
                "-\u20B9" + cart.applicable_credit
        } else {
            creditsLayout.visibility = View.GONE
            textAvailableCredits.text = ""
        }
    }

    private fun handleUpsell() {
        val list: List<SProduct>? = cartViewModel.cartItemsLiveData.value
        val output: SOutlet? = Util.getSavedOutlet(requireContext())
        // The list is rebuilt from scratch on each call, so no upsell items are carried over from
        // an earlier call.
        upSellProducts.clear()
        if (output != null) {
            val categoryList: List<SCategory>? = output.categories
            if (categoryList != null) {
                for (category: SCategory in categoryList) {
                    for (product: SProduct in category.products) {
                        // Only upsell products that are not sold out are offered.
                        if (product.isUpsell && (product.isSold_out.not())) {
                            upSellProducts.add(product)
                        }
                    }
                }
            }
        }
        // Items already in the cart are dropped from the upsell list by id. They are collected
        // first and removed afterwards, because removing from upSellProducts while iterating it
        // would throw ConcurrentModificationException.
        if (list != null && list.isNotEmpty()) {
            val remove = arrayListOf<SProduct>()
            for (upSellProduct: SProduct in upSellProducts) {
                val isProductContain = list.any { it.id == upSellProduct.id }

                if (isProductContain)
                    remove.add(upSellProduct)
            }
            for (upsell: SProduct in remove) {
                upSellProducts.remove(upsell)
            }
        }
        // The upsell list is still rebuilt when the cart has not loaded, but it is only drawn once
        // a cart list exists.
        if (list != null) {
            drawUpSell(list)
        }
    }

    private fun initializeEatClubTopSaving(view: View){

        eatclubTopSavingsStripLayout = view.findViewById(R.id.eatclub_top_savings_strip)
        // Lookups go through rootView, so these ids resolve anywhere in the window's view
        // hierarchy, not only under the given view.
        eatclubTopSavingsMessageLayout = eatclubTopSavingsStripLayout.rootView
            .findViewById(R.id.layout_eatclub_savings_message)
        eatclubSavingsStripForUserWithPass = view.findViewById(R.id.eatclub_top_savings_strip_for_user_with_pass)
        eatclubSavingsMessageForUserWithPass = eatclubSavingsStripForUserWithPass.rootView.findViewById(R.id.text_savings_message)
        textTotalSavingsFromEatclub = eatclubTopSavingsStripLayout.rootView
            .findViewById(R.id.text_total_savings)
        eatclubMembershipStripLayout = eatclubTopSavingsStripLayout.rootView
            .findViewById(R.id.layout_eatclub_membership_plan)
        textEatclubPassName = eatclubMembershipStripLayout.rootView
            .findViewById(R.id.text_eatclub_pass_name)
        val changePassButton : TextView = eatclubMembershipStripLayout.rootView.
        findViewById(R.id.change_pass_button)
        removeEatclubPassButton = eatclubMembershipStripLayout.rootView
            .findViewById(R.id.remove_pass_button)
        textPassPrice = eatclubMembershipStripLayout.rootView
            .findViewById(R.id.text_pass_price)
        textPassMarkedPrice = eatclubMembershipStripLayout.rootView
            .findViewById(R.id.text_pass_marked_price)
        // Both pass buttons report to this fragment's onClick.
        removeEatclubPassButton.setOnClickListener(this)
        changePassButton.setOnClickListener(this)
        changePassButton.paintFlags = changePassButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun isSamplingItem(item: SProduct): Boolean {
        for (size : SProductSize in item.productSizes) {
            // Any size whose menu_item_type is "si", in any letter case, marks the product as a
            // sampling item.
            if (size.menu_item_type.equals("si", ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun isSubscriptionItemPresentInCart(): Boolean {
        val list = cartViewModel.cartItemsLiveData.value
        // A cart that has not loaded, or is empty, counts as having no subscription item.
        if (list.isNullOrEmpty().not()){
            for (sProduct in list!!){
                if (sProduct.isS_item)
                    return true
            }
        }
        return false
    }

    private fun obtainViewModel(activity: FragmentActivity): CategoryDataViewModel {
        // Use a Factory to inject dependencies into the ViewModel
        val factory = ViewModelFactory.getInstance(activity.application)
        // Scoped to the activity, so fragments of the same activity share one
        // CategoryDataViewModel.
        return ViewModelProvider(activity, factory).get(CategoryDataViewModel::class.java)
    }

    private fun onAddSamplingItem(sProduct: SProduct){
        if (sProduct.productSizes!=null) {
            // Only the first size is used. When it has no intrinsic selection yet, every
            // customization under its intrinsic types is preselected.
            if (!Util.hasProductIntrinsic(sProduct.productSizes[0])) {
                if (sProduct.productSizes[0].productCustomizationTypes != null) {
                    for (productCustomType : SProductCustomizationType in sProduct.productSizes[0].productCustomizationTypes) {
                        if (productCustomType.isIntrinsic) {
                            for (customization : SProductCustomization in productCustomType.productCustomizations) {
                                    customization.setIsSelected(true)
                            }
                        }
                    }
                }
            }
            sProduct.productSizes[0].setIsSelected(true)
        }
        // The comparable id is set after the selections above, so it reflects the chosen size and
        // customizations.
        Util.setComparableID(sProduct)
        sProduct.quantity = 1
        val tip: String = tipAmountSelected()
        val ost: String = AddressUtil.getOutletServiceCode()
        cartViewModel.addItemInRemoteCart(sProduct, tip, ost)
    }

}
