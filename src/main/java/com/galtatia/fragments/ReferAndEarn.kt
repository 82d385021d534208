/*
 * Shows the refer-and-earn screen: it makes sure the stored customer has a referral code, then
 * embeds FreeFoodFragment in the rncontainer frame and sets up a bottom sheet of share targets. If
 * the code is blank and the user is logged in, a skeleton is shown and customer details are
 * requested with this fragment as the OkHttpTaskListener. A good reply is saved and parsed, and
 * the screen continues; an error meta shows a toast; a parse failure or no connection shows the
 * retry view. The bottom sheet is wired only inside openFreeFoodFragment, so sheetBehaviour stays
 * null until then. showMore fills the share grid with formatted messages and expands the sheet,
 * and a dim view follows the sheet's slide and collapses it when touched.
 */
package com.galtatia.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.fr.settings.AppSettings
import com.galtatia.ponchopayments.views.ExpandableHeightGridView
import com.fr.view.widget.NoInternetView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.galtatia.ProjectFragment
import com.galtatia.R
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.models.customer.Customer
import com.galtatia.models.meta.Meta
import com.galtatia.networkwrapper.OkHttpTask
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.referral.ReferralUtil
import com.galtatia.util.ApiManager
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util
import org.json.JSONObject

class ReferAndEarn : ProjectFragment(), ShareItemGridListAdapter.ShareAndReferSheet, OkHttpTaskListener {


    private lateinit var fragmentView: View
    private lateinit var noNetworkViewGroup: NoInternetView
    /**
     * Loaded in onViewCreated and replaced after a refresh; getReferAndEarnMessage dereferences it
     * with !!, so it must be set before any share message is built.
     */
    private var customer: Customer? = null
    /**
     * Null until initializeBottomSheetView runs; hideBottomSheetView and isBottomSheetExpanded
     * check for null, openBottomSheetView does not.
     */
    private var sheetBehaviour: BottomSheetBehavior<*>? = null
    private var toast: Toast? = null
    /**
     * The rncontainer frame hosts both the loading skeleton and the embedded FreeFoodFragment.
     */
    private lateinit var frameLayout: FrameLayout


    private lateinit var shareAndReferBottomSheet: ConstraintLayout
    /**
     * Kept hidden until showMore gives it an adapter.
     */
    private var gridview_share_items_bottom_sheet: ExpandableHeightGridView? = null
    private var backgroundDimView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreate(savedInstanceState)
        fragmentView = inflater.inflate(R.layout.fragment_refer_and_earn, container, false)
        frameLayout = fragmentView.findViewById(R.id.rncontainer)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping retry hides the retry view and repeats the customer request, so the reply comes
        // back through onTaskComplete or noAvailableInternetConnection again.
        noNetworkViewGroup = NoInternetView(
            fragmentView.findViewById<LinearLayout>(R.id.noNetworkViewGroup),
            "",
            object : NoInternetView.INoInternetView {
                override fun onRetryTapped() {
                    noNetworkViewGroup.setVisibility(false)
                    ApiManager.getCustomerDetails(this@ReferAndEarn)

                }
            }
        )

        customer = Util.getCustomer(context)

