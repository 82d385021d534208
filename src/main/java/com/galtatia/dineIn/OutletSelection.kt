/*
 * Shows a full-height bottom sheet that lists nearby outlets and reports the user's choice back
 * through OutletInterface.fetchCatalog. The caller supplies the outlets, an optional parent outlet
 * and the listener through the four-argument constructor, and can first ask showOutletSelection
 * whether the sheet is worth showing. Picking a row stores it and enables the confirm button.
 * Confirm or the outside link hands an outlet to the listener and then dismisses the sheet. Every
 * step also logs an analytics event in which the first outlet in the list counts as the partner
 * outlet.
 */
package com.galtatia.dineIn

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galtatia.R
import com.galtatia.analytics.Events
import com.galtatia.models.NearbyOutlet
import com.galtatia.util.CustomTextView
import com.galtatia.util.Util

class OutletSelection : BottomSheetDialogFragment, View.OnClickListener {

    /**
     * Set only by the four-argument constructor, like the other constructor-supplied fields, so
     * code reading them relies on that constructor having been used.
     */
    private lateinit var outletContext: Context
    private lateinit var outlets: ArrayList<NearbyOutlet>
    private var parentOutlet: NearbyOutlet? = null
    private lateinit var outletList: RecyclerView
    private lateinit var confirmButton: CustomTextView
    private lateinit var outsideLinkView: CustomTextView
    private lateinit var listener: OutletInterface
    /**
     * Assigned only when a row is tapped; the confirm button gets its click listener at the same
     * moment, so onClick reads this only after it is set.
     */
    private lateinit var currentOutlet: NearbyOutlet

    interface OutletInterface {
        fun fetchCatalog(outlet: NearbyOutlet?)
    }

    constructor()

