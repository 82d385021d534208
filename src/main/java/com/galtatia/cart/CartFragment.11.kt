package com.galtatia.cart

import android.content.BroadcastReceiver
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fr.settings.AppSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtatia.R
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.customization.CustomizationBottomSheetFragment
import com.galtatia.kpi.KeyPerformanceIndicatorEvents
import com.galtatia.models.ContestInfo
import com.galtatia.models.PlayWinGameResponse
import com.galtatia.models.addressAPI.Address
import com.galtatia.models.customer.Customer
import com.galtatia.models.getCart.Cart
import com.galtatia.models.getCart.GetCart
import com.galtatia.models.meta.Meta
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.models.outletStructured.SProductSize
import com.galtatia.networkwrapper.OkHttpTask
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.util.AddressUtil
import com.galtatia.util.ApiManager
import com.galtatia.util.Constants
import com.galtatia.util.Navigator
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util
import com.galtatia.views.BillDetailsView
import dagger.hilt.android.AndroidEntryPoint
import ni.g_2
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.util.ArrayList
import kotlin.math.roundToInt

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment(), ProductCartRecycleAdapter.ProductCartRecycleAdapterListener, View.OnClickListener, UpsellAdapter.UpsellListener, BillDetailsView.BillDetailsClickListener, OkHttpTaskListener, PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {
    private var isFromUpSell = false

    private lateinit var couponReceiver: BroadcastReceiver

    private val kpi = KeyPerformanceIndicatorEvents()

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private var customer: Customer? = null

    private var isIncrement = false

    private var oldPriceForDiff = 0

    private var upSellAdapter: UpsellAdapter? = null

    private var upSellProducts: List<SProduct> = ArrayList()

    private lateinit var buttonPayment: TextView
    private lateinit var textDeliveryEta: TextView

    var alertMsg: String = ""

    /**
     * Loading is switched on now and off in update(), which runs 200 ms later on the main looper.
     * update() calls requireContext(), so the fragment must still be attached then.
     */
    fun updateCart() {
        cartViewModel.loadingStateLiveData.setValue(true)
        Handler(Looper.getMainLooper()).postDelayed(
            {
                update()
            },
            200,
        )
    }
    /**
     * Rounds half-up to decimalPlace only when the value has a fraction; whole values get scale 0.
     * Building from value.toString() uses the float's short decimal form, so 2.675f becomes 2.68
     * at two places, and 5.0f becomes 5. NaN makes roundToInt() throw.
     */
    fun round(value: Float, decimalPlace: Int): BigDecimal {
        var bigDecimal = BigDecimal(value.toString())
        bigDecimal = if (value != value.roundToInt().toFloat())
            bigDecimal.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
        else
            bigDecimal.setScale(0, BigDecimal.ROUND_DOWN)
        return bigDecimal
    }

    // Refreshes the delivery time after a cart change and ends the loading state.
    private fun update(){
        var preorderTime = AddressUtil.getDeliveryTime()
        var timeReadable = AddressUtil.getReadableDeliveryTime(requireContext())

        // A null delivery time keeps the previously stored preorder_time, while readable_time is
        // always overwritten.
        preorderTime?.let { Constants.preorder_time =  preorderTime}
        Constants.readable_time = timeReadable

        if (SessionUtil.isUserLoggedIn(context)){
            cartViewModel.updateDeliveryTime(requireContext())
        }

        cartViewModel.loadingStateLiveData.setValue(false)
    }

    private var totalPrice = 0
    private var isGamesEnabled = false

    internal fun attachOutletTimingObserver() {
        // viewLifecycleOwner requires a created view, and the observer is removed when the view is
        // destroyed.
        cartViewModel.outletClosingTimeLiveData.observe(
            viewLifecycleOwner
        ) { map ->
            onOutletClosingTimeChanged(this, map)
        }
    }

     var previousScreen: String = ""
     var currentScreen: String = ""

    override fun onProductDecrement(sProduct: SProduct, position: Int) {
          // The decrement stops at quantity 1; dropping the last unit goes through
          // onProductRemoveReq.
          if (sProduct.getQuantity() > 1) {
            isIncrement = false;
            context ?.let {
                Util.customClickEventsAnalytics(
                    firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen,
                    (getString(R.string.decrement_cart_item)),
                    getString(R.string.decrement_cart_item_button),
                    -1,
                    WeakReference(getActivityContext(it)))
            }

            // The total is captured before the quantity changes so the price difference can be
            // measured after the remote update.
            oldPriceForDiff = totalPrice
            sProduct.setQuantity(sProduct.getQuantity() - 1)
            cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),false,AddressUtil.getOutletServiceCode())
        }
    }

    override fun onProductIncrement(sProduct: SProduct, position: Int) {
        if (Util.checkAllowedQuantity(sProduct.getQuantity(), requireContext(), cartViewModel.cartItemsLiveData?.value, sProduct.getMax_qty())) {
            isIncrement = true;

            context ?.let {
            Util.customClickEventsAnalytics(
                firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen,
                (getString(R.string.increment_cart_item)),
                getString(R.string.increment_cart_item_button),
                -1,
                WeakReference(getActivityContext(it)))
            }

            oldPriceForDiff = totalPrice
            sProduct.setQuantity(sProduct.getQuantity() + 1)
            cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),false,AddressUtil.getOutletServiceCode())
        }
    }

    override fun onProductRemoveReq(product: SProduct, position: Int) {
        // No lower bound here: quantity 1 is sent as 0.
        product.setQuantity(product.getQuantity() - 1)
        cartViewModel.updateRemoteCart(product,tipAmountSelected(),false, AddressUtil.getOutletServiceCode())
    }

    override fun onSamplingIncrement(sProduct: SProduct) {
        // Sampling sets an absolute quantity of 1 or 0 rather than stepping it, and passes true to
        // updateRemoteCart.
        sProduct.setQuantity(1)
        cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),true, AddressUtil.getOutletServiceCode())
    }

    override fun onSamplingDecrement(sProduct: SProduct) {
        sProduct.setQuantity(0)
        cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),true, AddressUtil.getOutletServiceCode())
    }

    override fun onRedirectToProductCustomize(sProduct: SProduct?) {

        context ?.let {
           Util.customClickEventsAnalytics(
                firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, currentScreen,
                (getString(R.string.tap_to_customize)),
                getString(R.string.product_customization_button),
                -1,
                WeakReference(getActivityContext(it)))
        }

        Navigator.activityProductCustomize(requireActivity(), sProduct, true,"Cart", "CartEvents")
    }

    override fun onResume() {
        super.onResume()

        // A LOGIN_SIGNUP tag while the session is now logged in means login happened since the
        // checkout button was last set. Customer, cart, addresses and contest state are then
        // reloaded once.
        if(buttonPayment.tag == CheckoutButtonText.LOGIN_SIGNUP && SessionUtil.isUserLoggedIn(context)) {
            customer = Util.getCustomer(getContext())
            fetchEatClubDetails()
            cartViewModel.postCart(tipAmountSelected(),AddressUtil.getOutletServiceCode())
            Util.selectAddressBasedOnLocation(context)
            context ?.let { initializeAfterLogin(it) }
            getSavedAddresses();

            if(isGamesEnabled){
                val contestInfo = AppSettings.getValue(context, "PREF_CONTEST_INFO", "")
                // Gson returns null for the empty default, so a missing saved choice fetches fresh
                // game data. A stored choice is replayed instead.
                val infoModel = Gson().fromJson(contestInfo, ContestInfo::class.java)
                if(infoModel == null){
                    getPlayWinRepeatData()
                }else{
                    postLockedChoice(infoModel)
                }
            }
        } else if (Constants.preorder_time!=null || textDeliveryEta.tag == CheckoutButtonText.DELIVERY_SLOT_SELECTED){
            updateBottomAddressSheet()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        context?.let {
            // couponReceiver is lateinit and must have been assigned before the view is destroyed.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(couponReceiver);
        }
    }

    override fun onUpsellProductDecrement(position: Int) {
        val sProduct = upSellProducts[position]
        context?.let {
            Util.customClickEventsAnalytics(
                firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen,
                (getString(R.string.decrement_upsell_item)),
                getString(R.string.decrement_upsell_item_button),
                position,
                WeakReference(getActivityContext(it)))
        }
        // Skipping at 0 keeps the quantity from going negative. The first size's selected flag
        // follows quantity > 0.
        if (sProduct.quantity != 0) {
            sProduct.quantity--
            (sProduct.productSizes[0] as SProductSize).setIsSelected(sProduct.quantity > 0)
            isFromUpSell = true
            // The row is refreshed from the local quantity before the remote update is requested.
            upSellAdapter?.notifyItemChanged(position)
            cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),false,AddressUtil.getOutletServiceCode())
        }

    }

    override fun onUpsellProductIncrement(position: Int) {
        val sProduct = upSellProducts[position]
        context?.let{
            Util.customClickEventsAnalytics(
                firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen,
                (getString(R.string.increment_upsell_item)),
                getString(R.string.increment_upsell_item_button),
                position,
                WeakReference(getActivityContext(it)))
        }
        if (Util.checkAllowedQuantity(sProduct.quantity, context, cartViewModel.cartItemsLiveData?.value, sProduct.max_qty)) {
            sProduct.quantity++
            (sProduct.productSizes[0] as SProductSize).setIsSelected(sProduct.quantity > 0)
            isFromUpSell = true
            upSellAdapter?.notifyItemChanged(position)
            cartViewModel.updateRemoteCart(sProduct,tipAmountSelected(),false,AddressUtil.getOutletServiceCode())
        }
    }
   override fun openCustomizationBottomSheet(sProduct: SProduct?, position: Int) {
        if (sProduct == null) {
            return
        }

        if (Util.checkAllowedQuantity(sProduct.quantity, context, cartViewModel.cartItemsLiveData.value, sProduct.max_qty)) {
            // The static pos and product are set before the sheet is built and shown.
            CustomizationBottomSheetFragment.pos = position
            CustomizationBottomSheetFragment.product = sProduct
            kpi.eventLoadingTimeCustomizationBottomsheet(true, currentScreen)
            // show() only queues the transaction, so the two KPI calls bracket the queueing.
            val fragment = CustomizationBottomSheetFragment(true, tipAmountSelected())
            fragment.show(childFragmentManager, fragment.TAG)
            kpi.eventLoadingTimeCustomizationBottomsheet(false, currentScreen)
        }
    }

    override fun postLockedChoice(contestInfo: ContestInfo) {
        // A logged-out choice is only kept as JSON under PREF_CONTEST_INFO. onResume posts it
        // after login.
        if(SessionUtil.isUserLoggedIn(context)){
            ApiManager.postPlayWinRepeatDetails(this, contestInfo)
        }else{
            val infoString = Gson().toJson(contestInfo)
            AppSettings.setValue(context, "PREF_CONTEST_INFO", infoString)
        }
    }

    override fun onUpsellProductAdded(position: Int) {
        val sProduct = upSellProducts[position]
        // Multiple sizes, or one size with customization types that hasProductIntrinsic accepts,
        // open the customize screen instead of adding directly.
        if (sProduct.productSizes != null && (sProduct.productSizes.size > 1 || sProduct.productSizes.size == 1 && sProduct.productSizes[0].productCustomizationTypes != null && sProduct.productSizes[0].productCustomizationTypes.size > 0 && Util.hasProductIntrinsic(sProduct.productSizes[0]))) {
            val acontext: Context? = context
            if (acontext != null) {
                getActivityContext(acontext)?.let {
                    Navigator.activityProductCustomize(
                        it,
                        sProduct,
                        false,
                        "Upsell",
                        "UpsellEvents"
                    )
                }
            }
            return
        }

        if (sProduct.productSizes == null) {
            Toast.makeText(context, "Oops! Something is beyond our control!", Toast.LENGTH_LONG).show()
            return
        }
        // When hasProductIntrinsic is false, every customization under each intrinsic type is
        // selected before the add.
        if (!Util.hasProductIntrinsic(sProduct.productSizes[0]) && sProduct.productSizes[0].productCustomizationTypes != null) {
            for (types in sProduct.productSizes[0].productCustomizationTypes) {
                if (types.isIntrinsic) {
                    for (customization in types.productCustomizations) {
                        customization.setIsSelected(true)
                    }
                }
            }
        }
        sProduct.productSizes[0].setIsSelected(true)

        context ?.let{
            Util.customClickEventsAnalytics(
                firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen,
                (getString(R.string.add_upsell_item)),
                getString(R.string.add_upsell_item_button),
                position,
                WeakReference(getActivityContext(it)))
        }
        Util.setComparableID(sProduct)
        sProduct.quantity++
        cartViewModel.addItemInRemoteCart(sProduct,tipAmountSelected(), AddressUtil.getOutletServiceCode())
        isFromUpSell = true
        upSellAdapter?.notifyItemChanged(position)
    }

    override fun onTaskComplete(
        mTask: OkHttpTask?,
        response: String?,
        taskCode: Int,
        errorMessage: String?
    ) {
        // Task codes pick the handler. UI work in these branches goes through runOnUiThread, so
        // this callback is not assumed to run on the main thread.
        when (taskCode) {
            498 -> Thread { processTaskInBackground(this, mTask) }.start()
            1036 -> {
                if (response == null) {
                    return
                }
                try {
                    val jsonObject = JSONObject(response)
                    val meta: Meta? = Gson().fromJson(
                        jsonObject.getJSONObject("meta").toString(),
                        Meta::class.java
                    )
                    if (meta != null && !meta.isError) {
                        // getJSONArray throws when the key is missing; the catch below handles it
                        // with parse errors.
                        val jsonArray: JSONArray? = jsonObject.getJSONArray("customer_addresses")
                        val savedAddressString: String? = jsonArray?.toString()
                        // "[]" passes this check, so an empty address list is still stored.
                        if (savedAddressString != null && savedAddressString.length != 0) {
                            val addressList: ArrayList<Address?>? = Gson().fromJson(
                                savedAddressString, object :
                                    TypeToken<ArrayList<Address?>?>() {
                                }.getType()
                            )
                            AddressUtil.setSavedAddresses(context, addressList)
                            activity?.runOnUiThread(Runnable { updateBottomAddressSheet() })
                        }
                    }
                } catch (e: Exception) {
                    g_2.a().d(e)
                }
            }
            1047 -> {
                val cart: GetCart? = try {
                    Gson().fromJson(
                        response,
                        GetCart::class.java
                    )
                }catch (e: Exception){
                    e.printStackTrace()
                    null
                }
                if (cart != null && cart.getMeta() != null && !cart.getMeta().isError) {
                    val rcart: Cart = cart.getCart()
                    // An empty item list leaves the view model's cart unchanged. A non-null meta
                    // that reports an error shows no toast, and update() still runs.
                    if (rcart.items.size > 0) {
                        cartViewModel.updateCartProductsFromApi(rcart)
                    }
                } else if (cart == null || cart.getMeta() == null) {
                    activity?.runOnUiThread(Runnable {
                        Toast.makeText(
                            requireContext(),
                            R.string.error_try_again,
                            Toast.LENGTH_LONG
                        ).show()
                    })
                }
                activity?.runOnUiThread(Runnable { update() })
            }
            1053, 1054 -> {
                var responseModel : PlayWinGameResponse? = null
                try {
                    responseModel = Gson().fromJson(
                        response,
                        PlayWinGameResponse::class.java
                    )
                }catch (e: Exception){
                    e.printStackTrace()
                }
                setPlayWinRepeatUI(responseModel)
            }
        }
    }

    // Observers whose updates are deliberately ignored.
    private fun ignoreBooleanUpdate(value: Boolean?) {
    }

    private fun ignoreIntUpdate(value: Int?) {
    }

    /**
     * Constants are stored as view tags and compared by identity in onResume. text is var, so the
     * label can change at runtime.
     */
    enum class CheckoutButtonText(var text: String) {
        DELIVERY_SLOT("Select Delivery Slot"),
        LOGIN_SIGNUP("Sign Up/Login"),
        SELECT_ADDRESS("Select Address"),
        ADD_ADDRESS("Add Address"),
        MAKE_PAYMENT("Make Payment"),
        DELIVERY_SLOT_SELECTED("Delivery slot selected")
    }

}
