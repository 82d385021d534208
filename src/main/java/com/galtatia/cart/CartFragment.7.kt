package com.galtatia.cart

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.galtatia.R
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.util.AddressUtil
import com.galtatia.util.Constants
import com.galtatia.views.BillDetailsView
import dagger.hilt.android.AndroidEntryPoint
import it.sephiroth.android.library.tooltip.Tooltip

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment(), ProductCartRecycleAdapter.ProductCartRecycleAdapterListener,
    View.OnClickListener, UpsellAdapter.UpsellListener, BillDetailsView.BillDetailsClickListener,
    OkHttpTaskListener, PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {
    private lateinit var addTipLayout: ConstraintLayout
    private lateinit var textTotalPayable: TextView
    private var outlet: SOutlet? = null
    private lateinit var billDetailsLayout: BillDetailsView
    private lateinit var buttonPayment: TextView
    private lateinit var checkoutToolTipView: Tooltip.TooltipView
    private lateinit var preOrderToolTipView: Tooltip.TooltipView
    private var showDeliverLater = false
    private var showDeliverNow = false
    private var shouldShowTooltip: String? = ""
    private var isCreditsSelected = false

    enum class CheckoutButtonText(var text: String) {
        DELIVERY_SLOT("Select Delivery Slot"),
        LOGIN_SIGNUP("Sign Up/Login"),
        SELECT_ADDRESS("Select Address"),
        ADD_ADDRESS("Add Address"),
        MAKE_PAYMENT("Make Payment"),
        DELIVERY_SLOT_SELECTED("Delivery slot selected");
    }


    private fun setupSamplingItems(totalPayable: Int) {
        if (outlet?.sampling_details?.items != null && outlet!!.sampling_details.items.isNotEmpty()) {
            for (samplingItem in outlet!!.sampling_details.items) {
                // An item is added only when the cart meets its minimum, its conditions pass and
                // it is not already in the cart. An item already in the cart that still qualifies
                // is left untouched.
                if (totalPayable >= samplingItem.min_cart_amount && checkConditionsForSamplingItem(
                        samplingItem
                    ) && getProductByIdFromCart(samplingItem.product_id) == null
                ) {
                    //add sampling item
                    val product: SProduct? = outlet!!.samplingProductMap[samplingItem.product_id]
                    // Sold-out or unmapped sampling products are skipped. The sampling entry's
                    // item_type is copied onto the product before it is added.
                    if (product != null && !product.isSold_out()) {
                        product.item_type = samplingItem.item_type
                        onAddSamplingItem(product)
                    }
                } else if (totalPayable < samplingItem.min_cart_amount || !checkConditionsForSamplingItem(
                        samplingItem
                    )
                ) {
                    //remove sampling item
                    if (getProductByIdFromCart(samplingItem.product_id) != null) {
                        val productByIdFromCart =
                            getProductByIdFromCart(samplingItem.product_id)
                        productByIdFromCart?.let {
                            cartViewModel.deleteProductVariant(
                                it.comparableIds, -1
                            )
                        }
                        // Runs 2000 ms after the deletion and once per removed sampling item, so
                        // removing several items queues several cart posts, each with the tip
                        // selected when it fires.
                        Handler(Looper.getMainLooper()).postDelayed({
                            cartViewModel.postCart(
                                tipAmountSelected(), AddressUtil.getOutletServiceCode()
                            )
                        }, 2000)
                    }
                }
            }
        }
    }
    private fun showAlertDialog(withText: String) {
        AlertDialogBox.Builder().setTitle(withText)
            .setTextPositiveAction(getString(R.string.ok_button)).setTitleTextFont("Regular")
            .setPositiveActionButtonFont("Bold").buildDialog(this.requireContext().getActivityContext())

    }


    /**
     * Deliver-now takes precedence. Deliver-later needs serviceabilityType and asks for a slot
     * until preorder_time is set. Otherwise the button is disabled and greyed.
     */
    private fun showPaymentButton(serviceabilityType: Boolean) {
        buttonPayment.isEnabled = true
        context?.let { buttonPayment.setBackgroundColor(ContextCompat.getColor(it, R.color.color_address_selection)) }
        if (showDeliverNow) {
            val buttonTextEnum = CheckoutButtonText.MAKE_PAYMENT
            buttonPayment.text = buttonTextEnum.text
            // The tag holds the enum so the button's state can be read back without parsing its
            // text.
            buttonPayment.tag = buttonTextEnum
        } else if (showDeliverLater && serviceabilityType) {
            if (com.galtatia.util.Constants.preorder_time == null) {
                val buttonTextEnum = CheckoutButtonText.DELIVERY_SLOT
                buttonPayment.text = buttonTextEnum.text
                buttonPayment.tag = buttonTextEnum
            } else {
                val buttonTextEnum = CheckoutButtonText.MAKE_PAYMENT
                buttonPayment.text = buttonTextEnum.text
                buttonPayment.tag = buttonTextEnum
            }
        } else {
            buttonPayment.isEnabled = false
            context?.let {
                buttonPayment.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.grey5
                    )
                )
            }
        }
    }

    private fun showTooltip(data: String): Boolean {
        // A tooltip is shown only when the pending stage differs from the stage in data. Returns
        // true even if that tooltip was already showing.
        return if (shouldShowTooltip.equals("outlet", true) && !data.equals("outlet", true)) {
            if (!checkoutToolTipView.isShown) {
                checkoutToolTipView.show()
            }
            true
        } else if (shouldShowTooltip.equals("preOrder", true) && !data.equals(
                "preOrder",
                true
            )
        ) {
            if (!preOrderToolTipView.isShown) {
                preOrderToolTipView.show()
            }
            true
        } else {
            false
        }
    }

    private fun tipAmountSelected(): String {
        // Stays "0" when no tip button is selected. Only the first selected child holding the
        // rupee sign is used.
        var selectedTip = "0"
        for (i in 0 until addTipLayout.childCount) {
            if (addTipLayout.getChildAt(i) is AppCompatTextView) {
                val childAtIndex = addTipLayout.getChildAt(i) as AppCompatTextView
                if (childAtIndex.text.contains(
                        "\u20b9", false
                    ) && childAtIndex.isSelected
                ) {
                    // Strips the rupee string resource and surrounding spaces, so a label like
                    // rupee + " 20" yields "20".
                    selectedTip = (childAtIndex.text.removePrefix(getString(R.string.rupee)))
                        .toString().trim()
                    break
                }
            }
        }
        return selectedTip
    }

    private fun tipButtonSelection(tipButton: TextView, action: Boolean) {
        // isSelected is what tipAmountSelected reads, so it must change together with the styling.
        tipButton.isSelected = action
        if(action){
            tipButton.setBackgroundResource(R.drawable.button_apply_active_selector)
            context?.let { tipButton.setTextColor(ContextCompat.getColor(it, R.color.app_white)) }
        } else{
            tipButton.setBackgroundResource(R.drawable.tip_button_disabled)
            context?.let { tipButton.setTextColor(ContextCompat.getColor(it, R.color.color_tip_button_value)) }
        }
    }

    private fun updateBillDetails(data: com.galtatia.models.getCart.Cart) {
        handleCredits(data)
        // Clears earlier rows so repeated cart updates don't stack bill details.
        if (billDetailsLayout.childCount > 0) {
            billDetailsLayout.removeAllViews()
        }
        billDetailsLayout.setOrderDetailsData(data, isCreditsSelected, this)

        setDataForCouponSection(data)

        var totalPayable = data.total_payable

        if (isCreditsSelected) {
            totalPayable = data.total_payable_with_credit.toInt()
        }

        // No separator between symbol and amount, e.g. the rupee string followed by 250.
        textTotalPayable.text = String.format("%s%d", getString(R.string.rupee), totalPayable)
    }
}
