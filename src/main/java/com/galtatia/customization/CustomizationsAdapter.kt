/*
 * Shows a product's customization options as radio or checkbox rows, keeping only the rows whose
 * veg flag suits filterType, and reports each tap to the hosting context. Construction copies the
 * matching items into filteredList and casts the context to CustomizationActionsHandler, so that
 * context must implement it. A row tap first sets isSelected on the shared data objects and
 * refreshes rows. It then passes an id-to-state map to the listener and logs an analytics event on
 * a new thread. Binding reads isSelected back to set the visible control.
 */
package com.galtatia.customization

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.galtatia.R
import com.galtatia.activities.ProductCustomizeActivity
import com.galtatia.models.Customisation.CustomisationData
import com.galtatia.util.Constants
import com.galtatia.util.Util
import java.lang.ref.WeakReference

class CustomizationsAdapter(val dataList: List<CustomisationData>, val context: WeakReference<Context>, val groupType: Int, val filterType: Int): RecyclerView.Adapter<CustomizationsAdapter.DataViewHolder>() {

    /**
     * Taken from the context once, during construction; the cast throws if the context is gone or
     * does not implement the interface.
     */
    private val listener: CustomizationActionsHandler
    /**
     * Holds the same objects as dataList, so an isSelected change made through either list shows
     * in both; adapter positions index into this list.
     */
    val filteredList = ArrayList<CustomisationData>()
    /**
     * One tint shared by every row's radio button or checkbox.
     */
    private val colorStateList: ColorStateList

    companion object {
        /**
         * Any groupType other than RADIO_GROUP takes the checkbox path in onClick and
         * onBindViewHolder.
         */
        private const val RADIO_GROUP = 0
        private const val CHECKBOX_GROUP = 1

        /**
         * Any other filterType leaves filteredList empty, so the list shows no rows.
         */
        private const val FILTER_BOTH = 11
        private const val FILTER_VEG = 12
        private const val FILTER_NONVEG = 13
    }

    interface CustomizationActionsHandler {
        /**
         * Keys are item ids and values the new selected state; a radio tap can also carry false
         * entries for items it deselected.
         */
        fun handleTouchEvent(map: HashMap<Int, Boolean>)
    }

