/*
 * Builds the savings strip inside this LinearLayout from two inputs passed to setSavingsStripView:
 * a total savings amount and a list of outlet service charges. Each call clears and re-inflates
 * the container, then adds up to two rows from the same row layout: one for the rounded savings
 * amount and one for waived packaging and/or delivery charges. The highlighted part of each row
 * gets both a colour span and a bold span. The Boolean result reports whether any row was added;
 * the view does not change its own visibility.
 */
package com.galtatia.ordertracking

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.galtatia.R
import com.galtatia.models.OutletServiceCharge
import com.galtatia.util.CustomTextView
import com.galtatia.util.FontUtils
import com.galtatia.util.Util
import kotlin.math.abs
import kotlin.math.roundToInt

// Displays the savings strip: total savings and zero delivery/packaging charge messages
class SavingsStripView @JvmOverloads constructor(private val viewContext: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(
        viewContext,
        attributeSet
    ) {

    /**
     * Both inputs are stored only so that populateSavingsStripView can read them; a null
     * billDetails adds no charge row and a null totalSavingsAmount adds no savings row.
     */
    private var billDetails: List<OutletServiceCharge>? = null
    private var totalSavingsAmount: Float? = null
    private lateinit var layoutInflater: LayoutInflater
    private lateinit var savingsStripLayout: LinearLayout

    /**
     * Rebuilds from scratch each time. It calls removeAllViews first so repeated calls replace
     * rows rather than stacking them, then inflates the container layout into this view and looks
     * up R.id.layout as the parent for the rows.
     */
    private fun populateSavingsStripView(): Boolean {
        var isSavingsStripVisible: Boolean
        removeAllViews()
        View.inflate(viewContext, R.layout.layout_savings_strip_in_order_tracking, this)
        layoutInflater = viewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        savingsStripLayout = this.findViewById(R.id.layout)
        // This one span is reused for every bold highlight in this pass; its style value is taken
        // from the Typeface loaded from the bold asset font.
        val boldStyleSpan = StyleSpan(
                    Typeface.createFromAsset(
                        viewContext.assets,
                        FontUtils.getFontPath(
                            "Bold"
                        )
                    ).style
                )
        var contentView: View
        // The amount is shown as its absolute value rounded to an Int, and only that rounded value
        // decides whether the row appears: 0.4 rounds to 0 and adds no row, while -12.6 shows 13.
        isSavingsStripVisible = if ((totalSavingsAmount?.let { abs(it).roundToInt() } ?: 0) > 0) {

            contentView = layoutInflater.inflate(R.layout.layout_savings_strip, null)
            val tvTotalSavings = contentView.findViewById(R.id.total_savings_strip) as CustomTextView
            val text = viewContext.getString(R.string.you_have_saved).replace(
                "{{}}",
                viewContext.getString(R.string.rupee).plus(totalSavingsAmount?.let { abs(it).roundToInt() ?: 0 })
            )
            val spannableString = SpannableString(text)
            // The highlight starts at the fixed offset 13 and covers the digit count plus one
            // character. For example, 250 has 3 digits, so characters 13 to 16 (end 17, exclusive)
            // are coloured and bolded. This depends on where the placeholder sits in the
            // you_have_saved text.
            val amountLength = totalSavingsAmount?.let { abs(it).roundToInt() ?: 0 }.toString().length
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        viewContext,
                        R.color.saving_strip_color
                    )
                ), 13, 13 + (amountLength + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(boldStyleSpan, 13, 13 + (amountLength + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            tvTotalSavings.text = spannableString
            savingsStripLayout.addView(contentView)
            true
        } else
            false

        var isPackingCharges = false
        var isDeliveryCharges = false
        // A charge counts as waived when its amount is zero or below. Packaging is tested first,
        // so an entry whose type mentions both words sets only the packaging flag.
        if (!billDetails.isNullOrEmpty()) {
            billDetails!!.forEach {
                if (it.type.contains("packaging", ignoreCase = true) && it.amount <= 0.0) {
                    isPackingCharges = true
                }
                else if (it.type.contains("delivery", ignoreCase = true) && it.amount <= 0.0) {
                    isDeliveryCharges = true
                }
            }

            // At most one charge row is added: the combined message when both flags are set,
            // otherwise the delivery-only or packaging-only message. Each of these highlights its
            // first four characters.
            if (isDeliveryCharges || isPackingCharges) {

                if (isPackingCharges && isDeliveryCharges){
                    contentView = layoutInflater.inflate(R.layout.layout_savings_strip, null)
                    val asteriskSign = viewContext.getString(R.string.zero_pc_dc_message)
                    val spannableString = SpannableString(asteriskSign)
                    val tvDeliveryCharges = Util.genericView(contentView, R.id.total_savings_strip) as CustomTextView

                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(viewContext, R.color.saving_strip_color)
                        ), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(boldStyleSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    tvDeliveryCharges.text = spannableString
                    savingsStripLayout.addView(contentView)


                }

               else if (isDeliveryCharges) {
                    contentView = layoutInflater.inflate(R.layout.layout_savings_strip, null)
                    val asteriskSign = viewContext.getString(R.string.zero_dc_message)
                    val spannableString = SpannableString(asteriskSign)
                    val tvDeliveryCharges = Util.genericView(contentView, R.id.total_savings_strip) as CustomTextView

                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(viewContext, R.color.saving_strip_color)
                        ), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(boldStyleSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    tvDeliveryCharges.text = spannableString
                    savingsStripLayout.addView(contentView)
                }
               else if (isPackingCharges) {
                    contentView = layoutInflater.inflate(R.layout.layout_savings_strip, null)
                    val tvPackingCharges = Util.genericView(contentView, R.id.total_savings_strip) as CustomTextView
                    val asteriskSign = viewContext.getString(R.string.zero_pc_message)
                    val spannableString = SpannableString(asteriskSign)

                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(viewContext, R.color.saving_strip_color)
                        ), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(boldStyleSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    tvPackingCharges.text = spannableString
                    savingsStripLayout.addView(contentView)
                }

            }
        }

        // The result is true if any row was added, since a waived charge always adds a row.
        if (isSavingsStripVisible || isDeliveryCharges || isPackingCharges) {
            isSavingsStripVisible = true
        }
        return isSavingsStripVisible
    }

    /**
     * Stores both inputs, then rebuilds the strip and returns whether it has any content, so the
     * caller can decide whether to show it.
     */
    fun setSavingsStripView(
        billDetails: List<OutletServiceCharge>?,
        totalSavingsAmount: Float?
    ): Boolean {
        this.billDetails = billDetails
        this.totalSavingsAmount = totalSavingsAmount
        return populateSavingsStripView()
    }

}
