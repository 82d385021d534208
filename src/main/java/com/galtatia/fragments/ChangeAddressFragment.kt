/*
 * Shows a bottom sheet where the user picks a delivery address from a personal list and, only when
 * the outlet allows delivery, a corporate list, each hosted as a child fragment in a tabbed
 * ViewPager. onCreate gets the analytics instance. onCreateView inflates the layout and caches the
 * delivery flag. onViewCreated then builds the pager and tabs, wires the buttons and restyles the
 * tab titles. The done button asks the child for the active tab (tracked in isCustomerSelected)
 * for its address parameters, adds the zero-contact flag, logs an event, notifies
 * selectedAddressListener and dismisses. Child fragments can call the public methods to show the
 * add button or the notice text, or to press done.
 */
package com.galtatia.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.fr.settings.AppSettings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.galtatia.R
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.cart.CartViewModel
import com.galtatia.util.AddressUtil
import com.galtatia.util.Constants
import com.galtatia.util.FontUtils
import com.galtatia.util.OutletUtils
import com.galtatia.util.Util

/**
 * One onClick handles the back, done and add buttons, choosing the branch by view id.
 */
class ChangeAddressFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var fragmentView: View
    private var buttonAdd: Button? = null
    private var buttonBack: Button? = null
    var buttonDone: Button? = null
    private var relativeProgress: RelativeLayout? = null
    private var zeroContactCheckBox: MaterialCheckBox? = null
    private var isHavingSufficientAmount = false
    var textTitle: TextView? = null
    var selectedAddressListener: SelectAddressListener? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    private var toast: Toast? = null
    private lateinit var toolbar:Toolbar
    /**
     * The owner is the host activity, so this resolves to the same CartViewModel instance that
     * other fragments under that activity get.
     */
    private val cartViewModel: CartViewModel by viewModels({ requireActivity() })
    private var textDeliveryNotAllowed: TextView? = null
    private var tabLayout: TabLayout? = null
    private var corporateAddressFragment: CorporateAddressFragment? = null
    private var customerAddressFragment: CustomerAddressFragment? = null
    /**
     * Tells onClick which child fragment to ask for the selected address. It is true for tab 0
     * (personal) and false for tab 1 (corporate), and is set in initializeViews and onTabSelected.
     */
    var isCustomerSelected = true
    @JvmField
    var isNavigationUsed = false

    private var authToken:String = ""
    private var addressID:String = ""
    /**
     * Decides whether the corporate tab, the tab listener and the tab strip exist at all.
     */
    private var isDeliveryServiceAllowed = false
    private var isPostpaidEnabled = false
    /**
     * Passed as the source screen in every analytics call here. Callers may assign it before the
     * sheet is shown.
     */
    var previousScreen: String = Constants.PREVIOUS_SCREEN
    /**
     * Changes the done text only on the non-corporate tab, to "I'LL PICK UP" instead of "DELIVER
     * HERE".
     */
    @JvmField
    var isPickUp = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        fragmentView = inflater.inflate(R.layout.fragment_change_address, container, false)

        // The observer has an empty body and is bound to this fragment's lifecycle, so cart
        // changes reach it but trigger nothing here.
        cartViewModel.cartItemsLiveData.observe(this, {
        })
        authToken = AppSettings.getValue(context, "PREF_USER_AUTH_TOKEN", "")
        // Read here because onCreateView runs before onViewCreated, so initializeViews and
        // setupViewPager see the value.
        isDeliveryServiceAllowed = OutletUtils.isIsDelivery()
        return fragmentView
    }

    /**
     * The toolbar must be found first because the back, add and title views are looked up inside
     * it. The child fragments must also be resolved before setupViewPager adds them to the
     * adapter.
     */
    private fun initializeViews() {
        setUpToolBar()
        buttonBack = Util.genericView(toolbar, R.id.button_back) as Button?
        buttonBack?.setVisibility(View.GONE)
        buttonAdd = Util.genericView(toolbar, R.id.button_add) as Button?
        buttonAdd?.setVisibility(View.GONE)

        textTitle = Util.genericView(toolbar, com.galtatia.R.id.text_title) as TextView?
        zeroContactCheckBox = Util.genericView(fragmentView, R.id.zero_contact_checkbox) as MaterialCheckBox?
        buttonDone = Util.genericView(fragmentView, R.id.button_done) as Button?
        buttonDone?.setVisibility(View.GONE)
        relativeProgress = Util.genericView(fragmentView, R.id.relative_progress) as RelativeLayout?
        textDeliveryNotAllowed = Util.genericView(fragmentView, R.id.text_delivery_not_allowed) as TextView?

        if (isDeliveryServiceAllowed) {
            // After recreation the child fragment manager can already hold restored children, and
            // FragmentPagerAdapter reuses fragments it finds there. Picking them up keeps these
            // fields pointing at the instances the pager actually shows.
            if (corporateAddressFragment == null || customerAddressFragment == null) {
                for (fragment in childFragmentManager.fragments) {
                    if (fragment is CorporateAddressFragment) {
                        corporateAddressFragment = fragment
                    } else if (fragment is CustomerAddressFragment) {
                        customerAddressFragment = fragment
                    }
                }
            }
            if (corporateAddressFragment == null) {
                corporateAddressFragment = CorporateAddressFragment()
            }
        }
        // When delivery is not allowed, the lookup above is skipped, so a new personal fragment is
        // created whenever the field is null.
        if (customerAddressFragment == null) {
            customerAddressFragment = CustomerAddressFragment()
        }
        val viewPager = fragmentView.findViewById<ViewPager>(R.id.viewpager)
        setupViewPager(viewPager)

        tabLayout = fragmentView.findViewById(R.id.tabs)
        tabLayout?.setupWithViewPager(viewPager)
        textTitle?.setText(getString(R.string.title_choose_address))

        // Opens on the corporate tab when the current address is corporate. Index 1 exists only
        // when delivery is allowed, because setupViewPager adds corporate second. The listener is
        // attached further down, so onTabSelected does not fire for this selection;
        // isCustomerSelected and the analytics event are therefore set by hand here.
        if (AddressUtil.isCorporateAddress() && isDeliveryServiceAllowed) {
            tabLayout?.getTabAt(1)?.select()
            isCustomerSelected = false
            // The last label is "deliver later" when Constants.preorder_time is non-null and
            // "deliver now" otherwise; every analytics call in this class builds it the same way.
            Util.customClickEventsAnalytics(
                firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT,
                previousScreen, Constants.CURRENT_SCREEN,
                getString(R.string.title_corporate_address),
                getString(R.string.title_choose_address),
                (if (Constants.preorder_time != null) getString(R.string.button_text_deliver_later)
                else getString(R.string.button_text_deliver_now)), -1)
        }


        // The listener is only needed when both tabs exist. Each callback rebuilds the title as a
        // new span builder, since the tab keeps whatever CharSequence it was last given.
        if (isDeliveryServiceAllowed) {
            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                    // Reselecting reapplies the bold, selected-colour styling across the whole
                    // title.
                    val formattedTabTitle = SpannableStringBuilder(tab.text)
                    formattedTabTitle.setSpan(StyleSpan(Typeface.BOLD), 0, tab.text!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    val EXTERNAL_LINK_COLOR = ForegroundColorSpan(resources.getColor(R.color.address_title_color))
                    formattedTabTitle.setSpan(EXTERNAL_LINK_COLOR, 0, tab.text!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    tab.setText(formattedTabTitle)
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Compares the tab's visible title, ignoring case, with the literal
                    // "corporate". The text comes from the string resources given to the adapter,
                    // so the first branch runs only when that title matches. The position check
                    // below is separate from this text check.
                    if (tab.text.toString().equals("corporate", ignoreCase = true)) {
                        buttonDone?.setText("DELIVER HERE")
                    } else {
                        if (isPickUp) {
                            buttonDone?.setText("I'LL PICK UP")
                        } else {
                            buttonDone?.setText("DELIVER HERE")
                        }
                    }
                    var formattedTabTitle = SpannableStringBuilder(tab.text)
                    formattedTabTitle.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        tab.text!!.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    var EXTERNAL_LINK_COLOR =
                        ForegroundColorSpan(resources.getColor(R.color.address_title_color))
                    formattedTabTitle.setSpan(
                        EXTERNAL_LINK_COLOR,
                        0,
                        tab.text!!.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    tab.setText(formattedTabTitle)
                    // Position 0 is always the personal tab because setupViewPager adds it first;
                    // any other position is corporate.
                    if (tab.position == 0) {
                        isCustomerSelected = true
                        Util.customClickEventsAnalytics(
                            firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT,
                            previousScreen, Constants.CURRENT_SCREEN,
                            getString(R.string.title_personal_address),
                            getString(R.string.title_choose_address),
                            (if (Constants.preorder_time != null) getString(R.string.button_text_deliver_later)
                            else getString(R.string.button_text_deliver_now)), -1)
                    } else {
                        isCustomerSelected = false
                        Util.customClickEventsAnalytics(
                            firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT,
                            previousScreen, Constants.CURRENT_SCREEN,
                            getString(R.string.title_corporate_address),
                            getString(R.string.title_choose_address),
                            (if (Constants.preorder_time != null) getString(R.string.button_text_deliver_later)
                            else getString(R.string.button_text_deliver_now)), -1)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Built from toString(), so earlier spans such as the bold style are dropped
                    // before normal weight and the unselected colour are applied.
                    val formattedTabTitle = SpannableStringBuilder(tab.text.toString())
                    formattedTabTitle.setSpan(
                        StyleSpan(Typeface.NORMAL),
                        0,
                        tab.text!!.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    val EXTERNAL_LINK_COLOR =
                        ForegroundColorSpan(resources.getColor(R.color.color_tab_unselected))
                    formattedTabTitle.setSpan(
                        EXTERNAL_LINK_COLOR,
                        0,
                        tab.text!!.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    tab.setText(formattedTabTitle)
                }
            })
        } else {
            // With only one page the tab strip is hidden. The done text then reflects take-away or
            // dine-in, and if neither holds, the layout's own text stays.
            tabLayout?.visibility = View.GONE
            if (OutletUtils.isIsTakeAway()) {
                buttonDone?.setText("Take Away")
            } else if (OutletUtils.isIsDineIn()) {
                buttonDone?.setText("Dine In")
            }
        }

        Util.setTouchDeligate(buttonBack, buttonBack?.rootView, 30, 50, 20, 10)
    }

    /**
     * Must run after initializeViews, since the buttons are null until then; the ?. calls skip any
     * view that was not found.
     */
    private fun setEventForViews() {
        buttonBack?.setOnClickListener(this)
        buttonDone?.setOnClickListener(this)
        buttonAdd?.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView and onViewCreated, so firebaseAnalytics is assigned
        // before initializeViews logs anything.
        firebaseAnalytics = FirebaseAnalyticsEvents.getInstance(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews()
        setEventForViews()

        FontUtils.setCustomFont(context, buttonDone, "Regular")
        FontUtils.setCustomFont(context, textTitle, "Bold")
        FontUtils.setCustomFont(context, textDeliveryNotAllowed, "Bold")
        FontUtils.setCustomFont(context, zeroContactCheckBox, "Italic")

        // This styles the selected tab bold and the other tab normal. It runs after initializeViews,
        // so it replaces any styling done there.
        try {
            // With two tabs, 1 - selectedPosition is the other tab: if 1 is selected, tab 0 is
            // styled normal, and if 0 is selected, tab 1 is.
            val selectedPosition = tabLayout!!.selectedTabPosition
            var tabTitle = tabLayout!!.getTabAt(selectedPosition)!!.text.toString()
            var formattedTabTitle = SpannableStringBuilder(tabTitle)
            formattedTabTitle.setSpan(StyleSpan(Typeface.BOLD),
                0,
                tabTitle.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            var EXTERNAL_LINK_COLOR =
                ForegroundColorSpan(resources.getColor(R.color.address_title_color))
            formattedTabTitle.setSpan(EXTERNAL_LINK_COLOR, 0,
                tabTitle.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tabLayout!!.getTabAt(selectedPosition)!!.setText(formattedTabTitle)

            // With a single tab and 0 selected, getTabAt(1) returns null and the !! throws, which
            // the catch below absorbs after the selected tab is already styled.
            tabTitle = tabLayout!!.getTabAt(1 - selectedPosition)!!.text.toString()
            formattedTabTitle =
                SpannableStringBuilder(tabTitle)
            formattedTabTitle.setSpan(
                StyleSpan(Typeface.NORMAL),
                0,
                tabTitle.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            EXTERNAL_LINK_COLOR =
                ForegroundColorSpan(resources.getColor(R.color.color_tab_unselected))
            formattedTabTitle.setSpan(
                EXTERNAL_LINK_COLOR,
                0,
                tabTitle.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tabLayout!!.getTabAt(1 - selectedPosition)!!.setText(formattedTabTitle)
        } catch (e: NullPointerException) {
            // The second tab is absent when only personal addresses are shown
        }
    }

    private fun setUpToolBar() {
        // The toolbar stays local to the sheet and is not set as the host's support action bar.
        toolbar = fragmentView.findViewById<Toolbar>(R.id.toolBar)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_back -> {
                dismiss()
            }
            R.id.button_done -> {
                // The button is disabled and the progress is shown before the child is queried.
                // Both are undone if the child returns null, and onResume makes the button
                // clickable again.
                buttonDone?.isClickable = false
                relativeProgress?.setVisibility(View.VISIBLE)
                val deliverHereParamsList: ArrayList<HashMap<String, String>>?
                var tabName = ""
                if (isCustomerSelected) {
                    tabName = getString(R.string.title_personal_address)
                    // The !! relies on initializeViews. isCustomerSelected only becomes false when
                    // delivery is allowed, which is exactly when the corporate fragment is
                    // created.
                    deliverHereParamsList = customerAddressFragment!!.sendSelectedAddressAPI()
                } else {
                    tabName = getString(R.string.title_corporate_address)
                    deliverHereParamsList = corporateAddressFragment!!.sendSelectedAddressAPI()
                }
                // A null list keeps the sheet open and restores the button and progress, so the
                // user can try again.
                if (deliverHereParamsList == null) {
                    buttonDone?.isClickable = true
                    relativeProgress?.setVisibility(View.GONE)
                    return
                } else {
                    // Only the first map receives "zero_contact_delivery", as the string "true" or
                    // "false". An empty list skips the flag but still logs, notifies and
                    // dismisses. The checkbox is dereferenced with !!.
                    if (deliverHereParamsList.size > 0 && deliverHereParamsList[0] != null) {
                        deliverHereParamsList[0]!!.put(
                            "zero_contact_delivery",
                            if (zeroContactCheckBox!!.isChecked) "true" else "false"
                        )
                    }
                    Util.customClickEventsAnalytics(
                        firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT,
                        previousScreen,
                        Constants.CURRENT_SCREEN, tabName,
                        getString(R.string.button_deliver),
                        (if (Constants.preorder_time != null) getString(R.string.button_text_deliver_later)
                        else getString(R.string.button_text_deliver_now)), -1)
                    // The listener is notified before dismiss, while this fragment is still
                    // attached.
                    if (selectedAddressListener != null) {
                        selectedAddressListener!!.onSelectAddress()
                    }
                }
                dismiss()
            }
            R.id.button_add -> {
                // Adding an address is always handed to the personal fragment, with "Icon" as the
                // source label.
                customerAddressFragment!!.addAddressActions(previousScreen, "Icon")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen event on every resume, including a return from a screen this sheet
        // launched.
        Util.behaviourAnalytics(
            firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, previousScreen,
            getString(R.string.title_choose_address)
        )
        buttonDone?.isClickable = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The order of the addFragment calls fixes the tab positions: personal is 0 and corporate is
     * 1. initializeViews, onTabSelected and the styling in onViewCreated depend on this.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = ViewPagerAdapter(childFragmentManager)
        if (customerAddressFragment != null) {
            adapter.addFragment(customerAddressFragment!!, getString(R.string.title_personal_address))
        }
        if (isDeliveryServiceAllowed && corporateAddressFragment != null) {
            adapter.addFragment(
                corporateAddressFragment!!,
                getString(R.string.title_corporate_address)
            )
        }
        viewPager.adapter = adapter
    }

    /**
     * Keeps two parallel lists, where title i belongs to fragment i; addFragment grows them
     * together so the indexes stay aligned. Fragments must be added before the adapter is set on
     * the pager, because getCount is read from the list size.
     */
    class ViewPagerAdapter : FragmentPagerAdapter {
        private val mFragmentList: MutableList<Fragment> = ArrayList()
        private val mFragmentTitleList: MutableList<String> = ArrayList()
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }


        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList.get(position)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }

        /**
         * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and
         * the other page stops at STARTED. The !! throws if the manager passed in is null.
         */
        constructor(fm: FragmentManager?):super(fm!!,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

    }

    /**
     * Returns early when called before initializeViews has found the view.
     */
    fun setTextDeliveryNotAllowedVisibilty(isVisible: Boolean) {
        if (textDeliveryNotAllowed == null) return
        textDeliveryNotAllowed?.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    /**
     * Like the method above, it does nothing until initializeViews has looked up the add button.
     */
    fun showHideAddAddress(showHide: Boolean) {
        if (buttonAdd == null) return
        buttonAdd?.setVisibility(if (showHide) View.VISIBLE else View.GONE)
    }

    /**
     * Runs the same done path in onClick as a tap by the user would.
     */
    fun clickDeliverHere() {
        buttonDone?.performClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with non-null data for request code 10 notifies the listener and
        // closes the sheet; any other result leaves it open.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (selectedAddressListener != null) {
                    selectedAddressListener!!.onSelectAddress()
                }
                dismiss()
            }
        }
    }

    /**
     * Called with no arguments after a choice is confirmed, either from the done button or from an
     * OK activity result.
     */
    interface SelectAddressListener {
        fun onSelectAddress()
    }

    override fun onPause() {
        // Unless isNavigationUsed was set, leaving the sheet asks home to refresh; this runs
        // before super.onPause.
        if (!isNavigationUsed)
            OutletUtils.setShouldRefreshHome(true)
        super.onPause()
    }

    companion object {
        @JvmField
        val TAG: String = ChangeAddressFragment::class.java.simpleName
        /**
         * Takes no arguments and sets nothing. Callers configure the public fields, such as
         * previousScreen, isPickUp and the listener, after creating the instance.
         */
        fun newInstance(): ChangeAddressFragment {
            return ChangeAddressFragment()
        }
    }
}
