/*
 * Renders a horizontally scrolling row of membership pass cards, one per product, and tracks which
 * pass the user has selected. setSubscriptionItems rebuilds the row: it stores the product list
 * and the listener, finds the best-value product, then inflates each card and styles it through
 * the price, marked-price, expiry, best-value and in-cart helpers. When nothing is flagged as in
 * the cart, each card gets click handlers. A click checks that card's radio button, unchecks the
 * others, stores the matching product as the selection and notifies the listener. The selection is
 * found by position, so card order must match the product list order.
 */
package com.galtatia.eatclubMembership.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.galtatia.R
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.models.outletStructured.SProductSize
import com.galtatia.util.Constants
import com.galtatia.util.CustomTextView
import com.galtatia.util.Util
import java.lang.ref.WeakReference

/**
 * The scroll view holds exactly one child, a horizontal LinearLayout created by
 * setSubscriptionItems; the click handlers read it back with getChildAt(0).
 */
class EatClubSubscriptions : HorizontalScrollView {
    /**
     * Parallel to the card views: the card at index i in the inner LinearLayout shows the product
     * at index i here.
     */
    private var subscriptionProductList: List<SProduct>? = null
    private val viewContext: Context
    /**
     * Both lateinit fields are assigned only in setSubscriptionItems; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var radioButtonClickListener: RadioButtonClickListener
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    var acceptUserInput: Boolean
    /**
     * Sent as the screen value with the card-click analytics event.
     */
    var currentScreen : String = "Eatclub Bottomsheet"
    var isTrialPassBought = false

    /**
     * Implemented by the host; onPassSelect fires once per click, after the selection has been
     * set.
     */
    interface RadioButtonClickListener {
        fun onPassSelect()
        fun setSubscriptionItemBackground(eatclubSubscriptionsContainerView: View)
    }

    /**
     * Null until a card is clicked, the in-cart product is matched, or a default product is
     * preselected; each click resets it to null before searching again.
     */
    var selectedSubscription: SProduct? = null

    @JvmOverloads
    constructor(
        viewContext: Context, attributeSet: AttributeSet? = null,
    ) : super(viewContext, attributeSet) {
        this.viewContext = viewContext
        acceptUserInput = true
    }

    /**
     * Picks the product with the lowest rounded monthly price and returns its id, or 0 if no
     * product has both price and expiry above zero. Example: price 299 over 90 days gives 3 months
     * and 100 per month, while 499 over 180 days gives 6 months and 83, so the 180-day pass wins.
     */
    private fun getBestValueProductId(products: List<SProduct>): Int {
        var bestValueProductId = 0
        var lowestExpiry = 0
        var bestPrice: Int = -1
        for (product in products) {
            // Only the first product size is read; a product with no sizes makes this throw.
            val productSize = product.productSizes[0] as SProductSize
            if (productSize.price > 0 && productSize.expiry > 0) {
                // Math.rint rounds half to even, so 15 days gives 0 months and 45 days gives 2
                // months.
                val expiryInMonth: Int = Math.rint(productSize.expiry.toDouble() / 30).toInt()
                var monthlyPrice: Int
                if (expiryInMonth > 0) {
                    monthlyPrice = Math.rint(productSize.price.toDouble() / expiryInMonth).toInt()
                } else {
                    // Passes shorter than about half a month are priced per day and scaled to 30
                    // days, e.g. 49 over 7 days gives 7, shown as 210.
                    monthlyPrice =
                        Math.rint(productSize.price.toDouble() / productSize.expiry).toInt() * 30
                }
                if (bestPrice == -1) {
                    bestPrice = monthlyPrice
                    bestValueProductId = product.id
                    lowestExpiry = productSize.expiry
                } else if (bestPrice > monthlyPrice) {
                    bestPrice = monthlyPrice
                    bestValueProductId = product.id
                    lowestExpiry = productSize.expiry
                } else if (bestPrice == monthlyPrice && lowestExpiry > productSize.expiry) {
                    bestPrice = monthlyPrice
                    bestValueProductId = product.id
                    lowestExpiry = productSize.expiry
                }
            }
        }
        return bestValueProductId
    }

