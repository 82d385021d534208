package com.galtatia.cart

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.galtatia.R
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.models.getCart.Cart
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.models.pass.CustomerPassDetails
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.util.AddressUtil
import com.galtatia.util.CustomTextView
import com.galtatia.util.FontUtils
import com.galtatia.util.Util
import com.galtatia.views.BillDetailsView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment(),
    ProductCartRecycleAdapter.ProductCartRecycleAdapterListener, View.OnClickListener,
    UpsellAdapter.UpsellListener, BillDetailsView.BillDetailsClickListener,
    OkHttpTaskListener,PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {

    private lateinit var eatclubSavingsStripForUserWithPass: ConstraintLayout
    private lateinit var eatclubSavingsMessageForUserWithPass: CustomTextView
    private lateinit var eatclubTopSavingsStripLayout: ConstraintLayout
    private lateinit var eatclubTopSavingsMessageLayout: ConstraintLayout
    private lateinit var addTipLayout: ConstraintLayout

    private lateinit var applyCouponLayout: ConstraintLayout
    private lateinit var couponAppliedLayout: ConstraintLayout
    private lateinit var renewEatclubLayout: ConstraintLayout

    private lateinit var textTotalSavingsFromEatclub: TextView
    private lateinit var eatclubRenewalMessage: TextView
    private lateinit var textEatclubPassName: TextView

    private lateinit var couponAnimationMessage: TextView
    private lateinit var couponAnimationDiscount: TextView
    private lateinit var couponAnimationView: LottieAnimationView
    private lateinit var couponTickAnimationView : LottieAnimationView


    private var passItem : SProduct?= null

    private var showCouponDialogCount = 0
    private var isToShowCouponDialog = false
    private var subscriptionSaving = 0f

    /**
     * Shows a dialog confirming the applied coupon and the amount saved, and closes it by itself
     * after six seconds. The coupon code must be non-null, or the length lookup below throws.
     */
    private fun setCouponAnimation(couponCode: String?, couponSaving:Float) {

        val inflater  = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.layout_coupon_success_animation,null)

        couponAnimationMessage = Util.genericView(dialogLayout, R.id.coupon_applied_message) as TextView
        couponAnimationDiscount = Util.genericView(dialogLayout, R.id.text_coupon_savings) as TextView
        couponAnimationView = Util.genericView(dialogLayout, R.id.coupon_success_animation) as LottieAnimationView
        couponTickAnimationView = Util.genericView(dialogLayout, R.id.coupon_tick_animation) as LottieAnimationView
        couponAnimationView.y()
        couponTickAnimationView.y()


        val yayMessage = getString(R.string.yay)
        val applied = getString(R.string.applied)
        val spannableString = SpannableString("$yayMessage '$couponCode' $applied")
        // bold the quoted coupon code
        var startIndex = 5
        // The bold span covers offsets 5 up to lastIndex + 1, exclusive. For example, a six-letter
        // code gives a span from 5 to 12.
        var lastIndex = startIndex + couponCode?.length!!
        spannableString.setSpan(
            StyleSpan(
                Typeface.createFromAsset(
                    context?.assets,
                    FontUtils.getFontPath("Bold")
                ).getStyle()
            ), startIndex, lastIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        couponAnimationMessage.text = spannableString

        val youSavedMessage = getString(R.string.you_saved)
        val rupee = getString(R.string.rupee)
        // abs() makes a negative amount read as a positive saving, so -50.0 is shown as 50.0.
        couponAnimationDiscount.text = "$youSavedMessage $rupee${Math.abs(couponSaving)}"



        // The dialog is shown on the main thread. If the activity or context is gone, nothing is
        // shown.
        activity?.runOnUiThread {
            context?.let {

                val dialog = androidx.appcompat.app.AlertDialog.Builder(it).create()
                dialog.l(dialogLayout)
                dialog.show()

                // This Handler is created inside the UI-thread block, so it posts to the main
                // looper. Before dismissing, it checks that the dialog is still showing and the
                // activity is still alive.
                Handler().postDelayed({
                    if (dialog.isShowing && activity != null && !activity?.isFinishing!! && !activity?.isDestroyed!!) {
                        dialog.dismiss()
                    }
                }, 6000)
            }
        }


    }




    /**
     * StyleSpan takes only the style flags of the loaded typeface, such as bold, not the font file
     * itself.
     */
    private fun setCustomFontInTextMessage(
        text: String, startIndex: Int, endIndex: Int, fontName: String
    ): SpannableString {

        val message = SpannableString(text)
        message.setSpan(
            StyleSpan(
                Typeface.createFromAsset(
                    context?.assets,
                    FontUtils.getFontPath(fontName)
                ).getStyle()
            ), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return message
    }

    private fun setDataForCouponSection(cart: Cart) {
        // Only the first subscription or coupon entry is handled, and only its first matching
        // sub-charge. Each non-matching entry before it resets the section to the apply-coupon
        // state. An empty list leaves both layouts unchanged.
        for (charges in cart.bill_details) {
            if (charges.type.equals("subscription", true) || charges.type.equals("coupon", true)) {
                for (subCharges in charges.sub_charges) {
                    if (subCharges.type.equals("subscription", true)) {
                        handleCoupon("EATCLUB", subCharges.message, subCharges.amount)
                        break
                    } else if (subCharges.type.equals("coupon", true)) {
                        handleCoupon(subCharges.code, subCharges.message, subCharges.amount)
                        break
                    }

                }
                break
            } else {
                couponAppliedLayout.visibility = View.GONE
                applyCouponLayout.visibility = View.VISIBLE
            }
        }
    }



    private fun setEatclubRenewalStrip(cart : Cart, customerPassDetails: CustomerPassDetails){

        // This is an empty string when there are no upgrade savings. Otherwise it is the first
        // discount rounded to two decimals.
        val upgradeSubSavings = if (cart.upgrade_subscription_savings.isNullOrEmpty()) ""
        else
            cart.upgrade_subscription_savings?.get(0)?.let { round(it.discount,2) }.toString()

        // The renewal strip appears only when there is no pass item in the cart, the pass is not
        // active, and upgrade savings exist.
        if (!isSubscriptionItemPresentInCart() &&
            !customerPassDetails.stage.equals("active",true) &&
            !(upgradeSubSavings.isEmpty())){

            renewEatclubLayout.visibility = View.VISIBLE

            if (customerPassDetails.stage.equals("near-expiry",true)) {
                val removeMessage = "${getString(R.string.your_eatclub_expires_in)} " +
                        "${customerPassDetails.daysLeft} ${getString(R.string.days)}"
                eatclubRenewalMessage.text = removeMessage

                setMembershipPopup(cart)
            }
            else if (customerPassDetails.stage.equals("expired",true)) {
                eatclubRenewalMessage.text = "${getString(R.string.renew_your_membership)}$upgradeSubSavings"
            }
            else{
                val message = "${getString(R.string.save_extra)}$upgradeSubSavings ${getString(R.string.with_eatclub)}"
                val spannableString = SpannableString(message)

                // bold the savings amount and the trailing part of the message
                spannableString.setSpan(
                    StyleSpan(
                        Typeface.createFromAsset(context?.assets, FontUtils.getFontPath("Bold")).style
                    ), 12, 12+upgradeSubSavings.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                // This span starts five characters after the amount. For example, the amount
                // "49.5" gives spans 12–16 and 21 to the end.
                spannableString.setSpan(
                    StyleSpan(
                        Typeface.createFromAsset(context?.assets, FontUtils.getFontPath("Bold")).style
                    ), 12+upgradeSubSavings.length+5, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                eatclubRenewalMessage.text = spannableString
            }
        }
        else {
            renewEatclubLayout.visibility = View.GONE
            setMembershipPopup(cart)
        }

    }


    private fun setEatclubTopSavingsStrip(cart: Cart) {

        subscriptionSaving = cart.subscription_saving
        val cartItemSize = cartViewModel.cartItemCount.value

        // The strip shows for a positive saving. It also shows for a zero saving when a pass item
        // is in the cart and the cart has at least one item.
        if (subscriptionSaving > 0 ||
            (subscriptionSaving == 0f && isSubscriptionItemPresentInCart() && cartItemSize != null && cartItemSize >= 1)) {

            // A positive saving with no pass item in the cart means the user already holds a pass,
            // so the congratulations strip is used instead.
            if (!isSubscriptionItemPresentInCart() && subscriptionSaving > 0){
                eatclubSavingsStripForUserWithPass.visibility = View.VISIBLE
                eatclubSavingsMessageForUserWithPass.text = getString(R.string.congrats_you_have_saved) +
                        " \u20b9${round(subscriptionSaving,2)} ${getString(R.string.with)}"
                eatclubTopSavingsStripLayout.visibility = View.GONE
                cartViewModel.loadingStateLiveData.value = false
            }

            else{

                eatclubSavingsStripForUserWithPass.visibility = View.GONE
                val valueText = "${getString(R.string.rupee)}${round(subscriptionSaving,2)}"
                textTotalSavingsFromEatclub.text = valueText
                eatclubTopSavingsStripLayout.visibility = View.VISIBLE

                val cartCount = cartViewModel.cartItemCount.value

                // When the pass is the only item in the cart, the savings message and tip section
                // are hidden.
                if (isSubscriptionItemPresentInCart() && cartCount != null && cartCount == 1) {
                    eatclubTopSavingsMessageLayout.visibility = View.GONE
                    addTipLayout.visibility = View.GONE
                }
                else {

                    eatclubTopSavingsMessageLayout.visibility = View.VISIBLE
                    // The tip section needs an address with a type.
                    if (AddressUtil.getAddress().address_type != null)
                        addTipLayout.visibility = View.VISIBLE
                    else
                        addTipLayout.visibility = View.GONE
                }



                // A zero saving hides the message even if it was made visible just above.
                if(subscriptionSaving == 0f){
                    eatclubTopSavingsMessageLayout.visibility = View.GONE
                }

                (cartViewModel.cartItemsLiveData.value?.iterator() as MutableIterator<SProduct>).forEach { item ->
                    if (item.isS_item()){
                        val passItem = getCartItemByComparableIds(item.comparableIds)
                        if (passItem != null)
                            setSubscriptionItemPrices(passItem)

                        item.productSizes.firstOrNull()?.let {
                            textEatclubPassName.text = it.label
                        }

                        this.passItem = item

                        cartViewModel.loadingStateLiveData.value = false
                        return
                    }
                }
            }

        }
        else {
            eatclubSavingsStripForUserWithPass.visibility = View.GONE
            eatclubTopSavingsStripLayout.visibility = View.GONE
            cartViewModel.loadingStateLiveData.value = false
        }
    }

    private fun setMembershipPopup(cart : Cart){

        // The popup runs only when showCouponDialogCount is exactly 1 and no dialog has been shown
        // yet. The flag is set after every such pass, so the popup runs at most once.
        if (!isToShowCouponDialog && showCouponDialogCount == 1) {
            for (charges in cart.bill_details) {
                if (charges.type.equals("Subscription", true) || charges.type.equals("coupon", true)) {
                    for (subCharges in charges.sub_charges) {
                        if (subCharges.type.equals("Subscription", true)) {
                            setCouponAnimation("EATCLUB", subCharges.amount)
                            isToShowCouponDialog = true
                            break
                        } else if (subCharges.type.equals("coupon", true)) {
                            setCouponAnimation(subCharges.code, subCharges.amount)
                            break
                        }

                    }
                    break
                }
            }

            // to show coupon dialog only one time
            isToShowCouponDialog = true
        }
    }

}
