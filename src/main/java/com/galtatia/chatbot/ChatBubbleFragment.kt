/*
 * Shows a draggable floating chat bubble that opens a Yellow Messenger chatbot when tapped and
 * goes away when dropped on a dismiss target. newInstance packs the launch values into the
 * fragment arguments, and onCreateView reads them back and configures the shared YMChat instance.
 * A touch listener keeps the drag offset and the isDragging flag across DOWN, MOVE and UP events,
 * and shows or hides the dismiss icon through one Handler. A short press builds the chat payload
 * and starts the bot, and closing the bot makes the view model refresh the active chat tickets.
 * Dropping the bubble on the intersection view tells the view model to hide it, then fades it out
 * and removes it.
 */
package com.galtatia.chatbot

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.fr.settings.AppSettings
import com.galtatia.ProjectActivityViewModel
import com.galtatia.R
import com.galtatia.analytics.Events
import com.galtatia.util.Util
import com.yellowmessenger.ymchat.YMChat
import com.yellowmessenger.ymchat.YMConfig
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference

@AndroidEntryPoint
class ChatBubbleFragment : Hilt_ChatBubbleFragment() {
    private var faq_id = 0
    /**
     * Offset between the bubble's position and the raw touch point, taken at ACTION_DOWN and added
     * back on each move so the bubble keeps its grab point; view.x 50 and rawX 80 give dX -30, so
     * a move to rawX 200 puts x at 170.
     */
    private var dX = 0f
    private var dY = 0f
    private lateinit var query: String
    private lateinit var journey: String
    private lateinit var ymChat: YMChat
    private lateinit var fragmentView: View
    private val projectActivityViewModel: ProjectActivityViewModel by viewModels()
    private lateinit var screenName: String
    private lateinit var tracking_id: String
    private lateinit var ymAuthToken: String
    private lateinit var chatIcon: ImageView
    private lateinit var dismissIcon: ConstraintLayout
    private lateinit var intersectionView:View
    /**
     * True from ACTION_DOWN until release or dismissal, so MOVE events that arrive after a
     * dismissal no longer move the bubble.
     */
    private var isDragging = false
    /**
     * Milliseconds, compared with the time from the first press to the release.
     */
    private val CLICK_THRESHOLD = 100
    /**
     * Shared by every delayed show or hide of the dismiss icon, so the single clear on ACTION_UP
     * cancels all of them at once.
     */
    private val handler = Handler()

    /**
     * Sets bot id, protocol version 2, no speech, status bar colour and device token on the YMChat
     * singleton; any exception thrown during this setup is caught and ignored.
     */
    private fun configureChatBot() {
        try {
            val botId: String = Util.getChatBotId(WeakReference(context))
            ymChat = YMChat.getInstance()
            ymChat.config = YMConfig(botId)
            ymChat.config.version = 2
            ymChat.config.enableSpeech = false
            ymChat.config.statusBarColor = R.color.status_bar_color
            ymChat.config.disableActionsOnLoad = true
            ymChat.config.deviceToken =
                AppSettings.getValue(context, "PREF_GCM_REGISTRATION_ID", "")
        } catch (e: Exception) {
        }
    }
    private fun handleChatBubbleClick() {
        context?.let {
            Events.genericEvent(
                it,
                "button_click", mapOf("object_name" to "chat_bubble")
            )
        }
        openChatBot()
    }