    /**
     * Shows the best-value badge only on the card whose product id matches; if the id is 0 because
     * nothing qualified, a product whose id is 0 would get the badge.
     */
    private fun handleBestValuePassView(
        eatClubSubscriptionsView: View,
        bestValueProductId: Int,
        product: SProduct,
    ) {
        if (bestValueProductId == product.id) {
            eatClubSubscriptionsView.findViewById<FrameLayout>(R.id.pass_best_value_box).visibility =
                VISIBLE
        } else {
            eatClubSubscriptionsView.findViewById<FrameLayout>(R.id.pass_best_value_box).visibility =
                GONE
        }
    }

    /**
     * Installs the same selection logic twice, on the radio button and on the whole card; only the
     * card click also logs an analytics event.
     */
    private fun handleClickEvents(eatClubSubscriptionsView: View) {
        eatClubSubscriptionsView.findViewById<RadioButton>(R.id.radio_button)
            .setOnClickListener {
                selectedSubscription = null
                var linearLayout: LinearLayout = getChildAt(0) as LinearLayout
                var subscriptionGroups = linearLayout.childCount
                // The loop walks every card, so exactly the clicked card ends up checked and every
                // other card is unchecked.
                for (i in 0 until subscriptionGroups) {
                    linearLayout = getChildAt(0) as LinearLayout
                    val radioButton: RadioButton =
                        linearLayout.getChildAt(i).findViewById(R.id.radio_button)
                    // The clicked view is matched by reference against each card's radio button,
                    // and i then indexes subscriptionProductList.
                    if (it == radioButton) {
                        radioButton.isChecked = true
                        selectedSubscription = subscriptionProductList?.get(i)

                        radioButtonClickListener.onPassSelect()
                        // The whole container is passed on each pass of the loop, so the listener
                        // can restyle every card after the check states change.
                        radioButtonClickListener.setSubscriptionItemBackground(
                            eatclubSubscriptionsContainerView = getChildAt(
                                0
                            )
                        )
                    } else {
                        radioButton.isChecked = false
                        radioButtonClickListener.setSubscriptionItemBackground(
                            eatclubSubscriptionsContainerView = getChildAt(
                                0
                            )
                        )
                    }
                }
            }
        eatClubSubscriptionsView.setOnClickListener {
            selectedSubscription = null
            var linearLayout: LinearLayout = getChildAt(0) as LinearLayout
            var subscriptionGroups = linearLayout.childCount
            for (i in 0 until subscriptionGroups) {
                linearLayout = getChildAt(0) as LinearLayout
                val radioButton: RadioButton =
                    linearLayout.getChildAt(i).findViewById(R.id.radio_button)
                // The clicked view here is the card, so its own radio button is looked up and
                // compared with each card's button.
                if (it.findViewById<RadioButton>(R.id.radio_button) == radioButton) {
                    radioButton.isChecked = true
                    selectedSubscription = subscriptionProductList?.get(i)
                    // The label is placed in parentheses before the pass string; a null label is
                    // written out as "null".
                    Util.customClickEventsAnalytics(
                        firebaseAnalytics,
                        Constants.CUSTOM_CLICK_EVENT,
                        Constants.PREVIOUS_SCREEN,
                        currentScreen,
                        "( ${selectedSubscription?.label} )" + this.viewContext.getString(R.string.pass),
                        this.viewContext.getString(R.string.pass_selection_button_in_eatclub_bottomsheet),
                        -1,
                        WeakReference(it.context)
                    )
                    radioButtonClickListener.onPassSelect()
                    radioButtonClickListener.setSubscriptionItemBackground(eatclubSubscriptionsContainerView = getChildAt(0))
                } else {
                    radioButton.isChecked = false
                    radioButtonClickListener.setSubscriptionItemBackground(eatclubSubscriptionsContainerView = getChildAt(0))
                }
            }
        }
    }

