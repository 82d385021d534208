/*
 * Shows the EatClub membership screen: it loads the customer's pass details, then lays out one of
 * three states (active, expired or near expiry, or no pass) along with a benefits list, a grid of
 * participating brand icons and a picker of pass products taken from the saved outlet. Pass data
 * arrives through PassInfoViewModel LiveData, and each delivery rebuilds the visible views.
 * Choosing a pass either adds the product to the shared CartViewModel or, for a trial, sends the
 * user to install the EatClub app. Tapping a brand icon opens that brand's menu or follows its
 * super-saver link, loading brand outlet data through CategoryDataViewModel when needed.
 * Add-to-cart, screen, click and funnel events are sent to several analytics back ends.
 */
package com.galtatia.eatclubMembership

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fr.settings.SharedPrefs
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.galtatia.ProjectActivity
import com.galtatia.R
import com.galtatia.ViewModelFactory
import com.galtatia.activities.MainActivity
import com.galtatia.analytics.BranchAnalyticsEvents
import com.galtatia.analytics.CleverTapAnalyticsEvents
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.analytics.FunnelAnalytics
import com.galtatia.cart.CartViewModel
import com.galtatia.categoryAndMenu.CategoryNavigatorActivity
import com.galtatia.data.LocalDataSource
import com.galtatia.eatclubMembership.adapters.BrandsOnBoardAdapter
import com.galtatia.eatclubMembership.adapters.EatClubBenefitsAdapter
import com.galtatia.eatclubMembership.views.EatClubSubscriptions
import com.galtatia.models.outlet.Outlet
import com.galtatia.models.outlet.SuperSaverAction
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.parser.ParseOutletData
import com.galtatia.models.pass.BrandingInfo
import com.galtatia.models.pass.CustomerPassDetails
import com.galtatia.models.pass.ParticipatingBrand
import com.galtatia.models.pass.PassInfoResponse
import com.galtatia.passDetails.PassInfoViewModel
import com.galtatia.supersaver.LinksConstants
import com.galtatia.supersaver.LinksHandler
import com.galtatia.util.Constants
import com.galtatia.util.CustomTextView
import com.galtatia.util.Navigator
import com.galtatia.util.Util
import com.galtatia.viewmodels.CategoryDataViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Hilt-injected fragment that also acts as the click listener for its own buttons, for the brand
 * icon grid and for the subscription radio items. Views are bound in onCreateView and
 * onViewCreated, and every view-touching method here relies on those lateinit fields being
 * assigned first.
 */
