/*
 * Hosts a card-entry view and relays its callbacks. A completed card goes to the host activity's
 * listener, and the fragment then goes back. A bin lookup builds a payment request in an
 * activity-scoped view model and adds a headless LinkFragment to fetch the details. The customer
 * and auth token are loaded in onCreateView, so both must be set before any lookup runs. Info
 * sheets open as child fragments, picked by whether the card can be tokenized.
 */
package com.galtatia.payment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.fr.view.widget.PaymentCardView
import com.galtatia.R
import com.galtatia.fragments.payment.CardTokenizationKnowMoreFragment
import com.galtatia.models.customer.Customer
import com.galtatia.ponchopayments.LinkFragment
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.models.PaymentRequest
import com.galtatia.ponchopayments.viewModel.PaymentViewModel
import com.galtatia.util.AddressUtil
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util

class AddPaymentsCardFragment(private val option: PaymentOption) : Fragment(),
    NonTokenizableCardBottomsheet.KnowMoreFragmentListener {

    /**
     * Scoped to the hosting activity rather than this fragment, so the request set here lives in
     * the view model instance shared by that activity's fragments.
     */
    private val paymentViewModel: PaymentViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Set only when the attached context implements the interface; otherwise it stays null and
     * saved cards are not delivered anywhere.
     */
    private var mListener: OnFragmentInteractionListener? = null
    private lateinit var payment_card_view: PaymentCardView

    private var customer: Customer? = null
    private lateinit var authToken: String

    companion object {
        @JvmField
        val TAG: String = AddPaymentsCardFragment::class.java.simpleName
    }

    /**
     * Builds the request for a bin lookup and hands it to the view model on the UI thread.
     */
    @Synchronized
    private fun createViewModelData(cardBin: String) {
        // Prefers customer_id and falls back to the numeric id as text; the !! throws if no
        // customer was loaded in onCreateView.
        var customerId = customer!!.customer_id
        if (customerId == null) customerId = customer!!.id.toString()
        // Only auth, customer, address, option, brand and bin carry real values here; amount,
        // order id, time, cvv and checksum are blank and ttl is 0.
        val request = PaymentRequest()
            .setAuthToken(authToken)
            .setCustomerId(customerId)
            .setAddressId(AddressUtil.getAddress().id)
            .setOutletServiceCode(AddressUtil.getAddress().outletServiceCode)
            .setPaymentOption(option)
            .setAmount("")
            .setOrderId("")
            .setCreditsApplied(false)
            .setOrderTime("")
            .setBrand("mojopizza")
            .setTtl(0)
            .setCvv("")
            .setCardBin(cardBin)
            .setChecksum("")

        // If the fragment has no activity, the request is silently never set.
        activity?.runOnUiThread {
            paymentViewModel.setPaymentRequest(request)
        }
    }

    private fun fetchWalletBalance(code: String, binNumber: String) {
        val data = Bundle()
        data.putString("wallet_code", code)
        data.putString(
            "wallet_request",
            LinkFragment.WALLET_REQUEST.WALLET_FETCH_BIN_DETAILS.name
        )
        data.putString("sessionId", authToken)

        // The request is created before the LinkFragment transaction is committed, so it is
        // already in flight to the view model when that fragment starts.
        createViewModelData(cardBin = binNumber)
        val walletFragment: Fragment = LinkFragment()

        walletFragment.arguments = data
        // Added to the activity's manager with no container, so LinkFragment has no on-screen
        // view; commit() is applied asynchronously.
        activity?.supportFragmentManager?.run {
            beginTransaction().run {
                add(walletFragment, "LinkFragment").commit()
            }
        }
    }


    private fun initializeViews(view: View) {
        payment_card_view = view.findViewById(R.id.payment_card_view)
        payment_card_view.setListener(object : PaymentCardView.InteractionListener {
            override fun addCard(
                cvv: String,
                cardNumber: String,
                month: String,
                year: String,
                cardType: String,
                anotherCard: Boolean,
                listIndex: Int,
                cardName: String
            ) {
                // All card fields go to the host unchanged, and then the fragment pops itself
                // through a back press.
                mListener?.onSaveClicked(
                    cvv,
                    cardNumber,
                    month,
                    year,
                    cardType,
                    anotherCard,
                    listIndex,
                    cardName
                )
                activity?.onBackPressed()
            }

            override fun cancel() {
                activity?.onBackPressed()
            }

            override fun notifyError(message: String) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }

            override fun hideSoftKeyboard() {
                // Changes the soft input mode of the whole activity window, not just this view.
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }

            override fun openKnowMoreBottomSheet(isTokenizable: Boolean) {
                openKnowMoreSheet(isTokenizable)
            }

            override fun fetchbinDetails(binDigits: String) {
                // Every bin lookup uses the fixed wallet code "paytm_card".
                fetchWalletBalance("paytm_card", binDigits)
            }
        })
    }

    /**
     * payment_card_view is lateinit, so calling this before onViewCreated throws.
     */
    fun setBinDetails(binNumber: String) {
        payment_card_view.setBinDetails(binNumber)
    }

    private fun openKnowMoreSheet(isTokenizable: Boolean) {
        if (isTokenizable)
            CardTokenizationKnowMoreFragment.newInstance().show(
                childFragmentManager,
                CardTokenizationKnowMoreFragment.TAG
            )
        else
            NonTokenizableCardBottomsheet.newInstance(this).show(
                childFragmentManager,
                NonTokenizableCardBottomsheet.TAG
            )
    }

    override fun onAddAnotherCard() {
        payment_card_view.clearCardDetails()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = context as? OnFragmentInteractionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Loaded before inflation and again on each view recreation; authToken must be set here
        // before any fetch, or the lateinit read throws.
        customer = Util.getCustomer(context)
        authToken = SessionUtil.getAuthToken(context)
        val view = inflater.inflate(
            R.layout.fragment_add_payment_card_bottom_sheet,
            container,
            false
        )
        return view
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnFragmentInteractionListener {
        fun onSaveClicked(
            cvv: String,
            cardNumber: String,
            month: String,
            year: String,
            cardType: String,
            anotherCard: Boolean,
            listIndex: Int,
            cardName: String
        )
    }
}
