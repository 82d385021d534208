package com.galtatia.cart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtatia.R
import com.galtatia.activities.CartActivity
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.models.customer.Customer
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.util.AddressUtil
import com.galtatia.util.Constants
import com.galtatia.util.Util
import com.galtatia.viewmodels.CategoryDataViewModel
import com.galtatia.views.BillDetailsView
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt_CartFragment is the base Hilt generates for this annotation, and the two must stay
 * together. The host activity must also be a Hilt entry point.
 */
@AndroidEntryPoint
class CartFragment : Hilt_CartFragment(), ProductCartRecycleAdapter.ProductCartRecycleAdapterListener,
    View.OnClickListener, UpsellAdapter.UpsellListener, BillDetailsView.BillDetailsClickListener,

    OkHttpTaskListener, PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {

    private lateinit var fragmentView: View
    private lateinit var toolbar: Toolbar
    private lateinit var textTitle: TextView
    private var orderCode: String? = null
    private var deliveryAddress: String? = null
    private var lat: Double? = null
    private var lng: Double? = null
    private lateinit var cartLayout: LinearLayout
    private lateinit var noCartLayout: ConstraintLayout
    private lateinit var couponLayout: ConstraintLayout

    private lateinit var applyCouponLayout: ConstraintLayout
    private lateinit var couponAppliedLayout: ConstraintLayout
    private lateinit var couponAppliedName: TextView
    private lateinit var couponAppliedMessage: TextView
    private lateinit var couponDiscountValue: TextView
    private lateinit var couponComboMessage: TextView
    private lateinit var couponComboNotification: LinearLayout
    private lateinit var removeCouponButton: TextView
    private lateinit var layoutButtonsDisabledMsg: FrameLayout
    private lateinit var textButtonsDisabledMsg: TextView
    private lateinit var textDeliverNowOrLater: TextView
    private lateinit var textDeliveryEta: TextView
    private lateinit var textChangeAddress: TextView
    private lateinit var textAddress: TextView
    private lateinit var textAddressType: TextView
    private lateinit var textTotalPayable: TextView
    private lateinit var imageAddressType: ImageView
    private lateinit var addressTypeLogoLayout: LinearLayout
    private lateinit var buttonPayment: TextView
    private lateinit var textUpsell: TextView
    private lateinit var layoutCircularLoader: RelativeLayout
    private lateinit var noNetworkLayout: LinearLayout

    private lateinit var creditsLayout: ConstraintLayout
    private lateinit var creditsCheckBox: CheckBox
    private lateinit var textAvailableCredits: TextView
    private lateinit var textCreditsUsed: TextView
    private lateinit var textUseCredits: TextView

    private lateinit var renewEatclubLayout: ConstraintLayout
    private lateinit var eatclubRenewalMessage: TextView

    private lateinit var playWinRepeatLayout: ConstraintLayout
    private lateinit var addTipLayout: ConstraintLayout
    private lateinit var billDetailsLayout: BillDetailsView

    private lateinit var recyclerUpsell: RecyclerView
    private lateinit var cartItemRecyclerView: RecyclerView
    private var cartAdapter: ProductCartRecycleAdapter? = null
    private lateinit var choiceList: RecyclerView
    private lateinit var playWinRepeatHeading: WebView
    private var categoryViewModel: CategoryDataViewModel? = null
    internal var couponCode: String? = null
    private var customer: Customer? = null
    private var outlet: SOutlet? = null

    private lateinit var imageDelivery: ImageView

    /**
     * This is scoped to this fragment and survives configuration changes. It is created lazily on
     * first access, which happens in onCreateView.
     */
    val cartViewModel: CartViewModel by viewModels()

    /**
     * utmReferance is cleared after every broadcast, so a non-null value causes exactly one coupon
     * removal; later broadcasts re-apply the coupon saved in AppPreferences.
     */
    private val couponReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (utmReferance != null) {
                // After removal this holds an empty string, not null.
                couponCode = ""
                removeCouponAction()
            } else {
                couponCode = AppPreferences.getCoupon(context)
                applyCoupon(couponCode)
            }
            utmReferance = null
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; passing true would add it twice.
        fragmentView = inflater.inflate(R.layout.fragment_cart, container, false)
        toolbar = fragmentView.findViewById(R.id.toolBar)
        // Only an AppCompatActivity host gets this toolbar as its action bar. Other hosts skip the
        // action bar setup silently.
        toolbar.let { (activity as? AppCompatActivity)?.setSupportActionBar(it) }
        (activity as? AppCompatActivity)?.supportActionBar?.elevation = 8f
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)

        // The fragment view is not attached yet, so rootView is fragmentView itself. The cast
        // throws if button_back is missing or is not a LinearLayout.
        val buttonBack: LinearLayout = toolbar.rootView.findViewById<View>(R.id.button_back) as LinearLayout
        buttonBack.setOnClickListener(this)
        //To show back button only when opened from CartActivity
        buttonBack.visibility = if (activity is CartActivity) View.VISIBLE else View.GONE

        // Set toolbar's title
        textTitle = toolbar.rootView.findViewById<View>(R.id.text_title) as TextView
        // This overrides any all-caps styling so the title shows as written.
        textTitle.isAllCaps = false
        textTitle.text = getString(R.string.title_cart_screen)

        // Initialize views
        layoutCircularLoader = fragmentView.findViewById(R.id.layout_circular_loader)
        noCartLayout = fragmentView.findViewById(R.id.no_cart_layout)
        cartLayout = fragmentView.findViewById(R.id.layout_cart)
        fragmentView.findViewById<Button>(R.id.button_browse_menu).setOnClickListener(this)

        // Cart items list
        cartItemRecyclerView = fragmentView.findViewById(R.id.list_items)
        cartItemRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Reattaches an adapter kept on the fragment from an earlier view. When it is still null,
        // the list gets no adapter here.
        cartAdapter?.let { cartItemRecyclerView.adapter = it }

        layoutButtonsDisabledMsg = fragmentView.findViewById(R.id.layout_buttons_disabled)
        textButtonsDisabledMsg = fragmentView.findViewById(R.id.text_buttons_disabled)
        textDeliverNowOrLater = fragmentView.findViewById(R.id.text_deliver_now_or_later)
        textDeliveryEta = fragmentView.findViewById(R.id.text_delivery_eta)
        textChangeAddress = fragmentView.findViewById(R.id.text_change_address)
        textAddress = fragmentView.findViewById(R.id.text_address)
        textAddressType = fragmentView.findViewById(R.id.text_address_type)
        textTotalPayable = fragmentView.findViewById(R.id.text_total_payable)
        imageAddressType = fragmentView.findViewById(R.id.image_address_type)
        buttonPayment = fragmentView.findViewById(R.id.button_payment)
        addressTypeLogoLayout = fragmentView.findViewById(R.id.address_type_logo)

        imageDelivery = fragmentView.findViewById(R.id.image_delivery)

        textDeliverNowOrLater.setOnClickListener(this)
        textChangeAddress.setOnClickListener(this)
        buttonPayment.setOnClickListener(this)

        textUpsell = fragmentView.findViewById(R.id.you_may_like_text_view)
        recyclerUpsell = fragmentView.findViewById(R.id.recycler_upsell)

        couponLayout = fragmentView.findViewById(R.id.coupon_layout)
        applyCouponLayout = couponLayout.findViewById(R.id.layout_apply_coupon)
        couponAppliedLayout = couponLayout.findViewById(R.id.layout_coupon_applied)
        // rootView searches the whole fragment view, not just couponAppliedLayout.
        couponAppliedName = couponAppliedLayout.rootView.findViewById(R.id.text_coupon_name)
        couponAppliedMessage = couponAppliedLayout.rootView.findViewById(R.id.text_coupon_message)
        couponDiscountValue = couponAppliedLayout.rootView.findViewById(R.id.text_discount_value)
        removeCouponButton = couponAppliedLayout.rootView.findViewById(R.id.coupon_remove_button)
        removeCouponButton.setOnClickListener(this)

        applyCouponLayout.setOnClickListener(this)

        noNetworkLayout = fragmentView.findViewById(R.id.layout_nonetwork)

        creditsLayout = fragmentView.findViewById(R.id.layout_credits)
        creditsCheckBox = creditsLayout.rootView.findViewById(R.id.credits_checkbox)
        textAvailableCredits = creditsLayout.rootView.findViewById(R.id.text_available_credits)
        textCreditsUsed = creditsLayout.rootView.findViewById(R.id.text_credits_used)
        textUseCredits = creditsLayout.rootView.findViewById(R.id.text_use_credits)

        creditsCheckBox.setOnClickListener(this)

        //EatClub renew plan layout
        renewEatclubLayout = fragmentView.findViewById(R.id.renew_eatclub_layout)
        eatclubRenewalMessage = renewEatclubLayout.rootView.findViewById(R.id.plan_renewal_message)
        renewEatclubLayout.setOnClickListener(this)

        //EatClub Top Saving layout
        initializeEatClubTopSaving(fragmentView)

        // requireContext throws if the fragment is not attached, while the customer lookup below
        // is given a possibly null context.
        outlet = Util.getSavedOutlet(requireContext())
        customer = Util.getCustomer(context)

        playWinRepeatLayout = fragmentView.findViewById(R.id.play_win_repeat_box)
        playWinRepeatHeading = fragmentView.findViewById(R.id.html_text)
        choiceList = fragmentView.findViewById(R.id.choices)

        // The !! throws if there is no host activity. The view model must be set before
        // attachObservers and the fetches that follow.
        categoryViewModel = activity?.let { obtainViewModel(it) }!!
        attachObservers()
        fetchEatClubDetails()
        refreshOutletTimingsAndSetButtons()
        handleUpsell()

        //Add Tip for Rider
        addTipLayout = fragmentView.findViewById(R.id.add_tip_for_rider)
        val tipAmount10: TextView = addTipLayout.rootView.findViewById(R.id.tip_amount_10)
        val tipAmount20: TextView = addTipLayout.rootView.findViewById(R.id.tip_amount_20)
        val tipAmount30: TextView = addTipLayout.rootView.findViewById(R.id.tip_amount_30)
        val tipAmount50: TextView = addTipLayout.rootView.findViewById(R.id.tip_amount_50)

        // All four tip buttons share this fragment's onClick, which must tell them apart by view
        // id.
        tipAmount10.setOnClickListener(this)
        tipAmount20.setOnClickListener(this)
        tipAmount30.setOnClickListener(this)
        tipAmount50.setOnClickListener(this)

        // Bill Details
        billDetailsLayout = fragmentView.findViewById(R.id.layout_bill_details)

        //Cart
        cartViewModel.loadingStateLiveData.value = true //Show Loading
        val outletServiceCode = AddressUtil.getOutletServiceCode()
        cartViewModel.postCart("0", outletServiceCode)

        setRemoteConfig()

        //Get Saved Addresses
        getSavedAddresses()

        //Reset PreOrder time
        Constants.preorder_time = null

        // Only in-process broadcasts sent through LocalBroadcastManager with action
        // "ACTION_NOTIFY_COUPON" reach couponReceiver. With no context, nothing is registered.
        this.context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(couponReceiver, IntentFilter("ACTION_NOTIFY_COUPON"))
        }

        return fragmentView
    }

    override fun onDestroy() {
        super.onDestroy()
        this.context?.let {
            // LocalBroadcastManager ignores unregistering a receiver it does not hold, so this is
            // harmless when registration was skipped.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(couponReceiver)
        }
        // This clears a shared static value when the fragment is destroyed, not when only its view
        // is.
        Constants.updated_time = null
    }
}
