package com.galtatia.cart

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.models.PlayWinGameResponse
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.passDetails.PassInfoViewModel
import com.galtatia.util.SessionUtil
import com.galtatia.viewmodels.AccountsViewModel
import com.galtatia.views.BillDetailsView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment(), ProductCartRecycleAdapter.ProductCartRecycleAdapterListener, View.OnClickListener, UpsellAdapter.UpsellListener, BillDetailsView.BillDetailsClickListener, OkHttpTaskListener, PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {

  /**
   * viewModels() scopes these to this fragment, not the activity.
   */
  private val accountsViewModel: AccountsViewModel by viewModels()
  internal val cartViewModel: CartViewModel by viewModels()
  private val passInfoViewModel: PassInfoViewModel by viewModels()

    private var authToken: String? = null
    private var currentScreen: String? = null
    private var previousScreen: String? = null
    private var alertMsg: String? = null
    fun getPreviousScreen(): String? {
        return previousScreen
    }

    fun getCurrentScreen(): String? {
        return currentScreen
    }

    fun getAlertMsg(): String? {
        return alertMsg
    }

    private fun initializeAfterLogin(context: Context) {
        authToken = SessionUtil.getAuthToken(context)
    }

    private fun dismissBillDetailsDialog(dialog: AlertDialog, view: View) {
        // cancel() also fires any OnCancelListener set on the dialog.
        dialog.cancel()
    }

    // UI changes have to run on the main thread.
    private fun setPlayWinRepeatUI(response: PlayWinGameResponse) {
        // When the fragment is detached, activity is null and the response is dropped without
        // updating the UI.
        activity?.runOnUiThread {
            setPlayWinRepeatUIOnUiThread(response, this@CartFragment)
        }
    }

    override fun noAvailableInternetConnection(message: String?, code: Int) {
        // Both message and code are ignored, and nothing is shown once the fragment is detached.
        activity?.runOnUiThread(Runnable {
            noAvailableInternetConnectionOnUiThread(this@CartFragment)
        })
    }

    /**
     * Each constant is a single shared instance and text is a var, so reassigning it changes the
     * label everywhere that constant is used.
     */
    enum class CheckoutButtonText(var text: String) {
        DELIVERY_SLOT("Select Delivery Slot"), LOGIN_SIGNUP("Sign Up/Login"), SELECT_ADDRESS("Select Address"), ADD_ADDRESS("Add Address"), MAKE_PAYMENT("Make Payment"), DELIVERY_SLOT_SELECTED("Delivery slot selected")
    }
}