    /**
     * getHitRect gives each view's bounds in its parent's coordinates, so the test compares like
     * with like only when both views share one parent; edges that merely touch do not count as
     * overlap.
     */
    private fun isViewIntersecting(chatIcon: View): Boolean {
        val dismissViewLocation = Rect()
        val chatIconIntersection  = Rect()

        intersectionView.getHitRect(dismissViewLocation)
        chatIcon.getHitRect(chatIconIntersection)

        return Rect.intersects(dismissViewLocation, chatIconIntersection)
    }
    /**
     * Token and payload are set on the config before startChatbot so the session starts with them;
     * exceptions are logged under TAG.
     */
    private fun openChatBot() {
        try {
            val metaDataProperties: MutableMap<String, Any> = HashMap()
            val customer = Util.getCustomer(context)
            // The query, tracking id, faq id and journey keys are the same constants used for the
            // fragment arguments.
            metaDataProperties[QUERY] = query
            metaDataProperties["user_name"] = customer.name
            metaDataProperties["email_id"] = customer.email
            metaDataProperties["phone_no"] = customer.phone_no
            metaDataProperties[TRACKING_ID] = tracking_id
            metaDataProperties[FAQ_ID] = faq_id
            metaDataProperties["auth_token"] =
                AppSettings.getValue(context, "PREF_USER_AUTH_TOKEN", "")
            metaDataProperties[JOURNEY] = journey
            ymChat.config.ymAuthenticationToken = ymAuthToken
            ymChat.config.payload = metaDataProperties
            context?.let {
                ymChat.startChatbot(it)
            }
            // The isAdded guard keeps the view model call from running after the fragment has left
            // its activity.
            ymChat.onBotClose {
                if (isAdded) projectActivityViewModel.getActiveChatTickets()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Unable to open chatbot", e)
        }
    }

    /**
     * The visibility flag goes to the view model only while the fragment is attached, but the
     * dismiss analytics event and the fade still run either way.
     */
    private fun removeChatBubble(chatIconView: View) {
        if (isAdded) {
            projectActivityViewModel.setShowChatBubbleLiveData(false)
        }

        context?.let { Events.genericEvent(it, "dismiss_chat", null) }


        // Animating translation back to 0 returns the bubble to its layout position while alpha
        // fades to 0 over 300 ms.
        ViewCompat.animate(chatIconView).translationX(0f).translationY(0f).alpha(0f).setDuration(300).withEndAction {
            // Remove view from parent container
            // Check if chatIconView is still attached to its parent before removing it
            if (chatIconView.parent != null) {
                (chatIconView.parent as ViewGroup).removeView(chatIconView)
            }
        }.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentView = inflater.inflate(R.layout.floating_view_layout, container, false)

        chatIcon = fragmentView.findViewById(R.id.active_chat_icon)
        dismissIcon = fragmentView.findViewById(R.id.dismiss_icon)
        intersectionView = fragmentView.findViewById<View>(R.id.intersection_view)
        dismissIcon.visibility = View.GONE


        // With no arguments none of these fields is set and configureChatBot is not called.
        val args = arguments
        if (args != null) {
            tracking_id = args.getString(TRACKING_ID, "")
            query = args.getString(QUERY, "")
            journey = args.getString(JOURNEY, "")
            faq_id = args.getInt(FAQ_ID)
            ymAuthToken = args.getString(YM_AUTH_TOKEN, "")
            // Falls back to the landing screen title when no screen name was passed.
            screenName = args.getString(SCREEN_NAME, getString(R.string.title_landing_screen))

            configureChatBot()


        }

        setTouchListenerForChatBubble()


        return fragmentView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the load event with the screen name and tracking id read in onCreateView.
        context?.let {
            Events.genericEvent(
                it,
                "chat_bubble_loaded", mapOf(SCREEN_NAME to screenName, TRACKING_ID to tracking_id)
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListenerForChatBubble() {
        chatIcon.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Get initial touch coordinates
                    dX = view.x - event.rawX
                    dY = view.y - event.rawY
                    isDragging = true

                    // Show the dismiss view when touched
                    dismissIcon.visibility
                    // The dismiss target appears only after 200 ms of holding; a tap released
                    // sooner has this post cancelled on ACTION_UP, so the target never shows.
                    handler.postDelayed({
                        dismissIcon.visibility = View.VISIBLE
                    }, 200)


                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isDragging) return@setOnTouchListener true
                    // Check if view is intersecting with dismissView
                    if (isViewIntersecting(view)) {
                        isDragging = false

                        // Remove the chat bubble and hide the dismiss view
                        removeChatBubble(view)
                        handler.postDelayed({
                            dismissIcon.visibility = View.GONE
                        }, 300) // Delay to show the dismiss feedback
                        return@setOnTouchListener true
                    }
                    // Update view position based on touch movement
                    view.animate().x(event.rawX + dX).y(event.rawY + dY)
                        .setDuration(0).start()

                    // Returning false passes this event on to the view's own touch handling.
                    false

                }
                MotionEvent.ACTION_UP -> {
                    if (isDragging) {
                        // Hide the dismiss view immediately
                        dismissIcon.visibility = View.GONE
                        // A null token removes every pending callback, including the 200 ms show
                        // that may not have fired yet.
                        handler.removeCallbacksAndMessages(null)
                        isDragging = false
                    }

                    // Check if view is intersecting with dismissView
                    if (isViewIntersecting(view)) {

                        // Remove the chat bubble and hide the dismiss view
                        removeChatBubble(view)
                        handler.postDelayed({
                            dismissIcon.visibility = View.GONE
                        }, 300) // Delay to show the dismiss feedback
                    }
                    // Check if it's a click or drag by measuring the time between ACTION_DOWN and ACTION_UP
                    val clickDuration = event.eventTime - event.downTime
                    if (clickDuration < CLICK_THRESHOLD) {
                        // If the touch duration is less than the threshold, treat it as a click
                        handleChatBubbleClick()
                    }
                    true
                }
                else -> false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The key constants below are shared by newInstance, onCreateView, the chat payload and the
     * analytics events.
     */
    companion object {
        @JvmField
        val TAG: String = ChatBubbleFragment::class.java.simpleName
        private const val TRACKING_ID = "tracking_id"
        private const val QUERY = "query"
        private const val JOURNEY = "journey"
        private const val FAQ_ID = "faq_id"
        private const val YM_AUTH_TOKEN = "ymAuthToken"
        private const val SCREEN_NAME = "screen_name"

        /**
         * Each parameter is stored under the key that onCreateView reads back.
         */
        @JvmStatic
        fun newInstance(
            tracking_id: String,
            faq_id: Int,
            query: String,
            journey: String,
            ymAuthToken: String,
            screen_name: String
        ): ChatBubbleFragment {
            val fragment = ChatBubbleFragment()
            val bundle = Bundle()
            bundle.putString(TRACKING_ID, tracking_id)
            bundle.putInt(FAQ_ID, faq_id)
            bundle.putString(QUERY, query)
            bundle.putString(JOURNEY, journey)
            bundle.putString(YM_AUTH_TOKEN, ymAuthToken)
            bundle.putString(SCREEN_NAME, screen_name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
