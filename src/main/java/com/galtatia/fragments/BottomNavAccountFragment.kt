/*
 * Shows the account tab: a pass summary fed by the pass view model, account menu rows that
 * navigate to other destinations, the signed-in customer's name and contact details, and a rate-us
 * flow. onCreateView binds the pass views, starts observing purchased passes and only then asks
 * the view model to load them for the stored outlet id, so the observer is in place before data
 * arrives. Each pass update also writes the pass list and the cart subscription id into global
 * Constants fields. onResume refreshes the customer details from stored JSON each time the tab
 * returns to the foreground.
 */
package com.galtatia.fragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.fr.settings.AppSettings
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.activities.MainActivity
import com.galtatia.dialogbox.RateUsDialog
import com.galtatia.dialogbox.RateUsFeedbackDialog
import com.galtatia.dialogbox.RateUsStarDialog
import com.galtatia.models.customer.Customer
import com.galtatia.util.Constants
import com.galtatia.util.FontUtils
import com.galtatia.util.LogUtils
import com.galtatia.util.Navigator
import com.galtatia.util.Util
import com.galtatia.viewmodels.PassFragmentViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The fragment handles every menu row click itself through onClick, so each id registered in
 * attachClickListeners needs a matching branch there.
 */
class BottomNavAccountFragment : Fragment(), View.OnClickListener {

    /**
     * Scoped to this fragment by viewModels, so it outlives view recreation while the fragment
     * exists, and onCreateView requests a fresh load each time the view is built.
     */
    private val passViewModel by viewModels<PassFragmentViewModel>()

    /**
     * These are assigned in onCreateView before the pass observer is attached, because the
     * observer and setPassItemsVisibility write to these views.
     */
    private lateinit var passBg: View
    private lateinit var passSection: ConstraintLayout
    private lateinit var textPassInfo: TextView

