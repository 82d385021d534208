/*
 * A searchable list of payment options where tapping a row returns that option to the calling
 * Activity. The adapter keeps the full list and a shown list. Binding, item count and click
 * handling all read the shown list. The Filter rebuilds the shown list by case-insensitive
 * substring match and then refreshes every row. A click sends the chosen option back as a JSON
 * string in the result Intent and closes the screen.
 */
package com.galtatia.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.util.CustomTextView

/**
 * The context must be an Activity, because a click casts it to one to set the result and go back.
 */
class ViewAllOptionAdapter(private val context: Context,
                           private val paymentOptions: ArrayList<PaymentOption>)
    : RecyclerView.Adapter<ViewAllOptionAdapter.ViewHolder>(), Filterable {

    /**
     * The shown list. Binding, item count and clicks all index into it, and publishResults
     * replaces it after each filter pass.
     */
    private var filterList: ArrayList<PaymentOption> = ArrayList()

    init {
        // At first this is the same list object as paymentOptions, not a copy, so the full list is
        // shown.
        filterList = paymentOptions
    }

    inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val image_bank: ImageView = itemView.findViewById(R.id.image_bank)
        val image_bank_view: SimpleDraweeView = itemView.findViewById(R.id.image_bank_view)
        /**
         * The view is looked up as CustomTextView but held only as a TextView, since just its text
         * is set.
         */
        val bank_name: TextView = itemView.findViewById<CustomTextView>(R.id.bank_name)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // bindingAdapterPosition indexes the current filterList, so after filtering the tap
            // selects the option that is actually shown in that row.
            val position = bindingAdapterPosition
            val intent = Intent()
            // The option travels back as a Gson JSON string under "selected_option", so the
            // receiver has to parse it back into a PaymentOption.
            intent.putExtra("selected_option", Gson().toJson(filterList[position]))
            (context as Activity).setResult(Activity.RESULT_OK, intent)
            (context as Activity).onBackPressed()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val v: View = LayoutInflater.from(context)
            .inflate(R.layout.list_item_netbanking_option, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val paymentOption = filterList[position]

        setImage(viewHolder, paymentOption)

        viewHolder.bank_name.text = paymentOption.label
    }

    private fun setImage(viewHolder: ViewHolder, paymentOption: PaymentOption) {

        // Both visibilities are set on every bind because row views are recycled, which keeps the
        // Drawee shown and the plain ImageView hidden.
        viewHolder.image_bank_view.visibility = View.VISIBLE
        viewHolder.image_bank.visibility = View.GONE

        val imageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(paymentOption.imageUrl))
            .setProgressiveRenderingEnabled(true)
            .setProgressiveRenderingEnabled(true)
            .build()

        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .setOldController(viewHolder.image_bank_view.controller)
            .build()

        viewHolder.image_bank_view.controller = controller
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()
                // An empty constraint skips matching and shows the full paymentOptions list again.
                val filtered = if (charString.isEmpty()) {
                    paymentOptions
                } else {
                    val filteredList: ArrayList<PaymentOption> = ArrayList()
                    for (option in paymentOptions) {
                        // The match ignores case and checks both name and label, so "hd" matches
                        // an option whose label is "HDFC Bank".
                        if (option.name.contains(charString, true) ||
                            option.label.contains(charString, true)) {
                            filteredList.add(option)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // This runs on the main thread after performFiltering. The whole shown list is
                // swapped, so every row is redrawn instead of only the changed ones.
                filterList = filterResults?.values as ArrayList<PaymentOption>
                notifyDataSetChanged()
            }
        }
    }

}
