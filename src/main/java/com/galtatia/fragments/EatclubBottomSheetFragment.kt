/*
 * Shows a membership pass bottom sheet with a benefits list, an optional money-saved section and a
 * list of subscription products, and lets the user add the chosen pass to the cart or open an
 * install link for a trial pass. onCreateView inflates and wires the views, then observes
 * PassInfoViewModel; each non-null pass response fills the benefits adapter, the savings section
 * and the subscription list built from the saved outlet's passProductMap. An apply click swaps any
 * earlier pass out of the cart, posts the new one through ApiManager.addPass with this fragment as
 * listener, and onTaskComplete parses the returned cart and reports its pass discount to
 * applyPassListener. The activity-scoped CartViewModel is shared with the host, and its
 * loadingStateLiveData is set true before the request and set false on parse, meta or network
 * failure.
 */
package com.galtatia.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fr.settings.SharedPrefs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.analytics.FunnelAnalytics
import com.galtatia.cart.CartViewModel
import com.galtatia.eatclubMembership.adapters.EatClubBenefitsAdapter
import com.galtatia.eatclubMembership.views.EatClubSubscriptions
import com.galtatia.models.getCart.Cart
import com.galtatia.models.getCart.GetCart
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.models.pass.BrandingInfo
import com.galtatia.models.pass.PassInfoResponse
import com.galtatia.networkwrapper.OkHttpTask
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.passDetails.PassInfoViewModel
import com.galtatia.util.AddressUtil
import com.galtatia.util.ApiManager
import com.galtatia.util.CustomTextView
import com.galtatia.util.FontUtils
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util

import dagger.hilt.android.AndroidEntryPoint

import java.lang.ref.WeakReference

/**
 * Acts as its own click handler, network callback for the add-pass request, and selection callback
 * for the EatClubSubscriptions view.
 */
