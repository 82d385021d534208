package com.galtatia.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.fr.view.widget.NoInternetView
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.R.id as ViewId
import com.mojopizza.R.id as ViewIds
import com.galtatia.analytics.Events
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.models.customer.Customer
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.PaymentMethod
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackInterface
import com.galtatia.util.CustomTextView
import com.galtatia.util.Navigator
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util

class PaymentActivity : Hilt_PaymentActivity(), View.OnClickListener, LinkWalletCallback, PaymentOptionInterface,
    SavedCardOptionAdapter.OnCardOptionClickListener, PaymentCallbackInterface, AddPaymentsCardFragment.OnFragmentInteractionListener,
    OfferInvalidDialog.OfferInterface, OkHttpTaskListener {

    private lateinit var apiLoaderViewGroup: RelativeLayout
    private lateinit var noNetworkViewGroup: NoInternetView
    private lateinit var footerViewGroup: ConstraintLayout
    private lateinit var creditsPaymentViewGroup: ConstraintLayout
    private lateinit var zeroAmountNocCreditViewGroup: ConstraintLayout
    private lateinit var otherPaymentModesViewGroup: ConstraintLayout
    private lateinit var backButtonView: View
    private lateinit var amountView: CustomTextView
    private lateinit var itemCountView: CustomTextView
    private lateinit var savingsMessageView: CustomTextView
    private lateinit var optionsLayout: LinearLayout
    private lateinit var addressSectionViewGroup: ConstraintLayout
    private lateinit var addressImageView: ImageView
    private lateinit var addressTextView: CustomTextView
    private lateinit var addressTypeView: CustomTextView
    private lateinit var pslaIcon: ImageView
    private lateinit var pslaTextView: CustomTextView
    private lateinit var pslaTextViewBold: CustomTextView
    private lateinit var headingTextView: CustomTextView
    private lateinit var paymentImageView: SimpleDraweeView
    private lateinit var paymentLabelView: CustomTextView
    private lateinit var expandableHeading: CustomTextView
    private lateinit var couponAppliedTextView: CustomTextView
    private lateinit var filterviewLayout: ConstraintLayout
    private lateinit var confettiImageview: ImageView
    private lateinit var couponNotApplicableMessage: CustomTextView
    private lateinit var payButtonView: CardView
    private lateinit var allOptionsListViewGroup: LinearLayout

    private var toast: Toast? = null
    private var outlet: SOutlet? = null
    private var customer: Customer? = null
    private var authToken: String? = null

    /**
     * To control spammy clicks
     */
    private var previousTimeInstance: Long = 0L

    private var filteredOptionSelected = false
    private var filteredViewMode = false
    private var isPostOrderPayment = false
    private var payByCardAfterCouponRemoval = false
    private var isSavedCard = false
    private var preOrderTime: String? = null
    private var amountPayable: String? = null
    internal var currentCard: CardPaymentOption? = null
    internal var currentPaymentOption: PaymentOption? = null
    private lateinit var paymentViewModel: PaymentViewModel
    private lateinit var paymentViewmodelLibrary: com.galtatia.ponchopayments.viewModel.PaymentViewModel

    override fun initializeViews() {
        backButtonView = Util.genericView(this, ViewId.backButtonView)
        amountView = Util.genericView(this, ViewId.amountView) as CustomTextView
        itemCountView = Util.genericView(this, ViewId.itemCountView) as CustomTextView
        savingsMessageView = Util.genericView(this, ViewId.savingsMessageView) as CustomTextView
        addressSectionViewGroup = Util.genericView(this, ViewId.addressSectionViewGroup) as ConstraintLayout
        addressImageView = Util.genericView(addressSectionViewGroup, ViewId.addressImageView) as ImageView
        addressTextView = Util.genericView(addressSectionViewGroup, ViewId.addressTextView) as CustomTextView
        addressTypeView = Util.genericView(addressSectionViewGroup, ViewId.addressTypeView) as CustomTextView
        pslaIcon = Util.genericView(addressSectionViewGroup, ViewId.psla_icon) as ImageView
        pslaTextView = Util.genericView(addressSectionViewGroup, ViewId.pslaTextView) as CustomTextView
        pslaTextViewBold =
            Util.genericView(addressSectionViewGroup, ViewId.pslaBoldTextView) as CustomTextView
        allOptionsListViewGroup = Util.genericView(this, ViewIds.allOptionsViewGroup) as LinearLayout
        // footerViewGroup must be bound before payButtonView, which is looked up inside it.
        footerViewGroup = Util.genericView(this, ViewId.footerViewGroup) as ConstraintLayout
        payButtonView = Util.genericView(footerViewGroup, ViewId.payButtonView) as CardView
        optionsLayout = Util.genericView(this, ViewIds.expandableLayout) as LinearLayout
        payButtonView = Util.genericView(footerViewGroup, ViewId.payButtonView) as CardView
        footerViewGroup = Util.genericView(this, ViewId.footerViewGroup) as ConstraintLayout
        paymentImageView = Util.genericView(footerViewGroup, ViewId.paymentImageView) as SimpleDraweeView
        paymentLabelView = Util.genericView(footerViewGroup, ViewId.paymentLabelView) as CustomTextView
        expandableHeading = Util.genericView(this, ViewId.expandableHeading) as CustomTextView
        creditsPaymentViewGroup = Util.genericView(this, ViewId.creditsPaymentViewGroup) as ConstraintLayout
        zeroAmountNocCreditViewGroup = Util.genericView(this, ViewId.zeroAmountNocCreditViewGroup) as ConstraintLayout
        apiLoaderViewGroup = Util.genericView(this, ViewId.apiLoaderViewGroup) as RelativeLayout
        // The retry action calls initializeViews again, which rebinds every view and resets the
        // click listeners.
        noNetworkViewGroup = NoInternetView(findViewById<LinearLayout>(ViewId.noNetworkViewGroup),
            "") { initializeViews() }
        filterviewLayout = Util.genericView(this, ViewId.filterview) as ConstraintLayout
        couponAppliedTextView = Util.genericView(this, ViewId.couponAppliedTextView) as CustomTextView
        otherPaymentModesViewGroup = Util.genericView(this, ViewId.otherPaymentModesViewGroup) as ConstraintLayout
        confettiImageview = Util.genericView(this, ViewId.confetti) as ImageView
        couponNotApplicableMessage = Util.genericView(this, ViewId.couponNotApplicableMessage) as CustomTextView
        headingTextView = Util.genericView(this, ViewId.headingTextView) as CustomTextView
        setonClickListeners()
    }

    override fun onCardOptionClick(paymentMethod: PaymentMethod, card: CardPaymentOption) {
        // currentCard is set before getPaymentOptionForCard is called; isSavedCard then marks the
        // saved-card path.
        currentCard = card
        currentPaymentOption = getPaymentOptionForCard()
        isSavedCard = true
        setCheckAllOptions()
        resetLayouts()
        renderPaymentView()
    }

    override fun noAvailableInternetConnection(message: String?, errorCode: Int) {
        // The loader is hidden so it does not stay over the no-network view.
        apiLoaderViewGroup.visibility = View.GONE
        noNetworkViewGroup.setVisibility(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideSoftInput(currentFocus)
        // Cancelled or failed results are ignored, so the current selection stays as it was.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            101, 102 -> {
                val optionString = data?.getStringExtra("selected_option")
                var option = PaymentOption()
                // If parsing throws, the empty PaymentOption created above is kept.
                try {
                    option = Gson().fromJson(optionString, PaymentOption::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A null optionType takes the normal selection path in onOptionClick and makes
                // this option current.
                onOptionClick(option, null)
            }
        }
    }

    override fun onAlternate(alternateCode: Int) {
        when (alternateCode) {

            1001 -> {
                Events.paymentFilter(
                    this, "proceed_without_coupon", "choose_another_method"
                )
                removeCoupon()

            }
            1002 -> {
                Events.paymentFilter(
                    this, "proceed_without_coupon", "saved_card_na"
                )
                // Set before removeCoupon so the card payment can continue after the coupon is
                // gone.
                payByCardAfterCouponRemoval = true
                removeCoupon()
            }
            // Only records that the sheet was dismissed; the coupon and selection are left
            // unchanged.
            1003 -> {
                Events.paymentFilter(
                    this, "dismiss_bottom_sheet", "choose_another_method", "choose_another_option"
                )
            }
        }
    }

    override fun onBackPressed() {
        // The layout is reset and redrawn before popping, whether a fragment is popped or the
        // activity closes.
        resetLayouts()
        renderPaymentView()
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            // The slide animation applies only when leaving the activity, not when popping a
            // fragment.
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            ViewId.backButtonView -> {
                // The selection is cleared before going back, so a later return does not reuse the
                // old option.
                paymentViewModel.clearPaymentViewModel()
                currentPaymentOption = null
                onBackPressed()
            }
            ViewId.otherPaymentModesViewGroup -> {
                openCouponRemovalSheet(1001)
                Events.genericEvent(this, "choose_other_methods")
            }
            ViewId.payButtonView -> {
                // With no option selected the tap returns here, before the debounce check, so it
                // does not start a 2 s lockout.
                val paymentOption = currentPaymentOption ?: return
                val time = System.currentTimeMillis()
                val diff = time - previousTimeInstance
                // Clicks less than 2000 ms after the last accepted click are logged with their gap
                // and dropped. Only accepted clicks move previousTimeInstance. Example: accepted
                // at 10000, a tap at 11500 is dropped and logged as "1500", and a tap at 12100
                // goes through.
                if (diff < 2000L) {
                    Events.genericEvent(
                        this,
                        "make_payment_button_click",
                        mapOf("duration" to "$diff")
                    )
                    return
                }
                previousTimeInstance = time
                updateFooterView()
                Events.initiatePayment(this, amountPayable, paymentOption)
                if (paymentOption.code == "ICICI_UPI") Events.genericEvent(
                    this,
                    "verify_and_pay_upi"
                )
                // Post-order payments skip the outlet open, active and pre-order checks and pay
                // right away.
                if (isPostOrderPayment) payUsingSelectedPaymentOption() else {
                    val outlet: SOutlet? = this.outlet
                    if (outlet == null) Util.intentCreateToast(
                        this,
                        toast,
                        "Oops. Something went wrong!",
                        0
                    )
                    else if (!outlet.isOpen && outlet.isPreorder_available && preOrderTime == null) {
                        if (this.outlet != null && !this.outlet!!.isActive) AlertDialogBox.Builder()
                            .setTitle(getString(R.string.msg_outlet_inactive))
                            .setTitleTextFont("Regular")
                            .setTextPositiveAction(getString(R.string.ok_button))
                            .setPositiveActionButtonFont("Bold")
                            .buildDialog(this) else AlertDialogBox.Builder()
                            .setTitle(getString(R.string.msg_pre_order_before_outlet_opens))
                            .setTitleTextFont("Regular")
                            .setTextPositiveAction(getString(R.string.ok_button))
                            .setPositiveActionButtonFont("Bold")
                            .buildDialog(this)
                    } else if (this.outlet != null && (!this.outlet!!.isActive || !this.outlet!!.isOpen
                                && !this.outlet!!.isPreorder_available)
                    ) AlertDialogBox.Builder()
                        .setTitle(getString(R.string.msg_outlet_inactive))
                        .setTitleTextFont("Regular")
                        .setTextPositiveAction(getString(R.string.ok_button))
                        .setPositiveActionButtonFont("Bold")
                        .buildDialog(this) else onPayClick()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_activity)
        PaymentUtils.bindGaltatiaClient()
        // Both view models are obtained before the outlet check, because onDestroy uses
        // paymentViewModel even when onCreate finishes early.
        paymentViewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
        paymentViewmodelLibrary =
            ViewModelProvider(this).get(com.galtatia.ponchopayments.viewModel.PaymentViewModel::class.java)
        authToken = SessionUtil.getAuthToken(this)
        outlet = Util.getSavedOutlet(this)
        customer = Util.getCustomer(this)
        // Without a saved outlet the screen cannot be shown, so the user is sent to the main
        // activity with the stack cleared. The early return means the views are never bound.
        if (outlet == null) {
            Util.intentCreateToast(
                this,
                toast,
                "Oops. Something went wrong!",
                0
            )
            Navigator.opeMainActivityAndClearAllStackedActivity(this, null)
            finish()
            return
        }
        initializeViews()
        renderCartData()
        renderPaymentData()
        attachObservers()
    }

    override fun onDestroy() {
        // The shared payment state is cleared before the activity is torn down.
        paymentViewModel.clearPaymentViewModel()
        super.onDestroy()
    }

    override fun onOptionClick(currentPaymentOption: PaymentOption?, optionType: String?) {
        // These option types open their own flows and return without changing the current
        // selection.
        when (optionType) {
            "EDIT_UPI_ID" -> return onEditUpiId(currentPaymentOption)
            "SAVE_NEW_CARD" -> return onSaveNewCard()
            "SHOW_ALL_BANKS" -> return onShowAllBanks()
            "ADD_NEW_UPI_ID" -> return onAddNewUpiId(currentPaymentOption)
            "SODEXO_NEW_CARD" -> return onSodexoNewCard(currentPaymentOption)
        }
        // A plain option replaces any saved card choice, so currentCard is cleared.
        this.currentCard = null
        this.currentPaymentOption = currentPaymentOption
        if (filteredViewMode) {
            this.currentPaymentOption = currentPaymentOption
            // Marks that the user picked an option while the filtered view is shown.
            filteredOptionSelected = true
        }
        setCheckAllOptions()
        resetLayouts()
        renderPaymentView()
        updateFooterView()
    }
}
