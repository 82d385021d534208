/*
 * Shows a dine-in offer as a bottom sheet with a banner image, an optional heading strip, an
 * optional coupon code and one action button, and its layout and behaviour branch on whether the
 * user is logged in. Logged-out users get a full-height, non-cancelable sheet whose button opens
 * login for a result; on success the host activity refetches agent offers and the sheet closes.
 * Logged-in users get a compact sheet whose button, or a cancel, puts the saved outlet's first
 * pass product into the activity-shared cart before dismissing. The context and offer come only
 * through the two-argument constructor, and onCreateView reads login state and binds views before
 * initializeViews fills them.
 */
package com.galtatia.dineIn

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.fr.settings.AppSettings
import com.fr.settings.SharedPrefs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galtatia.ProjectActivity
import com.galtatia.R
import com.galtatia.activities.LoginActivity
import com.galtatia.activities.MainActivity
import com.galtatia.analytics.Events
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.cart.CartViewModel
import com.galtatia.models.dineIn.OfferData
import com.galtatia.util.CustomTextView
import com.galtatia.util.FontUtils
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util

import com.google.firebase.crashlytics.FirebaseCrashlytics

class OfferIntro() : BottomSheetDialogFragment() {
    /**
     * Sentinel -1 means no saved outlet; it is logged as "-1" and turned into null before
     * refetching offers.
     */
    private var outletId = -1
    /**
     * Set only by the two-argument constructor and used in place of the fragment's own context
     * throughout.
     */
    private lateinit var context: Context
    private lateinit var offerData: OfferData
    private var isLoggedIn = false
    /**
     * Scoped to the host activity, so the pass added here lands in the same cart other screens of
     * that activity observe.
     */
    private val cartViewModel: CartViewModel by viewModels({ requireActivity() })

    /**
     * Bound in onCreateView; none of these views may be touched before that.
     */
    private lateinit var offerBannerContainer: CardView
    private lateinit var offerBanner: SimpleDraweeView
    private lateinit var offerStripGroup: ConstraintLayout
    private lateinit var offerStripText: CustomTextView
    private lateinit var couponGroup: Group
    private lateinit var couponText: CustomTextView
    private lateinit var copyButton: ImageView
    private lateinit var offerTextHeading: CustomTextView
    private lateinit var offerTextDescription: CustomTextView
    private lateinit var actionButton: CustomTextView

    constructor(context: Context, offerData: OfferData) : this() {
        this.context = context
        this.offerData = offerData
    }

