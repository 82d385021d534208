package com.galtatia.cart

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fr.settings.SharedPrefs
import com.google.firebase.analytics.FirebaseAnalytics
import com.galtatia.ProjectActivity
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.analytics.BranchAnalyticsEvents
import com.galtatia.analytics.CleverTapAnalyticsEvents
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.fragments.ChangeAddressFragment
import com.galtatia.fragments.EatclubBottomSheetFragment
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.networkwrapper.OkHttpTask
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.outletTimings.OutletTimingsRepository
import com.galtatia.util.AddressUtil
import com.galtatia.util.Constants
import com.galtatia.util.FontUtils
import com.galtatia.util.Navigator
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util
import com.galtatia.views.BillDetailsView
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import java.net.UnknownHostException
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment(), View.OnClickListener,
    ProductCartRecycleAdapter.ProductCartRecycleAdapterListener,
    UpsellAdapter.UpsellListener,
    OkHttpTaskListener, PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener,
    BillDetailsView.BillDetailsClickListener {

    private lateinit var textAvailableCredits: TextView
    private lateinit var textUseCredits: TextView
    private lateinit var textCreditsUsed: TextView
    private lateinit var creditsCheckBox: CheckBox
    private var isCreditsSelected: Boolean = false
    private var isFromAddressBottomSheet: Boolean = false
    private var toast: Toast? = null
    private lateinit var passItem: SProduct
    private var totalPrice = 0
    private var totalItemCount = 0
    private var alertMsg: String? = ""
    private var subscriptionSaving: Float = 0f
    private var showDeliverNow: Boolean = false
    private var showDeliverLater: Boolean = false
    private var shouldShowTooltip: String = ""
    private var previousScreen = ""
    private var currentScreen = ""
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    enum class CheckoutButtonText(var text: String) {
        DELIVERY_SLOT("Select Delivery Slot"),
        LOGIN_SIGNUP("Sign Up/Login"),
        SELECT_ADDRESS("Select Address"),
        ADD_ADDRESS("Add Address"),
        MAKE_PAYMENT("Make Payment"),
        DELIVERY_SLOT_SELECTED("Delivery slot selected");
    }

    private fun onCreditsSelected() {
        if (!isCreditsSelected) {
            textAvailableCredits.visibility = View.GONE
            textCreditsUsed.text = "" + cartViewModel.cartLiveData.value?.applicable_credit
            textCreditsUsed.visibility = View.VISIBLE
            textUseCredits.text = getString(com.galtatia.R.string.credits_applied)
            isCreditsSelected = creditsCheckBox.isChecked
            context?.let {
                Util.customClickEventsAnalytics(
                    firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, currentScreen,
                    getString(com.galtatia.R.string.apply_credits),
                    getString(com.galtatia.R.string.apply_credits_checkbox), -1,
                    WeakReference(getActivityContext(it))
                )
            }
        } else {
            textCreditsUsed.visibility = View.GONE
            textAvailableCredits.visibility = View.VISIBLE
            textUseCredits.text = getString(com.galtatia.R.string.use_credits)
            isCreditsSelected = creditsCheckBox.isChecked
            context?.let {
                Util.customClickEventsAnalytics(
                    firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, currentScreen,
                    getString(com.galtatia.R.string.remove_credits),
                    getString(com.galtatia.R.string.remove_credits_checkbox), -1,
                    WeakReference(getActivityContext(it))
                )
            }
        }
        creditsCheckBox.buttonTintList = checkboxColorState
        cartViewModel.cartLiveData.value?.let { updateBillDetails(it) }
    }

    private fun onRemovePass(view: View) {
        alertMsg = if (subscriptionSaving == 0f) {
            getString(com.galtatia.R.string.pass_removal_pop_up_msg)
        } else {
            getString(com.galtatia.R.string.you_will_have_to_pay) + round(
                subscriptionSaving,
                2
            ) + " " + getString(com.galtatia.R.string.extra_on_this_order)
        }
        AlertDialogBox.Builder()
            .setTitle(getString(com.galtatia.R.string.are_you_sure))
            .setTitleTextFont(FontUtils.getFontPath("Bold"))
            .setTextNegativeAction(getString(com.galtatia.R.string.button_text_cancel))
            .setTextPositiveAction(getString(com.galtatia.R.string.msg_remove))
            .setAlertDialogDoubleActionListener(object :
                AlertDialogBox.AlertDialogDoubleActionListener {
                override fun onNegativeActionAlert() {

                }

                override fun onPositiveActionAlert() {
                    val purchasedPassList = SharedPrefs.getPurchasedPassList(
                        context, "PREF_PURCHASED_PASS", null
                    )
                    if (purchasedPassList != null && purchasedPassList.size > 0) {
                        SharedPrefs.setPassId(
                            context, "PREF_PASS_IN_CART_ID",
                            purchasedPassList[0].product_id
                        )
                    } else {
                        SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", 0)
                    }
                    onProductRemoveReq(passItem, -1)
                }
            })
            .setNegativeActionButtonFont(FontUtils.getFontPath("Bold"))
            .setPositiveActionButtonFont(FontUtils.getFontPath("Bold"))
            .setMessageTextFont(FontUtils.getFontPath("Regular")).setMessage(alertMsg)
            .buildDialog(view.context)
    }

    private fun showOopsToast() {
        Util.intentCreateToast(
            activity, toast,
            "Oops! Something is beyond our control!", Toast.LENGTH_SHORT
        )
    }

    private fun stopLoading() {
        cartViewModel.loadingStateLiveData.value = false
    }

    private fun refreshAddressSheet() {
        updateBottomAddressSheet()
    }

    private fun restartAuthTask(task: OkHttpTask?) {
        SessionUtil.getRefreshAuthToken(context)
        task!!.restartTask(SessionUtil.getHeaders(context))
    }

    private fun openChangeAddressSheet() {
        val changeAddressFragment = ChangeAddressFragment.newInstance()
        changeAddressFragment.setSelectedAddressListener(object :
            ChangeAddressFragment.SelectAddressListener {
            override fun onSelectAddress() {
                isFromAddressBottomSheet = true
                updateBottomAddressSheet()
            }
        })
        changeAddressFragment.show(childFragmentManager, ChangeAddressFragment.TAG)
    }

    private fun openEatclubBottomSheet() {
        cartViewModel.loadingStateLiveData.value = true
        val eatclubBottomSheetFragment = EatclubBottomSheetFragment.newInstance()
        eatclubBottomSheetFragment.setApplyPassListener(object :
            EatclubBottomSheetFragment.ApplyPassListener {
            override fun onApplyPass(updatedTotalPrice: Float) {
                if (updatedTotalPrice > 0) {
                    setCouponAnimation("EATCLUB", updatedTotalPrice)
                }
            }
        })
        eatclubBottomSheetFragment.show(childFragmentManager, EatclubBottomSheetFragment.TAG)
    }

    private fun openPreOrderView(context: Context?) {
        val orderPsla = cartViewModel.cartLiveData.value?.order_psla
        val deliveryTimeText = if (orderPsla == null || orderPsla.isEmpty()){
            getString(com.galtatia.R.string.button_text_deliver_in)
        }else if (orderPsla.size == 1 && orderPsla[0] == 0){
            getString(com.galtatia.R.string.button_text_deliver_in)
        }else if(orderPsla.size == 2 && orderPsla[0]==0 && orderPsla[1]==0){
            getString(com.galtatia.R.string.button_text_deliver_in)
        }else if (orderPsla.size == 1){
            "Deliver in ${orderPsla[0]} mins"
        }else if(orderPsla[0] == orderPsla[1]){
            "Deliver in ${orderPsla[0]} mins"
        }else{
            "Deliver in ${orderPsla[0]}-${orderPsla[1]} mins"
        }
        Navigator.preorderActivity(context,deliveryTimeText )
    }

    private fun preOrderSlotMessage(preOrderTime: Calendar): SpannableString {
        val boldFontSpan1 =
            StyleSpan(
                Typeface.createFromAsset(
                    context?.assets, FontUtils.getFontPath("Bold")
                ).style
            )
        val boldFontSpan2 = StyleSpan(
            Typeface.createFromAsset(
                context?.assets, FontUtils.getFontPath("Bold")
            ).style
        )
        val text = SpannableString(
            getTimeSlot(
                preOrderTime.get(Calendar.HOUR_OF_DAY), preOrderTime.get(Calendar.MINUTE)
            )
        )
        // Bold the first eight characters and everything from index 11 to the end
        text.setSpan(boldFontSpan1, 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        text.setSpan(boldFontSpan2, 11, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return text
    }

    private fun pushAnalyticsData() {
        try {
            val cartItems = cartViewModel.cartItemsLiveData.value
            var productNameList: ArrayList<Bundle> = ArrayList()
            var brandName = getString(com.galtatia.R.string.app_name)
            cartItems?.let {
                for (item in it) {
                    val bundle = Bundle().apply {
                        putString(FirebaseAnalytics.Param.ITEM_NAME, item.label)
                        putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "${item.c_id}")
                        putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, item.comparableIds)
                        putString(FirebaseAnalytics.Param.ITEM_ID, "${item.id}")
                        putString(FirebaseAnalytics.Param.QUANTITY, "${item.quantity}")
                        putString(
                            FirebaseAnalytics.Param.ITEM_BRAND,
                            "${getString(com.galtatia.R.string.app_name)} | ${item.brand_name}"
                        )
                    }
                    productNameList.add(bundle)
                    if (!brandName.equals(item.brand_name, true)) {
                        brandName = item.brand_name
                    }
                }
            }
            FirebaseAnalyticsEvents.eventInitiateCheckout(
                (activity as? ProjectActivity)?.firebaseAnalytics,
                totalItemCount, totalPrice,
                productNameList, getString(com.galtatia.R.string.title_cart_screen),
                brandName, couponName
            )

            BranchAnalyticsEvents().eventInitiateCheckout(
                context, totalItemCount, totalPrice,
                productNameList, getString(com.galtatia.R.string.title_cart_screen)
            )

            val cleverTapAnalyticsEvents = CleverTapAnalyticsEvents()
            view?.context?.let {
                cleverTapAnalyticsEvents.eventInitiateCheckout(
                    WeakReference(it),
                    CheckoutButtonText.MAKE_PAYMENT.text,
                    totalItemCount, totalPrice, productNameList,
                    brandName, couponName, cartAnalyticsValue("discount"),
                    cartAnalyticsValue("")
                )
            }
        } catch (e: Exception) {
        }
    }

    private fun refreshOutletTimingsAndSetButtons() {
        if (AddressUtil.getAddress() == null) {
            showDeliverNow = false
            showDeliverLater = false
            shouldShowTooltip = ""
            setMessageWhenButtonsDisabled(null)
            return
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val listBrandID = mutableListOf<Int>()
                cartViewModel.cartItemsLiveData.value?.let {
                    for (item in it) {
                        if (listBrandID.contains(item.brand_id)) continue
                        listBrandID.add(item.brand_id)
                    }
                }
                val cartLat = AddressUtil.getAddress().lat
                val cartLng = AddressUtil.getAddress().lon
                OutletTimingsRepository.refreshOutletTimings(
                    cartLat,
                    cartLng,
                    listBrandID,
                    WeakReference(requireContext())
                )
            } catch (e: Exception) {
                if (e is UnknownHostException) {
                }
            }
            withContext(Dispatchers.Main) {
                resetDeliverNowLaterAndToolTipBooleanValues(cartViewModel.cartItemsLiveData.value)
            }
        }
    }
    fun resetDeliverNowLaterAndToolTipBooleanValues(cartItems: List<SProduct>?) {
        val brandList = getListOfBrandsInCart(cartItems)
        showDeliverNow = OutletTimingsRepository.shouldShowDeliverNow(brandList)
        showDeliverLater = OutletTimingsRepository.isPreOrderAvailable(brandList)
        shouldShowTooltip = when {
            showDeliverLater && showDeliverNow -> ""
            showDeliverNow -> "outlet"
            showDeliverLater -> "preorder"
            else -> ""
        }
        setMessageWhenButtonsDisabled(brandList)
        updateBottomAddressSheet()
    }
}