    /**
     * Each row is looked up in the inflated view, so each id must exist in this layout for its
     * listener to be set.
     */
    private fun attachClickListeners(view: View) {
        view.findViewById<Button>(R.id.button_login).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.button_orders).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.button_offers).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.button_profile).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.button_favourite).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.button_notification).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.button_help_support).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.button_rateus).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.button_terms).setOnClickListener(this)
    }

    /**
     * The observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed and
     * begin again for the next view.
     */
    private fun attachPassObservers() {
        passViewModel.purchasedPassLiveData.observe(viewLifecycleOwner, Observer {
            // Only the first pass in the list is summarized, and an empty list hides the pass area
            // and clears the shared pass state.
            if (it.size > 0) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val expiry = simpleDateFormat.parse(it[0].expiry).time
                val today = Calendar.getInstance().time.time
                // Integer division truncates the millisecond gap to whole days, and adding 1
                // counts the current partial day. An expiry 5.5 days ahead gives 5 + 1 = 6, and an
                // expiry half a day ahead gives 0 + 1 = 1.
                val daysLeft = (expiry - today) / (24 * 3600 * 1000) + 1
                val ordersLeft = it[0].orders_left

                val sbDays = StringBuilder()
                // Single-digit counts get a leading zero, so 6 becomes "06 Days" and 1 becomes "01
                // Day". The plural s is added only above 1.
                if (daysLeft < 10) {
                    sbDays.append("0")
                }
                sbDays.append(daysLeft).append(" Day")
                if (daysLeft > 1) {
                    sbDays.append("s")
                }

                val sbOrders = StringBuilder()
                if (ordersLeft < 10) {
                    sbOrders.append("0")
                }
                // Counts above 100 show as "Unlimited" instead of a number. Such a count is never
                // under 10, so no zero is prefixed, and the s is still added. For example, 150
                // orders with 6 days left renders "Unlimited Orders | Valid for 06 Days".
                sbOrders.append(if(ordersLeft > 100) "Unlimited" else ordersLeft).append(" Order")
                if (ordersLeft > 1) {
                    sbOrders.append("s")
                }

                val passInfo = "$sbOrders | Valid for $sbDays"
                textPassInfo.text = passInfo
                passSection.visibility = View.VISIBLE
                setPassItemsVisibility(View.VISIBLE)
                setPassItemsUI()

                // Stores the passes in shared Constants fields. An existing positive cart
                // subscription id is kept; otherwise the first pass's product id takes its place.
                Constants.PURCHASED_PASS = it
                Constants.SUBSCRIPTION_ITEM_IN_CART =
                    Constants.SUBSCRIPTION_ITEM_IN_CART.takeIf { it > 0 }
                        ?: Constants.PURCHASED_PASS[0].product_id
            } else {
                // With no pass, the views are hidden and the shared fields are reset to an empty
                // list and 0, so no earlier pass stays in the cart state.
                setPassItemsVisibility(View.GONE)
                Constants.PURCHASED_PASS = ArrayList()
                Constants.SUBSCRIPTION_ITEM_IN_CART = 0
            }

        })
    }

    /**
     * Upper-cases only the first character and leaves the rest as is. Empty input returns an empty
     * string, and text already starting with an upper-case letter comes back unchanged.
     */
    private fun capitalize(text: String): String {
        if (text.isEmpty()) return ""
        return if (Character.isUpperCase(text[0])) text else Character.toUpperCase(text[0]).toString() + text.substring(
            1
        )
    }

    /**
     * Avoids repeating the maker when the model string already contains it. Maker "acme" with
     * model "acme x1" yields "Acme x1", while maker "acme" with model "X1" yields "Acme X1". The
     * contains check is case-sensitive.
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.contains(manufacturer)) {
            capitalize(model)
        } else capitalize(manufacturer) + " " + model
    }

    /**
     * Opens a chooser for a mailto intent whose body carries the app version, the OS release and
     * the device name. When the customer is signed in, the body also gets their name, email and
     * phone, and the subject gets the email and phone.
     */
    fun sendEmail() {
        var subject = "[Android] Feedback"
        var body: String = ""
        val emailIntent = Intent(
            Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "hello@store.example", null
            )
        )
        // Any exception in this block, such as a failed package lookup or JSON parse, is only
        // printed. The email is still sent with whatever subject and body were set before the
        // failure, which can mean an empty body.
        try {
            // The trim lambda strips leading and trailing characters at or below the space
            // character, not only spaces.
            body =
                ("App Version: " + context?.packageManager?.getPackageInfo(
                    this.requireContext().packageName,
                    0
                )?.versionName + "; " + "Android Version: " + Build.VERSION.RELEASE + "; " + "Device Name: " + getDeviceName()).trim { it <= ' ' }
            // Any stored value other than "false", in any letter case, counts as signed in.
            if (!AppSettings.getValue(context, "PREF_IS_USER_LOGGED_IN", "false")
                    .equals("false", ignoreCase = true)
            ) {
                // Gson returns null for an empty stored string, and the null check below then
                // leaves the body and subject without customer details.
                var customer: Customer? = Gson().fromJson(
                    AppSettings.getValue(context, "PREF_USER_DATA", ""),
                    Customer::class.java
                )
                if (customer != null) {
                    body += "; " + ("Name: " + customer.name + "; " + "Email: " + customer.email + "; " + "Mobile: " + customer.phone_no).trim { it <= ' ' }
                    subject = "[Android] Feedback " + "Email - " + customer.email + " " + "Mobile - " + customer.phone_no
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)
        // The chooser starts only while the fragment has a context; otherwise the call is skipped
        // without error.
        context?.startActivity(Intent.createChooser(emailIntent, "Send email..."))
        LogUtils.verbose("TAG", " Device name " + getDeviceName())
    }

    /**
     * Shows or hides the background and the section together so their visibility always matches.
     */
    private fun setPassItemsVisibility(visibility: Int) {
        passBg.visibility = visibility
        passSection.visibility = visibility
    }

    /**
     * Runs a two-step flow: a like/dislike prompt, then either a star prompt whose yes calls
     * Util.intentRateUs, or a feedback prompt whose yes calls sendEmail. Every button logs a click
     * event with a label naming the path taken, for example "Meh - Nope".
     */
    private fun showRateUsDialog() {
        RateUsDialog.Builder().setNegativeButtonImageColor(R.drawable.ic_dislike)
            .setPositiveButtonImageColor(R.drawable.ic_like)
            .setMessage(getString(R.string.rate_us_dialog_message))
            .setRateUsDailogInterface(object : RateUsDialog.RateUsDailogInterface {
                override fun onPositiveActionAlert() {
                    Util.customClickEventsAnalytics(
                        (activity as? MainActivity)?.firebaseAnalytics,
                        Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.button_rate_us),
                        "Loved It", getString(R.string.button_rate_us), -1
                    )
                    // This dialog is reached only after the user picks the like option in the
                    // first dialog.
                    RateUsStarDialog.Builder().setRateUsStarDialogInterface(object :
                        RateUsStarDialog.RateUsStarDialogInterface {
                        override fun onPositiveActionAlert() {
                            Util.customClickEventsAnalytics(
                                (activity as? MainActivity)?.firebaseAnalytics,
                                Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN,
                                getString(R.string.button_rate_us),
                                "Loved It - Yep Sure", getString(R.string.button_rate_us), -1
                            )
                            Util.intentRateUs(activity)
                        }

                        override fun onNegativeActionAlert() {
                            Util.customClickEventsAnalytics(
                                (activity as? MainActivity)?.firebaseAnalytics,
                                Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN,
                                getString(R.string.button_rate_us),
                                "Loved It - Nope", getString(R.string.button_rate_us), -1
                            )
                        }
                    }).setTitleTextFont(FontUtils.getFontPath("Bold"))
                        .setMessageTextFont(FontUtils.getFontPath("Regular"))
                        .setNegativeActionButtonFont(FontUtils.getFontPath("Regular"))
                        .setPositiveActionButtonFont(FontUtils.getFontPath("Regular"))
                        .buildDialog(context)
                }

                override fun onNegativeActionAlert() {
                    Util.customClickEventsAnalytics(
                        (activity as? MainActivity)?.firebaseAnalytics,
                        Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.button_rate_us),
                        "Meh", getString(R.string.button_rate_us), -1
                    )
                    // This dialog is reached only after the user picks the dislike option in the
                    // first dialog.
                    RateUsFeedbackDialog.Builder().setRateUsFeedabackDailogInterface(object :
                        RateUsFeedbackDialog.RateUsFeedabackDailogInterface {
                        override fun onPositiveActionAlert() {
                            Util.customClickEventsAnalytics(
                                (activity as? MainActivity)?.firebaseAnalytics,
                                Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN,
                                getString(R.string.button_rate_us),
                                "Meh - Yep Sure", getString(R.string.button_rate_us), -1
                            )
                            sendEmail()
                        }

                        override fun onNegativeActionAlert() {
                            Util.customClickEventsAnalytics(
                                (activity as? MainActivity)?.firebaseAnalytics,
                                Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN,
                                getString(R.string.button_rate_us),
                                "Meh - Nope", getString(R.string.button_rate_us), -1
                            )
                        }
                    }).setTitleTextFont("Bold").setMessageTextFont("Regular")
                        .setNegativeActionButtonFont("Regular").setPositiveActionButtonFont("Regular")
                        .buildDialog(context)
                }
            }).setMessage(resources.getString(R.string.rate_us_dialog_message))
            .setTitleTextFont("Bold").setMessageTextFont("Regular")
            .setNegativeActionButtonFont("Regular").setPositiveActionButtonFont("Regular")
            .buildDialog(context)
        // This screen event is logged once per call, right after the first dialog is built,
        // regardless of what the user picks next.
        Util.behaviourAnalytics(
            (activity as? MainActivity)?.firebaseAnalytics,
            Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.button_rate_us)
        )
    }

    /**
     * A null view, or an id not listed here, falls through with no action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Login opens a separate activity. Every other row except rate-us navigates through
            // the nav graph from this fragment.
            R.id.button_login -> Navigator.loginActivityNoRedirection(context)
            R.id.button_orders -> NavHostFragment.findNavController(this).navigate(R.id.action_bottomNavAccountFragment_to_orderFragment)
            R.id.button_offers -> NavHostFragment.findNavController(this).navigate(R.id.action_bottomNavAccountFragment_to_offersSectionFragment)
            R.id.button_profile -> NavHostFragment.findNavController(this).navigate(R.id.action_bottomNavAccountFragment_to_profileFragment)
            R.id.button_favourite -> NavHostFragment.findNavController(this).navigate(R.id.action_bottomNavAccountFragment_to_favouriteFragment)
            R.id.button_notification -> NavHostFragment.findNavController(this).navigate(R.id.action_bottomNavAccountFragment_to_notificationFragment)
            R.id.button_help_support -> NavHostFragment.findNavController(this).navigate(R.id.action_bottomNavAccountFragment_to_contactUsFragment)
            R.id.button_rateus -> showRateUsDialog()
            R.id.button_terms -> NavHostFragment.findNavController(this).navigate(R.id.action_bottomNavAccountFragment_to_termsFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bottom_nav_account, container, false)

        passBg = view.findViewById(R.id.pass_bg)
        passSection = view.findViewById(R.id.pass_section)
        textPassInfo = view.findViewById(R.id.text_pass_details)

        attachPassObservers()

        // A missing outlet setting falls back to "0". A non-numeric stored value makes parseInt
        // throw here.
        val outletId = Integer.parseInt(
            AppSettings.getValue(
                requireContext(),
                "PREF_OUTLET_ID", "0"
            )!!
        )
        // This runs after attachPassObservers, so the loaded passes reach the observer.
        passViewModel.loadPasses(outletId)

        attachClickListeners(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The user is read again on every resume, so changes to the stored user data show whenever
        // the tab returns.
        val user: Customer? = Gson()
            .fromJson(
                AppSettings.getValue(activity, "PREF_USER_DATA", ""),
                Customer::class.java
            )
        // A null user leaves the login button and the name and contact texts as they were.
        if (user != null) {
            view?.let {
                it.findViewById<Button>(R.id.button_login).visibility = View.GONE
                it.findViewById<TextView>(R.id.text_name).text = user.name
                // The line shows the phone number, a middle dot, then the email.
                val phoneEmail = "${user.phone_no} · ${user.email}"
                it.findViewById<TextView>(R.id.text_number_email).text = phoneEmail
            }

        }
        (activity as? MainActivity)?.setBottomNavVisibility(true)
        // Profile row visibility is decided by Util.isUserLoggedIn, separately from the user
        // parsed above.
        view?.findViewById<ConstraintLayout>(R.id.button_profile)?.visibility =
            if (Util.isUserLoggedIn(context))View.VISIBLE else View.GONE
    }

    private fun setPassItemsUI() {
    }
}