    init {
        when(filterType) {
            FILTER_BOTH -> filteredList.addAll(dataList)
            FILTER_VEG -> filteredList.addAll(dataList.filter { it.isVeg })
            FILTER_NONVEG -> filteredList.addAll(dataList.filter { !it.isVeg })
        }

        // The hosting context is expected to handle selection changes
        this.listener = context.get() as CustomizationActionsHandler
        // A negated attribute matches when the state is absent, so index 0 is unchecked and index
        // 1 is checked; colors pairs with these by index.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            Color.parseColor("#2b323c47"),
            ContextCompat.getColor(context.get()!!, R.color.color_red_new)
        )
        colorStateList = ColorStateList(states, colors)
    }

    inner class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val label: TextView = itemView.findViewById(R.id.customization_label)
        val description: TextView = itemView.findViewById(R.id.customization_desc)
        val price: TextView = itemView.findViewById(R.id.price)
        val vegIcon: ImageView = itemView.findViewById(R.id.veg_nonveg_icon)
        val markedPrice: TextView = itemView.findViewById(R.id.marked_price)
        val radioButton: RadioButton = itemView.findViewById(R.id.radio_button)
        val checkBox: CheckBox = itemView.findViewById(R.id.check_box)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            view?.let {
                // A holder whose row is being removed or laid out has no position, and the tap is
                // then dropped.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val map = HashMap<Int, Boolean>()
                    if (groupType == RADIO_GROUP) {
                        // Clears the selection across the full dataList, hidden rows included.
                        // With item 5 selected and item 7 tapped, the map becomes {5=false,
                        // 7=true}; tapping 5 again overwrites its entry, giving {5=true}.
                        dataList.filter { it.isSelected }.forEach {
                            map[it.id] = false
                            it.isSelected = false
                        }
                        filteredList.filter { it.isSelected }.forEach {
                            it.isSelected = false
                        }
                        map[filteredList[bindingAdapterPosition].id] = true
                        filteredList[bindingAdapterPosition].isSelected = true
                        // The old selection may be on any row, so every row is rebound.
                        notifyDataSetChanged()
                    } else {
                        // The new state is the inverse of the checkbox as currently drawn.
                        val checked = it.findViewById<CheckBox>(R.id.check_box).isChecked
                        map[filteredList[bindingAdapterPosition].id] = !checked
                        filteredList[bindingAdapterPosition].isSelected = !checked
                        bindingAdapter?.notifyItemChanged(bindingAdapterPosition)
                    }
                    // The listener runs only after the data objects already hold the new state.
                    listener.handleTouchEvent(map)
                    clickEventAnalytics(it)
                }
            }
        }

    }

    /**
     * Runs off the main thread; the label depends on the group type, and any exception is printed,
     * not rethrown.
     */
    private fun clickEventAnalytics(view: View) {
        Thread {
            try {
                val ctx = view.context
                val eventLabel = if (groupType == RADIO_GROUP)
                    ctx.getString(R.string.add_additional_products_radiobutton)
                else
                    ctx.getString(R.string.add_additional_products_checkbox)

                val firebaseAnalytics = FirebaseAnalytics.getInstance(ctx)
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT,
                    previousScreen(ctx), Constants.CURRENT_SCREEN, eventLabel, "", -1, WeakReference(ctx))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Only a context that is itself a ProductCustomizeActivity supplies its own previousScreen;
     * any other context, including a wrapper around that activity, gets the constant.
     */
    private fun previousScreen(context: Context?): String {
        return when (context) {
            is ProductCustomizeActivity -> {
                context.previousScreen
            }
            else -> {
                Constants.PREVIOUS_SCREEN
            }
        }
    }

    /**
     * The suppression covers the supportButtonTintList setter used below.
     */
    @SuppressLint("RestrictedApi")
    override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        val data = filteredList[position]

        holder.label.text = data.label
        // A price of "49" shows as "+ ₹ 49"; a null or empty price leaves the text blank.
        val price: String = if (!data.price.isNullOrEmpty()) {
            String.format("+ \u20b9 %s", data.price)
        } else {
            ""
        }
        holder.price.text = price
        if (data.isVeg) {
            holder.vegIcon.setBackgroundResource(R.drawable.veg_food_symbol)
        } else {
            holder.vegIcon.setBackgroundResource(R.drawable.non_veg_food_symbol)
        }
        if (data.description.isNullOrEmpty()) {
            holder.description.visibility = View.GONE
        } else {
            holder.description.text = data.description
            holder.description.visibility = View.VISIBLE
        }
        // The strike-through flag is added with OR, so a reused row keeps it.
        if (data.markedPrice.isNullOrEmpty()) {
            holder.markedPrice.visibility = View.GONE
        } else {
            holder.markedPrice.text = String.format("+ \u20b9 %s", data.markedPrice)
            holder.markedPrice.paintFlags =  holder.markedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.markedPrice.visibility = View.VISIBLE
        }

        // The casts throw unless the inflated views are AppCompat types, and isChecked is reset
        // from data on each bind so recycled rows show the current selection.
        if (groupType == RADIO_GROUP) {
            holder.checkBox.visibility = View.GONE
            (holder.radioButton as AppCompatRadioButton).supportButtonTintList = colorStateList
            (holder.radioButton as AppCompatRadioButton).isChecked = data.isSelected
        } else {
            holder.radioButton.visibility = View.GONE
            (holder.checkBox as AppCompatCheckBox).supportButtonTintList = colorStateList
            (holder.checkBox as AppCompatCheckBox).isChecked = data.isSelected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context.get()).inflate(R.layout.list_item_customization, parent, false)
        return DataViewHolder(view)
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }
}
