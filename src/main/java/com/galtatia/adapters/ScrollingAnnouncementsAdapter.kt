/*
 * Displays each CctBanner from bannerList as a tappable item holding a Fresco image, sized to
 * itemWidth and loaded from a URL built from deviceDPI and the banner id. The view holder looks up
 * the banner by its position when tapped. It passes the banner to clickListener only if the banner
 * carries an action.
 */
package com.galtatia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.galtatia.R
import com.galtatia.models.CctBanner

class ScrollingAnnouncementsAdapter(private val bannerList: List<CctBanner>, private val deviceDPI : String, private val itemWidth : Int,
                                     private val clickListener: AnnouncementClickListener
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class ScrollingAnnouncementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: SimpleDraweeView = itemView.findViewById(R.id.drawee_view)
        val layout: LinearLayout = itemView.findViewById(R.id.scrolling_announcement_view)

        /**
         * A tap is passed on when override_action is set, or else only when action_type,
         * action_url and action_title are all non-null. Taps on other banners do nothing.
         */
        init {
            layout.setOnClickListener {
                val banner = bannerList[adapterPosition]
                if(banner.override_action != null){
                    clickListener.onAnnouncementClicked(banner, absoluteAdapterPosition)
                }else if(banner.action_type != null && banner.action_url != null && banner.action_title != null) {
                    clickListener.onAnnouncementClicked(banner,absoluteAdapterPosition)
                }
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ScrollingAnnouncementViewHolder(inflater.inflate(R.layout.cct_banner, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ScrollingAnnouncementViewHolder).let { holder ->
            val layout = holder.layout
            // The requested image depends on both the density string and the banner id, which form
            // the last two path segments.
            holder.image.setImageURI("https://assets.example/horizontal-rectangle/$deviceDPI/banner/" + "${bannerList[position].id}")
            // Creating new params on every bind clears margins left on a recycled view, so the
            // start margin given to position 0 never carries over to other items.
            val linearParams = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            layout.layoutParams = linearParams
            val params = layout.layoutParams as ViewGroup.MarginLayoutParams
            // Only the first item gets a 20 px start margin, while every item gets 20 px at its
            // end. So with three items there is 20 px before the first item, 20 px between items
            // and 20 px after the last.
            if (position == 0) {
                params.marginStart = 20
            }
            params.marginEnd = 20
        }
    }

    override fun getItemCount(): Int {
        return bannerList.size
    }

    /**
     * Gets the tapped banner and its adapter position, and only for banners that pass the action
     * check in the view holder.
     */
    interface AnnouncementClickListener{
        fun onAnnouncementClicked(selectedAnnouncements: CctBanner, position: Int)
    }
}
