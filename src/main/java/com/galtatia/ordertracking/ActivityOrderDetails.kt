package com.galtatia.ordertracking

import android.app.DownloadManager
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fr.settings.AppSettings
import com.galtatia.R
import com.galtatia.databinding.LayoutOrderDetailsActivityBinding
import com.galtatia.models.order.GetCustomerOrder
import com.galtatia.util.Constants
import com.galtatia.util.Navigator
import com.galtatia.util.SessionUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * Details of one order, opened with its tracking id (extras R.string.tracking_id and
 * R.string.from_home): its status, time, items and bill, a refund when there is one, the invoice
 * download (finished downloads are announced by ActivityOrderDetailsDownloadReceiver) and the way
 * back to live tracking.
 */
@AndroidEntryPoint
class ActivityOrderDetails : Hilt_ActivityOrderDetails(), View.OnClickListener {

    private lateinit var binding: LayoutOrderDetailsActivityBinding
    private lateinit var orderDetailsViewModel: OrderDetailsViewModel
    private var trackingId: String = ""
    private var isFromHome = false
    private val downloadReceiver = ActivityOrderDetailsDownloadReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.layout_order_details_activity)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

        trackingId = intent.getStringExtra(getString(R.string.tracking_id)) ?: ""
        isFromHome = intent.getBooleanExtra(getString(R.string.from_home), false)

        orderDetailsViewModel = ViewModelProvider(this).get(OrderDetailsViewModel::class.java)

        binding.toolBar.buttonBackIcon.setOnClickListener(this)
        binding.trackOrderButton.setOnClickListener(this)
        binding.downloadInvoiceButton.setOnClickListener(this)

        val showDetails = Observer<GetCustomerOrder?> { getCustomerOrder ->
            binding.progressLoader.visibility = View.GONE
            orderDetailsViewModel.orderDetails.removeObservers(this)
            val order = getCustomerOrder?.order
            if (order == null) {
                Toast.makeText(this, R.string.error_try_again, Toast.LENGTH_LONG).show()
                return@Observer
            }
            val details = order.order_details
            val status = order.order_status?.status ?: ""
            binding.toolBar.textTitle.text = "Order Details"
            binding.orderStatus.text = order.order_status?.header?.text ?: status
            binding.orderDateAndTime.text = details?.order_time ?: ""
            binding.orderDetailView?.setCustomerOrderDetailsData(order)
            val cancelled = status.contains("cancel", ignoreCase = true)
            binding.textOrderCancelled.visibility = if (cancelled) View.VISIBLE else View.GONE
            // Only a running order can be followed on the map.
            binding.trackOrderButton.visibility =
                if (details?.isRunning_order == true && !cancelled) View.VISIBLE else View.GONE
            if (cancelled) orderDetailsViewModel.getRefundDetails(trackingId)
        }

        orderDetailsViewModel.refundDetails.observe(this) { refundDetails ->
            binding.refundSection.refundLayout.visibility = if (refundDetails != null) View.VISIBLE else View.GONE
        }

        // The system announces finished downloads (the invoice) with ACTION_DOWNLOAD_COMPLETE.
        ContextCompat.registerReceiver(
            this, downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )

        binding.progressLoader.visibility = View.VISIBLE
        // The details are observed once this screen's own request has answered, and only that answer
        // is shown: the repository is shared and later holds another order's value or the empty one
        // that a closed tracking or details screen resets it to.
        orderDetailsViewModel.fetchOrderTrackingDetails(
            trackingId, AppSettings.getValue(this, "PREF_OUTLET_ID", "1")
        ).invokeOnCompletion { orderDetailsViewModel.orderDetails.observe(this, showDetails) }
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.toolBar.buttonBackIcon.id -> onBackPressed()
            binding.trackOrderButton.id -> Navigator.trackOrderActivity(this, trackingId, false, false)
            binding.downloadInvoiceButton.id -> downloadInvoice()
        }
    }

    /**
     * The invoice is fetched by the system's DownloadManager with the session's headers; the
     * download-complete broadcast goes to ActivityOrderDetailsDownloadReceiver.
     */
    private fun downloadInvoice() {
        val url = Constants.ENDPOINT_CART_BASE_URL + "invoice?tracking_id=" + Uri.encode(trackingId)
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle("Invoice $trackingId")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "invoice_$trackingId.pdf")
        SessionUtil.getHeaders(this).forEach { (key, value) -> request.addRequestHeader(key, value) }
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
        orderDetailsViewModel.clearOrderDetails()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