    /**
     * Three in-cart cases: nothing in the cart hides the badge with GONE, this product in the cart
     * checks it, shows the badge and paints the card green, and another product in the cart hides
     * the badge with INVISIBLE so it keeps its space. Products are compared with ==, which uses
     * equals.
     */
    private fun handleSubscriptionItemInCart(
        eatClubSubscriptionsView: View,
        selectedSubscription: SProduct,
        eatClubItemInCart: Boolean,
        subscriptionItemInCart: SProduct?,
    ) {
        if (subscriptionItemInCart == null) {
            eatClubSubscriptionsView.findViewById<FrameLayout>(R.id.pass_already_in_cart_box).visibility =
                GONE
            eatClubSubscriptionsView.findViewById<ConstraintLayout>(R.id.subscription_view_box)
                .setBackgroundResource(R.drawable.background_grey_thick)
        } else if (selectedSubscription == subscriptionItemInCart) {
            eatClubSubscriptionsView.findViewById<RadioButton>(R.id.radio_button).isChecked = true
            eatClubSubscriptionsView.findViewById<FrameLayout>(R.id.pass_already_in_cart_box).visibility =
                VISIBLE
            eatClubSubscriptionsView.setBackgroundResource(R.drawable.background_pass_selected_green)
            this.selectedSubscription = selectedSubscription
        } else {
            eatClubSubscriptionsView.findViewById<FrameLayout>(R.id.pass_already_in_cart_box).visibility =
                INVISIBLE
            eatClubSubscriptionsView.findViewById<ConstraintLayout>(R.id.subscription_view_box)
                .setBackgroundResource(R.drawable.background_grey_thick)
        }
        // Preselects the default product only when neither flag reports something in the cart;
        // more than one default product would leave several cards checked, and the last one
        // becomes the selection.
        if (!eatClubItemInCart && selectedSubscription.isDfltProduct && subscriptionItemInCart == null) {
            eatClubSubscriptionsView.findViewById<RadioButton>(R.id.radio_button).isChecked = true
            this.selectedSubscription = selectedSubscription
        }
    }

    /**
     * Fills in the validity text and the per-month price. The eatClubItemInCart flag here receives
     * isTrialPassBought from setUpSubscriptionItemView, so the expired styling depends on whether
     * the trial was bought.
     */
    private fun setPassExpiryView(
        eatClubSubscriptionsView: View,
        eatClubItemInCart: Boolean,
        product: SProduct,
    ) {
        val productSize = product.productSizes[0] as SProductSize
        val productValidity: String
        var monthlyPrice: String
        var expiryInMonth: Int
        // Example: 90 days gives "3 Months", 30 gives "1 Month", 10 gives "10 Days". An expiry of
        // 0 or less falls through to "1 Day" with the trial text.
        if (productSize.expiry > 0) {
            expiryInMonth = Math.rint(productSize.expiry.toDouble() / 30).toInt()
            productValidity = if (expiryInMonth > 1) {
                expiryInMonth.toString() + " Months"
            } else if (expiryInMonth == 1) {
                expiryInMonth.toString() + " Month"
            } else {
                productSize.expiry.toString() + if (productSize.expiry > 1) " Days" else " Day"
            }
            if (expiryInMonth > 0) {
                monthlyPrice = "\u20B9" + Math.rint(productSize.price.toDouble() / expiryInMonth)
                    .toInt() + "/month"
            } else {
                // Short trial passes show the trial text instead of a per-day price scaled to a
                // month.
                monthlyPrice = if (product.isTrial) {
                    viewContext.getString(R.string.trial)
                } else {
                    "\u20B9" + Math.rint(productSize.price.toDouble() / productSize.expiry)
                        .toInt() * 30 + "/month"
                }
            }
        } else {
            productValidity = "1 Day"
            monthlyPrice = viewContext.getString(R.string.trial)
        }
        eatClubSubscriptionsView.findViewById<TextView>(R.id.text_pass_per_month_price).text =
            monthlyPrice
        eatClubSubscriptionsView.findViewById<TextView>(R.id.text_pass_validity).text =
            productValidity
        eatClubSubscriptionsView.findViewById<FrameLayout>(R.id.pass_rate_validity_box).visibility =
            INVISIBLE

        // A bought trial card is disabled, its radio circle is tinted white in both states, and it
        // is marked expired and greyed. A trial that has not been bought shows the app-only label
        // instead.
        if (product.isTrial) {
            if (eatClubItemInCart) {
                eatClubSubscriptionsView.findViewById<RadioButton>(R.id.radio_button).isEnabled =
                    false
                eatClubSubscriptionsView.isEnabled = false
                eatClubSubscriptionsView.findViewById<RadioButton>(R.id.radio_button)
                    .setCircleColor(R.color.white)
                eatClubSubscriptionsView.findViewById<CustomTextView>(R.id.text_expired).visibility =
                    VISIBLE
                eatClubSubscriptionsView.findViewById<TextView>(R.id.text_pass_validity)
                    .setTextColor(resources.getColor(R.color.color_expired_pass))
                eatClubSubscriptionsView.findViewById<FrameLayout>(R.id.pass_already_in_cart_box).visibility =
                    INVISIBLE
                eatClubSubscriptionsView.findViewById<ConstraintLayout>(R.id.subscription_view_box)
                    .setBackgroundResource(R.drawable.background_grey_thick)
            } else {
                eatClubSubscriptionsView.findViewById<RelativeLayout>(R.id.text_only_on_eatclub_app).visibility =
                    VISIBLE
            }

        }
    }

