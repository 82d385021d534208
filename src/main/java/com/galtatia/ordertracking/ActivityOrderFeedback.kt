package com.galtatia.ordertracking

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.galtatia.R
import com.galtatia.databinding.LayoutFeedbackV2Binding
import com.galtatia.models.FeedbackData
import com.galtatia.models.meta.Meta
import com.galtatia.networkwrapper.OkHttpTask
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.networkwrapper.RequestMethod
import com.galtatia.util.Constants
import com.galtatia.util.SessionUtil
import com.galtatia.viewmodels.OrderFeedbackActivityViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import java.io.IOException

/**
 * Rating of one delivered order: food and delivery stars and a remark, sent to the back end as a
 * FeedbackData. The order's tracking id comes as "give_feedback" or as R.string.tracking_id; a
 * caller that started it for a result gets RESULT_OK once the feedback is taken.
 */
@AndroidEntryPoint
class ActivityOrderFeedback : Hilt_ActivityOrderFeedback(), View.OnClickListener, OkHttpTaskListener {

    companion object {
        const val RECENT_ORDER = "recent_order"
        private const val ASYNC_POST_FEEDBACK = 1301
    }

    private lateinit var binding: LayoutFeedbackV2Binding
    private lateinit var feedbackViewModel: OrderFeedbackActivityViewModel
    private var trackingId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.layout_feedback_v2)
        feedbackViewModel = ViewModelProvider(this).get(OrderFeedbackActivityViewModel::class.java)

        trackingId = intent.getStringExtra("give_feedback")
            ?: intent.getStringExtra(getString(R.string.tracking_id)) ?: ""

        binding.textRateOrderHeader.text = "Rate your order $trackingId"
        binding.toolBar.buttonBackIcon.setOnClickListener(this)
        binding.buttonSubmit.setOnClickListener(this)
        binding.relativeProgress.visibility = View.GONE
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.toolBar.buttonBackIcon.id -> onBackPressed()
            binding.buttonSubmit.id -> submitFeedback()
        }
    }

    private fun submitFeedback() {
        val foodRating = binding.ratingFood.rating.toInt()
        val deliveryRating = binding.ratingDelivery.rating.toInt()
        // Both experiences need at least one star before anything is sent.
        if (foodRating == 0 || deliveryRating == 0) {
            Toast.makeText(this, "Please rate both the food and the delivery", Toast.LENGTH_SHORT).show()
            return
        }
        val remark = binding.editRemark.text?.toString() ?: ""
        val feedback = FeedbackData(
            food_rating = foodRating.toString(),
            food_feedback = remark,
            experience_rating = deliveryRating.toString(),
            channel = "android",
            experience_feedback = remark,
            order_id = trackingId,
            image_urls = emptyList()
        )
        binding.relativeProgress.visibility = View.VISIBLE
        binding.buttonSubmit.isEnabled = false
        try {
            OkHttpTask.builder().setContext(this)
                .setUrl(Constants.ENDPOINT_CART_BASE_URL + "order/feedback")
                .setMethod(RequestMethod.POST)
                .setRequestCode(ASYNC_POST_FEEDBACK)
                .setHeader(SessionUtil.getHeaders(this))
                .setCallback(this)
                .build()
                .executeAsync(Gson().toJson(feedback))
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            onFeedbackFailed(getString(R.string.error_try_again))
        }
    }

    override fun onTaskComplete(task: OkHttpTask?, response: String?, requestCode: Int, message: String?) {
        if (requestCode != ASYNC_POST_FEEDBACK) {
            runOnUiThread { onFeedbackFailed(message ?: getString(R.string.error_try_again)) }
            return
        }
        runOnUiThread {
            val meta = try {
                Gson().fromJson(JSONObject(response ?: "").getJSONObject("meta").toString(), Meta::class.java)
            } catch (e: Exception) {
                null
            }
            if (meta != null && !meta.isError) {
                binding.relativeProgress.visibility = View.GONE
                feedbackViewModel.clearFeedbackLiveData()
                Toast.makeText(this, meta.message ?: "Thank you for your feedback", Toast.LENGTH_SHORT).show()
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                onFeedbackFailed(meta?.message ?: getString(R.string.error_try_again))
            }
        }
    }

    override fun noAvailableInternetConnection(message: String?, requestCode: Int) {
        runOnUiThread { onFeedbackFailed(message ?: getString(R.string.error_try_again)) }
    }

    private fun onFeedbackFailed(message: String) {
        binding.relativeProgress.visibility = View.GONE
        binding.buttonSubmit.isEnabled = true
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