        // request to refresh Customer data. If referral code is null.
        if ((customer?.referral_code.isNullOrBlank()) && (SessionUtil.isUserLoggedIn(context))) {
            // The skeleton stays until onTaskComplete or noAvailableInternetConnection hides it.
            showSkeletonScreen(R.layout.skeleton_refer_n_earn, frameLayout)
            ApiManager.getCustomerDetails(this@ReferAndEarn)
        } else {
            // Reached when a referral code is already stored or the user is not logged in, so no
            // request is made.
            openFreeFoodFragment()
        }

    }

    private fun openFreeFoodFragment() {
        // The bottom sheet is wired here, so it exists only once the child fragment is being
        // shown.
        initializeBottomSheetView()

        val freeFoodFragment = FreeFoodFragment()
        val transaction = childFragmentManager.beginTransaction()
        // replace removes any fragment already in rncontainer, so a second call after a retry
        // still leaves a single FreeFoodFragment.
        transaction.replace(R.id.rncontainer,freeFoodFragment)
        transaction.commit()
    }

    private fun initializeBottomSheetView() {
        shareAndReferBottomSheet = view?.findViewById<View>(R.id.share_and_refer_bottom_sheet) as ConstraintLayout
        gridview_share_items_bottom_sheet = view?.findViewById(R.id.share_items_gridview)
        gridview_share_items_bottom_sheet!!.visibility = View.GONE
        backgroundDimView = view?.findViewById(R.id.bg_dim)
        // Runs after backgroundDimView is assigned because the sheet callbacks and the touch
        // listener dereference it.
        setShareOptionBottomSheet()
    }


    /**
     * Expands only from the collapsed state; a call while the sheet is dragging or settling does
     * nothing.
     */
    private fun openBottomSheetView() {
        if (sheetBehaviour!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehaviour!!.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setShareOptionBottomSheet() {

        // BottomSheetBehavior.from throws unless the view's layout params carry a
        // BottomSheetBehavior inside a CoordinatorLayout.
        sheetBehaviour = BottomSheetBehavior.from<View>(shareAndReferBottomSheet)
        sheetBehaviour!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        sheetBehaviour!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Stops callbacks that arrive after the fragment has lost its context.
                if (context == null) return
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // A peek height of 0 makes the collapsed sheet take no visible height, and
                        // the dim is removed with it.
                        sheetBehaviour!!.setPeekHeight(0)
                        backgroundDimView!!.setVisibility(View.GONE)
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Hidden is turned back into collapsed, because openBottomSheetView
                        // expands only from collapsed.
                        sheetBehaviour!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so the dim alpha
                // follows it; halfway open gives an alpha of 0.5.
                backgroundDimView!!.setVisibility(View.VISIBLE)
                backgroundDimView!!.setAlpha(slideOffset)
            }
        })
        // Returning false leaves the touch unconsumed; every touch calls hideBottomSheetView,
        // which acts only while the sheet is expanded.
        backgroundDimView?.setOnTouchListener { v, event ->
            hideBottomSheetView()
            false
        }
    }


    private fun setCustomerData(serverCustomer: Customer?) {

        customer = serverCustomer

    }

    //show list of share apps in bottom sheet
    override fun showMore() {

        val sharableApps = ReferralUtil.getAppList()
        val context = context
        // A map of texts keyed by title, other, whatsapp and twitter, or null when the fragment
        // has no context.
        val referralText = context?.let { ReferralUtil.getReferralText(it) }
        activity
            ?.runOnUiThread { // Stuff that updates the UI

                gridview_share_items_bottom_sheet!!.visibility = View.VISIBLE
                val title = referralText?.get("title")
                // The generic share intent is built only when both the map and its title exist;
                // otherwise the adapter gets null.
                val shareIntent = if(referralText != null && title != null) {
                    // getReferAndEarnMessage returns null only for null text, so this line needs
                    // an "other" entry whenever a title is present.
                    val message = getReferAndEarnMessage(referralText["other"])!!

                    getSendIntent(title,message)
                }else{
                    null
                }

                val whatsappMessage = getReferAndEarnMessage(referralText?.get("whatsapp"))
                // Gives a two-item list with the title first and the formatted twitter text
                // second.
                val twitterMessage = getTwitterReferAndEarnMessage(referralText?.get("title"),referralText?.get("twitter"))

                val listAdapter = ShareItemGridListAdapter(context, shareIntent, sharableApps, null, whatsappMessage, twitterMessage)
                gridview_share_items_bottom_sheet!!.adapter = listAdapter
                gridview_share_items_bottom_sheet!!.isExpanded = true
                gridview_share_items_bottom_sheet!!.numColumns=3
                openBottomSheetView()
            }
    }


    /**
     * Fills text with the current customer's referral code through ReferralUtil; null text gives
     * null, and customer must not be null.
     */
    private fun getReferAndEarnMessage(text: String?): String? {
        val referralCode = customer!!.referral_code
        return if(text != null){
            ReferralUtil().formatReferralText(text, referralCode)
        }else{
            null
        }
    }


    /**
     * Builds a plain-text ACTION_SEND intent; FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen app open
     * as its own entry in recents.
     */
    private fun getSendIntent(title: String, message: String?):Intent {

        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        // The message goes through getReferAndEarnMessage once more here, so a null message leaves
        // EXTRA_TEXT null.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getReferAndEarnMessage(message))
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        sharingIntent.type = "text/plain"

        return sharingIntent
    }

    /**
     * Either item may be null; for example, title "T" with no twitter text gives ["T", null].
     */
    private fun getTwitterReferAndEarnMessage(twitterMessageHashTag: String?, twitterMessage: String?): ArrayList<String?> {
        val hashTagAndMessage = arrayListOf<String?>()
        hashTagAndMessage.add(twitterMessageHashTag)
        hashTagAndMessage.add(getReferAndEarnMessage(twitterMessage))

        return hashTagAndMessage
    }


    fun hideBottomSheetView() {
        if (sheetBehaviour != null) {
            if (sheetBehaviour!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehaviour!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }

    }

    /**
     * Ignores netTaskId; any connection failure swaps the skeleton for the retry view.
     */
    override fun noAvailableInternetConnection(netTaskMessage: String?, netTaskId: Int) {
        hideSkeletonScreen()
        noNetworkViewGroup.setVisibility(true)
    }

    override fun onTaskComplete(
        task: OkHttpTask?,
        networkTaskResponseBody: String?,
        netTaskId: Int,
        headerIfFound: String?
    ) {

        // Ids other than the two below are ignored.
        when(netTaskId) {

            // session expired
            498 ->
                // send Outgoing Request again
                Thread(Runnable {
                    // The fragment may be detached by the time this thread runs, so it quits
                    // without a context.
                    if(context == null) return@Runnable
                    SessionUtil.getRefreshAuthToken(context)
                    // The restart comes after the refresh call returns, so the same task is resent
                    // with fresh headers and its reply comes back here under its original id.
                    task?.restartTask(SessionUtil.getHeaders(context))
                }).start()


            // customer details
            1014 ->
                try {
                    val customerJsonObj = JSONObject(networkTaskResponseBody)

                    val meta = Gson().fromJson(
                        customerJsonObj.getJSONObject("meta").toString(), Meta::class.java
                    )

                    // Only a meta without an error takes the success path; otherwise the server's
                    // message is shown and the skeleton stays.
                    if (!meta.isError) {

                        // Stops if the fragment is detached, before anything is saved or a view is
                        // touched.
                        if (activity == null) return
                        // The raw customer JSON is saved under PREF_USER_DATA before it is parsed
                        // for use here.
                        AppSettings.setValue(
                            activity,
                            "PREF_USER_DATA",
                            customerJsonObj.getJSONObject("customer").toString()
                        )

                        val customerNew = Gson().fromJson(
                            customerJsonObj.getJSONObject("customer").toString(),
                            Customer::class.java
                        )
                        // Order matters: hide the skeleton, then store the new customer so share
                        // messages use its code, then show the child fragment and the sheet.
                        hideSkeletonScreen()
                        setCustomerData(customerNew)
                        openFreeFoodFragment()
                    } else {

                        activity?.runOnUiThread {
                            // Stuff that updates the UI
                            Util.intentCreateToast(activity, toast, meta.message, Toast.LENGTH_SHORT)
                        }
                    }
                } catch (e: Exception) {
                    // Malformed JSON or a missing "meta" or "customer" key ends here; it is logged
                    // and the retry view replaces the skeleton.
                    e.printStackTrace()
                    hideSkeletonScreen()
                    noNetworkViewGroup.setVisibility(true)
                }
        }


    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * False both before the sheet is initialised and in any state other than expanded.
     */
    fun isBottomSheetExpanded():Boolean{
        if(sheetBehaviour != null){
            if(sheetBehaviour!!.state == BottomSheetBehavior.STATE_EXPANDED){
                return true
            }
        }
        return false
    }

}