    /**
     * Trial passes show the trial text in place of a struck-through price. A marked price of 0, or
     * one equal to the real price, is hidden.
     */
    private fun setPassMarkedPrice(
        eatClubSubscriptionsView: View,
        product: SProduct,
        eatClubItemInCart: Boolean,
    ) {
        val productSize = product.productSizes[0] as SProductSize
        val markedPrice = "\u20B9" + productSize.marked_price
        val textViewProductMarkedPrice: TextView =
            eatClubSubscriptionsView.findViewById(R.id.text_pass_mark_price)
        if (product.isTrial) {
            textViewProductMarkedPrice.text = viewContext.getString(R.string.trial)
            textViewProductMarkedPrice.visibility = VISIBLE

            if (eatClubItemInCart) {
                textViewProductMarkedPrice.setTextColor(resources.getColor(R.color.color_expired_pass))
            }
        } else if (productSize.marked_price == 0 || productSize.price == productSize.marked_price) {
            textViewProductMarkedPrice.visibility = INVISIBLE
        } else {
            textViewProductMarkedPrice.text = markedPrice
            // The strike-through flag is OR-ed in and never cleared, which works here only because
            // every card is freshly inflated.
            textViewProductMarkedPrice.paintFlags =
                textViewProductMarkedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            textViewProductMarkedPrice.visibility = VISIBLE
        }
    }

    /**
     * A price of 0 is shown as "FREE" in the secondary color. A bought trial is then recolored to
     * the expired color, whatever its price.
     */
    private fun setPassPrice(
        eatClubSubscriptionsView: View,
        product: SProduct,
        eatClubItemInCart: Boolean,
    ) {
        val productSize = product.productSizes[0] as SProductSize
        var stringProductPrice = "\u20B9" + productSize.price
        val textViewProductPrice: TextView =
            eatClubSubscriptionsView.findViewById(R.id.text_pass_price)
        if (productSize.price == 0) {
            textViewProductPrice.setTextColor(resources.getColor(R.color.brand_secondary_color_membership))
            stringProductPrice = "FREE"
        } else {
            textViewProductPrice.setTextColor(resources.getColor(R.color.text_color_dark_membership))
        }
        if (product.isTrial && eatClubItemInCart) {
            textViewProductPrice.setTextColor(resources.getColor(R.color.color_expired_pass))
        }
        textViewProductPrice.text = stringProductPrice
    }