    /**
     * Needs a subscription-eligible offer and a saved outlet with at least one pass; otherwise it
     * just closes the sheet. If the first pass key has no product in productMap it returns without
     * dismissing.
     */
    private fun applyPassEvent() {
        val savedOutlet =
            if (offerData.eligible_for_subscription) Util.getSavedOutlet(context) else null
        if (savedOutlet == null || savedOutlet.passProductMap.isEmpty()) {
            if (!isRemoving && !isDetached) dismiss()
            return
        }
        val product = savedOutlet.productMap?.get(savedOutlet.passProductMap.keys.first())
            ?: return

        // First size is marked selected with quantity 1, and the pass id is stored under
        // PREF_PASS_IN_CART_ID before the cart is updated.
        product.productSizes[0].setIsSelected(true)
        Util.setComparableID(product)
        product.quantity = 1
        SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", product.id)
        cartViewModel.updateProduct(product)
        try {
            val screen_name =
                if (isLoggedIn) "nof_offer_validation_page" else "nof_offer_page"
            var price = product.price.toString()
            var size = ""
            // Takes the label and price of the first selected size, which replace the
            // product-level price in the event.
            for (i in 0 until product.productSizes.size) {
                if (product.productSizes[i].isSelected) {
                    size = product.productSizes[i].label
                    price = product.productSizes[i].price.toString() + ""
                    break
                }
            }
            FirebaseAnalyticsEvents.eventAddedToCart(
                (activity as ProjectActivity?)!!.firebaseAnalytics,
                "1", product.label, price, product.c_id.toString(),
                product.id.toString(), size, screen_name, "MenuEvents", "Add"
            )
        } catch (e: Exception) {
            // Analytics failures, including a host activity that is not a ProjectActivity, are
            // recorded and do not stop the dismiss below.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // The guard avoids dismissing a sheet already being removed or detached.
        if (!isRemoving && !isDetached) dismiss()
    }

    private fun copyEvent() {
        // Copies the text shown in couponText, which initializeViews sets to offerData.code.
        val clipboard = (context as Activity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("coupon_code", couponText.text)
        clipboard?.setPrimaryClip(clip)
        Util.intentCreateToast(context as Activity, null, "Copied to clipboard!", Toast.LENGTH_SHORT)
        val screen_name =
            if (isLoggedIn) "nof_offer_validation_page" else "nof_offer_page"
        val eventsHashMap: MutableMap<String?, String> = HashMap()
        eventsHashMap["screen_name"] = screen_name
        eventsHashMap["outlet_id"] = outletId.toString()
        eventsHashMap["coupon_code"] = offerData.code
        eventsHashMap["object_name"] = "copy_code"
        Events.genericEvent(context, "button_click", eventsHashMap)
    }

    private fun initializeViews() {
        // Logged-in sheets get 20dp margins on top and sides and a fixed banner aspect ratio of
        // 1.895, about 190 by 100.
        if(isLoggedIn){
            val spaceDp =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.getResources().getDisplayMetrics())
                    .toInt()
            val layoutParams = offerBannerContainer.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(spaceDp, spaceDp, spaceDp, 0)
            offerBannerContainer.layoutParams = layoutParams
            offerBanner.setAspectRatio(1.895f)
        }
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(offerData.image_url))
            .setProgressiveRenderingEnabled(true).build()
        val controller =
            Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest) as PipelineDraweeControllerBuilder
        // Passing the old controller lets Fresco reuse it rather than build a fresh one for each
        // bind.
        offerBanner!!.controller = controller.setOldController(offerBanner.controller).build()

        val stripTextValid =
            !(offerData.offer_heading == null || offerData.offer_heading.isEmpty())
        // The heading strip shows only for logged-out users with a non-empty heading; otherwise it
        // is hidden and its text cleared.
        if (stripTextValid && !isLoggedIn) {
            offerStripGroup!!.visibility = View.VISIBLE
            offerStripText!!.text = setOfferTextProps(offerData.offer_heading)
        } else {
            offerStripGroup!!.visibility = View.GONE
            offerStripText!!.text = ""
        }
        // With no code, the whole coupon row is hidden and the copy listener removed, so copyEvent
        // never runs on an empty code.
        if (offerData.code.isNullOrEmpty()) {
            couponGroup!!.visibility = View.GONE
            couponText!!.text = ""
            copyButton!!.setOnClickListener(null)
        } else {
            couponGroup!!.visibility = View.VISIBLE
            couponText!!.text = offerData.code
            copyButton!!.setOnClickListener { copyEvent() }
        }
        offerTextHeading!!.text = if (offerData.offer_text_heading == null) "" else offerData.offer_text_heading
        offerTextDescription!!.text = if (offerData.offer_text == null) "" else offerData.offer_text