@AndroidEntryPoint
class EatclubBottomSheetFragment() : Hilt_EatclubBottomSheetFragment(),
    View.OnClickListener, OkHttpTaskListener,
    EatClubSubscriptions.RadioButtonClickListener {

    /**
     * Copied from the latest pass response before setSubscriptionItems runs, which reads it.
     */
    private var isTrialPassExpired = false
    private lateinit var fragmentView: View
    private lateinit var applyEatClubButton: TextView
    private lateinit var closeButton: ImageView
    private lateinit var amountSaved: TextView
    private lateinit var moneySavedSection: LinearLayout
    private lateinit var eatclubPromotionalMessage: CustomTextView
    private lateinit var divider: View
    /**
     * Assigned only in setSubscriptionItems, so reading it before the first pass response arrives
     * throws.
     */
    private lateinit var subscriptionProductList: List<SProduct>
    private var outlet: SOutlet? = null

    /**
     * Scoped to the activity, so cart contents and loading state are shared with the host screen,
     * while pass info is scoped to this fragment.
     */
    private val cartViewModel: CartViewModel by viewModels({ requireActivity() })
    private val adapterTag : String = "EatclubBottomSheetFragment"
    private val packageName = "com.galtatia.eatclub"
    private val passInfoViewModel: PassInfoViewModel by viewModels()

    /**
     * Set by the caller; invoked only after a successful add-pass response whose cart has items,
     * with the value from getPassDiscount.
     */
    var applyPassListener : ApplyPassListener? = null

    /**
     * Resolved on first access, which must come after fragmentView is inflated; initializeViews is
     * the first caller.
     */
    private val passBenefitsList: RecyclerView by lazy {
        fragmentView.findViewById<RecyclerView>(R.id.pass_benefits_list)
    }

    private val subscriptionsView : EatClubSubscriptions by lazy {
        fragmentView.findViewById<EatClubSubscriptions>(R.id.subscription_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied here because the dialog theme must be set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        fragmentView = inflater.inflate(
            R.layout.layout_eatclub_membership_bottom_sheet,
            container, false)

        // initializeViews must run before setEventsForViews and before the observer can fire,
        // since both touch lateinit views it assigns.
        initializeViews()
        setEatClubPromotionalMessage(fragmentView)
        outlet = Util.getSavedOutlet(context)
        attachObservers()
        setEventsForViews()
        // Fetches only when no response is cached yet; a cached value is delivered straight to the
        // observer attached just above.
        if (passInfoViewModel.getPassResponse().value == null)
            passInfoViewModel.fetchPassDetails()
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forces the sheet to open fully expanded instead of stopping at its peek height.
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            val behavior = dialog.behavior
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Receives the result of the addPass call made in addSubscriptionItemInCart.
     */
    override fun onTaskComplete(ref: OkHttpTask, result: String, responseCode: Int, message: String?) {
        when(responseCode){
            // The cart is applied only if parsing succeeds, meta reports no error and the returned
            // cart has items. A parse failure (cart null) or a meta error only clears the loader.
            1030 ->{
                var cart : GetCart? = null
                try {
                    cart = Gson().fromJson(result, GetCart::class.java)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                if (cart != null && cart.meta != null && !cart.meta.isError) {
                    val responseCart = cart.cart
                    // When the returned cart has no items, neither the cart nor the listener is
                    // updated and the loading state is left unchanged.
                    if (responseCart.items != null && responseCart.items.size > 0) {
                        cartViewModel.updateCartProductsFromApi(responseCart)
                        applyPassListener?.onApplyPass(getPassDiscount(responseCart))
                    }
                } else cartViewModel.loadingStateLiveData.postValue(false)
            }

            // The token refresh and retry run on a new thread; restartTask sends the request
            // again, so this callback fires once more with its result.
            498 -> {
                // Refresh the auth token, then retry the request
                Thread{
                    SessionUtil.getRefreshAuthToken(context)
                    ref.restartTask(SessionUtil.getHeaders(context))
                }.start()
            }
            else ->{ cartViewModel.loadingStateLiveData.postValue(false) }
        }
    }

    /**
     * Only clears the loader; the cart stays as it was before the request.
     */
    override fun noAvailableInternetConnection(requestId: String?, requestType: Int) {
        cartViewModel.loadingStateLiveData.postValue(false)
    }

    private fun initializeViews(){
        applyEatClubButton = fragmentView.findViewById(R.id.apply_eatclub_button)
        closeButton = fragmentView.findViewById(R.id.close_button)
        amountSaved = fragmentView.findViewById(R.id.amount_saved)
        divider = fragmentView.findViewById(R.id.divider)
        moneySavedSection = fragmentView.findViewById(R.id.money_saved_section)

        // Vertical list of the branding entries set later by setECBenefitsListView.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        passBenefitsList.layoutManager = layoutManager
    }

    private fun setEatClubPromotionalMessage(view : View){
        eatclubPromotionalMessage = view.findViewById(R.id.text_eatclub_promotional_message)
        // Only the style flags of each asset typeface reach StyleSpan, not the font face itself.
        // The bold span covers characters 0 to 3, the regular span runs from index 6 to the end,
        // and characters 4 and 5 get neither; the string must be at least six characters long or
        // setSpan throws.
        val str = SpannableString(getString(R.string.eatclub_promotional_message))
        val boldSpan =
            StyleSpan(Typeface.createFromAsset(context?.assets, FontUtils.getFontPath("Bold")).style)
        val regularSpan =
            StyleSpan(Typeface.createFromAsset(context?.assets, FontUtils.getFontPath("Regular")).style)
        str.setSpan(boldSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        str.setSpan(regularSpan, 6, str.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        eatclubPromotionalMessage.text = str
    }

    private fun attachObservers(){
        // A null response triggers another fetch; a real one rebuilds every section.
        passInfoViewModel.getPassResponse().observe(viewLifecycleOwner
        ) {
            if (it == null) {
                passInfoViewModel.fetchPassDetails()
            } else {
                isTrialPassExpired = it.trialExpired
                val brandingInfoList = it.brandingInfoList
                setECBenefitsListView(brandingInfoList)
                setExpiredTrialPassView(it)
                // Runs after isTrialPassExpired is updated above, since the subscription view is
                // given that flag.
                setSubscriptionItems(getAllSubscriptionItemsList())
            }
        }
        // Resets the flag after each true value so the same signal is not handled twice.
        passInfoViewModel.noInternetLiveData.observe(viewLifecycleOwner) {
            if (it)  passInfoViewModel.noInternetLiveData.value = false
        }
    }
    private fun setECBenefitsListView(brandingInfoList: List<BrandingInfo>) {
        passBenefitsList.adapter = EatClubBenefitsAdapter(adapterTag, brandingInfoList)
    }

    private fun setExpiredTrialPassView(passInfo: PassInfoResponse) {
        val passDetails = passInfo.customerPassDetails
        // The savings row appears only for stage "expired" with a nonzero amount; moneySaved 120
        // shows " ₹ 120".
        val isExpiredTrialPass =
            passDetails.stage == "expired"

        if (isExpiredTrialPass && passDetails.moneySaved != 0) {
            divider.visibility = View.VISIBLE
            moneySavedSection.visibility = View.VISIBLE
            amountSaved.text = " ₹ " + passDetails.moneySaved
        } else {
            divider.visibility = View.GONE
            moneySavedSection.visibility = View.GONE
        }
    }

    private fun setEventsForViews(){
        applyEatClubButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    /**
     * Called by EatClubSubscriptions with its option container; each child must contain
     * subscription_view_box, radio_button and pass_already_in_cart_box. A child whose in-cart
     * marker is visible gets the green background on the whole row whether checked or not;
     * otherwise the inner box is highlighted when checked and grey when not.
     */
    override fun setSubscriptionItemBackground(view: View) {
        val radioGroup = view as LinearLayout
        val count = radioGroup.childCount
        for (viewIndex in 0 until count) {
            val singlePackRelativeLayout = radioGroup.getChildAt(viewIndex).findViewById<ConstraintLayout>(
                R.id.subscription_view_box
            )
            val singlePackRadioButton = radioGroup.getChildAt(viewIndex).findViewById<RadioButton>(
                R.id.radio_button
            )
            val passAlreadyInCartLayout = radioGroup.getChildAt(viewIndex).findViewById<FrameLayout>(
                R.id.pass_already_in_cart_box
            )
            if (singlePackRadioButton.isChecked) {
                if (passAlreadyInCartLayout.visibility == View.VISIBLE) {
                    radioGroup.getChildAt(viewIndex)
                        .setBackgroundResource(R.drawable.background_pass_selected_green)
                } else {
                    singlePackRelativeLayout.setBackgroundResource(R.drawable.background_pass_selected)
                }
            } else {
                if (passAlreadyInCartLayout.visibility == View.VISIBLE) {
                    radioGroup.getChildAt(viewIndex)
                        .setBackgroundResource(R.drawable.background_pass_selected_green)
                } else {
                    singlePackRelativeLayout.setBackgroundResource(R.drawable.background_grey_thick)
                }
            }
        }
    }

    private fun setSubscriptionItems(subscriptionProductList: List<SProduct>){
        this.subscriptionProductList = subscriptionProductList
        // isTrialPassBought is updated only for a non-empty list; an empty list keeps the previous
        // value.
        if(!subscriptionProductList.isEmpty()) subscriptionsView.isTrialPassBought = this.isTrialPassExpired
        // A null outlet is treated as not default.
        subscriptionsView.setSubscriptionItems(subscriptionProductList, outlet?.isDflt ?: false,
            isTrialPassExpired, getSubscriptionItemInCart(), this)
        // The loader is cleared once the options are drawn.
        cartViewModel.loadingStateLiveData.value = false
    }

    /**
     * Returns the first cart item flagged by isS_item, or null when the cart LiveData holds
     * nothing or has no such item.
     */
    private fun getSubscriptionItemInCart() : SProduct? {
        val cartItems = cartViewModel.cartItemsLiveData.value
        cartItems?.let {
            for(item in cartItems) {
                if(item.isS_item()) return item
            }
        }
        return null
    }

    // Only the first "Subscription" bill charge is searched for a matching sub-charge
    private fun getPassDiscount(responseCart: Cart): Float {
        for (charge in responseCart.bill_details) {
            if (charge.type == "Subscription") {
                for (discountCharge in charge.sub_charges) {
                    if (discountCharge.type == "Subscription") {
                        return discountCharge.amount
                    }
                }
                return 0.0f
            }
        }
        return 0.0f
    }

    private fun getAllSubscriptionItemsList() : MutableList<SProduct> {
        val subscriptionProductList = mutableListOf<SProduct>()
        // A null or empty map yields an empty list; otherwise products come in the map's key order
        // and null values are skipped.
        if (outlet?.passProductMap == null || outlet?.passProductMap?.isEmpty()!!) return subscriptionProductList
        else {
            for (keyId in outlet?.passProductMap?.keys!!) {
                val product = outlet?.passProductMap!![keyId]
                product?.let { subscriptionProductList.add(it) }
            }
            return subscriptionProductList
        }
    }

    private fun onApplyEatclub(){
        // A selected trial item leads to the install flow and never touches the cart.
        if(isSubscriptionItemTrialAndBrandNotEatclub()) installEatClubApp()
        else {
            val selectedSubscriptionItem = subscriptionsView.selectedSubscription
            selectedSubscriptionItem?.let {
                outlet?.let { outlet ->
                    val passIdInCart = SharedPrefs.getPassId(context, "PREF_PASS_IN_CART_ID", 0)
                    val subscriptionProductInCart = outlet.productMap?.get(passIdInCart)
                    // Choosing the pass already in the cart just disables the button with no
                    // request; either way the sheet closes, but only when both a selection and an
                    // outlet exist.
                    if (subscriptionProductInCart != null && selectedSubscriptionItem == subscriptionProductInCart) applyEatClubButton.isEnabled = false
                    else addSubscriptionItemInCart(selectedSubscriptionItem, subscriptionProductInCart)
                    dismiss()
                }
            }
        }
    }

    /**
     * True for any selected item whose isTrial() is true; nothing else is checked.
     */
    private fun isSubscriptionItemTrialAndBrandNotEatclub(): Boolean {
        val selectedSubscriptionItem = subscriptionsView.selectedSubscription
        return selectedSubscriptionItem != null && selectedSubscriptionItem.isTrial()
    }

    private fun addSubscriptionItemInCart(selectedSubscriptionItem : SProduct, previousProductInCart : SProduct?) {
        // The earlier pass is zeroed and deleted first, so the new pass replaces it rather than
        // being added beside it.
        previousProductInCart?.let {
            it.quantity = 0
            cartViewModel.deleteProductById(it)
        }

        // Expects at least one product size; an empty list throws here.
        selectedSubscriptionItem.getProductSizes()[0].setIsSelected(true)
        // The comparable ids must be set before the addPass call below reads them.
        Util.setComparableID(selectedSubscriptionItem)
        selectedSubscriptionItem.quantity = 1
        // Saved so the next apply can find this pass through PREF_PASS_IN_CART_ID.
        SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", selectedSubscriptionItem.id)
        cartViewModel.updateProduct(selectedSubscriptionItem)

        // Falls back to "DEL101" when there is no address or it has no service code.
        val serviceCode =
            AddressUtil.getAddress()?.outletServiceCode ?: "DEL101"
        ApiManager.addPass(this, selectedSubscriptionItem.comparableIds, serviceCode)
        // Cleared again by onTaskComplete failure paths or noAvailableInternetConnection.
        cartViewModel.loadingStateLiveData.value = true
    }

    private fun installEatClubApp() {
        // The analytics event is logged before the link opens, and only while attached to a
        // context.
        context?.let {
            FunnelAnalytics().eventInstallEatClubCTA(WeakReference(it), FirebaseAnalytics.getInstance(it), "", 0, "CART")
        }
        try {
            // Tries the membership deep link first; if no activity can handle it, opens the Play
            // Store page for packageName.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_deeplink_membership_bottom_sheet_install_eatclub))))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /**
     * Dispatches the two clickable views wired in setEventsForViews; any other id is ignored.
     */
    override fun onClick(view: View) {
        val id = view.id
        when(id){
            R.id.apply_eatclub_button ->{ onApplyEatclub()}
            R.id.close_button -> {dismiss()}
        }
    }

    /**
     * Called on each option change; assumes a selection exists and labels the button "download"
     * for trial items and "apply" otherwise.
     */
    override fun onPassSelect() {
        val selectedSubscriptionItem = subscriptionsView.selectedSubscription!!
        if (selectedSubscriptionItem.isTrial()){
            applyEatClubButton.text = getString(R.string.download_eatclub)
        } else applyEatClubButton.text = getString(R.string.eatclub_apply_and_continue)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Exposed as a static field to Java callers.
         */
        @JvmField
        val TAG: String = EatclubBottomSheetFragment::class.java.simpleName


        fun newInstance(): EatclubBottomSheetFragment {
            return EatclubBottomSheetFragment()
        }
    }

    /**
     * Receives the amount computed by getPassDiscount after a successful add-pass response.
     */
    interface ApplyPassListener {
        fun onApplyPass(totalDeliveryAmount: Float)
    }
}
