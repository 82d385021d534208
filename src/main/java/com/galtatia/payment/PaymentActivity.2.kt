package com.galtatia.payment

import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fr.view.widget.ExpandExpandableListView
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.analytics.Events
import com.galtatia.models.customer.Address
import com.galtatia.models.getCart.Cart
import com.galtatia.models.order.CustomerOrder
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.PaymentMethod
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackInterface
import com.galtatia.util.AddressUtil
import com.galtatia.util.CartUtils
import com.galtatia.util.CustomTextView
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
class PaymentActivity : Hilt_PaymentActivity(), View.OnClickListener, LinkWalletCallback,
    PaymentOptionInterface, SavedCardOptionAdapter.OnCardOptionClickListener, PaymentCallbackInterface,
    AddPaymentsCardFragment.OnFragmentInteractionListener, OfferInvalidDialog.OfferInterface, OkHttpTaskListener {

    private var cart: Cart? = null
    private lateinit var headingTextView: CustomTextView
    private lateinit var otherPaymentModesViewGroup: ConstraintLayout
    private lateinit var allOptionsListViewGroup: LinearLayout
    private lateinit var filterviewLayout: ConstraintLayout
    private lateinit var optionsLayout: LinearLayout
    private lateinit var expandableHeading: CustomTextView
    private var filteredViewMode: Boolean = false
    private lateinit var address: Address
    private var lastExpandedPosition = 0

    private var isPostOrderPayment: Boolean = false
    private var paymentMethods: ArrayList<PaymentMethod> = ArrayList()
    private var trackOrderDetails: CustomerOrder? = null
    var currentPaymentOption: PaymentOption? = null
    var currentCard: CardPaymentOption? = null
    /**
     * Builds the saved-card section: a list of the given cards plus an "Add New Debit/Credit Card"
     * row that calls onSaveNewCard().
     */
    private fun handleCardView(paymentMethod: PaymentMethod, cardPaymentOption: ArrayList<CardPaymentOption>) {
        val inflater = LayoutInflater.from(this@PaymentActivity)
        // Inflated without attaching and appended at the end. The order of the handle*View calls
        // therefore sets the order of sections on screen.
        val payOptionsLayout = inflater.inflate(R.layout.payment_section_list_item, allOptionsListViewGroup, false)
        val paymentSectionHeading = payOptionsLayout
            .findViewById<TextView>(R.id.HeadingTextView)
        // In filtered mode every section shares the same offer heading instead of its method
        // label.
        if (!filteredViewMode)
            paymentSectionHeading.text = paymentMethod.label
        else
            paymentSectionHeading.text = "OFFER-RELATED PAYMENT METHODS"
        val paymentSection = payOptionsLayout.findViewById<ConstraintLayout>(R.id.optionsSection)
        val recyclerView: RecyclerView = paymentSection.findViewById(R.id.recyclerViewPaymentSection)
        recyclerView.layoutManager = LinearLayoutManager(this@PaymentActivity)
        val adapter = SavedCardOptionAdapter(this, paymentMethod, cardPaymentOption, this)
        recyclerView.adapter = adapter
        val additionSectionLayout = paymentSection.findViewById<ConstraintLayout>(R.id.additionSectionLayout)
        val selectButton = additionSectionLayout.findViewById<TextView>(R.id.functionTextView)
        additionSectionLayout.visibility = View.VISIBLE
        additionSectionLayout.findViewById<TextView>(R.id.additionSectionlabelTextView).text = "Add New Debit/Credit Card"

        // With no saved cards, the add-card row gets its own margins (dp12, dp6, dp15, dp16),
        // because there is no list above it.
        if (cardPaymentOption.size == 0) {
            val iconLayoutParams: ConstraintLayout.LayoutParams =
                additionSectionLayout.layoutParams as ConstraintLayout.LayoutParams
            val start = resources.getDimensionPixelSize(R.dimen.dp12)
            val top = resources.getDimensionPixelSize(R.dimen.dp6)

            val end = resources.getDimensionPixelSize(R.dimen.dp15)
            val bottom = resources.getDimensionPixelSize(R.dimen.dp16)
            iconLayoutParams.setMargins(start, top, end, bottom)
            additionSectionLayout.layoutParams = iconLayoutParams
        }
        selectButton.setOnClickListener { onSaveNewCard() }

        allOptionsListViewGroup.addView(payOptionsLayout)


    }

    /**
     * Switches to the expandable layout: the filter view, the heading and other-modes are hidden.
     * Each call appends another expandable block to optionsLayout.
     */
    private fun handleExpandableView(listOfPaymentMethods: ArrayList<PaymentMethod>) {

        findViewById<LinearLayout>(R.id.allOptionsViewGroup).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.expandableLayout).visibility = View.VISIBLE
        expandableHeading.visibility = View.VISIBLE

        filterviewLayout.visibility = View.GONE
        headingTextView.visibility = View.GONE
        otherPaymentModesViewGroup.visibility = View.GONE

        val inflater = LayoutInflater.from(this@PaymentActivity)
        val expandableLayout = inflater.inflate(
            R.layout.payment_section_expandable_list_item,
            optionsLayout, false
        )
        val expandableListViewGroup =
            expandableLayout.findViewById<ExpandExpandableListView>(R.id.otherOptionsListViewGroup)

        // A zero divider height removes the spacing between groups and children.
        expandableListViewGroup.dividerHeight = 0

        val expandableAdapter = ExpandableListAdapter(
            this,
            this,
            listOfPaymentMethods
        )

        expandableListViewGroup.setAdapter(expandableAdapter)
        // Keeps at most one group expanded: opening a group collapses the previously opened one.
        // -1 in lastExpandedPosition means no group is open, so nothing is collapsed.
        expandableListViewGroup.setOnGroupExpandListener { groupPosition ->
            if (groupPosition != lastExpandedPosition && lastExpandedPosition != -1) {
                expandableListViewGroup.collapseGroup(lastExpandedPosition)
            }
            lastExpandedPosition = groupPosition
        }
        // Re-opens the last expanded group when the list is rebuilt. Because lastExpandedPosition
        // starts at 0, the first group is open on the first build.
        if (lastExpandedPosition != -1)
            expandableListViewGroup.expandGroup(lastExpandedPosition)

        optionsLayout.addView(expandableLayout)
    }

    /**
     * Builds a section listing the method's options with no add-new row.
     */
    private fun handleGenericView(paymentMethod: PaymentMethod) {
        val inflater = LayoutInflater.from(this@PaymentActivity)
        val payOptionsLayout = inflater.inflate(R.layout.payment_section_list_item, allOptionsListViewGroup, false)
        val paymentSectionHeading = payOptionsLayout.findViewById<TextView>(R.id.HeadingTextView)
        if (!filteredViewMode)
            paymentSectionHeading.text = paymentMethod.label
        else
            paymentSectionHeading.text = "OFFER-RELATED PAYMENT METHODS"
        val paymentSection = payOptionsLayout.findViewById<ConstraintLayout>(R.id.optionsSection)

        paymentSection.findViewById<RecyclerView>(R.id.recyclerViewPaymentSection).apply {
            layoutManager = LinearLayoutManager(this@PaymentActivity)
            adapter = GenericAdapter(this@PaymentActivity, this@PaymentActivity, paymentMethod)
        }
        allOptionsListViewGroup.addView(payOptionsLayout)
    }

    private fun handlePSLA() {
        val pslaAvailable = cart?.order_psla
        // This shadows the field. It is true only when the address has a non-empty type, and a
        // null type counts as empty.
        val address = address.address_type.orEmpty().isNotEmpty()

        // The PSLA view is shown only when order_psla is non-empty and isPSLA_Available accepts
        // it. In every other case it is hidden.
        if (pslaAvailable.isNullOrEmpty()) showPSLAView(false, address)
        else if (isPSLA_Available(pslaAvailable)) {
            setPSLATexts(address, pslaAvailable)
            showPSLAView(true, address)
        }
        else showPSLAView(false, address)
    }

    private fun handleUPIView(paymentMethod: PaymentMethod) {
        val inflater = LayoutInflater.from(this@PaymentActivity)
        val payOptionsLayout = inflater.inflate(R.layout.payment_section_list_item, allOptionsListViewGroup, false)
        val paymentSectionHeading = payOptionsLayout
            .findViewById<TextView>(R.id.HeadingTextView)
        if (!filteredViewMode)
            paymentSectionHeading.text = paymentMethod.label
        else
            paymentSectionHeading.text = "OFFER-RELATED PAYMENT METHODS"
        val paymentSection = payOptionsLayout.findViewById<ConstraintLayout>(R.id.optionsSection)
            paymentSection.findViewById<RecyclerView>(R.id.recyclerViewPaymentSection).apply {
            layoutManager = LinearLayoutManager(this@PaymentActivity)
            adapter = GenericAdapter(this@PaymentActivity, this@PaymentActivity, paymentMethod)
        }
        // A "view all" link is added only when there are more than 3 UPI options. For example, 4
        // options show the link and 3 do not.
        if (paymentMethod.payment_options.size > 3) {
            val viewAllOptions: CustomTextView = payOptionsLayout.findViewById(R.id.getAllView)
            val imageView = payOptionsLayout.findViewById<ImageView>(R.id.arrowImageView)
            viewAllOptions.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            viewAllOptions.text = getString(R.string.view_all_upi_options)
            viewAllOptions.paintFlags = viewAllOptions.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            viewAllOptions.setOnClickListener {
               onShowAllUpi()
            }
        }
        val additionSectionLayout = paymentSection.findViewById<ConstraintLayout>(R.id.additionSectionLayout)
        val selectButton = additionSectionLayout.findViewById<TextView>(R.id.functionTextView)
        additionSectionLayout.visibility = View.VISIBLE
        additionSectionLayout.findViewById<TextView>(R.id.additionSectionlabelTextView).text = "Add new UPI ID "
        // May be null when the method has no ICICI_UPI option. Every use below is null-guarded.
        val paymentOptionICICI = paymentMethod.payment_options.find {
            it.code == "ICICI_UPI"
        }
        val addPaymentViewGroup = payOptionsLayout.findViewById<ConstraintLayout>(R.id.upiSection)
        val addPaymentEditText = addPaymentViewGroup.findViewById<EditText>(R.id.editTextUPI)
        val errorImage = addPaymentViewGroup.findViewById<ImageView>(R.id.error_icon)
        val errorMessage = payOptionsLayout.findViewById<CustomTextView>(R.id.errorMessage)

        // UPI option states: 1001 = input enabled, 1002 = input in error
        selectButton.setOnClickListener {
            addPaymentViewGroup.visibility = View.VISIBLE
            Events.genericEvent(this, "add_new_upi")
            paymentOptionICICI?.state = 1001
            currentCard = null
            currentPaymentOption = paymentOptionICICI
            setCheckAllOptions()
            resetLayouts()
            renderPaymentView()
        }
        addPaymentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Editing the UPI ID clears a previous error state
                if (paymentOptionICICI != null && paymentOptionICICI.state == 1002) {
                    paymentOptionICICI.state = 1001
                    addPaymentViewGroup.setBackgroundResource(R.drawable.address_background)
                    errorImage.visibility = View.GONE
                    errorMessage.visibility = View.GONE
                }
            }
        })
        // Rebuilds the UPI section from the ICICI_UPI option's state. In 1001 an unchecked option
        // hides the input and its label goes back to "UPI ID". 1002 shows the error only while the
        // option is checked. Any other state, or a missing option, leaves the section as inflated.
        when (paymentOptionICICI?.state) {
            1001 -> {
                if (paymentOptionICICI?.isChecked == true) {
                    addPaymentViewGroup.visibility = View.VISIBLE
                    addPaymentViewGroup.setBackgroundResource(R.drawable.address_background)
                    addPaymentEditText.setBackgroundResource(R.drawable.edit_text_rectangle)
                    errorImage.visibility = View.GONE
                    errorMessage.visibility = View.GONE
                } else {
                    addPaymentViewGroup.visibility = View.GONE
                    paymentOptionICICI?.label = "UPI ID"
                }
            }
            1002 -> {
                if (paymentOptionICICI?.isChecked == true) {
                    addPaymentViewGroup.visibility = View.VISIBLE
                    addPaymentEditText.setBackgroundResource(R.drawable.edit_text_rectangle_error)
                    addPaymentViewGroup.setBackgroundResource(R.drawable.edit_upi_error_background)
                    errorImage.visibility = View.VISIBLE
                    errorMessage.visibility = View.VISIBLE
                }
            }
        }
        allOptionsListViewGroup.addView(payOptionsLayout)
    }

    private fun hideSoftInput(view: View?) {
        // A null window token means the view is not attached, so there is no keyboard to hide.
        if (view?.windowToken != null) {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun initialiseAllPaymentView(){
        // The new-user view is used only when PREFERRED_PAYMENT exists and has an empty id list. A
        // missing method or null ids compares as not equal to 0, so the old-user view is used.
        if (paymentMethods.find { it.code == "PREFERRED_PAYMENT" }?.payment_option_ids?.size == 0)
            setNewUserPaymentView()
        else setOldUserPaymentView()
    }

    /**
     * A non-empty "track_order_details" extra means payment for an existing order: cart and
     * address come from that order. An empty extra counts as absent and the live cart is used.
     */
    private fun initializeCartData() {
        val trackOrderDetailsStr = intent.getStringExtra("track_order_details")
        if (trackOrderDetailsStr.isNullOrEmpty()) {
            trackOrderDetails = null
            cart = CartUtils.getCartPayables(this)
            address = AddressUtil.getAddress()
            isPostOrderPayment = false
        } else {
            trackOrderDetails = Gson().fromJson(trackOrderDetailsStr, CustomerOrder::class.java)
            cart = getOrderAsCart()
            // Throws if the JSON parses to null, for example when the extra holds the text "null".
            address = trackOrderDetails!!.customer_address
            isPostOrderPayment = true
        }
    }
}