        // The button label and handler follow login state: add the pass when logged in, start
        // login otherwise.
        if (isLoggedIn) {
            actionButton!!.text = "Let's Go!"
            actionButton!!.setOnClickListener { applyPassEvent() }
        } else {
            actionButton!!.text = "Sign-In"
            actionButton!!.setOnClickListener { loginEvent() }
        }
    }

    private fun loginEvent() {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("isforresult", true)
        // Request code is RESULT_FIRST_USER + 2, that is 3, and onActivityResult matches the same
        // value; it is started from the fragment so the result comes back here.
        startActivityForResult(intent, Activity.RESULT_FIRST_USER + 2)
        val eventsHashMap: MutableMap<String?, String> = HashMap()
        eventsHashMap["screen_name"] = "nof_offer_page"
        eventsHashMap["outlet_id"] = outletId.toString()
        Events.genericEvent(context, "button_click", eventsHashMap)
    }

    // Breaks the heading onto a new line before '@' and styles the two parts differently
    private fun setOfferTextProps(text: String): SpannableString {
        // StyleSpan takes only the style flag each loaded typeface reports, not the typeface
        // itself.
        val titleTypeface = Typeface.createFromAsset(context.assets, FontUtils.getFontPath("Bold"))
        val boldTypefaceSpan = StyleSpan(titleTypeface.style)
        val descriptionTypeface =
            Typeface.createFromAsset(context.assets, FontUtils.getFontPath("Regular"))
        val normalTypefaceSpan = StyleSpan(descriptionTypeface.style)
        val smallerSizeSpan = AbsoluteSizeSpan(16, true)
        // Example: "Flat 20% off@Cafe" has '@' at 12, becomes "Flat 20% off\n@Cafe" of length 18,
        // with 0 to 12 bold and 13 to 18, starting at '@', in the normal style at 16dp.
        val position = text.indexOf('@')
        val formattedText = if (position != -1) {
            SpannableString(text.substring(0, position) + "\n" + text.substring(position))
        } else {
            SpannableString(text)
        }
        if (position != -1) {
            formattedText.setSpan(boldTypefaceSpan, 0, position, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            formattedText.setSpan(
                normalTypefaceSpan,
                position + 1,
                formattedText.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            formattedText.setSpan(
                smallerSizeSpan,
                position + 1,
                formattedText.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        } else {
            // Without '@' the whole heading is one bold span and no size change is applied.
            formattedText.setSpan(
                boldTypefaceSpan,
                0,
                formattedText.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return formattedText
    }

    /**
     * Logs the screen view once per created view, with the screen name chosen by login state.
     */
    private fun startEvent() {
        val screen_name =
            if (isLoggedIn) "nof_offer_validation_page" else "nof_offer_page"
        val eventsHashMap: MutableMap<String?, String> = HashMap()
        eventsHashMap["screen_name"] = screen_name
        eventsHashMap["outlet_id"] = outletId.toString()
        eventsHashMap["coupon_code"] = offerData.code
        Events.genericEvent(context, "custom_screen", eventsHashMap)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful login started by loginEvent is handled; any other result only reaches
        // the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == Activity.RESULT_FIRST_USER + 2) {
            val offerId = AppSettings.getValue(context, "PREF_AGENT_OFFER_ID", "")
            val serviceType =
                AppSettings.getValue(context, "PREF_SERVICE_TYPE", "")
            // Shadows the field so the -1 sentinel goes out as null.
            val outletId = if (outletId == -1) null else outletId
            try {
                (activity as MainActivity?)!!.getAgentOffers(offerId, outletId, serviceType)
            } catch (e: ActivityNotFoundException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // Closes the sheet after the refetch request, so the logged-out sheet is not left
            // showing after login.
            dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling adds the pass just as the button does; logged-out sheets are made
        // non-cancelable in onCreateDialog.
        applyPassEvent()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs when the dialog shows, after onCreateView has set isLoggedIn.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Logged-out sheets fill the screen height and cannot be dismissed by back press or an
            // outside tap.
            if (!isLoggedIn) {
                val lp = bottomSheet.layoutParams
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = lp
                bottomSheetDialog.setCancelable(false)
            }
            // Every sheet opens fully expanded and cannot be dragged down.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.offer_intro, container,
            false
        )
        // Outlet id and login state must be read before initializeViews, which branches on them.
        val outlet = Util.getSavedOutlet(context)
        outletId = outlet?.id ?: -1
        isLoggedIn = SessionUtil.isUserLoggedIn(context)
        offerBannerContainer =
            Util.genericView(view, R.id.offerBannerContainer) as CardView
        offerBanner = Util.genericView(view, R.id.offerBanner) as SimpleDraweeView
        offerStripGroup =
            Util.genericView(view, R.id.offerStripGroup) as ConstraintLayout
        offerStripText =
            Util.genericView(view, R.id.offerStripText) as CustomTextView
        couponGroup = Util.genericView(view, R.id.couponGroup) as Group
        couponText = Util.genericView(view, R.id.couponText) as CustomTextView
        copyButton = Util.genericView(view, R.id.copyButton) as ImageView
        offerTextHeading =
            Util.genericView(view, R.id.offerTextHeading) as CustomTextView
        offerTextDescription =
            Util.genericView(view, R.id.offerTextDescription) as CustomTextView
        actionButton = Util.genericView(view, R.id.actionButton) as CustomTextView
        // Called only after every view field above is bound.
        initializeViews()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "OfferIntro"
    }
}
