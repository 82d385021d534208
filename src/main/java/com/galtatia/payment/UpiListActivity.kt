/*
 * Shows a screen for choosing a UPI option, splitting the options from the launching intent into a
 * saved-IDs list and an all-apps list. onCreate reads and partitions the options, sets up the
 * toolbar, then gives each list its own ViewAllOptionAdapter. Typing in the search box filters the
 * saved-IDs adapter. The toolbar button and system back both close the screen, hide the keyboard
 * and play a slide-down animation that pairs with the slide-up used on open.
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
import com.galtatia.util.CustomTextView
import com.galtatia.util.Util

class UpiListActivity : ProjectActivity(), View.OnClickListener, SearchView.OnQueryTextListener {

    private lateinit var list_view: RecyclerView
    private lateinit var upiOptionsListView: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var text_title: TextView
    private lateinit var button_back: LinearLayout
    private lateinit var button_back_icon: ImageView
    private lateinit var search_bank: SearchView
    /**
     * This adapter backs the saved UPI IDs, and it is the only one the search box filters.
     */
    private lateinit var adapter: ViewAllOptionAdapter
    private lateinit var allupiAdapter: ViewAllOptionAdapter
    /**
     * Holds the intent's options; onCreate removes the ICICI_UPI entries from this list itself.
     */
    private lateinit var paymentOptionsList: java.util.ArrayList<PaymentOption>
    private lateinit var headingTextView : CustomTextView
    private lateinit var otherUpiOptionsTextView : CustomTextView

    /**
     * Does nothing for a null view or one not attached to a window, because the keyboard is closed
     * through the view's window token.
     */
    private fun hideSoftInput(et: View?) {
        if (et != null && et.windowToken != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(et.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun setUpToolBar() {
        // The toolbar replaces the action bar, and its own title text and back button are used
        // instead of the default title.
        toolbar = Util.genericView(this, R.id.toolBar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setElevation(0F)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        button_back = Util.genericView(toolbar, R.id.button_back) as LinearLayout
        text_title = Util.genericView(toolbar, R.id.text_title) as TextView
        button_back_icon = Util.genericView(toolbar, R.id.button_back_icon) as ImageView
        text_title.text = "Select upi"
        button_back_icon.setBackgroundResource(R.drawable.ic_close_white)
        Util.setTouchDeligate(button_back, button_back.rootView, 30, 50, 20, 10)
        // Clicks reach onClick, which treats any click as back.
        button_back.setOnClickListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling has started finishing the screen, then replaces the
        // close animation with the slide-down pair.
        hideSoftInput(currentFocus)
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    /**
     * Only the toolbar's back button registers this listener, so any click here closes the screen.
     */
    override fun onClick(view: View) = onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_list)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)

        // The option list is required, because a missing payment_option extra makes the !! throw a
        // NullPointerException here.
        paymentOptionsList = intent.getParcelableArrayListExtra<PaymentOption>("payment_option")!!
        val savedAccountOptions: java.util.ArrayList<PaymentOption> = ArrayList()
        val allupiOptions: java.util.ArrayList<PaymentOption> = ArrayList()
        // An explicit iterator allows ICICI_UPI entries to be removed from paymentOptionsList
        // during the loop. Example: [ICICI_UPI, SAVED_ICICI_UPI, A] leaves paymentOptionsList as
        // [SAVED_ICICI_UPI, A], the saved list as [SAVED_ICICI_UPI] and the other list as [A].
        val iterator = paymentOptionsList.iterator()

        // Plain ICICI UPI entries are dropped; saved ones go to the upper list, the rest to the lower one
        while (iterator.hasNext()) {
            val currentItem = iterator.next()
            if (currentItem.code == "ICICI_UPI") {
                iterator.remove()
            } else if (currentItem.code == "SAVED_ICICI_UPI") {
                savedAccountOptions.add(currentItem)
            } else {
                allupiOptions.add(currentItem)
            }
        }

        // The toolbar and views are looked up only after setContentView has inflated the layout
        // that holds them.
        setUpToolBar()
        list_view = Util.genericView(this, R.id.list_view) as RecyclerView
        upiOptionsListView = Util.genericView(this, R.id.upiOptionsListView) as RecyclerView
        search_bank = Util.genericView(this, R.id.search_bank) as SearchView
        headingTextView = Util.genericView(this, R.id.headingTextView) as CustomTextView
        otherUpiOptionsTextView = Util.genericView(this, R.id.otherUpiOptionsTextView) as CustomTextView

        // Logs a custom screen event with the all-bank-list title as its value.
        Util.behaviourAnalytics(
            firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN,
            getString(R.string.title_all_bank_list)
        )

        adapter = ViewAllOptionAdapter(this, savedAccountOptions)
        list_view.adapter = adapter
        list_view.setLayoutManager(LinearLayoutManager(this))
        list_view.setItemAnimator(DefaultItemAnimator())

        headingTextView.visibility = View.VISIBLE
        otherUpiOptionsTextView.visibility = View.VISIBLE
        headingTextView.text = "SAVED UPI IDS"
        otherUpiOptionsTextView.text = "ALL UPI APPS"

        upiOptionsListView.visibility = View.VISIBLE
        search_bank.queryHint = "Enter UPI name"
        // Every keystroke in the search box reaches onQueryTextChange.
        search_bank.setOnQueryTextListener(this)

        // The all-apps list gets a separate adapter, so searching never narrows it.
        allupiAdapter = ViewAllOptionAdapter(this, allupiOptions)
        upiOptionsListView.adapter = allupiAdapter
        upiOptionsListView.setLayoutManager(LinearLayoutManager(this))
        upiOptionsListView.setItemAnimator(DefaultItemAnimator())

    }

    /**
     * Returning false leaves submit handling to the SearchView's default behaviour.
     */
    override fun onQueryTextSubmit(newText: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        // Only the saved-IDs adapter receives the query; returning false lets the SearchView apply
        // its default handling.
        adapter.filter.filter(newText)
        return false
    }

}