    /**
     * The list order matters, because index 0 is reported as the partner outlet in every event
     * below.
     */
    constructor(context: Context, outlets: ArrayList<NearbyOutlet>, parentOutlet: NearbyOutlet?, listener: OutletInterface) {
        this.outletContext = context
        this.outlets = outlets
        this.parentOutlet = parentOutlet
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Sizing is deferred to show time, because the material design_bottom_sheet container is
        // looked up from the dialog then.
        dialog.setOnShowListener {
            onShowDialog(it as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.outlet_selection, container, false)
        outletList = Util.genericView(view, R.id.outletList) as RecyclerView
        confirmButton = Util.genericView(view, R.id.confirmButton) as CustomTextView
        outsideLinkView = Util.genericView(view, R.id.outsideLink) as CustomTextView

        initializeViews()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startEvent()
    }

    private fun initializeViews() {
        outletList.layoutManager = LinearLayoutManager(outletContext)
        // Each row tap replaces the current choice, enables confirm and logs the tap, so the last
        // tapped outlet is the one confirmed.
        outletList.adapter = OutletAdapter(outletContext, outlets, object : OutletAdapter.SelectOutletInterface {
            override fun selectedOutlet(outlet: NearbyOutlet) {
                currentOutlet = outlet
                updateConfirmButton(true)
                outletClickEvent(currentOutlet)
            }
        })
        val itemDecor = DividerItemDecoration(outletList.context, DividerItemDecoration.VERTICAL)
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        val drawable: Drawable? = ContextCompat.getDrawable(outletContext, R.drawable.list_divider)
        if (drawable != null) {
            itemDecor.setDrawable(drawable)
        }
        outletList.addItemDecoration(itemDecor)
        outsideLinkView.setOnClickListener(this)
        // Confirm starts greyed out with no listener, so tapping it before a row is chosen does
        // nothing.
        updateConfirmButton(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun outletClickEvent(outlet: NearbyOutlet) {
        var locationType: String = "other_outlet"
        // Compares by outlet_id against the first list entry: with ids [12, 40], tapping 40 logs
        // "other_outlet" and tapping 12 logs "partner_outlet".
        if (outlets[0].outlet_id == outlet.outlet_id) {
            locationType = "partner_outlet"
        }
        Events.genericEvent(outletContext, "button_click", mapOf(
            "location_type" to locationType,
            "outlet_id" to outlet.outlet_id.toString(),
            "object_name" to locationType,
            "service_type" to outlet.type_label))
    }

    private fun outsideClickEvent(outlet: NearbyOutlet?) {
        // With no parent outlet, a GPS_View screen event is logged instead of a button click.
        outlet?.let {
            Events.genericEvent(outletContext, "button_click", mapOf(
                "location_type" to "outside_link",
                "outlet_id" to it.outlet_id.toString(),
                "object_name" to "outside_link",
                "service_type" to it.type_label))
        } ?: run {
            Events.genericEvent(outletContext, "custom_screen", mapOf(
                "screen_name" to "GPS_View"))
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.confirmButton -> {
                listener.fetchCatalog(currentOutlet)
                confirmEvent(currentOutlet)
            }
            R.id.outsideLink -> {
                // May pass null when no parent outlet was given; the listener receives it
                // unchanged.
                listener.fetchCatalog(parentOutlet)
                outsideClickEvent(parentOutlet)
            }
        }
        // Runs for both buttons and for any other view routed here, after the listener call and
        // event, and it is the only dismissal path because the dialog is not cancelable.
        dismiss()
    }

    /**
     * true gives the dark tint and attaches this fragment as the click handler, while false gives
     * the light tint and detaches it.
     */
    private fun updateConfirmButton(action: Boolean) {
        if (action) {
            confirmButton.backgroundTintList = ContextCompat.getColorStateList(outletContext, R.color.color0c0d0d)
            confirmButton.setOnClickListener(this)
        } else {
            confirmButton.backgroundTintList = ContextCompat.getColorStateList(outletContext, R.color.colorcbced5)
            confirmButton.setOnClickListener(null)
        }
    }

    private fun setupFullHeight(confirmDialog: BottomSheetDialog) {
        val bottomSheet = confirmDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        // MATCH_PARENT together with STATE_EXPANDED and dragging turned off keeps the sheet fixed
        // at full height.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    private fun onShowDialog(confirmDialog: BottomSheetDialog) {
        // Back presses and outside touches no longer close the sheet, so only the two buttons end
        // it.
        confirmDialog.setCancelable(false)
        setupFullHeight(confirmDialog)
    }

    private fun startEvent() {
        try {
            val outletIds = ArrayList<Int>()
            val outletStatus = ArrayList<String>()

            // Builds parallel lists, one entry per outlet in list order, with serviceable mapped
            // to "active" and anything else to "closed".
            for (outlet in outlets) {
                outletIds.add(outlet.outlet_id)
                if (outlet.isServiceable) {
                    outletStatus.add("active")
                } else {
                    outletStatus.add("closed")
                }
            }
            // For ids [5, 7, 9] with serviceability [true, false, true], this sends partner
            // "active", others "closed,active" and outlet_ids "[5,7,9]".
            Events.genericEvent(outletContext, "custom_screen", mapOf("screen_name" to "nof_address_selection",
                "partner_outlet_status" to outletStatus[0],
                "other_outlet_status" to outletStatus.subList(1, outletStatus.size).joinToString(","),
                "outlet_ids" to outletIds.joinToString(",", "[", "]")))
        } catch (exception: Exception) {
            // An empty outlet list makes outletStatus[0] throw; it is recorded here and no screen
            // event is sent.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    private fun confirmEvent(outlet: NearbyOutlet) {
        // Same partner check as outletClickEvent, but the event carries no object_name.
        var locationType: String = "other_outlet"
        if (outlets[0].outlet_id == outlet.outlet_id) {
            locationType = "partner_outlet"
        }
        Events.genericEvent(outletContext, "button_click", mapOf(
            "location_type" to locationType,
            "outlet_id" to outlet.outlet_id.toString(),
            "service_type" to outlet.type_label))
    }

    /**
     * Returns true when a parent outlet exists and is serviceable. Otherwise it needs at least two
     * outlets with at least one serviceable: a null parent with a single serviceable outlet gives
     * false.
     */
    fun showOutletSelection(): Boolean {
        var showOutlet: Boolean = false
        if (parentOutlet != null && parentOutlet!!.isServiceable()) {
            showOutlet = true
        } else {
            if (outlets.size > 1) {
                for (outlet in outlets) {
                    if (outlet.isServiceable) {
                        showOutlet = true
                        break
                    }
                }
            }
        }
        return showOutlet
    }
}
