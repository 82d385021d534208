package com.galtatia.payment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fr.view.widget.NoInternetView
import com.galtatia.R
import com.galtatia.analytics.Events
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.payment.utils.PaymentParser
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.GetOptionsApi.PreferredPaymentInstrument
import com.galtatia.ponchopayments.models.PaymentMethod
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackInterface
import com.galtatia.util.CustomTextView
import com.galtatia.util.Util
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.HashMap

import crashreport.CrashReporter

@AndroidEntryPoint
class PaymentActivity : Hilt_PaymentActivity(),
    View.OnClickListener,LinkWalletCallback, PaymentOptionInterface, SavedCardOptionAdapter.OnCardOptionClickListener, PaymentCallbackInterface,
    AddPaymentsCardFragment.OnFragmentInteractionListener, OfferInvalidDialog.OfferInterface, OkHttpTaskListener {

    // View Groups
    private lateinit var apiLoaderViewGroup: RelativeLayout
    private lateinit var noNetworkViewGroup: NoInternetView
    private lateinit var otherPaymentModesViewGroup: ConstraintLayout
    private lateinit var allOptionsListViewGroup: LinearLayout
    private lateinit var filterviewLayout: ConstraintLayout

    //Text views
    private lateinit var headingTextView : CustomTextView
    private lateinit var couponNotApplicableMessage: CustomTextView
    private lateinit var couponAppliedTextView : CustomTextView

    //ImageView
    private lateinit var confettiImageview : ImageView

    private var toast: Toast? = null

    //Variables
    private var couponCode: String = ""
    private var paymentMethods: ArrayList<PaymentMethod> = ArrayList()
    private var cardList: ArrayList<CardPaymentOption> = ArrayList()
    private var sodexoList: ArrayList<PaymentOption> = ArrayList()
    private var savedCardMethod: PaymentMethod? = null
    private var preferredMethod: PaymentMethod? = null
    private var filteredViewMode: Boolean = false
    private var filteredOptionSelected: Boolean = false
    private var preferredPaymentInstrument: PreferredPaymentInstrument? = null
    internal var currentPaymentOption: PaymentOption? = null
    internal var currentCard: CardPaymentOption? = null
    private var cardCVV: String = ""


    //Option lookups
    private lateinit var paymentOptionsMap: HashMap<Int, PaymentOption>
    /**
     * Holds saved VPAs in the order onCheckLinkOptions hands them out to SAVED_ICICI_UPI ids.
     */
    private lateinit var savedVpaList: ArrayList<PaymentOption>

    private fun initializeFilterView() {
        resetLayouts()
        // A null instrument or null ids count as 0, which means there is no preference and the
        // full list is shown.
        val preferredMethodId = preferredPaymentInstrument?.preferredMethodId?:0
        val preferredOptionId = preferredPaymentInstrument?.preferredOptionId ?:0
        if (preferredMethodId == 0 || preferredOptionId == 0){
            filteredViewMode = false
            resetLayouts()
            renderPaymentView()
            return
        }

        //Filters data
        val filteredMethod = PaymentMethod()
        // An id that is not found gives a blank method instead of null.
        val preferredMethodFromList = paymentMethods.find { it.id == preferredMethodId } ?: PaymentMethod()
        filteredMethod.id = preferredMethodFromList.id
        filteredMethod.name = preferredMethodFromList.name
        filteredMethod.code = preferredMethodFromList.code
        filteredMethod.label = preferredMethodFromList.label
        filteredMethod.description = preferredMethodFromList.description
        filteredMethod.imageUrl = preferredMethodFromList.imageUrl
        filteredMethod.payment_option_ids = preferredMethodFromList.payment_option_ids
        filteredMethod.payment_options = arrayListOf()
        
        val filteredOption = PaymentOption()
        val preferredOptionFromList = paymentOptionsMap[preferredOptionId] ?: PaymentOption()
        filteredOption.id = preferredOptionFromList.id
        filteredOption.name = preferredOptionFromList.name
        filteredOption.label = preferredOptionFromList.label
        filteredOption.code = preferredOptionFromList.code
        filteredOption.description = preferredOptionFromList.description
        filteredOption.sourceId = preferredOptionFromList.sourceId
        filteredOption.balance = preferredOptionFromList.balance
        filteredOption.gateway = preferredOptionFromList.gateway
        filteredOption.isActive = preferredOptionFromList.isActive
        filteredOption.imageUrl = preferredOptionFromList.imageUrl
        filteredOption.remark = preferredOptionFromList.remark
        filteredOption.methodName = filteredMethod.name
        filteredOption.methodCode = filteredMethod.code
        filteredOption.methodLabel = filteredMethod.label
        // The option's checked state follows filteredOptionSelected, so a selection survives a
        // re-render.
        filteredOption.checked = filteredOptionSelected
        filteredMethod.payment_options.add(filteredOption)
        val preferredBankCodesList = preferredPaymentInstrument?.bankCodes
        val preferredCardTypesList = preferredPaymentInstrument?.cardTypes


        when (filteredMethod.code) {
            "card" -> {
                // Filtering cards needs both bank codes and card types. If either is missing or
                // empty, the full payment view is shown instead.
                if (preferredBankCodesList.isNullOrEmpty() || preferredCardTypesList.isNullOrEmpty()) {
                    filteredViewMode = false
                    resetLayouts()
                    renderPaymentView()
                    return
                }
                val preferredCardList = arrayListOf<CardPaymentOption>()
                for (card in cardList) {
                    // A card is kept only when both its issuing bank and its card type match. If
                    // no card matches, handleCardView gets an empty list.
                    if (preferredBankCodesList.contains(card.issuingBankCode) && preferredCardTypesList.contains(card.cardType)) {
                        preferredCardList.add(card)
                    }
                }
                handleCardView(filteredMethod, preferredCardList)
            }
            "UPI" -> {
                // Shows the whole UPI method rather than only the filtered option
                val upiMethod = paymentMethods.find { it.code == "UPI" }!!
                handleUPIView(upiMethod)
            }
            "FOOD101" -> {
                val inflater = LayoutInflater.from(this)
                val layout = inflater.inflate(R.layout.payment_section_list_item, allOptionsListViewGroup, false)
                val headingTextView = layout.findViewById<TextView>(R.id.HeadingTextView)
                val optionsSectionLayout = layout.findViewById<ConstraintLayout>(R.id.optionsSection)
                val optionsRecyclerView = optionsSectionLayout.findViewById<RecyclerView>(R.id.recyclerViewPaymentSection)
                val additionSectionLayout = optionsSectionLayout.findViewById<ConstraintLayout>(R.id.additionSectionLayout)
                val additionSectionLabelTextView = additionSectionLayout.findViewById<TextView>(R.id.additionSectionlabelTextView)
                val addNewCardTextView = additionSectionLayout.findViewById<TextView>(R.id.functionTextView)
                headingTextView.text = filteredMethod.label
                optionsRecyclerView.layoutManager = LinearLayoutManager(this)
                optionsRecyclerView.adapter = GenericAdapter(this, this, filteredMethod)
                additionSectionLayout.visibility = View.VISIBLE
                additionSectionLabelTextView.text = "Add New Pluxee | Sodexo"
                addNewCardTextView.setOnClickListener {
                    // The filtered option is passed with the "SODEXO_NEW_CARD" tag, so the handler
                    // can tell adding a card apart from picking one.
                    onOptionClick(filteredOption, "SODEXO_NEW_CARD")
                }
                allOptionsListViewGroup.addView(layout)
            }
            else -> {
                val inflater = LayoutInflater.from(this)
                val layout = inflater.inflate(R.layout.payment_section_list_item, allOptionsListViewGroup, false)
                val headingTextView = layout.findViewById<TextView>(R.id.HeadingTextView)
                val optionsSectionLayout = layout.findViewById<ConstraintLayout>(R.id.optionsSection)
                val optionsRecyclerView = optionsSectionLayout.findViewById<RecyclerView>(R.id.recyclerViewPaymentSection)
                headingTextView.text = "OFFER-RELATED PAYMENT METHODS "
                optionsRecyclerView.layoutManager = LinearLayoutManager(this)
                optionsRecyclerView.adapter = GenericAdapter(this, this, filteredMethod)
                allOptionsListViewGroup.addView(layout)
            }
        }
        // The banner uses couponCode. For example, "SAVE10" shows "SAVE10 Coupon Applied!", and
        // the other methods are listed below with a notice that the coupon will not apply to them.
        filterviewLayout.visibility = View.VISIBLE
        headingTextView.visibility = View.VISIBLE
        headingTextView.text = "OTHER PAYMENT METHODS"
        couponAppliedTextView.visibility = View.VISIBLE
        confettiImageview.visibility = View.VISIBLE
        couponAppliedTextView.text = "$couponCode Coupon Applied!"
        otherPaymentModesViewGroup.visibility = View.VISIBLE
        couponNotApplicableMessage.text = "Coupon Code " + couponCode + " will not be applicable"
    }

    /**
     * Requires currentCard to be set, since `!!` throws otherwise. CVV is checked only when the
     * card requires it: it must be non-empty and exactly cvvLength long. For example, with
     * cvvLength 3, "1234" is rejected.
     */
    private fun isValidCvv(): Boolean{
        if (currentCard!!.isCvvRequired) {
            if (cardCVV.isEmpty()) {
                Util.intentCreateToast(this, toast, "Please enter CVV", Toast.LENGTH_SHORT)
                return false
            }else if(cardCVV.length != currentCard!!.cvvLength.toInt()){
                Util.intentCreateToast(this, toast, "Please enter correct CVV", Toast.LENGTH_SHORT)
                return false
            }
        }
        return true
    }

    private fun onAddNewUpiId(option: PaymentOption){
        setCheckAllOptions()
        resetLayouts()
        renderPaymentView()
    }

    private fun onCheckLinkOptions(){
        apiLoaderViewGroup.visibility = View.GONE
        var savedVpaCount = 0
        for(paymentMethod: PaymentMethod in paymentMethods){
            // Options are rebuilt from scratch on every call, so repeated calls do not add
            // duplicates.
            paymentMethod.payment_options = arrayListOf()
            when(paymentMethod.code){
                "FOOD101" ->{
                    for (i in sodexoList){
                        paymentMethod.payment_options.add(i)
                    }
                    // Saved Sodexo cards come first, and the option for the method's first id is
                    // added after them.
                    paymentMethod.payment_options.add(paymentOptionsMap[paymentMethod.payment_option_ids.first()])
                }
                "card" -> {
                    // Only the first option id is used. Saved cards are kept in cardList, not in
                    // payment_options.
                    paymentMethod.payment_options.add(paymentOptionsMap[paymentMethod.payment_option_ids.first()])
                    if(cardList.isNotEmpty()) {
                        savedCardMethod = paymentMethod
                    }
                }
                "PREFERRED_PAYMENT" -> {
                    preferredMethod = paymentMethod
                    for (paymentOptionId in paymentMethod.payment_option_ids){
                        if (paymentOptionId == PaymentParser.optionToIdMap["SAVED_ICICI_UPI"]){
                            try {
                                // Each SAVED_ICICI_UPI id takes the next saved VPA, and
                                // savedVpaCount is shared by every method, so saved VPAs are
                                // handed out in list order across the whole loop. With two such
                                // ids and one saved VPA, the first gets index 0; the second
                                // increments the count to 2, throws, and is logged and skipped.
                                paymentMethod.payment_options.add(savedVpaList[savedVpaCount++])
                            }catch (e: IndexOutOfBoundsException){
                                CrashReporter.getInstance().log(savedVpaList.toString())
                                CrashReporter.getInstance().recordException(e)
                            }
                        }else{
                            paymentMethod.payment_options.add(paymentOptionsMap[paymentOptionId])
                        }
                    }
                }
                else -> {
                    for (paymentOptionId in paymentMethod.payment_option_ids){
                        if (paymentOptionId == PaymentParser.optionToIdMap["SAVED_ICICI_UPI"]){
                            try {
                                // This uses the same shared savedVpaCount as the PREFERRED_PAYMENT
                                // branch, so a VPA used there is not given out again here.
                                paymentMethod.payment_options.add(savedVpaList[savedVpaCount++])
                            }catch (e: IndexOutOfBoundsException){
                                CrashReporter.getInstance().log(savedVpaList.toString())
                                CrashReporter.getInstance().recordException(e)
                            }
                        }else{
                            paymentMethod.payment_options.add(paymentOptionsMap[paymentOptionId])
                        }
                    }
                }

            }

        }

        // Filter mode needs both preferred ids to be non-zero. A null instrument turns it off.
        filteredViewMode = preferredPaymentInstrument?.let { it.preferredOptionId != 0 && it.preferredMethodId != 0 } ?: false
        if (filteredViewMode)Events.genericEvent(this, "payment_filter_view")
        // The selection is cleared before rendering so no earlier card or option stays chosen.
        currentCard = null
        currentPaymentOption = null
        setCheckAllOptions()
        renderPaymentView()
    }

}
