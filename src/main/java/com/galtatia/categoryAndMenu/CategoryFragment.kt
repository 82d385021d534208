/*
 * Shows a brand's category page inside a CategoryNavigatorActivity: an optional membership header,
 * an auto-scrolling banner carousel with page indicators, an outlet status curtain, and category
 * tiles laid out either as a three-column grid or as rows of preset tile layouts. onCreateView
 * sets up the status handler and logs the page open. onViewCreated then builds the header,
 * banners, curtain and categories in that order, and updateDataAndView rebuilds the banners and
 * categories for a new outlet. Two lists are shared between methods: carouselBanners maps carousel
 * positions to banners for clicks, and viewCategories holds tile views in the order categories are
 * bound to them. Clicks run a super saver action, follow a banner link, or ask the activity to
 * open a category by its index, and they log Firebase analytics.
 */
package com.galtatia.categoryAndMenu

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galtatia.R
import com.galtatia.analytics.FunnelAnalytics
import com.galtatia.carouselrecyclerview.Adapters.CarouselRecyclerViewAdapter
import com.galtatia.carouselrecyclerview.CarouselRecyclerView
import com.galtatia.carouselrecyclerview.Listeners.CarouselScrollListener
import com.galtatia.models.CctBanner
import com.galtatia.models.OutletStatusData
import com.galtatia.models.meta.Meta
import com.galtatia.models.outlet.SuperSaverAction
import com.galtatia.models.outletStructured.SBanner
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.supersaver.BannerConverter
import com.galtatia.supersaver.LinksConstants
import com.galtatia.supersaver.LinksHandler
import com.galtatia.util.AnimationUtils
import com.galtatia.util.Constants
import com.galtatia.util.FontUtils
import com.galtatia.util.OutletStatusHandler
import com.galtatia.util.OutletUtils
import com.galtatia.util.Util
import com.galtatia.util.ViewUtils
import com.galtatia.viewmodels.MainActivityViewModel

import java.lang.ref.WeakReference
import java.net.URLDecoder

import kotlin.math.ceil

/**
 * categoryLayout picks the category presentation: exactly "grid-layout" gives the three-column
 * grid, and any other value gives the rows of preset tiles. The secondary constructor leaves meta
 * null, which is then what the status curtain validation receives.
 */
class CategoryFragment(var sOutlet: SOutlet?, var meta: Meta?, private val categoryLayout: String) : Fragment(), CarouselScrollListener.BannerScrollListener, CarouselRecyclerViewAdapter.CarouselRecyclerViewClickHandler, OutletStatusHandler.OutletStatusStripClickListener {
    constructor(sOutlet: SOutlet?, categoryLayout: String) : this(sOutlet, null, categoryLayout)

    /**
     * Assigned only in initializeBanners, and only when the outlet has banners. Every indicator
     * method reads it after that assignment.
     */
    private lateinit var carouselIndicator: LinearLayout
    /**
     * The indicator row whose selected_indicator is currently visible, kept so that the next
     * selection can hide it again.
     */
    private var lastSelectedIndicator: ConstraintLayout? = null
    /**
     * Banners in the same order as the carousel items built in initializeBanners.
     */
    private val carouselBanners = ArrayList<SBanner>()
    private var linksHandler: LinksHandler? = null
    /**
     * Stays null when the fragment has no context at view creation. setOutletStatusView
     * dereferences it with !!.
     */
    private var outletStatusHandler: OutletStatusHandler? = null
    /**
     * The curtain container. Its children are replaced each time a status view is shown, so it
     * holds at most one status view.
     */
    private var outletStatusView: RelativeLayout? = null
    /**
     * Activity-scoped, so it is shared with the host activity. It is assigned only for the
     * "2-rect-tile-layout" header, and setOutletStatusView falls back to fetching it itself.
     */
    private var viewModel: MainActivityViewModel? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to container, because the fragment framework adds the
        // returned view itself.
        val rootView = inflater.inflate(R.layout.category_fragment, container, false)
        outletStatusView =
            Util.genericView(rootView, R.id.layout_outlet_status_curtain) as RelativeLayout?
        outletStatusHandler = context?.let {
            OutletStatusHandler(it)
        }