    /**
     * Runs the text helpers first and the in-cart handling last, so the in-cart badge, background
     * and check state set last are the ones that show.
     */
    private fun setUpSubscriptionItemView(
        eatClubSubscriptionsView: View,
        product: SProduct,
        eatClubItemInCart: Boolean,
        bestValueProductId: Int,
        isTrialPassBought: Boolean,
        subscriptionItemInCart: SProduct?,
    ) {
        setPassPrice(eatClubSubscriptionsView, product, isTrialPassBought)
        setPassMarkedPrice(eatClubSubscriptionsView, product, isTrialPassBought)
        setPassExpiryView(eatClubSubscriptionsView, isTrialPassBought, product)
        val radioButton: RadioButton =
            eatClubSubscriptionsView.findViewById(R.id.radio_button)
        val expiredTextView: CustomTextView =
            eatClubSubscriptionsView.findViewById(R.id.text_expired)
        eatClubSubscriptionsView.findViewById<FrameLayout>(R.id.pass_rate_validity_box).visibility =
            INVISIBLE
        handleBestValuePassView(eatClubSubscriptionsView, bestValueProductId, product)
        handleSubscriptionItemInCart(
            eatClubSubscriptionsView,
            product,
            eatClubItemInCart,
            subscriptionItemInCart
        )

        // When the cart flag is set, no click handlers are attached and the radio button is
        // disabled, so the selection cannot change.
        if (!eatClubItemInCart) {
            handleClickEvents(eatClubSubscriptionsView)
        } else {
            radioButton.isEnabled = false
        }
    }

    /**
     * Builds a two-state tint: white when unchecked and the given color resource when checked.
     */
    fun RadioButton.setCircleColor(@ColorRes color: Int) {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked), // unchecked
            intArrayOf(android.R.attr.state_checked)   // checked
        )
        val colors = intArrayOf(
            Color.WHITE, // unchecked state
            resources.getColor(color)        // checked state
        )
        buttonTintList = ColorStateList(states, colors)
    }

    /**
     * Must be called before any click, since it sets the lateinit listener and analytics fields.
     * Each call replaces all cards and the stored product list.
     */
    fun setSubscriptionItems(
        subscriptionProductList: List<SProduct>,
        eatClubItemInCart: Boolean = false,
        isTrialPassBought: Boolean,
        subscriptionItemInCart: SProduct?,
        radioButtonClickListener: RadioButtonClickListener,
    ) {
        // Clearing first keeps the single inner LinearLayout at index 0, where the click handlers
        // look for it.
        removeAllViews()

        val linearLayout = LinearLayout(viewContext)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        addView(linearLayout)
        firebaseAnalytics = FirebaseAnalytics.getInstance(viewContext)

        this.subscriptionProductList = subscriptionProductList
        this.radioButtonClickListener = radioButtonClickListener

        // Each card is sized so that about two and a half fit across. For example, a width of 1080
        // with 20dp converting to 60 gives cards 408 wide.
        val eatClubSubscriptionItemLayoutParam = ConstraintLayout.LayoutParams(
            ((Constants.SCREEN_WIDTH_OF_WINDOW - Util.dp2px(viewContext, 20)) / 2.5).toInt(),
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        eatClubSubscriptionItemLayoutParam.marginEnd = 15
        // Computed once over the whole list, before any card is built, so each card can compare
        // its own id with it.
        val bestValueProductId = getBestValueProductId(subscriptionProductList)

        // Cards are added in list order, which keeps view index i matched to
        // subscriptionProductList[i] for the click handlers.
        for ((iteration, product) in subscriptionProductList.withIndex()) {
            val eatClubSubscriptionsView =
                View.inflate(viewContext, R.layout.layout_eatclub_subscription_item, null)
            if (iteration == subscriptionProductList.size - 1) {
                eatClubSubscriptionItemLayoutParam.marginEnd = 0
            }
            eatClubSubscriptionsView.layoutParams = eatClubSubscriptionItemLayoutParam
            // Set price, validity and selection state for the pass
            setUpSubscriptionItemView(
                eatClubSubscriptionsView, product,
                eatClubItemInCart, bestValueProductId, isTrialPassBought, subscriptionItemInCart
            )
            linearLayout.addView(eatClubSubscriptionsView)
        }
    }
}
