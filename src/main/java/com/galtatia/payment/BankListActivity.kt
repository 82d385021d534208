/*
 * Shows the payment options passed in through the intent under "payment_option" as a searchable
 * list. The list goes to ViewAllOptionAdapter, and each change to the search text runs through
 * that adapter's filter. The toolbar back button and system back both leave the screen and then
 * hide the keyboard.
 */
package com.galtatia.payment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtatia.ProjectActivity
import com.galtatia.R
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.util.Constants
import com.galtatia.util.Util

class BankListActivity : ProjectActivity(), View.OnClickListener, SearchView.OnQueryTextListener {
    private lateinit var adapter: ViewAllOptionAdapter
    private lateinit var toolbar: Toolbar
    private lateinit var button_back: LinearLayout
    private lateinit var text_title: TextView
    private lateinit var button_back_icon: ImageView
    private lateinit var search_bank: SearchView
    private lateinit var list_view: RecyclerView
    private lateinit var paymentOptionsList: java.util.ArrayList<PaymentOption>

    /**
     * Does nothing when no view has focus or the view is not attached to a window.
     */
    private fun hideSoftInput(view: View?) {
        if (view != null && view.windowToken != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

    }

    @SuppressLint("RestrictedApi")
    private fun setUpToolBar() {
        toolbar = Util.genericView(this, R.id.toolBar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setElevation(0f)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        button_back = Util.genericView(toolbar, R.id.button_back)
        text_title = Util.genericView(toolbar, R.id.text_title)
        button_back_icon = Util.genericView(toolbar, R.id.button_back_icon)
        text_title.text = "All Banks"
        button_back_icon.setBackgroundResource(R.drawable.ic_close_white)
        // Widens the back button's touch target within its root view, using the four offsets as
        // given.
        Util.setTouchDeligate(
            button_back,
            button_back.rootView,
            30,
            50,
            20,
            10
        )
        button_back.setOnClickListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, which may already be finishing the activity; currentFocus is still
        // read to hide the keyboard.
        hideSoftInput(currentFocus)
    }

    /**
     * Only button_back registers this listener, so any click here is treated as back.
     */
    override fun onClick(view: View?) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_list)
        // The !! throws if the launching intent omitted the "payment_option" list.
        paymentOptionsList = intent.getParcelableArrayListExtra<PaymentOption>("payment_option")!!
        setUpToolBar()
        list_view = Util.genericView(this, R.id.list_view)
        search_bank = Util.genericView(this, R.id.search_bank)
        Util.behaviourAnalytics(
            firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT,
            Constants.PREVIOUS_SCREEN,
            getString(R.string.title_all_bank_list)
        )

        adapter = ViewAllOptionAdapter(this, paymentOptionsList)
        list_view.setAdapter(adapter)
        list_view.setLayoutManager(LinearLayoutManager(this))
        list_view.setItemAnimator(DefaultItemAnimator())
        search_bank.setOnQueryTextListener(this)

    }

    /**
     * Submit is ignored; returning false leaves the SearchView's default handling in place.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false

    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Android's Filter runs asynchronously, so the list updates after each keystroke rather
        // than inside this call; a null text is passed through as is.
        adapter.filter.filter(newText)
        return false

    }
}
