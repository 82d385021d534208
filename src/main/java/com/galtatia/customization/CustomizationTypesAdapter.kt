/*
 * Binds one row per customisation group, each with a label, an optional bar of Both, Veg and
 * Non-Veg filter buttons, and a nested list of that group's options. onBindViewHolder sets the
 * label, picks the visible filter buttons through viewFilter, and builds a fresh
 * CustomizationsAdapter with the holder's current filterType. Tapping a filter button runs
 * GroupViewHolder.onClick, which recolours the buttons, stores the new filterType on the holder
 * and asks for the row to be rebound, so the nested list is rebuilt with that filter.
 * onViewRecycled puts filterType back to FILTER_BOTH before a holder is reused.
 */
package com.galtatia.customization

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtatia.R
import com.galtatia.models.Customisation.CustomisationGroup
import java.lang.ref.WeakReference

class CustomizationTypesAdapter(val groupList: List<CustomisationGroup>,
                                val context: WeakReference<Context>) :
        RecyclerView.Adapter<CustomizationTypesAdapter.GroupViewHolder>() {

    companion object {
        private const val RADIO_GROUP = 0
        private const val CHECKBOX_GROUP = 1
        private const val INTRINSIC_GROUP = 2
        private const val IMAGE_VIEW = 3

        /**
         * These filter codes are only compared and forwarded to CustomizationsAdapter; nothing in
         * this class reads their bits.
         */
        private const val FILTER_BOTH = 0b1011
        private const val FILTER_VEG = 0b1100
        private const val FILTER_NONVEG = 0b1101
    }

    /**
     * Built once when the adapter is created, so the context must still be reachable at that
     * moment.
     */
    private val layoutInflater = LayoutInflater.from(context.get())

    @SuppressLint("Override")
    override fun getItemViewType(position: Int): Int {
        // Only isRadio decides the type: a false value gives CHECKBOX_GROUP.
        return if(groupList[position].isRadio) RADIO_GROUP else CHECKBOX_GROUP
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        // The three group types share the plain row layout; any other view type gets the image row
        // layout.
        val view = if(viewType == RADIO_GROUP || viewType == INTRINSIC_GROUP || viewType == CHECKBOX_GROUP)  {
            layoutInflater.inflate(R.layout.list_item_customization_type, parent, false)
        } else {
            layoutInflater.inflate(R.layout.list_item_cutomise_group_with_image,
                    parent, false)
        }

        return GroupViewHolder(view)
    }

    override fun getItemCount(): Int {
        return groupList.size
    }

    /**
     * Without this reset, a reused holder would carry the previous row's chosen filter into a
     * different group.
     */
    override fun onViewRecycled(holder: GroupViewHolder) {
        super.onViewRecycled(holder)
        holder.filterType = FILTER_BOTH
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.customizationTypeLabel.text = groupList[position].groupLabel

        val groupViewHolder = holder

        val dataList = groupList[position].dataList

        val customizations = groupViewHolder.customizations
        // Clears views left from an earlier bind before the new adapter is set.
        customizations.removeAllViews()

        val filters = groupList[position].filterOptions

        // Runs on every bind because holders are reused, so each row's button visibility must be
        // rebuilt from its own options.
        viewFilter(groupViewHolder, filters)

        when(getItemViewType(position)) {
            INTRINSIC_GROUP,
            RADIO_GROUP, CHECKBOX_GROUP -> {
                if(groupList[position].filterOptions.size > 1) {
                    groupViewHolder.filterOptions.visibility = View.VISIBLE
                }
                customizations.layoutManager = LinearLayoutManager(context.get())
                // A new adapter is made on each bind, so a changed filterType takes effect through
                // a rebind. For example, after Veg is tapped, the rebind passes FILTER_VEG here.
                customizations.adapter = CustomizationsAdapter(dataList, context, getItemViewType(
                        position), groupViewHolder.filterType)
            }
        }
    }

    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val customizationTypeLabel: TextView = itemView.findViewById(R.id.cust_type_label)
        val filterOptions: LinearLayout = itemView.findViewById(R.id.filter_layout)
        val customizations: RecyclerView = itemView.findViewById(R.id.customizations)

        val filterBoth: Button = itemView.findViewById(R.id.filter_both)
        val filterVeg: Button = itemView.findViewById(R.id.filter_veg)
        val filterNonveg: Button = itemView.findViewById(R.id.filter_nonveg)

        /**
         * Kept on the holder, so it survives rebinds of the same row and is reset to FILTER_BOTH
         * when the holder is recycled.
         */
        var filterType: Int = FILTER_BOTH

        val filterButtons = listOf(filterBoth, filterVeg, filterNonveg)

        init {
            for(button in filterButtons) {
                button.setOnClickListener(this)
            }
        }

        /**
         * Every filter button is recoloured. The tapped one turns black with white text and the
         * rest turn white with black text. The tapped id is then mapped to a filter code, and any
         * other id falls back to FILTER_BOTH.
         */
        override fun onClick(view: View?) {
            if(view == null) {
                return
            }
            for(button in filterButtons) {
                var background = button.background
                // Wrapped so that DrawableCompat.setTint applies consistently across platform
                // versions.
                background = DrawableCompat.wrap(background)
                val textColor: Int
                val backgroundColor: Int
                when(button.id == view.id) {
                    true -> {
                        backgroundColor = Color.BLACK
                        textColor = Color.WHITE
                    }
                    false -> {
                        backgroundColor = Color.WHITE
                        textColor = Color.BLACK
                    }
                }

                DrawableCompat.setTint(background, backgroundColor)
                button.background = background
                button.setTextColor(textColor)
            }

            filterType = when(view.id) {
                R.id.filter_nonveg -> { FILTER_NONVEG }
                R.id.filter_veg -> { FILTER_VEG }
                else -> { FILTER_BOTH }
            }
            // The payload is ignored because only the two-argument onBindViewHolder is overridden,
            // so the whole row is rebound and its list is rebuilt. If the holder is no longer
            // bound, bindingAdapter is null and nothing is notified.
            bindingAdapter?.notifyItemChanged(bindingAdapterPosition, filterType)
        }
    }

    /**
     * All three buttons are hidden first, then shown for each matching option, compared without
     * regard to case; unknown strings are skipped. For example, ["veg", "Both"] shows Veg and Both
     * and leaves Non-Veg hidden. An empty list hides the whole bar.
     */
    private fun viewFilter(holder: GroupViewHolder, list: List<String>) {
        holder.filterButtons.forEach { it.visibility = View.GONE }
        if(list.isEmpty()) {
            holder.filterOptions.visibility = View.GONE
        } else {
            holder.filterOptions.visibility = View.VISIBLE
            list.forEach {
                when {
                    it.equals("Non-Veg", ignoreCase = true) ->
                        holder.filterNonveg.visibility = View.VISIBLE
                    it.equals("Both", ignoreCase = true) ->
                        holder.filterBoth.visibility = View.VISIBLE
                    it.equals("Veg", ignoreCase = true) ->
                        holder.filterVeg.visibility = View.VISIBLE
                }
            }
        }
    }
}
