/*
 * Plays one HLS video story, given by url, inside a fragment that switches between a small
 * picture-in-picture view and full screen. newInstance puts the url into the arguments; onAttach
 * takes the host as both a PageViewOperator and a StoryDisplayFragmentControl; onCreateView binds
 * the views and wires the clicks; onViewCreated builds the ExoPlayer and its listeners. Playback
 * starts only when the fragment is resumed, the first load has finished and the user has not
 * paused the story. A control overlay fades in on touch and, in full screen, fades out three
 * seconds later unless the user is scrubbing. The close and full-screen buttons lower a per-url
 * counter in ProjectApplication, save it to AppSettings, and then hand the change of mode to the
 * host.
 */
package com.galtatia.videostory.screen

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.fr.settings.AppSettings
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.firebase.analytics.FirebaseAnalytics
import com.galtatia.ProjectApplication
import com.galtatia.R
import com.galtatia.databinding.FragmentStoryDisplayBinding
import com.galtatia.util.Constants
import com.galtatia.util.Util
import com.galtatia.videostory.customview.StoriesProgressView
import com.galtatia.videostory.utils.ViewExtKt
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Construction goes through newInstance, which stores the url in the arguments bundle that url
 * reads lazily.
 */
class StoryDisplayFragment private constructor() : Fragment(), View.OnClickListener, StoriesProgressView.StoriesListener {
    private var _binding: FragmentStoryDisplayBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroy sets _binding back to null.
     */
    private val binding get() = _binding!!
    private lateinit var fullScreenStory: ImageView
    private lateinit var groupStoryControls: Group
    private lateinit var videoStoryCard: CardView
    private lateinit var storyTimer: TextView
    private lateinit var storySeekBar: DefaultTimeBar
    private lateinit var playPauseStory: ImageView
    private lateinit var volumeOnOff: ImageView
    private lateinit var closeStory: ImageView
    /**
     * Starts as PIP and is changed only by the two transition methods; it decides whether a touch
     * shows the overlay and whether the overlay hides itself.
     */
    var mode: VideoMode = VideoMode.PIP
        private set
    private var simpleExoPlayer: ExoPlayer? = null
    private var mediaDataSourceFactory: DataSource.Factory? = null
    private var isScrubbing = false
    /**
     * Holds the player volume from before muting so that unmuting can restore it.
     */
    private var currentVolume = 0f
    private var storyVolume: StoryVolume = StoryVolume.ON
    /**
     * Becomes true once the first load ends; until then, loading keeps playback paused and
     * onResume will not start it.
     */
    private var onVideoPrepared = false
    /**
     * True between onResume and onPause; playback is never started while it is false.
     */
    private var onResumeCalled = false
    private var pageViewOperator: PageViewOperator? = null
    private var fragmentControl: StoryDisplayFragmentControl? = null
    /**
     * Screen density, used to turn dp sizes into pixels when the controls are resized.
     */
    var scale = 0f
    private var root: View? = null
    /**
     * Offset between the raw touch point and the view's margins, recorded on ACTION_DOWN.
     */
    private var xDelta = 0
    private var yDelta = 0
    private var storyStatus: StoryPlayStatus = StoryPlayStatus.PLAY
    private val currentScreen = "Video Plating Screen"
    /**
     * Null when there are no arguments or the key is absent.
     */
    val url: String? by lazy {
        arguments?.getString(EXTRA_URL)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement both interfaces, otherwise these casts throw
        // ClassCastException.
        pageViewOperator = context as PageViewOperator
        fragmentControl = context as StoryDisplayFragmentControl
        scale = this.resources.displayMetrics.density
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoryDisplayBinding.inflate(inflater, container, false)
        // Returns false, so the touch is not consumed and the root's normal touch handling still
        // runs.
        binding.root.setOnTouchListener { view, motionEvent ->
            val X = motionEvent.rawX.toInt()
            val Y = motionEvent.rawY.toInt()
            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Requires the root to sit in a FrameLayout; e.g. a rawX of 400 with a
                    // leftMargin of 100 gives an xDelta of 300.
                    val lParams = view.layoutParams as FrameLayout.LayoutParams
                    xDelta = X - lParams.leftMargin
                    yDelta = Y - lParams.topMargin


                    // In PIP the overlay is shown once in onViewCreated, so a touch does not show
                    // it again.
                    if (mode != VideoMode.PIP) {
                        displayStoryControlsOverlay()
                    }
                }
                MotionEvent.ACTION_MOVE -> dragStoryDisplayFragment(X, Y, view, motionEvent)
            }
            false
        }

        initializeViewsAndSetEvents()
        return binding.root
    }

    private fun dragStoryDisplayFragment(X: Int, Y: Int, view: View, motionEvent: MotionEvent) {
    }

    private fun displayStoryControlsOverlay() {
        /*means invisible */
        if (groupStoryControls.visibility != View.VISIBLE) {
            groupStoryControls.animate()
                .setDuration(100)
                .alpha(1.0f)
                .withEndAction {
                    groupStoryControls.visibility = View.VISIBLE
                }.start()
            /*this will hide the controls after 3 seconds*/
            if (mode != VideoMode.PIP) {
                storyControlsOverlayVisibiliytOff()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The built-in controller is turned off; the custom overlay views provide the controls.
        binding.storyDisplayVideo.useController = false

        updateStory()
        setUpUi()

        // PIP opens with the overlay shown and does not schedule it to hide.
        if (mode == VideoMode.PIP) {
            displayStoryControlsOverlay()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player with the view, but the reference is kept; updateStory builds a new
        // player when it runs.
        simpleExoPlayer?.release()
    }

    private fun decreaseSizeOfControls() {
        // Converts dp to pixels with rounding; at a scale of 2.0, 20 dp gives 40.5, which becomes
        // 40 px.
        volumeOnOff.layoutParams.height =
            (20 * scale + 0.5f).toInt()
        volumeOnOff.layoutParams.width =
            (23 * scale + 0.5f).toInt()
        closeStory.layoutParams.height =
            (20 * scale + 0.5f).toInt()
        closeStory.layoutParams.width =
            (20 * scale + 0.5f).toInt()
        volumeOnOff.requestLayout()
        closeStory.requestLayout()
    }

    private fun increaseSizeOfControls() {
        // Full-screen sizes: 30 by 34 dp for the volume button and 30 by 30 dp for the close
        // button.
        volumeOnOff.layoutParams.height =
            (30 * scale + 0.5f).toInt()
        volumeOnOff.layoutParams.width =
            (34 * scale + 0.5f).toInt()
        closeStory.layoutParams.height =
            (30 * scale + 0.5f).toInt()
        closeStory.layoutParams.width =
            (30 * scale + 0.5f).toInt()

        volumeOnOff.requestLayout()
        closeStory.requestLayout()
    }

    private fun updateStory() {
        simpleExoPlayer?.stop()
        initializePlayer()
    }

    private fun initializePlayer() {
        // Both branches end with a fresh player, and an existing one is released first; with no
        // context the player stays null and every later ?. call does nothing.
        if (simpleExoPlayer == null) {
            simpleExoPlayer = context?.let { ExoPlayer.Builder(it).build() }
        } else {
            simpleExoPlayer?.release()
            simpleExoPlayer = null
            simpleExoPlayer = context?.let { ExoPlayer.Builder(it).build() }
        }

        mediaDataSourceFactory = DefaultHttpDataSource.Factory()
        // Chunkless preparation lets the HLS source prepare from the playlist without first
        // loading media chunks.
        val mediaSource = HlsMediaSource.Factory(mediaDataSourceFactory!!)
            .setAllowChunklessPreparation(true)
            .createMediaSource(
                MediaItem.Builder()
                    .setMimeType(MimeTypes.APPLICATION_M3U8)
                    .setUri(Uri.parse(url))
                    .build()
            )
        simpleExoPlayer?.setMediaSource(mediaSource)
        simpleExoPlayer?.prepare()

        // Starts playback only when the fragment is already resumed; otherwise onResume or the end
        // of the first load starts it.
        if (onResumeCalled)
            simpleExoPlayer?.playWhenReady = true
        // Opaque black is shown behind the video until frames arrive.
        binding.storyDisplayVideo.setShutterBackgroundColor(Color.BLACK)
        // FILL crops the video to fill the small view; the full-screen transition switches to FIT.
        binding.storyDisplayVideo.resizeMode = RESIZE_MODE_FILL
        // The click that follows runs onClick's volume branch and toggles storyVolume; from the
        // initial ON it saves the player volume and sets it to 0.
        binding.storyDisplayVideo.player = simpleExoPlayer
        /*mute the audio*/
        volumeOnOff.performClick()


        /*Listener to seek bar */
        storySeekBar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(
                timeBar: TimeBar,
                position: Long
            ) {
                // While true, the delayed hide in storyControlsOverlayVisibiliytOff leaves the
                // overlay visible.
                isScrubbing = true
            }

            override fun onScrubMove(
                timeBar: TimeBar,
                position: Long
            ) {
                /*slider on valuechange*/
                simpleExoPlayer?.seekTo(position)
                // Removing the callback before posting it keeps a single 500 ms update loop
                // running, however many moves arrive.
                storySeekBar.removeCallbacks(runnable)
                storySeekBar.post(runnable)
            }

            override fun onScrubStop(
                timeBar: TimeBar,
                position: Long,
                canceled: Boolean
            ) {
                /*slider touch slide complete*/
                context?.let {
                    // Logs the final scrub position, in milliseconds, as an int.
                    Util.customClickEventsAnalytics(
                        FirebaseAnalytics.getInstance(it),
                        Constants.CUSTOM_CLICK_EVENT,
                        Constants.PREVIOUS_SCREEN,
                        currentScreen,
                        getString(R.string.seek_bar_slider),
                        getString(R.string.player_view),
                        position.toInt(),
                        WeakReference(it)
                    )
                }
                simpleExoPlayer?.seekTo(position)
                storySeekBar.removeCallbacks(runnable)
                storySeekBar.post(runnable)
                // Cleared only after the final seek, and then the overlay is scheduled to hide
                // after 3 s.
                isScrubbing = false
                storyControlsOverlayVisibiliytOff()
            }
        })

        /*for buffering and other kind of events*/
        simpleExoPlayer?.addListener(object : Player.Listener {
            override fun onLoadingChanged(isLoading: Boolean) {
                super.onLoadingChanged(isLoading)
                // While loading, the spinner shows, and playback stays paused until the first load
                // ends. When loading ends, the seek bar is synced and playback resumes if the
                // fragment is resumed and the story is not paused by the user.
                if (isLoading) {
                    ViewExtKt.show(binding.storyDisplayVideoProgress)
                    // Pauses only before the first load has finished; later rebuffering does not
                    // change playWhenReady here.
                    if (!onVideoPrepared) pauseCurrentStory()
                } else {
                    ViewExtKt.hide(binding.storyDisplayVideoProgress)

                    setUpTimer()
                    storySeekBar.removeCallbacks(runnable)
                    storySeekBar.post(runnable)
                    storySeekBar.isEnabled = true
                    // Gives the seek bar the duration and buffered position that are known once
                    // loading ends.
                    simpleExoPlayer?.duration?.let { storySeekBar.setDuration(it) }
                    simpleExoPlayer?.bufferedPosition?.let { storySeekBar.setBufferedPosition(it) }
                    onVideoPrepared = true
                    // Resumes only when the fragment is resumed and the user has not paused the
                    // story.
                    resumeCurrentStory()
                }
            }

            // On an error, only the spinner is hidden; the player and the controls stay as they
            // are.
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                /*error occured*/
                ViewExtKt.hide(binding.storyDisplayVideoProgress)
            }
        })
    }

    /**
     * Must run before initializePlayer, which uses volumeOnOff and storySeekBar; onCreateView runs
     * before onViewCreated, so this holds.
     */
    private fun initializeViewsAndSetEvents() {
        /*initializing views**/
        fullScreenStory = binding.fullscreenStory
        groupStoryControls = binding.groupStoryControls
        videoStoryCard = binding.videoStoryCard
        storyTimer = binding.storiesTimer
        storySeekBar = binding.storiesProgressView
        playPauseStory = binding.playPauseStory
        volumeOnOff = binding.volumeOnOffStory
        closeStory = binding.closeStory

        /**onclick init**/
        volumeOnOff.setOnClickListener(this)
        closeStory.setOnClickListener(this)
        fullScreenStory.setOnClickListener(this)
        playPauseStory.setOnClickListener(this)
    }

    /**
     * Updates the timer and seek bar every 500 ms. E.g. at position 12000 with duration 30000 it
     * sets the position; once the position reaches the duration it seeks to 5 ms, so the video
     * starts over.
     */
    val runnable: Runnable = object : Runnable {
        override fun run() {
            // With no player the method returns before reposting, which ends the loop.
            val v = simpleExoPlayer?.currentPosition ?: return
            setUpTimer()
            storySeekBar.postDelayed(this, 500)
            if (simpleExoPlayer!!.duration > v) {
                storySeekBar.setPosition(v)
            } else {
                storySeekBar.setPosition(v)
                simpleExoPlayer?.seekTo(5)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onClick(view: View?) {
        // Matches by object equality; binding.closeStory and closeStory refer to the same view.
        when (view) {
            volumeOnOff -> {
                /*Volume button*/
                view?.context?.let {
                    Util.customClickEventsAnalytics(
                        FirebaseAnalytics.getInstance(
                            it
                        ),
                        Constants.BUTTON_CLICK_EVENT,
                        Constants.PREVIOUS_SCREEN,
                        currentScreen,
                        getString(R.string.sound_button),
                        getString(R.string.player_view),
                        -1,
                        WeakReference(it)
                    )
                }
                storyVolume = when (storyVolume) {
                    StoryVolume.ON -> {
                        volumeOnOff.setImageDrawable(context?.getDrawable(R.drawable.ic_volume_off))
                        // With no player, 0 is saved, so a later unmute sets the volume to 0.
                        currentVolume = simpleExoPlayer?.volume ?: 0f
                        simpleExoPlayer?.volume = 0f
                        StoryVolume.OFF
                    }
                    StoryVolume.OFF -> {
                        volumeOnOff.setImageDrawable(context?.getDrawable(R.drawable.ic_volume_up))
                        simpleExoPlayer?.volume = currentVolume
                        StoryVolume.ON
                    }
                }
            }
            binding.closeStory -> {
                view?.context?.let {
                    Util.customClickEventsAnalytics(
                        FirebaseAnalytics.getInstance(
                            it
                        ),
                        Constants.BUTTON_CLICK_EVENT,
                        Constants.PREVIOUS_SCREEN,
                        currentScreen,
                        getString(R.string.cross_button),
                        getString(R.string.player_view),
                        -1,
                        WeakReference(it)
                    )
                }
                // Lowers this url's count by one; e.g. 3 becomes 2. When no count exists,
                // counter?.minus(1) is null and null is what gets passed on.
                val counter = ProjectApplication.videoPlatingCounter.get(url)
                ProjectApplication.videoPlatingCounter.put(url,
                        counter?.minus(1)
                )
                AppSettings.setValue(
                    activity,
                    "PREF_VIDEO_PLATING_URL",
                    url
                )
                // toString on a null Int? gives the text "null", so that text is saved when there
                // was no count.
                AppSettings.setValue(
                    activity,
                    "PREF_VIDEO_PLATING_COUNTER",
                        counter?.minus(1)
                                .toString()
                )

                /*close story display fragment*/
                destroyStoryDisplayFragment()
            }
            binding.fullscreenStory -> {
                /*full screen view in story display fragment*/
                view?.context?.let {
                    Util.customClickEventsAnalytics(
                        FirebaseAnalytics.getInstance(
                            it
                        ),
                        Constants.BUTTON_CLICK_EVENT,
                        Constants.PREVIOUS_SCREEN,
                        currentScreen,
                        getString(R.string.resize_button),
                        getString(R.string.player_view),
                        -1,
                        WeakReference(it)
                    )
                }
                // Does the same counter bookkeeping as the close button before switching to full
                // screen.
                val counter = ProjectApplication.videoPlatingCounter.get(url)
                ProjectApplication.videoPlatingCounter.put(url,
                    counter?.minus(1)
                )
                AppSettings.setValue(
                    activity,
                    "PREF_VIDEO_PLATING_URL",
                    url
                )
                AppSettings.setValue(
                    activity,
                    "PREF_VIDEO_PLATING_COUNTER",
                    counter?.minus(1)
                        .toString()
                )
                fullScreenTransitionOfStoryDisplayFragment()
            }
            binding.playPauseStory -> playOrPauseTheStory()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun playOrPauseTheStory() {
        // Toggles between PLAY and PAUSE; storyStatus also stops resumeCurrentStory and onResume
        // from restarting a story the user paused.
        storyStatus = when (storyStatus) {
            StoryPlayStatus.PLAY -> {
                context?.let {
                    Util.customClickEventsAnalytics(
                        FirebaseAnalytics.getInstance(it),
                        Constants.BUTTON_CLICK_EVENT,
                        Constants.PREVIOUS_SCREEN, currentScreen,
                        getString(R.string.play_button),
                        getString(R.string.player_view),
                        -1,
                        WeakReference(it)
                    )
                }
                simpleExoPlayer?.pause()
                playPauseStory.setImageDrawable(context?.getDrawable(R.drawable.ic_play))
                StoryPlayStatus.PAUSE
            }
            StoryPlayStatus.PAUSE -> {
                context?.let {
                    Util.customClickEventsAnalytics(
                        FirebaseAnalytics.getInstance(it),
                        Constants.BUTTON_CLICK_EVENT,
                        Constants.PREVIOUS_SCREEN,
                        currentScreen,
                        getString(R.string.pause_button),
                        getString(R.string.player_view),
                        -1,
                        WeakReference(it)
                    )
                }
                simpleExoPlayer?.play()
                playPauseStory.setImageDrawable(context?.getDrawable(R.drawable.ic_pause))
                StoryPlayStatus.PLAY
            }
        }
    }

    /**
     * Views reached through binding after this point throw; the lateinit view fields still hold
     * their old references.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onNext() {
    }

    override fun onPrev() {
    }

    /**
     * Releases the player without clearing its reference or the view's reference to it.
     */
    override fun onComplete() {
        simpleExoPlayer?.release()
    }

    /**
     * Sets playWhenReady directly for the host, whatever storyStatus and onResumeCalled say.
     */
    fun setPlayExoPlayer(play: Boolean) {
        simpleExoPlayer?.playWhenReady = play
    }

    private fun setUpUi() {}

    /**
     * set time in minutes and seconds acoording to milliseconds progress
     *
     * @param time
     * @return string in mm:ss pattern
     */
    private fun getTimeInMinuteSeconds(time: Long?): String {
        // For 125000 ms this gives 125 seconds and 2 minutes, so s is 5 and the result is "02:05".
        val miliseconds = time?.let { TimeUnit.MILLISECONDS.toSeconds(it) }

        val m = time?.let { TimeUnit.MILLISECONDS.toMinutes(it) }
        val s = miliseconds?.rem(60)
        return String.format("%02d:%02d", m, s)
    }

    private fun setUpTimer() {
        /*update the timer*/
        val currentTime =
            SpannableString(getTimeInMinuteSeconds(simpleExoPlayer?.currentPosition))
        currentTime.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Shows the position over the duration; e.g. 65000 and 180000 ms give "01:05/03:00".
        storyTimer.text =
            String.format("%s/%s", currentTime, getTimeInMinuteSeconds(simpleExoPlayer?.duration))
    }

    private fun resumeCurrentStory() {
        // Restarts only a resumed fragment (onPause resets onResumeCalled) whose story the user
        // has not paused.
        if (onResumeCalled && storyStatus == StoryPlayStatus.PLAY) simpleExoPlayer?.playWhenReady = true
    }

    private fun pauseCurrentStory() {
        simpleExoPlayer?.playWhenReady = false
    }

    override fun onPause() {
        super.onPause()
        onResumeCalled = false
        simpleExoPlayer?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        onResumeCalled = true
        // Before the first load ends, playback stays paused and onLoadingChanged starts it later.
        if (!onVideoPrepared) {
            simpleExoPlayer?.playWhenReady = false
        } else {
            // After preparation, playback resumes only if the user has not paused it, and the seek
            // bar jumps to the current position.
            simpleExoPlayer?.playWhenReady = storyStatus == StoryPlayStatus.PLAY
            simpleExoPlayer?.let {
                val v = it.currentPosition
                storySeekBar.setPosition(v)
            }
        }
    }

    private fun storyControlsOverlayVisibiliytOff() {
        // Each call posts its own 3-second hide, and none is cancelled; the activity check skips
        // the fade once the fragment is detached.
        groupStoryControls.postDelayed({
            if (activity == null) return@postDelayed
            if (!isScrubbing) {
                groupStoryControls.animate()
                    .setDuration(200)
                    .alpha(0.0f).withEndAction {
                        groupStoryControls.visibility = View.GONE
                    }.start()
            }
        }, 3000)
    }

    fun pipTransitionOfStoryDisplayFragment() {
        /*remove controls and show only fullscreen button on*/
        playPauseStory.visibility = View.GONE
        storySeekBar.visibility = View.GONE
        storyTimer.visibility = View.GONE
        // Views removed from the Group no longer follow its visibility and alpha, so in PIP the
        // overlay fade affects only the fullscreen button and the remaining controls.
        groupStoryControls.removeView(storySeekBar)
        groupStoryControls.removeView(storyTimer)
        groupStoryControls.removeView(playPauseStory)
        groupStoryControls.addView(fullScreenStory)

        // The fullscreen button is shown only when the overlay is visible at that moment.
        if (groupStoryControls.visibility == View.VISIBLE) {
            fullScreenStory.visibility = View.VISIBLE
        }
        fragmentControl?.pipScreen()
        // mode is set after the host has been told to switch to PIP.
        mode = VideoMode.PIP

        decreaseSizeOfControls()
    }

    private fun fullScreenTransitionOfStoryDisplayFragment() {
        fullScreenStory.visibility = View.GONE

        storySeekBar.visibility = View.VISIBLE
        storyTimer.visibility = View.VISIBLE
        // Reverses the PIP setup: the seek bar, timer and play/pause button join the Group again,
        // so the overlay fade covers them.
        groupStoryControls.removeView(fullScreenStory)

        groupStoryControls.addView(storySeekBar)
        groupStoryControls.addView(storyTimer)
        fragmentControl?.fullScreen()

        // Full screen drops the card's rounded corners; the PIP transition does not set a radius.
        videoStoryCard.radius = 0f
        mode = VideoMode.FULLSCREEN

        playPauseStory.visibility = View.VISIBLE
        groupStoryControls.addView(playPauseStory)

        increaseSizeOfControls()
        binding.storyDisplayVideo.resizeMode = RESIZE_MODE_FIT

        // Going to full screen unmutes a muted story through onClick, which also logs a
        // sound-button event.
        if(storyVolume == StoryVolume.OFF){
            volumeOnOff.performClick()
        }
        storyControlsOverlayVisibiliytOff()
    }

    private fun destroyStoryDisplayFragment() {
        // The host decides how the fragment is removed.
        fragmentControl?.destroy()
    }

    /**
     * Public, so the host can read the current mode.
     */
    enum class VideoMode {
        FULLSCREEN, PIP
    }

    internal enum class StoryVolume {
        ON,
        OFF
    }

    internal enum class StoryPlayStatus {
        PLAY,
        PAUSE
    }

    /**
     * The host activity implements this; onAttach casts the context to it.
     */
    interface StoryDisplayFragmentControl {
        fun pipScreen()
        fun fullScreen()
        fun destroy()
    }

    companion object {
        @JvmField
        val TAG: String = StoryDisplayFragment::class.java.simpleName
        private const val EXTRA_URL = "EXTRA_URL"

        @JvmStatic
        fun newInstance(url: String): StoryDisplayFragment {
            val fragment = StoryDisplayFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