@AndroidEntryPoint
class EatClubMembershipFragment : Hilt_EatClubMembershipFragment(), View.OnClickListener,
    BrandsOnBoardAdapter.BrandsOnBoardClickListener,
    EatClubSubscriptions.RadioButtonClickListener {

    // view model class
    private val cartViewModel: CartViewModel by viewModels(ownerProducer = { requireActivity() })

    // layout variables
    private lateinit var welcomeTextHeading: TextView
    private lateinit var closeButton: ImageButton
    private lateinit var passMessage: TextView
    private lateinit var passExpiryMessage: TextView
    private lateinit var passExpiryMoneySaved: TextView
    private lateinit var passDetailsBox: ConstraintLayout
    private lateinit var afterExpiryPassDetailsBox: ConstraintLayout
    private lateinit var passDaysLeft: TextView
    private lateinit var passTotalSavings: TextView
    private lateinit var subscriptionsView: EatClubSubscriptions
    private lateinit var progressLoader: RelativeLayout
    private lateinit var passOrdersLeft: TextView
    private lateinit var passDescriptionTextTop: TextView
    private lateinit var passDescriptionTextBottom: TextView
    private lateinit var passDescriptionLineViewTop: View
    private lateinit var underlineWhyEatclubBottomView: View
    private lateinit var passBottomButtonText: CustomTextView
    private lateinit var passSubscriptionButtonText: CustomTextView
    private lateinit var passSubscriptionButton: ConstraintLayout
    private lateinit var passBottomButton: ConstraintLayout
    private lateinit var passBenefitsListBottom: RecyclerView
    private lateinit var passBenefitsListTop: RecyclerView
    private lateinit var installEatClubButton: TextView
    private lateinit var noLocationBar: FrameLayout
    private lateinit var brandsOnBoardText: TextView
    private lateinit var brandsOnBoardLayout: LinearLayout
    private lateinit var installEatClubLayout: LinearLayout
    private lateinit var servingAtLocationGroup: Group
    private lateinit var brandsOnBoard: RecyclerView
    private lateinit var installEatClubLayoutTop: ConstraintLayout
    private lateinit var installEatClubButtonTop: TextView
    private lateinit var hideSubscriptions: View

    private var outlet: SOutlet? = null

    /**
     * Store listing id that installEatClubApp opens when no activity can handle the membership
     * deep link.
     */
    private val packageName: String = "com.galtatia.eatclub"

    /**
     * Copied from the latest pass response before the subscription items are built, because
     * setSubscriptionItems passes it on to the subscription view.
     */
    private var isTrialPassExpired = false


    /**
     * Activity-scoped through obtainViewModel, unlike passInfoViewModel, which is scoped to this
     * fragment.
     */
    private lateinit var catalogViewModel: CategoryDataViewModel

    // pass info view model used for pass response
    private val passInfoViewModel: PassInfoViewModel by viewModels()

    // Analytics variables
    private val currentScreen: String = "Branding Screen"
    /**
     * Sent with currentScreen as the from/to pair on every click and screen analytics event in
     * this class.
     */
    private val previousScreen: String = Constants.PREVIOUS_SCREEN
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored here so it is ready before onResume and the analytics helpers that read it run.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigns the views in a fixed order. initFragmentBasedOnActivity hides the close button
        // on the raw view, initializeViews must fill the lateinit fields before setEventsForViews
        // uses them, and the outlet has to be loaded before any observer callback builds the
        // subscription list from it.
        val view: View = layoutInflater.inflate(R.layout.fragment_eatclub_membership, container, false)
        initFragmentBasedOnActivity(view)
        initializeViews(view)
        setEventsForViews()
        outlet = Util.getSavedOutlet(context)
        catalogViewModel = obtainViewModel(requireActivity())

        attachObservers()
        // A fetch starts only when no response is cached yet. If one already exists, for example
        // after the view is recreated, the repository is reset instead, and the observer receives
        // the cached value when the view starts.
        if (passInfoViewModel.getPassResponse().value == null) {
            passInfoViewModel.fetchPassDetails()
            progressLoader.visibility = View.VISIBLE
        }else{
            passInfoViewModel.resetPassRepo()
        }
        return view
    }

    /**
     * Observe the livedata from pass response and no network
     */
    private fun attachObservers() {
        // viewLifecycleOwner delivers values only once the view is started, which is after
        // onViewCreated has assigned installEatClubLayoutTop. setNoPurchasedPassView depends on
        // that field. A null value triggers a new fetch and shows the loader again.
        passInfoViewModel.getPassResponse().observe(viewLifecycleOwner, Observer {
            if (it == null) {
                passInfoViewModel.fetchPassDetails()
                progressLoader.visibility = View.VISIBLE
            } else {
                // Has to be set before setSubscriptionItems runs on the next line, because that
                // method reads it twice.
                isTrialPassExpired = it.trialExpired

                setUpViews(it)
                setSubscriptionItems(getAllSubscriptionItemsList())
            }
        })
        // Observe No Internet Live Data
        passInfoViewModel.noInternetLiveData.observe(viewLifecycleOwner,{
            // Writing false back makes each no-internet signal hide the loader only once, so a
            // later redelivery of the same value does nothing.
            if(it){
                passInfoViewModel.noInternetLiveData.value =  false
                progressLoader.visibility = View.GONE
            }
        })
    }

    /**
     * Get the list of subscription items based on the selected outlet
     */
    private fun getAllSubscriptionItemsList() : ArrayList<SProduct> {
        // Collects the values of passProductMap in key iteration order and skips keys that map to
        // null. A null outlet or a null map gives an empty list.
        val subscriptionItems = ArrayList<SProduct>()
        outlet?.passProductMap?.keys?.forEach { id ->
            outlet?.passProductMap?.get(id)?.let { subscriptionItems.add(it) }
        }
        return subscriptionItems
    }

    /**
     * Get Brand Specific Outlet Data
     */
    private fun getBrandSpecificOutletData(
        brandId: String,
        superSaverAction: SuperSaverAction
    ) {
        // The loader is hidden again in both callback branches. Parsing happens before the loader
        // is hidden, so an exception thrown by the parser leaves it visible.
        progressLoader.visibility = View.VISIBLE
        catalogViewModel.getRemoteOutletData(
            brandId,
            object : LocalDataSource.GetOutletDataCallback {
                override fun onOutletDataLoaded(sOutlet: String) {
                    // The callback delivers a raw JSON string. Gson maps it to Outlet first, then
                    // ParseOutletData converts that into the SOutlet shape that LinksHandler
                    // expects.
                    val outlet: SOutlet = ParseOutletData.parseData(Gson().fromJson(sOutlet, Outlet::class.java))
                    progressLoader.visibility = View.GONE
                    // If the fragment is detached when the data arrives, the action is dropped and
                    // only the loader is hidden.
                    val hostActivity = activity ?: return
                    LinksHandler.onSuperSaverItemClick(
                        hostActivity,
                        outlet,
                        superSaverAction
                    )
                }

                override fun onDataNotAvailable() {
                    progressLoader.visibility = View.GONE
                }
            })
    }

    /**
     * Get the pass subscription item from cart
     */
    private fun getSubscriptionItemInCart(): SProduct? {
        // Reads the current cart snapshot without observing it. The result is the first item
        // flagged isS_item, or null when the cart value is null or holds no such item.
        val cartItems = cartViewModel.cartItemsLiveData.value
        if (cartItems != null) {
            for (cartItem in cartItems) {
                if (cartItem.isS_item) {
                    return cartItem
                }
            }
        }
        return null
    }

    /**
     * Log the branding page open event with the pass stage and days left
     */
    private fun handleBrandingPageOpenAnalyticsEvent(stage: String?, daysLeft: Int) {
        // Skipped when the fragment has no context. daysLeft is passed as given, so the no-pass
        // view reports 0.
        context?.let {
            FunnelAnalytics().eventOpenBrandPage(
                WeakReference(it),
                firebaseAnalytics,
                stage,
                daysLeft
            )
        }
    }

    /**
     * Add the selected subscription item (trial/whole year)
     * Take this product and add it to cart
     */
    private fun handlePassAddition() {
        // The radio selection drives three outcomes: no selection shows a toast, a trial product
        // opens the EatClub install flow, and any other product goes into the cart before the
        // screen closes.
        val selectedSubscription = subscriptionsView.selectedSubscription

        if (selectedSubscription == null) {
            val message = getString(R.string.please_select_a_subscription_item)
            showToast(message)
        } else if (selectedSubscription.isTrial) {
            // only trial EatClub not purchased yet
            installEatClubApp()
        } else {
            addSubscriptionItemToCart(selectedSubscription)
            activity?.onBackPressed()
        }
    }

    /**
     * Keeps at most one pass in the cart. The id stored under this preference key from an earlier
     * add is removed before the new product is added and its id is stored.
     */
    private fun addSubscriptionItemToCart(selectedSubscription: SProduct) {
        // Check if cart already contains an EatClub item
        val subscriptionItemId = SharedPrefs.getPassId(
            context, "PREF_PASS_IN_CART_ID", 0)
        // The lookup uses productMap, not passProductMap. With nothing stored the default id 0 is
        // used, and when that id has no entry nothing is deleted.
        val subscriptionProduct: SProduct? = outlet?.productMap?.get(subscriptionItemId)
        if (subscriptionProduct != null) {
            // reset quantity as previous selected subscription is to be removed from cart
            subscriptionProduct.quantity = 0
            // Quantity is zeroed before the delete call so the removed product object no longer
            // carries a count.
            cartViewModel.deleteProductById(subscriptionProduct)
        }
        if (selectedSubscription.brand_name.isNullOrBlank()) {
            // Filled in when missing because the brand name is sent later with the CleverTap
            // add-to-cart event.
            selectedSubscription.brand_name = "EatClub"
        }
        // Expects the product to have at least one size. pushAnalyticsData later reads the price
        // and label of the first selected size, which is this one.
        selectedSubscription.getProductSizes()[0].setIsSelected(true) // by default make first size value selected
        Util.setComparableID(selectedSubscription)

        // A pass is always added with a quantity of exactly 1, and the analytics events below also
        // report a quantity of 1.
        selectedSubscription.quantity = 1
        SharedPrefs.setPassId(
            context, "PREF_PASS_IN_CART_ID", selectedSubscription.getId()
        )

        // Analytics source is "Branding Page" when hosted in MainActivity and "Menu" in any other
        // activity.
        cartViewModel.updateProduct(selectedSubscription)
        pushAnalyticsData(
            selectedSubscription,
            if (activity is MainActivity) "Branding Page" else "Menu"
        )
    }

    /**
     *  handle pass addition click
     */
    private fun handlePassAdditionClick() {
        // The button click is logged before any checks, so it is recorded even when the screen
        // just closes or nothing happens.
        context?.let {
            Util.customClickEventsAnalytics(
                FirebaseAnalytics.getInstance(it), Constants.BUTTON_CLICK_EVENT,
                previousScreen, currentScreen, it.getString(R.string.apply_eatclub), it.getString(
                    R.string.apply_eatclub_and_proceed_button
                ), -1, WeakReference(it)
            )
        }

        // In any host other than these two activities, the click is logged and nothing else
        // happens.
        if (activity is MainActivity || activity is CategoryNavigatorActivity) {
            if (shouldHandlePassAddition()) {
                // user will be only allowed to add Eat Club product if he satisfies following conditions
                // Outlet is not null
                // Outlet is not Default Location Outlet
                // Pass Product Map is not null and it contains at least one product
                handlePassAddition()
            } else {
                // When the outlet cannot offer a pass, the same button works as a way back out of
                // the screen.
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Handle all the SuperSaver Links
     */
    private fun handleSuperSaverLinks(superSaverAction: SuperSaverAction) {
        // Links that fail LinksHandler's validity check are ignored without any feedback.
        if (!LinksHandler.isValidSuperSaverLink(superSaverAction)) {
            return
        }
        // An "at" value equal to DEEP_LINK (ignoring case) opens "al" directly. Any other value
        // loads the outlet for brand "br" first, then runs the action against that outlet.
        if (superSaverAction.at.equals(LinksConstants.DEEP_LINK, ignoreCase = true))
            requireActivity().let {
                LinksHandler.handleDeepLinks(it, superSaverAction.al)
            }
        else {
            getBrandSpecificOutletData(superSaverAction.br, superSaverAction)
        }
    }

    /**
     * Runs on the freshly inflated view, before the close-button field is assigned. Under
     * MainActivity the close button is hidden and no further setup is done.
     */
    private fun initFragmentBasedOnActivity(view: View) {
        // Handle Pass Related action on the basis of Activity at which Pass is open
        if (activity is MainActivity) {
            view.findViewById<ImageButton>(R.id.close_button)?.visibility = View.GONE
            return
        }
        if (activity is CategoryNavigatorActivity) {
            (activity as CategoryNavigatorActivity).setUpActivityOnFragmentChange(this)
        }
    }

    /**
     *  Initialize Views in Fragment View
     */
    private fun initializeViews(view: View) {
        welcomeTextHeading = view.findViewById(R.id.text_welcome_heading)
        closeButton = view.findViewById(R.id.close_button)
        passMessage = view.findViewById(R.id.text_pass_msg)
        passExpiryMessage = view.findViewById(R.id.text_msg_days_expired)
        passExpiryMoneySaved = view.findViewById(R.id.text_expiry_money_saved)
        passDetailsBox = view.findViewById(R.id.pass_box)
        afterExpiryPassDetailsBox = view.findViewById(R.id.after_expiry_pass_box)
        passDaysLeft = view.findViewById(R.id.text_expiry)
        passTotalSavings = view.findViewById(R.id.text_total_savings)
        passOrdersLeft = view.findViewById(R.id.count_orders_left)
        passSubscriptionButton = view.findViewById(R.id.pass_subscription_button)
        // Both button containers use the same label_button id, so each lookup is scoped to its own
        // container to get the right label.
        passSubscriptionButtonText = passSubscriptionButton.findViewById(R.id.label_button)
        passBottomButton = view.findViewById(R.id.pass_bottom_button)
        passBottomButtonText = passBottomButton.findViewById(R.id.label_button)
        passDescriptionTextTop = view.findViewById(R.id.text_pass_description_top)
        passDescriptionTextBottom = view.findViewById(R.id.text_pass_description_bottom)
        passDescriptionLineViewTop = view.findViewById(R.id.pass_description_line_top)
        underlineWhyEatclubBottomView = view.findViewById(R.id.pass_description_line_bottom)
        passBenefitsListTop = view.findViewById(R.id.pass_benefits_list_top)
        // Both benefit lists stack vertically. Their adapters are set later, once the pass stage
        // is known.
        passBenefitsListTop.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        passBenefitsListBottom = view.findViewById(R.id.pass_benefits_list_bottom)
        passBenefitsListBottom.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        brandsOnBoardText = view.findViewById(R.id.text_brands_on_board)
        brandsOnBoard = view.findViewById(R.id.brands_on_board)
        progressLoader = view.findViewById(R.id.layout_progress_loader)
        subscriptionsView = view.findViewById(R.id.subscription_view)
        hideSubscriptions = view.findViewById(R.id.hide_subscription_view)
        noLocationBar = view.findViewById(R.id.no_location_bar)
        servingAtLocationGroup = view.findViewById(R.id.group_pass_serving_location)
        installEatClubLayout = view.findViewById(R.id.layout_pass_eatclub_install)
        installEatClubButton = view.findViewById(R.id.button_pass_eatclub_install)
    }


    /**
     * Once user has downloaded the EatClub app, he can then purchase the membership pass
     */
    private fun installEatClubApp() {
        context?.let {
            Util.customClickEventsAnalytics(
                FirebaseAnalytics.getInstance(it), Constants.BUTTON_CLICK_EVENT,
                previousScreen, currentScreen, context?.getString(R.string.install_eatclub), context?.getString(R.string.install_eatclub_button), -1,
                WeakReference(it)
            )
            // The remaining days are read back from the text that setUpViews wrote. Empty or
            // non-numeric text counts as 0, which is reported as "expired", and any positive
            // number is reported as "active".
            val expiryString = passDaysLeft.text.toString()
            val expiryDays = expiryString.toIntOrNull() ?: 0
            val analytics = FirebaseAnalytics.getInstance(it)
            FunnelAnalytics().eventInstallEatClubCTA(WeakReference(it), analytics, if(expiryDays>0) "active" else "expired", expiryDays, "BRANDING")
        }
        // Tries the membership deep link first and falls back to the store listing only when no
        // installed activity can handle that intent.
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.link_deeplink_membership_install_eatclub))
            )
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            startActivity(intent)
        }
    }

    /**
     *  Show no Location Strip Message
     */
    private fun noLocationText(notAvailable: Boolean): String {
        // The argument is true when an outlet exists but has no pass products, which shows the
        // not-available text. A null outlet shows the no-location text.
        return if (notAvailable) {
            getString(R.string.eatclub_not_available)
        } else {
            getString(R.string.eatclub_no_location)
        }
    }

    private fun obtainViewModel(activity: FragmentActivity): CategoryDataViewModel {
        // Use a Factory to inject dependencies into the ViewModel
        val factory = ViewModelFactory.getInstance(activity.application)
        // Keyed to the activity, so other fragments of the same activity get the same
        // CategoryDataViewModel instance.
        return ViewModelProvider(activity, factory).get(CategoryDataViewModel::class.java)
    }

    /**
     *  Push Pass add to cart analytics data
     */
    private fun pushAnalyticsData(
        product: SProduct,
        source: String
    ) {
        try {
            // Starts from the product price, then uses the price and label of the first selected
            // size. For example, a first size priced 499 and marked selected reports price "499"
            // with that size's label.
            var price = "" + product.price
            var size = ""
            val productSize = product.getProductSizes().size
            for (i in 0 until productSize) {
                if (product.getProductSizes()[i].isSelected) {
                    price =
                        "" + product.getProductSizes()[i].price
                    size = product.getProductSizes()[i].label
                    break
                }
            }
            // The cast assumes the host is a ProjectActivity. Any exception here or in the
            // conversions below skips the remaining events and is caught at the end.
            FirebaseAnalyticsEvents.eventAddedToCart(
                (activity as ProjectActivity).firebaseAnalytics, "1", product.label,
                price,
                product.c_id.toString(),
                product.id.toString(),
                size,
                source,
                "MenuEvents",
                "Add"
            )
            BranchAnalyticsEvents().eventAddedToCart(
                context, product.id.toString(), product.label, size,
                product.c_id.toString(), price.toDouble(),
                1.0, source, "MenuEvents"
            )
            val cleverTapEvents = CleverTapAnalyticsEvents()
            view?.context?.let {
                cleverTapEvents.eventAddedToCart(
                    WeakReference(it),
                    product.id.toString(), product.label, size, product.c_id.toString(),
                    price.toDouble(),
                    1.0, source, product.brand_name
                )
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Reset UI Views according to Pass Response
     */
    private fun resetViews() {
        // Called at the start of every response so views shown for an earlier pass state don't
        // carry over when the observer fires again.
        passDetailsBox.visibility = View.GONE
        noLocationBar.visibility = View.GONE
        hideSubscriptions.visibility = View.GONE
        passDetailsBox.visibility = View.GONE
        passBenefitsListBottom.visibility = View.GONE
        passBenefitsListTop.visibility = View.GONE
        afterExpiryPassDetailsBox.visibility = View.GONE
    }

    /**
     * Set onclick listeners on views
     */
    private fun setEventsForViews() {
        // Both install buttons get their listeners in onViewCreated, because one of them is looked
        // up only there.
        closeButton.setOnClickListener(this)
        passSubscriptionButton.setOnClickListener(this)
        passBottomButton.setOnClickListener(this)
    }

    /**
     * Set one of the strip on the basis of outlet and type of outlet: Eat club supported/not supported/Default Outlet
     */
    private fun setLocationStrip(): Boolean {
        // If there is no outlet or no pass products for it, show the no location strip
        var eatClubOutletInfoViewsConfigured = true // should handle pass addition or not
        // Checked in this order: a null outlet or empty pass map shows the no-location strip, then
        // an outlet with isDflt shows the not-available strip. The result is true when either
        // strip was set up and false when neither applies, and callers then fill in their own
        // texts.
        if (isOutletNullOrPassMapEmpty()) {
            setupNoLocationStrip()
        } else if (outlet?.isDflt == true) {
            // Default outlet: Eat club is not supported at this location
            setupDefaultLocationStrip()
        } else eatClubOutletInfoViewsConfigured = false
        return eatClubOutletInfoViewsConfigured
    }

    /**
     * If user has not purchased the pass
     */
    private fun setNoPurchasedPassView(brandingList: List<BrandingInfo>) {
        // installEatClubLayoutTop is assigned in onViewCreated, so this method must not run before
        // the view is created.
        installEatClubLayoutTop.visibility = View.VISIBLE
        passBenefitsListTop.adapter = EatClubBenefitsAdapter("", brandingList)
        passBenefitsListTop.visibility = View.VISIBLE
        subscriptionsView.visibility = View.VISIBLE
        passSubscriptionButton.visibility = View.VISIBLE
        passBottomButton.visibility = View.GONE
        passDescriptionTextBottom.visibility = View.GONE
        underlineWhyEatclubBottomView.visibility = View.GONE
        servingAtLocationGroup.visibility = View.GONE

        // Only when no strip replaced the texts do the description and button get the
        // membership-selection wording.
        val eatClubOutletInfoViewsConfigured: Boolean = setLocationStrip()
        if (!eatClubOutletInfoViewsConfigured) {
            passDescriptionTextTop.text = getString(R.string.eatclub_select_membership)
            passSubscriptionButtonText.text = getString(R.string.eatclub_apply_and_continue)
        }
        handleBrandingPageOpenAnalyticsEvent("no pass", 0)
    }

    /**
     * Set Subscription Items in Pass View
     */
    private fun setSubscriptionItems(subscriptionItems: List<SProduct>) {
        if (subscriptionItems.isNotEmpty()) {
            // Set only when there is at least one item, so an empty list leaves the view's
            // previous flag in place.
            subscriptionsView.isTrialPassBought = isTrialPassExpired
        }
        // isDflt is false when there is no outlet. The item already in the cart is passed so the
        // view can mark it, and this fragment handles selection callbacks.
        subscriptionsView.setSubscriptionItems(
            subscriptionItems, if (outlet == null) false else outlet!!.isDflt(),
            isTrialPassExpired, getSubscriptionItemInCart(), this
        )
        // The loader is hidden here rather than in setUpViews, so it stays up until the
        // subscription items are in place.
        progressLoader.visibility = View.GONE
    }

    private fun setUpLayoutMangerInBrandsOnBoard(size: Int) {
        // Uses a six-column grid. A count from 1 to 5 gives each icon 6 / size columns with
        // integer division: 2 brands get 3 each and fill the row, 3 get 2 each, while 4 and 5 get
        // 1 each. Six or more brands use one column each.
        val gridLayoutManager = GridLayoutManager(context, 6)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // spread fewer brands than a full row across the whole width
            override fun getSpanSize(position: Int): Int = if (size in 1..5) 6 / size else 1
        }
        brandsOnBoard.layoutManager = gridLayoutManager
    }

    /**
     * Set up views according to the PassInfoResponse
     */
    private fun setUpViews(passResponse: PassInfoResponse) {
        // Visibilities are cleared first, then the shared pass message and brand grid are set, and
        // finally exactly one stage branch decides the rest.
        resetViews()

        passMessage.text = passResponse.customerPassDetails.passMessage

        // Setup Brands on Board
        val brandList = passResponse.participatingBrandList
        setupParticipatingBrands(brandList)

        // Setup Pass Response based on its state and set UI accordingly
        val customerPassDetails = passResponse.customerPassDetails
        val stage = customerPassDetails.stage
        // "active" and near_expiry are compared exactly, while the expired string is lowercased
        // before comparing. Any other stage, including an unrecognised one, falls through to the
        // no-pass view.
        if (stage == getString(R.string.active)) {
            val benefitList = passResponse.brandingInfoList
            setupActivePassDetails(benefitList, customerPassDetails)
        } else if (stage == getString(R.string.expired).lowercase() || stage == getString(R.string.near_expiry)) {
            val benefitList = passResponse.brandingInfoList
            setupExpiredOrNearExpiryPassDetails(benefitList, customerPassDetails)
        } else {
            val brandingList = passResponse.brandingInfoList
            setNoPurchasedPassView(brandingList)
        }
    }

    /**
     * Setup pass details with following visibility on different views,

     * Benefits List BottomView Visible
     * hide bottom radio group box view
     * Bottom Button Shown with text "Start Ordering"
     * hide pass text top
     * hide the line view separation of text
     * Text pass description for why eatclub --> eatclub_why
     */
    private fun setupActivePassDetails(
        brandingList: List<BrandingInfo>,
        customerPassDetails: CustomerPassDetails
    ) {
        // An active pass shows its benefits in the bottom list and the details box. The picker and
        // subscription button are hidden, and the bottom button closes the screen through onClick.
        passBenefitsListBottom.adapter = EatClubBenefitsAdapter("", brandingList)
        passBenefitsListBottom.visibility = View.VISIBLE
        passDetailsBox.visibility = View.VISIBLE
        val daysLeft = customerPassDetails.daysLeft
        passDaysLeft.text = daysLeft.toString()
        // moneySaved is shown as received, with only the rupee sign prefixed and no formatting.
        val totalSavings = "₹" + customerPassDetails.moneySaved
        passTotalSavings.text = totalSavings
        var ordersLeftString = ""
        // Counts up to 100 are shown as a number, for example 3 gives "You have 3 orders left".
        // Anything above 100, such as 150, shows the unlimited text.
        if (customerPassDetails.ordersLeft <= 100) {
            ordersLeftString = "You have " + customerPassDetails.ordersLeft + " orders left"
        } else {
            ordersLeftString = getString(R.string.you_have_unlimited_orders_left)
        }
        passOrdersLeft.text = ordersLeftString
        passDescriptionTextTop.visibility = View.GONE
        passDescriptionLineViewTop.visibility = View.GONE
        subscriptionsView.visibility = View.GONE
        passSubscriptionButton.visibility = View.GONE
        passDescriptionTextBottom.text = getText(R.string.eatclub_why)
        passBottomButtonText.text = getString(R.string.eatclub_start_ordering)
        passBottomButton.visibility = View.VISIBLE
        handleBrandingPageOpenAnalyticsEvent(customerPassDetails.stage, customerPassDetails.daysLeft)
    }

    /**
     * 	Set up default location strip
     * No Location Bar visibility
     * Hide Top Text for Pass Description
     * Hide Pass Description Line View
     * Subscription View is not enabled to take input from user
     * set visibility of hide subscriptions
     * set pass subscription button text view --> "Go To Homepage"
     * set Pass subscription button
     * set pass bottom button
     * Special text for why eat club
     */
    private fun setupDefaultLocationStrip() {
        // The picker stays visible but stops taking input, and the hideSubscriptions view is shown
        // with it. resetViews hides that view again for the next response.
        noLocationBar.visibility = View.VISIBLE
        passDescriptionTextTop.visibility = View.GONE
        passDescriptionLineViewTop.visibility = View.GONE
        subscriptionsView.acceptUserInput = false
        hideSubscriptions.visibility = View.VISIBLE
        passSubscriptionButtonText.text = getString(R.string.eatclub_go_homepage)
        passSubscriptionButton.visibility = View.VISIBLE
        // The strip text is written only if the bar's first child is a TextView. Otherwise the bar
        // is shown with whatever text it already has.
        if (noLocationBar.getChildAt(0) is TextView) {
            (noLocationBar.getChildAt(0) as TextView).text =
                getString(R.string.eatclub_not_available)
        }
        passBottomButton.visibility = View.GONE
        passDescriptionTextBottom.text = getText(R.string.eatclub_why)
    }

    /**
     * 	Setup Details for Expired Pass or near pass to expire
     * Benefits List visibility
     * Pass DetailBox visible
     * setText days left
     * set days left color
     * if pass is expired,
     * hide pass details box
     * set visibility of after expiry pass details box
     * set text on after expiry pass message text view
     * Set text in expiry money saved text view
     * otherwise set text on orders left and total savings text views
     * Set subscription View Visible
     * Set up location strip if needed, otherwise:
     * SetText for top pass description text view --> eatclub_renew_your_membership
     * set subscription button visibility
     * set subscription button text view --> eatclub_renew_membership
     * hide pass bottom button
     * set Description text for why text view --> eatclub_why
     */

    private fun setupExpiredOrNearExpiryPassDetails(
        brandingList: List<BrandingInfo>,
        customerPassDetails: CustomerPassDetails
    ) {
        // Both stages start from the active layout with the days count in the expired colour. The
        // expired branch then swaps the details box for the after-expiry box.
        passBenefitsListBottom.adapter = EatClubBenefitsAdapter("", brandingList)
        passBenefitsListBottom.visibility = View.VISIBLE
        passDetailsBox.visibility = View.VISIBLE
        val daysLeft = customerPassDetails.daysLeft
        passDaysLeft.text = daysLeft.toString()
        context?.let {
            passDaysLeft.setTextColor(
                ContextCompat.getColor(it, R.color.expired_text_color)
            )
        }
        val purchasePassStage = customerPassDetails.stage
        if (purchasePassStage == getString(R.string.expired).lowercase()) {
            passDetailsBox.visibility = View.GONE
            afterExpiryPassDetailsBox.visibility = View.VISIBLE
            passExpiryMessage.text = customerPassDetails.passMessage
            // passMessage is not made visible again by resetViews, so it stays hidden for later
            // responses in this view.
            passMessage.visibility = View.GONE
            val totalSavings = "₹" + customerPassDetails.moneySaved
            passExpiryMoneySaved.text = totalSavings
        } else {
            var ordersLeftString = ""
            if (customerPassDetails.ordersLeft <= 100) {
                ordersLeftString = "You have " + customerPassDetails.ordersLeft + " orders left"
            } else {
                ordersLeftString = getString(R.string.you_have_unlimited_orders_left)
            }
            passOrdersLeft.text = ordersLeftString

            val totalSavings = "₹" + customerPassDetails.moneySaved
            passTotalSavings.text = totalSavings
        }
        // The picker is shown for renewal in both stages. setLocationStrip may then replace the
        // texts with a location strip.
        subscriptionsView.visibility = View.VISIBLE
        val eatClubOutletInfoViewsConfigured: Boolean = setLocationStrip()

        // Renewal wording and the subscription button are applied only when the outlet can
        // actually offer passes.
        if (!eatClubOutletInfoViewsConfigured) {
            passDescriptionTextTop.text = getString(R.string.eatclub_renew_your_membership)
            passSubscriptionButton.visibility = View.VISIBLE
            passSubscriptionButtonText.text = getString(R.string.eatclub_renew_membership)
            passBottomButton.visibility = View.GONE
            passDescriptionTextBottom.text = getText(R.string.eatclub_why)
        }
        // Reports the stage string and daysLeft straight from the response, whether expired or
        // near expiry.
        handleBrandingPageOpenAnalyticsEvent(customerPassDetails.stage, customerPassDetails.daysLeft)
    }

    /**
     * Set up no Location Strip, when user is not serviceable in the area
     */
    private fun setupNoLocationStrip() {
        /*
        Apply following changes to show No Location Strip on Pass View
        Show No Location Bar
        Hide Pass Description Text View Top
        Hide Pass Description Line View
        Set text of subscription button
        Set No Location Text on text view of no location bar
        Hide bottom button
        Set Text on Bottom Pass Description text --> Why Eat Club
         */
        noLocationBar.visibility = View.VISIBLE
        // Unlike the isDflt strip, this one leaves the picker accepting input and shows the
        // explore-brands label on the subscription button.
        passDescriptionTextTop.visibility = View.GONE
        passDescriptionLineViewTop.visibility = View.GONE
        passSubscriptionButtonText.setText(getString(R.string.eatclub_explore_brands))
        // Passes true when an outlet exists, which here means its pass map is empty, so the
        // not-available text is shown. A null outlet shows the no-location text.
        if (noLocationBar.getChildAt(0) is TextView) {
            (noLocationBar.getChildAt(0) as TextView).text = noLocationText(outlet != null)
        }
        passBottomButton.visibility = View.GONE
        passDescriptionTextBottom.text = getText(R.string.eatclub_why)
    }

    /**
     * Set up BrandOnBoard RecyclerView with circular images of brand icons.
     */
    private fun setupParticipatingBrands(brandList: List<ParticipatingBrand>) {
        if (brandList.isNotEmpty()) {
            val brandsImageList =
                ArrayList<String>()
            // Each icon URL ends with the brand id as its last path segment.
            // onBrandsOnBoardIconClicked reads the id back from that segment.
            val dpi: String = Util.getDeviceDPI(context)
            for (brandInfo in brandList) {
                brandsImageList.add(
                    "https://assets.food-app.example/icon/" + dpi + "/brand/" + brandInfo.id
                )
            }
            brandsOnBoard.visibility = View.VISIBLE
            // The grid's span sizes are based on the brand count, so the layout manager is set
            // before the adapter.
            setUpLayoutMangerInBrandsOnBoard(brandsImageList.size)
            brandsOnBoard.adapter = BrandsOnBoardAdapter(brandsImageList, this)
        } else {
            brandsOnBoard.visibility = View.GONE
        }
    }

    // whether the selected pass can be added to cart
    private fun shouldHandlePassAddition(): Boolean {
        // Stricter than isOutletNullOrPassMapEmpty because it also rejects an outlet with isDflt.
        // A pass can be added only for a non-null, non-isDflt outlet with at least one pass
        // product.
        return (outlet != null
                && !outlet!!.isDflt
                && outlet!!.passProductMap != null
                && outlet!!.passProductMap!!.isNotEmpty())
    }

    private fun isOutletNullOrPassMapEmpty(): Boolean {
        return outlet == null || outlet!!.passProductMap.isNullOrEmpty()
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onBrandsOnBoardIconClicked(url: String) {
        try {
            // the brand id is the last path segment of the icon url
            val brandID = url.split("/")[url.split("/").size - 1].toInt()
            val memberships = outlet?.memberships
            var i = 0
            val membershipsSize = memberships?.size ?: 0
            // Only the first membership with a matching id is handled. When no membership matches,
            // or the outlet has no memberships, the tap does nothing.
            while (i < membershipsSize) {
                val membership = memberships!![i]
                if (membership.id == brandID) {
                    // A super-saver action takes priority. Only memberships without one open the
                    // category navigator, and only that path logs the click.
                    if (membership.superSaverAction != null) {
                        handleSuperSaverLinks(membership.superSaverAction)
                        return
                    }
                    Navigator.openCategoryNavigator(this, brandID)
                    context?.let {
                        Util.customClickEventsAnalytics(
                            firebaseAnalytics,
                            Constants.CUSTOM_CLICK_EVENT,
                            previousScreen,
                            currentScreen,
                            membership.name,
                            getString(R.string.participating_brands),
                            -1,
                            WeakReference(it)
                        )
                    }

                    return
                }
                i++
            }
        } catch (e: Exception) {
            if (e is IndexOutOfBoundsException || e is NumberFormatException) {
            }
        }
    }

    override fun onClick(v: View) {
        // Close and the bottom button both go back. The two install views both start the install
        // flow, and the subscription button goes through the eligibility checks in
        // handlePassAdditionClick.
        when (v.id) {
            R.id.close_button -> {
                activity?.onBackPressed()
            }

            R.id.pass_subscription_button -> {
                handlePassAdditionClick()
            }

            R.id.button_pass_eatclub_install -> {
                installEatClubApp()
            }
            R.id.pass_bottom_button -> {
                activity?.onBackPressed()
            }
            R.id.text_view_install_eatclub_top -> {
                installEatClubApp()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including when returning from the install or store screen.
        Util.behaviourAnalytics(
            firebaseAnalytics,
            Constants.CUSTOM_SCREEN_EVENT,
            Constants.PREVIOUS_SCREEN,
            currentScreen
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The install layout is always made visible here, before any pass response has arrived.
        installEatClubLayout.visibility = View.VISIBLE
        installEatClubButton.setOnClickListener(this)
        brandsOnBoardText.text = getString(R.string.text_brands_on_board)
        brandsOnBoardLayout =
            view.findViewById<View>(R.id.layout_brands_on_board) as LinearLayout
        // Padding in dp is converted to pixels for this device: 24 on the left and right, 2 on
        // top, 20 at the bottom.
        brandsOnBoardLayout.setPadding(
            Util.dp2px(view.context, 24),
            Util.dp2px(view.context, 2),
            Util.dp2px(view.context, 24),
            Util.dp2px(view.context, 20)
        )
        installEatClubLayoutTop =
            view.findViewById(R.id.layout_install_eatclub_top)
        installEatClubButtonTop =
            view.findViewById(R.id.text_view_install_eatclub_top)
        installEatClubButtonTop.setOnClickListener(this)
    }

    /**
     * Each child of the radio group is expected to contain the box, radio button and in-cart
     * views. An item already in the cart gets the green background on the whole row whether or not
     * it is checked. Other items get the selected or grey background on their inner box, depending
     * on the check state.
     */
    override fun setSubscriptionItemBackground(view: View) {
        val radioGroupView = view as LinearLayout
        val childCount = radioGroupView.getChildCount()
        for (i in 0 until childCount) {
            val subscriptionView =
                radioGroupView.getChildAt(i)
                    .findViewById<ConstraintLayout>(R.id.subscription_view_box)
            val radioButton: RadioButton =
                radioGroupView.getChildAt(i).findViewById(R.id.radio_button)
            val alreadyInCartBox =
                radioGroupView.getChildAt(i).findViewById<FrameLayout>(R.id.pass_already_in_cart_box)
            if (radioButton.isChecked) {
                if (alreadyInCartBox.visibility == View.VISIBLE) {
                    radioGroupView.getChildAt(i)
                        .setBackgroundResource(R.drawable.background_pass_selected_green)
                } else {
                    subscriptionView.setBackgroundResource(R.drawable.background_pass_selected)
                }
            } else {
                if (alreadyInCartBox.visibility == View.VISIBLE) {
                    radioGroupView.getChildAt(i)
                        .setBackgroundResource(R.drawable.background_pass_selected_green)
                } else {
                    subscriptionView.setBackgroundResource(R.drawable.background_grey_thick)
                }
            }
        }
    }

    override fun onPassSelect() {
        val selectedSubscription: SProduct? = subscriptionsView.selectedSubscription
        // A trial selection labels the subscription button as a download, matching
        // handlePassAddition, which installs the app for trials instead of adding them to the
        // cart.
        val subscriptionItemName = if (selectedSubscription!!.isTrial) {
            getString(R.string.download_eatclub)
        } else {
            getString(R.string.eatclub_apply_and_continue)
        }
        passSubscriptionButtonText.text = subscriptionItemName
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
