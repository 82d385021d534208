package com.galtatia.ordertracking

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.analytics.Events
import com.galtatia.databinding.LayoutTrackOrderActivityBinding
import com.galtatia.models.CctBanner
import com.galtatia.models.customer.Customer
import com.galtatia.util.Navigator
import com.galtatia.util.Util

class TrackOrderActivity : Hilt_TrackOrderActivity(),
    View.OnClickListener,
    LiveTrackingBannerAdapter.LiveTrackingBannerClickListener,
    ShareItemGridListAdapter.ShareAndReferSheet,
    OnMapReadyCallback {

    private var backgroundDimView: View? = null
    private lateinit var binding: LayoutTrackOrderActivityBinding
    private lateinit var customer: Customer
    private var liveTrackingCampaign1: List<CctBanner>? = null
    private var liveTrackingCampaign2: List<CctBanner>? = null
    private lateinit var shareAndReferBottomSheet: ConstraintLayout
    private var sheetBehaviour: BottomSheetBehavior<*>? = null

    /**
     * Fills the three play-and-win banner slots: position 1 comes from the first campaign,
     * positions 2 and 3 from the second.
     */
    private fun setPlayAndWinBanners() {
        if (liveTrackingCampaign1.isNullOrEmpty()) {
            binding.bannerPosition1.layoutBanner.visibility = View.GONE
        } else {
            // Only the first banner of the first campaign is shown; a null or empty list hides
            // position 1.
            val campaign1Banner = liveTrackingCampaign1!![0]
            populateBanner(campaign1Banner, binding.bannerPosition1)
            binding.bannerPosition1.layoutBanner.visibility = View.VISIBLE
        }

        // A null or empty second campaign hides both positions 2 and 3.
        if (liveTrackingCampaign2.isNullOrEmpty()) {
            binding.bannerPosition2.layoutBanner.visibility = View.GONE
            binding.bannerPosition3.layoutBanner.visibility = View.GONE
        } else {
            // With two or more banners in the second campaign, only the first two are shown, in
            // positions 2 and 3; later entries are ignored.
            if (liveTrackingCampaign2!!.size >= 2) {
                val banner1 = liveTrackingCampaign2!![0]
                populateBanner(banner1, binding.bannerPosition2)
                binding.bannerPosition2.layoutBanner.visibility = View.VISIBLE

                val banner2 = liveTrackingCampaign2!![1]
                populateBanner(banner2, binding.bannerPosition3)
                binding.bannerPosition3.layoutBanner.visibility = View.VISIBLE
            } else if (liveTrackingCampaign2!!.size == 1) {
                val banner1 = liveTrackingCampaign2!![0]
                populateBanner(banner1, binding.bannerPosition2)
                binding.bannerPosition2.layoutBanner.visibility = View.VISIBLE
                binding.bannerPosition3.layoutBanner.visibility = View.VISIBLE
            }
        }
    }

    private fun setReferralSection() {
        // A null or blank referral code hides the whole section and attaches no share listeners.
        if (customer.referral_code.isNullOrBlank()) {
            binding.referralSection.referralSectionLayout.visibility = View.GONE
        } else {
            binding.referralSection.referralSectionLayout.visibility = View.VISIBLE
            binding.referralSection.textReferralCode.text = customer.referral_code

            binding.referralSection.textReferralDescription.setOnClickListener(View.OnClickListener{
                Events.genericEvent(this, "referral_page_redirection", mapOf(
                    "screen_name" to "live_tracking",
                    "object_name" to "referral_element_live_tracking",
                ))
                Navigator.shareReferralCode(this)
            })
            binding.referralSection.whatsappShareButton.setOnClickListener(View.OnClickListener {
                Events.genericEvent(this, "referral_share", mapOf(
                    "screen_name" to "live_tracking",
                    "object_name" to "whatsapp_primary_cta",
                ))
                Util.shareReferralCodeViaWhatsapp(this, customer.referral_code)
            })
            binding.referralSection.generalShareButton.setOnClickListener(View.OnClickListener{
                Events.genericEvent(this, "referral_share", mapOf(
                    "screen_name" to "live_tracking",
                    "object_name" to "other_mediums_share",
                ))
                showMore()
            })
        }
    }

    private fun setShareOptionBottomSheet() {
        // BottomSheetBehavior.from throws if this view's layout params carry no
        // BottomSheetBehavior.
        sheetBehaviour = BottomSheetBehavior.from(shareAndReferBottomSheet)
        sheetBehaviour!!.state = BottomSheetBehavior.STATE_COLLAPSED
        sheetBehaviour!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                backgroundDimView!!.visibility = View.VISIBLE
                // The slide offset is used directly as the overlay's alpha, so the dimming follows
                // the sheet: halfway open (0.5) gives a half-opaque overlay.
                backgroundDimView!!.alpha = slideOffset
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Peek height drops to 0 once collapsed, so a collapsed sheet shows
                        // nothing on screen and the dim overlay goes with it.
                        sheetBehaviour!!.peekHeight = 0
                        backgroundDimView!!.visibility = View.GONE
                    }
                    // Hidden is turned back into collapsed, so the sheet always rests collapsed
                    // with zero peek.
                    BottomSheetBehavior.STATE_HIDDEN -> sheetBehaviour!!.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        })
        if (backgroundDimView != null) {
            backgroundDimView!!.setOnTouchListener(View.OnTouchListener { _, _ ->
                hideBottomSheetView()
                // Returning false leaves the touch unconsumed, so it still reaches the views below
                // after the sheet is hidden.
                false
            })
        }
    }

    private fun setUpViews() {
        setOrderCancelTimer()
        initializeMapAndFirebase()
        handleBillNo()
        setHeaderSection()
        setDmSection()
        setupFulfillmentStripsRecyclerView()
        setClickListenerForViews()
        handleDeliveryConfirmationAndSupportView()
        setOutletAddressSection()
        setDeliveryOtpSection()
        setPlayAndWinBanners()
        setOrderDetailsSection()
        setPayOnlineSection()
        setReferralSection()
        setBottomBannersSection()
        // The loader is hidden only after every section above has been set up.
        binding.progressLoader.visibility = View.GONE
    }

}