        linksHandler = LinksHandler()

        sOutlet?.let {
            // Logs the brand category page open with the outlet's current status. This happens
            // once per view creation, before any content is built.
            logMenuBrandOutletStatus(rootView.context, it)
        }

        return rootView
    }

    /**
     * Tile views in the order categories are bound to them by index. Both category builders clear
     * and refill it, so a rebuild never keeps stale tiles.
     */
    private val viewCategories = mutableListOf<View>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header runs first because it may set viewModel, which handleOutletStatus later
        // reuses instead of fetching it again.
        handlePageHeader(view)
        initializeBanners(view)
        handleOutletStatus()
        if (categoryLayout == "grid-layout")
            inflateGridLayoutCategories(view)
        else {
            inflate3tileCategories(view)
        }

    }

    /**
     * Inflates one indicator per carousel banner, replacing any earlier ones, and highlights the
     * first. With a count of zero the row stays empty and nothing is selected.
     */
    private fun addIndicatorViews(indicatorCount: Int) {
        carouselIndicator.removeAllViews()
        for (i in 0 until indicatorCount) {
            val indicatorView = layoutInflater.inflate(R.layout.carousel_indicator_item, null)
            carouselIndicator.addView(indicatorView)
        }
        if (carouselIndicator.childCount > 0) {
            updateIndicators((carouselIndicator.getChildAt(0) as ConstraintLayout))
        }
    }


    /**
     * Measures the curtain at its current exact width with unconstrained height, so the result is
     * the height its content needs. The expand animation opens to this height.
     */
    private fun calculateMessageBannerHeight(): Int {
        return outletStatusView!!.let {
            val widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY)
            val heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            it.measure(widthMeasureSpec, heightMeasureSpec)
            it.measuredHeight
        }
    }

    /**
     * Builds the strip banner image address from the device DPI bucket and the banner id, then
     * hands it to Fresco through setImageURI.
     */
    fun displayStripBanner(banner: CctBanner, imageView: SimpleDraweeView) {
        var boxId: String? = banner.id.toString()
        val imageUrl =
            "https://assets.example/horizontal-rectangle/${Util.getDeviceDPI(requireContext())}/banner/$boxId"
        imageView.setImageURI(imageUrl)

    }

    /**
     * index is the carousel position and is looked up in the banners shown by the carousel. A
     * superSaverAction takes precedence over the plain banner link.
     */
    private fun handleBannerClick(index: Int) {
        // getOrNull returns null for a position outside carouselBanners, so an unknown position
        // does nothing. That lookup works because carouselBanners is filled in step with the URL
        // list given to the carousel.
        val action: SuperSaverAction?
        var bannerTemp: SBanner? = carouselBanners.getOrNull(index)
        action = bannerTemp?.superSaverAction
        if (action != null) {
            // The outlet is passed so that non-deep-link super saver actions can act on it.
            handleSuperSaverAction(action, sOutlet)
        } else if (bannerTemp != null) {
            // Converts the structured banner to a CctBanner, the type LinksHandler.onBannerClick
            // takes.
            LinksHandler.onBannerClick(
                requireActivity(),
                BannerConverter.INSTANCE.convertSBannerToCctBanner(bannerTemp)
            )
        }
    }

    private fun handleOutletStatus() {
        // The curtain is built only when the meta/outlet validation passes. In every other case
        // the container is hidden.
        if (OutletUtils.validateMetaConditionsOutletStatusCurtain(meta, sOutlet)) {
            setOutletStatusView(meta!!.message)
        } else {
            outletStatusView!!.visibility = View.GONE
        }
    }

    private fun handlePageHeader(view: View) {
        var brandName: SimpleDraweeView
        val header: ConstraintLayout = view.findViewById(R.id.category_header)
        // Only outlets with this membership layout get the header. Every other value hides it.
        if (sOutlet?.membership_layout == "2-rect-tile-layout") {
            viewModel =
                ViewModelProvider(requireActivity()).get(
                    MainActivityViewModel::class.java
                )
            sOutlet?.membership?.id?.let {
                // Asks the shared view model for the membership's "membership_category_strip"
                // banners. The result arrives through the categoryBanners observer registered
                // below.
                viewModel?.getBannersBasedOnType(
                    it.toString(),
                    listOf("membership_category_strip")
                )
            }
            val brandLabelTextView: TextView = view.findViewById(R.id.label)
            brandLabelTextView.text = sOutlet?.membership?.label
            val brandTagline: TextView = view.findViewById(R.id.brand_tagLine)
            brandTagline.text = sOutlet?.membership?.brand_tagline
            val brandTextCode: TextView = view.findViewById(R.id.text_code)
            val multiBrandLottie: LottieAnimationView = view.findViewById(R.id.lottie_multibrand)
            val tagline = sOutlet?.membership?.tagline
            if (!tagline.isNullOrBlank()) {
                // On API 24 and up the flag-taking fromHtml is used. Older versions use the
                // single-argument form.
                brandTextCode.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(tagline, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(tagline)
                }
                // The Lottie animation plays only alongside a tagline. Without one, both the text
                // and the animation are hidden.
                multiBrandLottie.playAnimation()
            } else {
                brandTextCode.visibility = View.GONE
                multiBrandLottie.visibility = View.GONE
            }
            brandName = view.findViewById(R.id.brand_logo)
            val brandImageUrl = sOutlet?.membership?.iconImage
            brandName.setImageURI(brandImageUrl)
            val brandTagList: ChipGroup = view.findViewById(R.id.brand_tag_list)
            // Adds one chip per brand tag, in list order.
            sOutlet?.membership?.brand_tag_list?.forEach {
                val chip = Chip(context)
                chip.text = it
                brandTagList.addView(chip)
            }

            // Tied to viewLifecycleOwner, so the observer stops when this view is destroyed. Only
            // the first banner of a non-empty list is shown, and a null or empty list hides the
            // strip.
            viewModel?.categoryBanners?.observe(viewLifecycleOwner) { banners ->
                if (banners != null && banners.isNotEmpty()) {
                    view.findViewById<SimpleDraweeView>(R.id.category_strip_banner_drawee_view).visibility =
                        View.VISIBLE
                    displayStripBanner(banners[0], view.findViewById(R.id.category_strip_banner_drawee_view))
                } else {
                    view.findViewById<SimpleDraweeView>(R.id.category_strip_banner_drawee_view).visibility =
                        View.GONE
                }

            }
        } else {
            header.visibility = View.GONE
        }

    }

    private fun handleSuperSaverAction(action: SuperSaverAction, outlet: SOutlet?) {
        // Actions that fail LinksHandler's validity check are ignored.
        if (!LinksHandler.isValidSuperSaverLink(action)) {
            return
        }
        // Compares the action type to DEEP_LINK ignoring case; for example "deep_link" and
        // "DEEP_LINK" both match if that is the constant. A deep link needs only the link value
        // al.
        if (action.at.equals(LinksConstants.DEEP_LINK, true)) {
            LinksHandler.handleDeepLinks(requireActivity(), action.al)
        } else {
            // Any other action type needs an outlet and is skipped when sOutlet is null.
            if (outlet != null) {
                LinksHandler.onSuperSaverItemClick(requireActivity(), outlet, action)
            }
        }
    }


    private fun inflate3tileCategories(view: View) {
        val categoryLayout: LinearLayout =
            view.findViewById(R.id.categories_3tile)
        categoryLayout.visibility = View.VISIBLE
        var rowView: View? = null
        // Clearing first lets updateDataAndView rebuild the rows without stacking new tiles onto
        // old ones.
        if (viewCategories.size > 0) {
            viewCategories.clear()
            categoryLayout.removeAllViews()
        }
        if (sOutlet?.layouts != null) {
            // Tiles are appended row by row. For example, layouts [1, 5] give 3 + 2 = 5 tiles, so
            // categories 0 to 2 fill the first row and 3 to 4 the second.
            for (i in sOutlet!!.layouts!!.indices) {
                // A layout value of 5 gives a row of two tiles (selectors 2 and 3), a value of 4
                // or less a row of three (selectors 1 to 3) from layouts 1 to 4. Every other value
                // inflates layout 6 with selector 1.
                if (sOutlet!!.layouts!![i] == 5) {
                    rowView =
                        layoutInflater.inflate(
                            R.layout.list_item_category_layout_5,
                            null
                        )
                    val tileLayout2 = rowView!!.findViewById<RelativeLayout>(
                        R.id.relative_selector_2
                    )
                    // Both tiles of the two-tile row get the same computed height from
                    // Util.getImageLayoutHeight(2f, 150).
                    tileLayout2.layoutParams.height = Util.getImageLayoutHeight(2f, 150)
                    val tileLayout3 = rowView.findViewById<RelativeLayout>(
                        R.id.relative_selector_3
                    )
                    tileLayout3.layoutParams.height = Util.getImageLayoutHeight(2f, 150)

                    // setClipToOutline makes each tile clip its content to its outline, which
                    // comes from its background.
                    tileLayout2.setClipToOutline(true)
                    tileLayout3.setClipToOutline(true)
                    viewCategories.add(
                        rowView.findViewById(R.id.relative_selector_2)
                    )
                    viewCategories.add(
                        rowView.findViewById(R.id.relative_selector_3)
                    )
                } else if (sOutlet!!.layouts!![i] > 4) {
                    rowView =
                        layoutInflater.inflate(
                            R.layout.list_item_category_layout_6,
                            null
                        )
                    val relativeLayout = rowView!!.findViewById<RelativeLayout>(
                        R.id.relative_selector_1
                    )
                    relativeLayout.layoutParams.height = Util.getImageLayoutHeight(2f, 150)

                    relativeLayout.setClipToOutline(true)
                    viewCategories.add(
                        rowView.findViewById(R.id.relative_selector_1)
                    )
                }
                // This check is separate from the branches above, but a value of 5 or more never
                // passes it, so each layout value inflates exactly one row.
                if (sOutlet!!.layouts!![i] <= 4) {
                    rowView = layoutInflater.inflate(
                        when (sOutlet!!.layouts!![i]) {
                            1 -> R.layout.list_item_category_layout_1
                            2 -> R.layout.list_item_category_layout_2
                            3 -> R.layout.list_item_category_layout_3
                            else -> R.layout.list_item_category_layout_4
                        },
                        null
                    )
                    val relativeLayout1: RelativeLayout =
                        rowView!!.findViewById(R.id.relative_selector_1)
                    relativeLayout1.setClipToOutline(true)
                    val relativeLayout2: RelativeLayout =
                        rowView.findViewById(R.id.relative_selector_2)
                    relativeLayout2.setClipToOutline(true)
                    val relativeLayout3: RelativeLayout =
                        rowView.findViewById(R.id.relative_selector_3)
                    relativeLayout3.setClipToOutline(true)
                    viewCategories.add(
                        rowView.findViewById(R.id.relative_selector_1)
                    )
                    viewCategories.add(
                        rowView.findViewById(R.id.relative_selector_2)
                    )
                    viewCategories.add(
                        rowView.findViewById(R.id.relative_selector_3)
                    )
                }
                // Adds the row built in this iteration.
                categoryLayout.addView(rowView)
            }
        }
        // Binds the categories only after all rows exist, so that every tile index is already in
        // viewCategories.
        set3tileCategoryData()
    }

    private fun inflateGridLayoutCategories(view: View) {
        // The width shared by the three columns. It is derived from
        // Constants.SCREEN_WIDTH_OF_WINDOW plus and minus two Util conversions.
        val screenTotalWidth =
            Constants.SCREEN_WIDTH_OF_WINDOW + Util.px2dp(requireActivity(), 30) - Util.dp2px(
                requireActivity(),
                20
            )
        val categoryGridLayout =
            view.findViewById(R.id.categories_gridLayout) as GridLayout
        categoryGridLayout.visibility = View.VISIBLE
        if (viewCategories.size > 0) {
            viewCategories.clear()
            categoryGridLayout.removeAllViews()
        }
        // The row count is the category count divided by three, rounded up. For example, 7
        // categories give 7 / 3.0 = 2.33, which becomes 3 rows, and no categories give 0 rows.
        categoryGridLayout.columnCount = 3
        val categoriesSize = sOutlet?.categories?.size?.div(3.0f)?.toDouble() ?: 0.toDouble()
        categoryGridLayout.rowCount = ceil(categoriesSize).toInt()
        val categoriesList = sOutlet?.categories
        categoriesList?.forEachIndexed { i, category ->
            val gridItemView =
                layoutInflater.inflate(R.layout.circular_category_item, null)
            // Each cell is a third of screenTotalWidth wide and 1.3 times that tall. For example,
            // a screenTotalWidth of 900 gives 300 by 390.
            val params =
                ConstraintLayout.LayoutParams(
                    screenTotalWidth / 3,
                    (screenTotalWidth / 3 * 1.3).toInt()
                )
            gridItemView.layoutParams = params
            val categoryImageView = gridItemView.findViewById(R.id.image) as SimpleDraweeView?
            val uri = Uri.parse(category.image)
            val request =
                com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build()
            val builder =
                com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(request)
            // setOldController lets Fresco reuse the view's existing controller, and progressive
            // rendering shows the image as it loads.
            val controller = builder.setOldController(categoryImageView!!.controller).build()
            categoryImageView.controller = controller
            // Passes the category's list index as "categoryId" to the host activity. The plain
            // cast requires the host to be a CategoryNavigatorActivity. The label is then logged,
            // and it must be non-null because of the !!.
            gridItemView.setOnClickListener {
                    (activity as CategoryNavigatorActivity).apply {
                        val intent = Bundle()
                        intent.putInt("categoryId", i)
                        initializeCategoryData(intent)
                    }
                view.context?.let { viewContext -> logAnalytics(viewContext, category.label!!) }
            }
            viewCategories.add(gridItemView)
            categoryGridLayout.addView(gridItemView)
        }
    }

    private fun initializeBanners(view: View) {
        // With no banners, neither the carousel nor the indicators are made visible, and
        // carouselIndicator stays unassigned.
        if (sOutlet?.banners != null && sOutlet?.banners!!.isNotEmpty()) {
            val carouselRecyclerView =
                view.findViewById(R.id.carousel_recycler_view) as CarouselRecyclerView
            carouselIndicator = view.findViewById(R.id.carousel_indicator)
            carouselIndicator.visibility = View.VISIBLE
            carouselRecyclerView.visibility = View.VISIBLE
            val carouselLayoutParams = carouselRecyclerView.layoutParams
            // The carousel height is the full screen width divided by 2.089; for example, 1080 px
            // gives 516. Without an activity, Util.getImageLayoutHeight(2.089f, 200) is used
            // instead.
            if (activity != null) {
                carouselLayoutParams.height = (ViewUtils
                    .getFullScreenWidth(requireActivity()) / 2.089f).toInt()
            } else carouselLayoutParams.height =
                Util.getImageLayoutHeight(2.089f, 200)
            val bannerUrlList = ArrayList<String>()
            val menuUrlList = ArrayList<SBanner>()
            // Emptied before refilling, so that positions always match the URL list built in this
            // call.
            carouselBanners.clear()
            val query = Constants.UTM_QUERY
            // Without a utm_campaign in the stored UTM query, only banners with a null or empty
            // type and an image that matches Patterns.WEB_URL are shown.
            if (query == null || query.isEmpty() || !query.contains("utm_campaign")) {
                for (sBanner in sOutlet!!.banners!!) {
                    val bannerType = sBanner.type
                    if (bannerType.isNullOrEmpty()) {
                        if (Patterns.WEB_URL.matcher(sBanner.image).matches()) {
                            bannerUrlList.add(sBanner.image)
                            carouselBanners.add(sBanner)
                        }
                    }
                }
            } else {
                try {
                    // Splits the query into key=value pairs and URL-decodes each key. Only the
                    // utm_campaign pair selects banners.
                    val split = query.split("&".toRegex()).toTypedArray()
                    for (s in split) {
                        val index = s.indexOf("=")
                        if (index > -1 && index < s.length) {
                            val previous = URLDecoder.decode(s.substring(0, index), "UTF-8").lowercase()
                            if (previous.equals("utm_campaign", ignoreCase = true)) {
                                for (banner in sOutlet!!.banners!!) {
                                    // A banner is kept when its type is null, empty, or equal to
                                    // the campaign value ignoring case. For example,
                                    // "utm_source=x&utm_campaign=Summer" keeps types "SUMMER", ""
                                    // and null, and drops "winter".
                                    val value = URLDecoder.decode(s.substring(index + 1), "UTF-8").lowercase()
                                    val type = banner.type
                                    if (type == null) {
                                        menuUrlList.add(banner)
                                    } else if (type.lowercase()
                                            .equals(value, ignoreCase = true) || type.isEmpty()
                                    ) {
                                        menuUrlList.add(banner)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A decoding failure is reported through FirebaseCrashlytics. Banners collected before the
                    // failure are still shown.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                // Selected banners still need a web URL image. Each kept banner is added to
                // bannerUrlList and carouselBanners together, so their indexes stay aligned.
                for (sBanner in menuUrlList) {
                    if (Patterns.WEB_URL.matcher(sBanner.image).matches()) {
                        bannerUrlList.add(sBanner.image)
                        carouselBanners.add(sBanner)
                    }
                }
            }
            // One indicator is made per image that will actually be shown.
            addIndicatorViews(bannerUrlList.size)
            // The carousel is infinite and auto-scrolls every 4000 ms. This fragment receives its
            // clicks and scroll callbacks, and it is given the enclosing NestedScrollView.
            carouselRecyclerView.config(
                CarouselRecyclerView.Builder(bannerUrlList)
                    .setIsInfinite(true)
                    .setWidth(Constants.SCREEN_WIDTH_OF_WINDOW)
                    .setChangeInterval(4000L)
                    .setClickListener(this)
                    .setBannerScrollListener(this)
                    .setAutoScroll(true)
                    .setViewGroup(view.findViewById(R.id.nested_scroll_view))
            )
        }
    }

    /**
     * Sends two events for a category tap. The first is a custom click event carrying the screen
     * and category titles, the tapped label, the brand name and -1 as its index. The second, sent
     * only when an outlet is present, is a funnel event from category tile to menu.
     */
    private fun logAnalytics(context: Context, title: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        Util.customClickEventsAnalytics(
            firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT,
            context.getString(R.string.title_landing_screen),
            context.getString(R.string.title_category),
            title, context.getString(R.string.category_image), sOutlet?.brand_name, -1,
            WeakReference(context)
        )

        sOutlet?.let {
            val isDefault = it.isDflt
            FunnelAnalytics().eventCategoryTileToMenu(
                WeakReference(context), firebaseAnalytics, title,
                isDefault, it.brand_id.toString(), "", 0
            )
        }
    }

    private fun logMenuBrandOutletStatus(context: Context?, sOutlet: SOutlet) {
        // Without a context no event is logged.
        if (context != null) {
            val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val funnelAnalytics = FunnelAnalytics()
            val isDefault = sOutlet.isDflt
            funnelAnalytics.eventOpenBrandCategoryPage(
                WeakReference(context),
                firebaseAnalytics,
                isDefault,
                sOutlet.brand_id.toString(),
                sOutlet.id,
                OutletUtils.getOutletStatus(sOutlet),
                "ec_brand_status"
            )
        }

    }

    private fun onScrollChanged(
        scrollView: NestedScrollView,
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    ) {
        if (t > 150 && sOutlet != null && sOutlet!!.membership != null) {
            val categoryNavigatorActivity: CategoryNavigatorActivity =
                (activity as CategoryNavigatorActivity)
            categoryNavigatorActivity.updateToolBarTitle(sOutlet!!.membership!!.label)
        } else {
            val categoryNavigatorActivity = activity as CategoryNavigatorActivity

            categoryNavigatorActivity.updateToolBarTitle("")
        }
    }

    /**
     * Highlights the indicator after the reported position, wrapping at the end. For example, with
     * 3 indicators, position 0 selects indicator 1 and position 2 selects indicator 0. A child
     * that is not a ConstraintLayout clears the highlight.
     */
    override fun onBannerScrolled(position: Int) {
        carouselIndicator.getChildAt((position + 1) % carouselIndicator.childCount)
            .let {
                if (it is ConstraintLayout) {
                    updateIndicators(it)
                } else {
                    updateIndicators(null)
                }
            }
    }

    /**
     * Hides the previous selection's marker before showing the new one, so at most one marker is
     * visible. Passing null hides the old marker and leaves nothing selected.
     */
    private fun updateIndicators(selectedIndicator: ConstraintLayout?) {
        var selected_indicator = lastSelectedIndicator?.findViewById<View>(R.id.selected_indicator)
        selected_indicator?.visibility = View.INVISIBLE
        lastSelectedIndicator = selectedIndicator
        selected_indicator = selectedIndicator?.findViewById(R.id.selected_indicator)
        selected_indicator?.visibility = View.VISIBLE
    }

    /**
     * Called through OutletStatusStripClickListener when the status strip is dismissed. The
     * curtain is collapsed over 150 ms and set to GONE.
     */
    override fun onOutletStatusViewDismiss() {
        AnimationUtils.collapseLayoutRibbon(outletStatusView, 150)
        outletStatusView!!.visibility = View.GONE
    }

    /**
     * Runs the banner action first and then logs a leaderboard banner click with the brand id and
     * the carousel position. The log is sent only when the view, its context and the outlet all
     * exist.
     */
    override fun bannerClickedPosition(position: Int) {
        handleBannerClick(position)
        view?.let {
            it.context?.let { viewContext ->
                sOutlet?.let { outlet ->
                    FunnelAnalytics().eventBannerClickAnalytics(
                        WeakReference(viewContext),
                        FirebaseAnalytics.getInstance(viewContext),
                        outlet.brand_id.toString(),
                        position,
                        "leaderboard banner",
                        "Brand category page"
                    )
                }
            }
        }
    }


    private fun setOutletStatusView(message: String) {
        val animationDuration = 150
        // Always passed to OutletStatusData as false.
        val crossedThreshold = false
        // currentRunningOrder is true when the shared view model holds any runningOrders value.
        // The view model is fetched from the activity when the header did not set it.
        val currentRunningOrder = (viewModel ?: ViewModelProvider(requireActivity()).get(
            MainActivityViewModel::class.java
        )).runningOrders != null
        val isDefault = sOutlet!!.isDflt
        val timings = sOutlet!!.outlet_timings
        sOutlet!!.let {
            val hasOutletStatus = OutletStatusData(
                message,
                crossedThreshold,
                currentRunningOrder,
                isDefault,
                it.isOpen,
                it.isPreorder_available,
                it.isActive,
                timings
            )

            // OutletStatusHandler alone decides whether the curtain shows for this status data.
            if (outletStatusHandler!!.shouldShowOutletStatusCurtain(
                    hasOutletStatus
                )
            ) {
                // Old status views are removed first, so the container holds only the current one.
                if (outletStatusView!!.childCount > 0) {
                    outletStatusView!!.removeAllViews()
                }
                // Passes this fragment as the strip listener, so that dismissing the strip reaches
                // onOutletStatusViewDismiss.
                outletStatusView!!.addView(
                    outletStatusHandler!!.getOutletStatusView(hasOutletStatus, this)
                )
                outletStatusView!!.visibility = View.VISIBLE
                // The empty listener makes the curtain clickable, so it consumes taps instead of
                // passing them to the views beneath.
                outletStatusView!!.setOnClickListener({})
                // Expands over 150 ms to the height measured for the newly added content.
                AnimationUtils.expandLayoutRibbon(
                    outletStatusView,
                    calculateMessageBannerHeight(),
                    animationDuration
                )
            } else {
                outletStatusView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the new outlet, then rebuilds the carousel and categories. view.rootView is the top
     * of the hierarchy the fragment view is in, and the id lookups search from there. Without a
     * view only sOutlet changes. The header and status curtain are not rebuilt.
     */
    fun updateDataAndView(sOutlet: SOutlet?) {
        this.sOutlet = sOutlet

        val rootView = view?.rootView

        //reinitialize carousel
        rootView?.apply {
            initializeBanners(this)
            if (categoryLayout == "grid-layout")
                inflateGridLayoutCategories(this)
            else {
                inflate3tileCategories(this)
            }
        }
    }

    private fun set3tileCategoryData() {
        // Categories are bound to tiles by index. Categories beyond the tile count are ignored,
        // and tiles beyond the category count keep their layout's default visibility. Each tile's
        // tag holds its category index.
        sOutlet?.categories?.forEachIndexed { i, category ->

            if (i < viewCategories.size) {
                viewCategories[i].visibility = View.VISIBLE
                val tileLayout =  viewCategories[i] as RelativeLayout
                tileLayout.tag = i
                for (j in 0 until tileLayout.childCount) {
                    val v = tileLayout.getChildAt(j)
                    // TextViews in the tile get the bold custom font.
                    if (v is TextView)   FontUtils
                        .setCustomFont(
                            requireActivity(),
                            v, "Bold"
                        )
                    else if (v is SimpleDraweeView) {
                        // Each image gets a new hierarchy with a ripple drawable as pressed
                        // overlay and a placeholder image until the category image loads.
                        val builder =
                            com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(requireActivity().getResources())
                        val touchhandler: Drawable? = activity?.getDrawable(R.drawable.ripple)
                        builder.setPressedStateOverlay(touchhandler)
                        v.setHierarchy(builder.build())
                        (v.getHierarchy() as com.facebook.drawee.generic.GenericDraweeHierarchy).setPlaceholderImage(
                            R.drawable.dummy_product_image
                        )
                        // Moves the ripple's hotspot to the touch point. Returning false leaves
                        // the event unconsumed, so clicks are still delivered.
                        v.setOnTouchListener { v1, event ->
                            touchhandler?.setHotspot(
                                event.x,
                                event.y
                            )
                            false
                        }
                        val image_url = category.image
                        // A null image leaves the placeholder in place.
                        if (image_url != null) {
                            val uri = Uri.parse(image_url)
                            val request =
                                com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri)
                                    .setProgressiveRenderingEnabled(true).setProgressiveRenderingEnabled(true).build()
                            val controller =
                                com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(request)
                                    .setOldController(v.getController()).build()
                            v.setController(controller)
                        }
                        // Only saleable categories respond to taps. A super saver action takes
                        // precedence. Otherwise the host activity is asked to open the category at
                        // index i and the tap is logged.
                        if (category.isSaleable) {
                            v.setOnClickListener { clickedView: View? ->
                                val superSaverAction = category.superSaverAction
                                if (superSaverAction != null) {
                                    handleSuperSaverAction(superSaverAction, sOutlet)
                                } else {
                                    var bundle: Bundle
                                    (activity as? CategoryNavigatorActivity)?.apply {
                                        bundle = Bundle()
                                        bundle.putInt("categoryId", i)
                                        initializeCategoryData(bundle)
                                    }
                                    clickedView?.context?.let { viewContext ->
                                        logAnalytics(
                                            viewContext,
                                            category.label!!
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

}
