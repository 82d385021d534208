package com.galtatia.ordertracking

import android.view.View
import com.google.android.gms.maps.OnMapReadyCallback
import com.galtatia.adapters.ShareItemGridListAdapter
import com.galtatia.databinding.LayoutTrackOrderActivityBinding
import com.galtatia.models.order.CustomerOrder
import com.galtatia.util.Util
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrackOrderActivity : BaseActivity(), View.OnClickListener, LiveTrackingBannerAdapter.LiveTrackingBannerClickListener, ShareItemGridListAdapter.ShareAndReferSheet, OnMapReadyCallback {
    private lateinit var binding: LayoutTrackOrderActivityBinding
    private lateinit var orderTrackingViewModel: OrderTrackingViewModel
    private var activeOrder: CustomerOrder? = null
    private var isFirebaseConnectionSuccessful = false
    private var errorMessage: String? = null

    /**
     * Binds the header from activeOrder's status; a null order or status leaves texts null and the
     * optional rows hidden.
     */
    private fun setHeaderSection() {
        binding.layoutHeaderSection.orderStatusHeader.text = activeOrder?.order_status?.header?.text

        val orderProgress = activeOrder?.order_status?.fulfillment?.type
        val orderStatus = activeOrder?.order_status?.status
        val fulfillmentStatus = activeOrder?.order_status?.fulfillment?.status

        if(!fulfillmentStatus.isNullOrEmpty()){
            binding.layoutHeaderSection.orderDeliveryMessage.text = activeOrder?.order_status?.fulfillment?.status

            // The icon depends on the fulfillment type, which can be absent even when a status
            // exists.
            if(orderProgress != null) {
                binding.layoutHeaderSection.statusIcon.visibility = View.VISIBLE
                setIconForOrderEtaStrip(orderProgress)
            } else {
                binding.layoutHeaderSection.statusIcon.visibility = View.GONE
            }

            binding.layoutHeaderSection.orderDeliveryMessage.visibility = View.VISIBLE
            val etaSubText = activeOrder?.order_status?.header?.subtext
            if (etaSubText.isNullOrEmpty()) {
                binding.layoutHeaderSection.orderStatusEta.visibility = View.GONE
            } else {
                // The subtext gets two spaces and a pipe as a separator, e.g. "10 mins" becomes
                // "10 mins  | ".
                val etaText = "${activeOrder?.order_status?.header?.subtext}  | "
                binding.layoutHeaderSection.orderStatusEta.text = etaText
                binding.layoutHeaderSection.orderStatusEta.visibility = View.VISIBLE
            }
        } else {
            binding.layoutHeaderSection.orderDeliveryMessage.visibility = View.GONE
            binding.layoutHeaderSection.statusIcon.visibility = View.GONE
            // Text is set without changing visibility; the final check hides the ETA section when
            // both status and subtext are empty.
            binding.layoutHeaderSection.orderStatusEta.text = activeOrder?.order_status?.header?.subtext
        }

        /** customer address strip section*/
        setCustomerAddressStrip()

        /** handle footer section same as the header subtext */
        if(orderStatus?.contains("delivered", ignoreCase = true) == true) {
            binding.layoutHeaderSection.footerMessage.text = activeOrder?.order_status?.header?.subtext
            // Once delivered, the footer replaces the address strip.
            binding.layoutHeaderSection.layoutCustomerAddress.visibility = View.GONE
            binding.layoutHeaderSection.footerMessage.visibility = View.VISIBLE
        } else {
            binding.layoutHeaderSection.footerMessage.visibility = View.GONE
            binding.layoutHeaderSection.layoutOrderStatusEtaSection.visibility = View.VISIBLE
        }

        handleRefreshButton()

        binding.layoutHeaderSection.backIcon.setOnClickListener {
            onBackPressed()
        }

        // Hide the ETA section for finished orders, or when there is neither a fulfillment status nor a subtext
        if(orderStatus?.contains("preordered", ignoreCase = true) == true || orderStatus?.contains(
                "cancelled", ignoreCase = true) == true
            || orderStatus?.contains("delivered", ignoreCase = true) == true
            || (activeOrder?.order_status?.fulfillment?.status.isNullOrEmpty()
                && activeOrder?.order_status?.header?.subtext.isNullOrEmpty())) {
            binding.layoutHeaderSection.layoutOrderStatusEtaSection.visibility = View.GONE
        }
    }

    private fun setDmSection() {
        val dmDetails = activeOrder?.delivery_partner_details
        // Hidden for takeaway or dine-in, or when the partner has no message text.
        if (!orderTrackingViewModel.isTakeAwayDineInAddress() && dmDetails != null && dmDetails.message != null
            && !dmDetails.message?.text.isNullOrEmpty()) {
            binding.layoutDmSection.header.text = dmDetails.message?.text
            binding.layoutDmSection.subheader.text = dmDetails.message?.subtext
            // Status must be a numeric string, since toInt() throws on anything else. Values below
            // 3 show the placeholder icon with no call button or delivery count.
            if(!dmDetails.status.isNullOrEmpty() && dmDetails.status!!.toInt() < 3) {
                binding.layoutDmSection.callIcon.visibility = View.GONE
                binding.layoutDmSection.layoutFiveStarDeliverySection.visibility = View.GONE
                binding.layoutDmSection.dmDummyIcon.visibility = View.VISIBLE
            } else {
                if(!dmDetails.delivery_count.isNullOrEmpty()) {
                    binding.layoutDmSection.deliveryCount.text = dmDetails.delivery_count
                    binding.layoutDmSection.layoutFiveStarDeliverySection.visibility = View.VISIBLE
                } else {
                    binding.layoutDmSection.layoutFiveStarDeliverySection.visibility = View.GONE
                }
                binding.layoutDmSection.dmDummyIcon.visibility = View.GONE
                binding.layoutDmSection.callIcon.visibility = View.VISIBLE
                // Captures this dmDetails, so the call uses the number present when the section
                // was last bound.
                binding.layoutDmSection.callIcon.setOnClickListener {
                    Util.callDMCC(this, dmDetails.phone_no)
                }
            }
            binding.layoutDmSection.layout.visibility = View.VISIBLE
        } else {
            binding.layoutDmSection.layout.visibility = View.GONE
        }
    }

    /**
     * Shows the support card only when a label exists; chat and call icons toggle independently.
     */
    private fun setHelpAndSupportSection() {
        val customerSupportDetails = activeOrder?.chat_support_details
        if (customerSupportDetails == null || customerSupportDetails.label.isNullOrEmpty()) {
            binding.layoutChatSupport.layout.visibility = View.GONE
        } else {
            // With neither chat nor a contact number there is nothing to act on, so the whole card
            // is hidden.
            if (!customerSupportDetails.isVisibility && customerSupportDetails.contact.isNullOrEmpty()) {
                binding.layoutChatSupport.layout.visibility = View.GONE
            } else {
                if (customerSupportDetails.isVisibility) {
                    binding.layoutChatSupport.chatIcon.visibility = View.VISIBLE
                    binding.layoutChatSupport.chatIcon.setOnClickListener {
                        onBackPressed()
                    }
                } else {
                    binding.layoutChatSupport.chatIcon.visibility = View.GONE
                }

                binding.layoutChatSupport.subheader.text = customerSupportDetails.label
                if(customerSupportDetails.contact.isNullOrEmpty()) {
                    binding.layoutChatSupport.callIcon.visibility = View.GONE
                } else {
                    binding.layoutChatSupport.callIcon.visibility = View.VISIBLE
                    binding.layoutChatSupport.callIcon.setOnClickListener{
                        Util.callDMCC(this, customerSupportDetails.contact)
                    }
                }

                binding.layoutChatSupport.layout.visibility = View.VISIBLE
            }
        }
    }

    private fun setFirebaseConnection() {
        // State is set before firebaseInitiateAction runs, so it sees a successful connection with
        // no error.
        isFirebaseConnectionSuccessful = true
        errorMessage = ""
        firebaseInitiateAction()
    }

}
