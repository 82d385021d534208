/*
 * Shows a web view as an overlay on a browser fragment's host activity, either inside a Dialog or
 * inside a SlidingLayer, with a floating action button that can reopen it. showUber drops any
 * current overlay, reloads the bundled HTML page into one static web view, parses the JSON request
 * into an UberConfig, and passes it to show. show builds a fresh container around that web view,
 * then applies size and gravity and either opens it or shows the float button. Closing either
 * container runs the page's GK.onUberDismiss callback in both the overlay and the fragment's main
 * web view, passing the config's JSON, and can bring the float button back. Most calls depend on
 * the current uberConfig, which is null between destroy and the next valid showUber.
 */
package in.dortarix.godel.ui.uber;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galtatia.R;
import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsEvent.EventLevel;
import in.dortarix.godel.analytics.AnalyticsEvent.EventSource;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import in.dortarix.godel.browser.BrowserWebViewClient;
import in.dortarix.godel.core.AssetManager;
import in.dortarix.godel.core.FeatureFlags;
import in.dortarix.godel.util.AppSession;
import in.dortarix.godel.util.ErrorLogger;
import in.dortarix.godel.ui.BrowserJsBridge;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.DortarixWebView;

import org.json.JSONObject;

public class UberManager {

    /**
     * Overlay container kinds; the lower-case value is the text used in request JSON, in toJson
     * and in isShowingType.
     */
    public enum UberType {
        DIALOG("dialog"),
        SLIDING_UBER("sliding_uber");
        private final String value;

        private UberType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matches ignoring case, so "Dialog" and "DIALOG" both give DIALOG; null or unknown text
         * gives null, which showUber treats as an illegal type.
         */
        public static UberType fromString(String value) {
            if (value != null) {
                for (UberType type: UberType.values()) {
                    if (value.equalsIgnoreCase(type.value)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Settings for one overlay request, read from a JSON object. The class is inner, so its
     * parsing and toJson use the manager's fragment, its current config and its visibility checks.
     */
    public class UberConfig {
        private String name;
        private UberType type;
        /**
         * Besides onPageLoad, the "none" and "dismiss" defaults of these options are only read
         * back through getters and toJson in this class.
         */
        private String onPageLoad = "none";
        private boolean showFButtonOnDismiss = false;
        private boolean showFButtonOnLoad = false;
        private boolean showOnLoad = false;
        private double width;
        private double height;
        private String onJsAlert = "none";
        private String onJsConfirm = "none";
        private String onJsPrompt = "none";
        private String onRetryOptionShown = "dismiss";
        private JSONObject onLoadFragment = null;
        private String background = "transparent";
        /**
         * -1 is passed unchanged to SlidingLayer.setStickTo when the request gives no stickTo.
         */
        private int stickTo = -1;
        private int gravity = Gravity.TOP;
        private DortarixWebView webView;
        private String data;

        public int getStickTo() {
            return stickTo;
        }

        public void setStickTo(int stickTo) {
            this.stickTo = stickTo;
        }

        public String getOnJsAlert() {
            return onJsAlert;
        }

        public int getGravity() {
            return gravity;
        }

        public String getBackground() {
            return background;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        /**
         * Maps request codes 1 to 4 to TOP, RIGHT, BOTTOM and LEFT; any other code leaves the
         * current gravity as it is, so an unknown code keeps TOP after a fresh parse.
         */
        public void setGravity(int gravity) {
            switch (gravity) {
                case 1:
                    this.gravity = Gravity.TOP;
                    break;
                case 2:
                    this.gravity = Gravity.RIGHT;
                    break;
                case 3:
                    this.gravity = Gravity.BOTTOM;
                    break;
                case 4:
                    this.gravity = Gravity.LEFT;
                    break;
                default:
                    break;
            }
        }

        public DortarixWebView getWebView() {
            return webView;
        }

        public String getOnRetryOption() {
            return onRetryOptionShown;
        }

        public JSONObject getOnLoadFragment() {
            return onLoadFragment;
        }

        public String getData() {
            return data;
        }

        /**
         * Looks up key type in onLoadFragment, for example "retry" in {"retry":"reload"} gives
         * "reload"; a missing key or missing object gives "dismiss".
         */
        public String getFragmentOption(String type) {
            if (this.onLoadFragment != null) {
                return this.onLoadFragment.optString(type, "dismiss");
            }
            return "dismiss";
        }

        /**
         * The web view is stored as given; showUber always passes the static shared view.
         */
        UberConfig(String name, DortarixWebView webView, JSONObject properties, String data) {
            this.name = name;
            this.webView = webView;
            this.data = data;
            parseProperties(properties);
        }

        public boolean isShowFButtonOnDismiss() {
            return showFButtonOnDismiss;
        }

        public boolean isShowOnLoad() {
            return showOnLoad;
        }

        public boolean isShowFButtonOnLoad() {
            return showFButtonOnLoad;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public UberType getType() {
            return type;
        }

        public String getOnPageLoad() {
            return onPageLoad;
        }

        public String getName() {
            return name;
        }

        public String getOnJsConfirm() {
            return onJsConfirm;
        }

        public String getOnJsPrompt() {
            return onJsPrompt;
        }

        /**
         * type must already be set, since each branch depends on it. Requested sizes are in dp and
         * go through the fragment's dpToPx, so a request width of 300 becomes 300 dp in pixels; an
         * unknown type leaves width and height at 0.
         */
        private void parseDimensions(JSONObject reqProperties) {
            if (reqProperties == null) {
                if (type == UberType.SLIDING_UBER) {
                    width = ViewGroup.LayoutParams.MATCH_PARENT;
                    height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (type == UberType.DIALOG) {
                    width = 360;
                    height = 220;
                }
            } else if (type == UberType.SLIDING_UBER) {
                // A missing key gives MATCH_PARENT (-1), which is still passed through dpToPx.
                width = mBrowserFragment.dpToPx(reqProperties.optInt("width", ViewGroup.LayoutParams.MATCH_PARENT), false);
                height = mBrowserFragment.dpToPx(reqProperties.optInt("height", ViewGroup.LayoutParams.MATCH_PARENT), true);
            } else if (type == UberType.DIALOG) {
                width = mBrowserFragment.dpToPx(reqProperties.optInt("width", 360), false);
                height = mBrowserFragment.dpToPx(reqProperties.optInt("height", 220), true);
            }
        }

        /**
         * Any exception is logged and swallowed, so fields read before the failure keep their new
         * values and the rest keep their defaults.
         */
        private void parseProperties(JSONObject reqProperties) {
            try {
                if (reqProperties != null) {
                    this.onPageLoad = reqProperties.optString("onPageLoad", "none");
                    this.showFButtonOnDismiss = reqProperties.optBoolean("showFButtonOnDismiss", false);
                    this.showFButtonOnLoad = reqProperties.optBoolean("showFButtonOnLoad", false);
                    this.showOnLoad = reqProperties.optBoolean("showOnLoad", false);
                    // type is parsed before parseDimensions runs below, because dimension defaults
                    // differ by type.
                    this.type = UberType.fromString(reqProperties.optString("type", null));
                    this.onJsAlert = reqProperties.optString("onJsAlert", "none");
                    this.onJsConfirm = reqProperties.optString("onJsConfirm", "none");
                    this.onJsPrompt = reqProperties.optString("onJsPrompt", "none");
                    this.onRetryOptionShown = reqProperties.optString("onRetryOptionShown", "dismiss");
                    this.onLoadFragment =  reqProperties.optJSONObject("onLoadFragment");
                    this.stickTo =  reqProperties.optInt("stickTo", -1);
                    // Absent gravity defaults to code 1, which setGravity turns into Gravity.TOP.
                    this.setGravity(reqProperties.optInt("gravity", 1));
                    this.setBackground(reqProperties.optString("background", "transparent"));
                }
                // Runs even when reqProperties is null, where only the branch for an already-set
                // type applies.
                this.parseDimensions(reqProperties);
            } catch(Exception e) {
                ErrorLogger.error(logTag, "Error while parsing uber properties", e);
            }
        }

        /**
         * Returns null if any put fails or type is null, since type.getValue() then throws and the
         * catch logs it; callers must handle that null.
         */
        public JSONObject toJson() {
            try {
                JSONObject json = new JSONObject();
                json.put("showOnLoad", this.isShowOnLoad());
                json.put("type", this.type.getValue());
                json.put("showFButtonOnLoad", this.isShowFButtonOnLoad());
                json.put("showFButtonOnDismiss", this.isShowFButtonOnDismiss());
                json.put("width", this.getWidth());
                json.put("height", this.getHeight());
                // isShowingType and the float-button check report the manager's live container
                // state, not stored values.
                json.put("isShowing", isShowingType(this.getType().value));
                json.put("isShowingFButton", isShowingType("float_button"));
                json.put("onPageLoad", this.getOnPageLoad());
                json.put("onJsAlert", this.getOnJsAlert());
                json.put("onJsConfirm", this.getOnJsConfirm());
                json.put("onJsPrompt", this.getOnJsPrompt());
                json.put("onRetryOptionShown",this.getOnRetryOption());
                json.put("onLoadFragment",this.getOnLoadFragment());
                json.put("gravity", this.getGravity());
                json.put("stickTo", this.getStickTo());
                // These three values are read from the manager's current config rather than from
                // this instance.
                json.put("background", uberConfig.getBackground());
                json.put("name", uberConfig.getName());
                json.put("data", uberConfig.getData());
                return json;
            } catch (Exception e) {
                ErrorLogger.error(logTag, "Error in getCurrentProperties ", e);
            }
            return null;
        }
    }

    private static final String logTag = "in.dortarix.godel.ui.uber.a";
    /**
     * Supplies the host activity, root view, main web view, keyboard control and dp conversion.
     */
    private DortarixBrowserFragment mBrowserFragment;
    /**
     * Rebuilt on each sliding show, so it refers to the latest layer only.
     */
    private SlidingLayer slidingLayer;
    /**
     * Rebuilt on each dialog show; null until the first dialog overlay.
     */
    private Dialog dialog;
    /**
     * Static, so every UberManager of one host activity and both uber types share one web view;
     * a new host activity gets a new one. Each setup method
     * detaches it from its old parent first, because a View with a parent cannot be added again.
     */
    private static DortarixWebView sharedWebView;
    /**
     * Only set by setupSlidingLayer, so web view progress drives no bar before a sliding overlay
     * exists.
     */
    private ProgressBar progressBar;
    /**
     * The overlay request now in force; null means none, and destroy resets it.
     */
    private UberConfig uberConfig;
    /**
     * Looked up once in the constructor from the fragment's root view; may be null if the layout
     * lacks it.
     */
    private FloatingActionButton floatButton;

    /**
     * Reuses the static web view only when it belongs to the current host activity, otherwise
     * creates a new one, then reconfigures it, which also reloads the overlay page.
     */
    private void initialize() {
        Analytics.getInstance().logMessage("uber_initialized");
        if (sharedWebView == null || sharedWebView.getContext() != mBrowserFragment.getHostActivity()) {
            sharedWebView = new DortarixWebView(mBrowserFragment.getHostActivity());
        }
        configureWebView(sharedWebView);
    }

    /**
     * Creates a new dialog each time and moves the shared web view into it as the whole content.
     */
    private void setupDialog() {
        dialog = new Dialog(mBrowserFragment.getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // The view may still sit in a previous dialog or sliding layer; it must be removed first,
        // since a view with a parent cannot be added again.
        if (sharedWebView.getParent() != null) {
            ViewGroup parent = (ViewGroup) sharedWebView.getParent();
            parent.removeView(sharedWebView);
        }
        dialog.setContentView(sharedWebView);

        // Runs for both cancel (back or outside touch, since the dialog is cancelable) and
        // dismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (uberConfig != null) {
                    // The config is sent as a quoted JS string, so the page's handler gets text to
                    // parse; a null toJson result arrives as the string "null".
                    String onUberDismissJS = String.format("javascript: try { GK.onUberDismiss(%s) } catch(err){}", toJsStringLiteral(uberConfig.toJson()));
                    if (sharedWebView != null) {
                        sharedWebView.loadUrl(onUberDismissJS);
                    }
                    if ((mBrowserFragment != null) && (mBrowserFragment.getWebView() != null)) {
                        mBrowserFragment.getWebView().loadUrl(onUberDismissJS);
                    }
                    if (uberConfig.isShowFButtonOnDismiss()) {
                        showFloatButton(uberConfig);
                    }
                }
            }
        });
    }

    private static String toJsStringLiteral(JSONObject json) {
        return JSONObject.quote(String.valueOf(json))
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private void findFloatButton() {
        floatButton = (FloatingActionButton)mBrowserFragment.getRootView().findViewById(R.id.uber_float_btn);
    }

    /**
     * Builds a new layer from the overlay layout, attaches it to the activity, and places the
     * shared web view in its uber_view container.
     */
    private void setupSlidingLayer() {
        slidingLayer = new SlidingLayer(mBrowserFragment.getHostActivity());
        configureLayer(slidingLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (sharedWebView.getParent() != null) {
            ViewGroup parent = (ViewGroup) sharedWebView.getParent();
            parent.removeView(sharedWebView);
        }
        // The web view sits below the progress bar inside uber_view, so the bar shows above the
        // page.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.BELOW, R.id.uber_progressbar);
        sharedWebView.setLayoutParams(rlp);
        RelativeLayout relativeLayout = (RelativeLayout) slidingLayer.getContent().findViewById(R.id.uber_view);
        relativeLayout.addView(sharedWebView);
        // Sets the bar that the chrome client updates from page load progress.
        progressBar = (ProgressBar) slidingLayer.getContent().findViewById(R.id.uber_progressbar);
    }

    /**
     * Logs only when the button was visible, so repeated calls log once.
     */
    private void hideFloatButton() {
        if ((floatButton != null) && (floatButton.getVisibility() == View.VISIBLE)) {
            floatButton.setVisibility(View.GONE);
            AnalyticsEvent analyticsEvent = new AnalyticsEvent();
            analyticsEvent.setSource(EventSource.UBER);
            analyticsEvent.setLevel(EventLevel.INFO);
            analyticsEvent.setLabel(uberConfig.getName());
            analyticsEvent.setAction("uber_float_button_hidden");
            Analytics.getInstance().log(analyticsEvent);
        }
    }

    /**
     * Closes through toggleSlidingLayer so the close is logged; a closed layer is left alone.
     */
    private void hideSlidingLayer() {
        if ((slidingLayer != null) && slidingLayer.isOpened()) {
            toggleSlidingLayer();
        }
    }

    /**
     * Needs uberConfig to be set, since its name labels the event.
     */
    private void hideDialog() {
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
            AnalyticsEvent analyticsEvent = new AnalyticsEvent();
            analyticsEvent.setSource(EventSource.UBER);
            analyticsEvent.setLevel(EventLevel.INFO);
            analyticsEvent.setLabel(uberConfig.getName());
            analyticsEvent.setAction("uber_dialog_hidden");
            Analytics.getInstance().log(analyticsEvent);
        }
    }

    // Walks up the view tree and tells every enclosing SlidingLayer whether to intercept touches.
    private void requestDisallowIntercept(View v,Boolean disallow) {
        // Stops at the first parent that is not a View, which is the top of the view hierarchy.
        while(v.getParent() != null && v.getParent() instanceof View) {
            if (v.getParent() instanceof SlidingLayer) {
                v.getParent().requestDisallowInterceptTouchEvent(disallow);
            }
            v = (View) v.getParent();
        }
    }

    /**
     * True if any of the dialog, the open layer or the visible float button is on screen.
     */
    public boolean isUberVisible() {
        if ((dialog != null) && dialog.isShowing()) {
            return true;
        } else if ((slidingLayer != null) && slidingLayer.isOpened()) {
            return true;
        } else if ((floatButton != null) && (floatButton.getVisibility() == View.VISIBLE)) {
            return true;
        }
        return false;
    }

    /**
     * The width and height arguments are not used here; size is applied later to uber_view's
     * layout params.
     */
    private void configureLayer(SlidingLayer sLayer, int width, int height) {
        sLayer.setStickTo(SlidingLayer.STICK_TO_RIGHT);
        sLayer.setShadowDrawable(R.drawable.dortarix_uber_sliding_menu_shadow);
        sLayer.setContent(R.layout.dortarix_uber_menu, mBrowserFragment.getRootView());
        // Ties layer open and close events to onInteractListener, which handles backgrounds and
        // the dismiss callback.
        sLayer.setOnInteractListener(onInteractListener);
        sLayer.attachToActivity(mBrowserFragment.getHostActivity());
    }

    /**
     * Sets a new listener on each call, so the button reopens the container for the config last
     * given.
     */
    private void setFloatButtonListener(final UberConfig config) {
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvent analyticsEvent = new AnalyticsEvent();
                analyticsEvent.setSource(EventSource.UI);
                analyticsEvent.setLevel(EventLevel.INFO);
                analyticsEvent.setLabel(config.getName());
                analyticsEvent.setAction("uber_float_button_clicked");
                Analytics.getInstance().log(analyticsEvent);
                mBrowserFragment.hideKeyboard("uber");
                // Reopens the container built for this config; the sliding layer is only toggled
                // when closed so a click never closes it.
                if (config != null) {
                    if ((config.getType() == UberType.DIALOG) && (dialog != null)) {
                        dialog.show();
                    } else if ((config.getType() == UberType.SLIDING_UBER) && (slidingLayer != null)) {
                        if (!slidingLayer.isOpened()) {
                            toggleSlidingLayer();
                        }
                    }
                }
                hideFloatButton();
            }
        });
    }

    /**
     * Always sets the listener, even when the button was already visible, so the click target
     * follows the latest config.
     */
    private void showFloatButton(UberConfig config) {
        if (floatButton.getVisibility() == View.GONE) {
            floatButton.setVisibility(View.VISIBLE);
            AnalyticsEvent analyticsEvent = new AnalyticsEvent();
            analyticsEvent.setSource(EventSource.UBER);
            analyticsEvent.setLevel(EventLevel.INFO);
            analyticsEvent.setLabel(config.getName());
            analyticsEvent.setAction("uber_float_button_shown");
            Analytics.getInstance().log(analyticsEvent);
        }
        setFloatButtonListener(config);
    }

    /**
     * Returns null when there is no overlay or serialization fails.
     */
    public String getPropertiesString() {
        if (uberConfig != null) {
            JSONObject properties = uberConfig.toJson();
            if (properties != null) {
                return properties.toString();
            }
        }
        return null;
    }

    /**
     * Drives the layer background and the dismiss flow from slide events.
     */
    SlidingLayer.OnInteractListener onInteractListener = new SlidingLayer.OnInteractListener() {
        @Override
        public void onOpen() {
            // Only "translucent" and "transparent" change the background; other values leave it as
            // it was.
            if ((slidingLayer != null) && (uberConfig != null) && (uberConfig.getBackground() != null)) {
                if (uberConfig.getBackground().equals("translucent")) {
                    slidingLayer.setBackgroundResource(R.drawable.dortarix_black_translucent);
                } else if (uberConfig.getBackground().equals("transparent")) {
                    slidingLayer.setBackgroundResource(android.R.color.transparent);
                }
            }
        }

        @Override
        public void onClosed() {
            // Clears any translucent background once the layer has finished closing.
            if (slidingLayer != null) {
                slidingLayer.setBackgroundResource(android.R.color.transparent);
            }
            if (uberConfig != null) {
                if (sharedWebView != null) {
                    // Unlike the dialog path, the fragment's main view is only notified when the
                    // shared web view is not null.
                    String onUberDismissJS = String.format("javascript: try { GK.onUberDismiss(%s) } catch(err) {}", toJsStringLiteral(uberConfig.toJson()));
                    sharedWebView.loadUrl(onUberDismissJS);
                    if ((mBrowserFragment != null) && (mBrowserFragment.getWebView() != null)) {
                        mBrowserFragment.getWebView().loadUrl(onUberDismissJS);
                    }
                }
                if (uberConfig.isShowFButtonOnDismiss()) {
                    showFloatButton(uberConfig);
                }
            }
        }

        @Override
        public void onOpened() {
            return;
        }

        @Override
        public void onClose() {
            // Clears the background as soon as closing starts.
            if (slidingLayer != null) {
                slidingLayer.setBackgroundResource(android.R.color.transparent);
            }
        }
    };

    /**
     * Needs uberConfig to be set for the event label. The logged action reflects the state before
     * the toggle: an open layer logs sliding_uber_hidden and then closes.
     */
    public void toggleSlidingLayer() {
        if (slidingLayer != null) {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent();
            analyticsEvent.setSource(EventSource.UBER);
            analyticsEvent.setLevel(EventLevel.INFO);
            analyticsEvent.setLabel(uberConfig.getName());
            if (slidingLayer.isOpened()) {
                analyticsEvent.setAction("sliding_uber_hidden");
            } else {
                analyticsEvent.setAction("sliding_uber_shown");
            }
            Analytics.getInstance().log(analyticsEvent);
            slidingLayer.toggle();
        }
    }

    /**
     * Returns the view stored in the current config, which is the shared view at the time it was
     * built, or null without a config.
     */
    public DortarixWebView getWebView() {
        if (uberConfig != null) {
            return uberConfig.getWebView();
        }
        return null;
    }

    /**
     * Both types share one web view, so type is ignored.
     */
    public DortarixWebView getWebViewFor(UberType type) {
        return sharedWebView;
    }

    /**
     * Changes only the stored config; it takes effect on the next refreshUber or show.
     */
    public void setStickTo(int sticky) {
        if ((uberConfig != null) && (mBrowserFragment != null)) {
            uberConfig.setStickTo(sticky);
        }
    }

    /**
     * Stores pixel sizes converted from dp; nothing on screen changes until refreshUber(false).
     */
    public void setDimensions(int width, int height) {
        if ((uberConfig != null) && (mBrowserFragment != null)) {
            uberConfig.setWidth(mBrowserFragment.dpToPx(width, false));
            uberConfig.setHeight(mBrowserFragment.dpToPx(height, true));
        }
    }

    public void setGravity(int gravity) {
        if ((uberConfig != null) && (mBrowserFragment != null)) {
            uberConfig.setGravity(gravity);
        }
    }


    /**
     * Web view creation is skipped when godel is disabled or the init_uber_on_start flag is off;
     * showUber then creates it on demand. The fragment's root view must already exist for the
     * button lookup.
     */
    public UberManager(DortarixBrowserFragment browserFragment) {
        this.mBrowserFragment = browserFragment;
        if (!AppSession.getInstance().isGodelDisabled() && FeatureFlags.getInstance().isEnabled("init_uber_on_start")) {
            initialize();
        }
        findFloatButton();
    }

    /**
     * Prepares a web view for the overlay page and loads that page, so each call also resets the
     * content.
     */
    public void configureWebView(DortarixWebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        // Exposes the fragment's bridge to the page's scripts as window.Gatekeeper.
        webView.addJavascriptInterface(new BrowserJsBridge(mBrowserFragment), "Gatekeeper");
        webView.setWebViewClient(new BrowserWebViewClient(mBrowserFragment));
        // Smooth transition is only set on API 11 to 16.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            webView.getSettings().setEnableSmoothTransition(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Software layers are used from API 11 upward.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Progress drives the bar only after a sliding layer has set progressBar.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar == null) {
                    return;
                }
                // With the uber_pbar flag off the bar is hidden and never updated.
                if (!FeatureFlags.getInstance().isEnabled("uber_pbar")) {
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                    return;
                }

                // For progress 40 a hidden bar becomes visible and shows 40; at 100 it is set to
                // 100 and hidden again.
                if ((newProgress < 100) && (progressBar.getVisibility() == ProgressBar.GONE)) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }

                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                }
            }
        });
        // The file: base URL under the app's dortarix asset folder lets relative links in the page
        // resolve to bundled assets; load_home becomes the history URL.
        webView.loadDataWithBaseURL("file:///android_asset/dortarix/", AssetManager.getInstance().readAsset("uber_html.jsa", webView.getContext()), "text/html", "UTF-8", "load_home");
        // Hands horizontal drags to the web view or to enclosing sliding layers.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    requestDisallowIntercept(v,true);
                } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    requestDisallowIntercept(v,false);
                } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    // On a move, layers may intercept only while the page cannot scroll further
                    // left, so dragging at the left edge can move the layer; below API 15 they
                    // never intercept.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        //noinspection all
                        requestDisallowIntercept(v, v.canScrollHorizontally(-1));
                    } else {
                        requestDisallowIntercept(v, true);
                    }
                }
                // Returning false lets the web view handle every touch as usual.
                return false;
            }
        });
    }

    /**
     * Needs a non-null type, since a switch on a null enum throws. The container is rebuilt before
     * the show step reads it.
     */
    public void show(final UberConfig config) {
        if (config != null) {
            switch (config.getType()) {
                case SLIDING_UBER:
                    setupSlidingLayer();
                    showSlidingUber(config);
                    break;
                case DIALOG:
                    setupDialog();
                    showDialogUber(config);
                    break;
                default:
                    Analytics.getInstance().logMessage("invalid uberType " + config.getType());
            }
        }
    }

    /**
     * Order matters: the web view must exist for the current activity, then destroy hides and
     * drops any earlier overlay, and the page is reloaded before the new config is shown.
     */
    public void showUber(String eventName, final JSONObject reqProperties, final String data) {
        if (sharedWebView == null || sharedWebView.getContext() != mBrowserFragment.getHostActivity()) {
            initialize();
        }
        // Calls GK dismissal flows and hides the float button for the previous overlay before it
        // is replaced.
        destroy();
        sharedWebView.loadDataWithBaseURL("file:///android_asset/dortarix/", AssetManager.getInstance().readAsset("uber_html.jsa", sharedWebView.getContext()), "text/html", "UTF-8", "load_home");
        UberType type = null;
        String typeString = null;
        try {
            // When the request is missing or its type is unknown, the method returns after the old
            // overlay is already gone, leaving no overlay at all.
            if (reqProperties == null) {
                Analytics.getInstance().logMessage("Empty properties in showUber");
                return;
            }
            typeString = reqProperties.optString("type", null);
            type = UberType.fromString(typeString);
            if (type == null) {
                Analytics.getInstance().logMessage("Illegal uberType " + typeString);
                return;
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Illegal uber type " + typeString, e);
            return;
        }
        // The parsed type is checked first, so show never receives a null type from here.
        uberConfig = new UberConfig(eventName, getWebViewFor(type), reqProperties, data);
        this.show(this.uberConfig);
    }

    /**
     * true only shows the float button; false reapplies stored size, gravity and stickTo and opens
     * the container.
     */
    public void refreshUber(boolean resetDimensions) {
        if (uberConfig != null) {
            if (resetDimensions) {
                showFloatButton(uberConfig);
            } else {
                if ((uberConfig.getType() == UberType.SLIDING_UBER) && (slidingLayer != null)) {
                    View uberView = slidingLayer.getContent().findViewById(R.id.uber_view);
                    if (uberView != null) {
                        // uber_view's params must be FrameLayout params, so its parent in the
                        // overlay layout must be a FrameLayout.
                        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) uberView.getLayoutParams();
                        rlp.width = (int) uberConfig.getWidth();
                        rlp.height = (int) uberConfig.getHeight();
                        rlp.gravity = uberConfig.getGravity();
                        uberView.setLayoutParams(rlp);
                    }
                    slidingLayer.setStickTo(uberConfig.getStickTo());
                    if (!slidingLayer.isOpened()) {
                        toggleSlidingLayer();
                    }
                } else if ((uberConfig.getType() == UberType.DIALOG) && (dialog != null)) {
                    try {
                        dialog.getWindow().setLayout((int) uberConfig.width, (int) uberConfig.height);
                        dialog.show();
                    } catch (Exception e) {
                        ErrorLogger.error(logTag, "Error in showUberDialog ", e);
                    }
                }
            }
        }
    }

    /**
     * Keys are the UberType values plus "float_button"; other text gives false, while null throws,
     * since Java switches on strings call hashCode.
     */
    public boolean isShowingType(String type){
        switch(type) {
            case "dialog":
                return (dialog != null) && dialog.isShowing();
            case "sliding_uber":
                return (slidingLayer != null) && slidingLayer.isOpened();
            case "float_button":
                return (floatButton != null) && (floatButton.getVisibility() == View.VISIBLE);
            default:
                return false;
        }
    }

    public UberConfig getUberConfig() {
        return uberConfig;
    }

    /**
     * Applies the config to the current layer. showFButtonOnLoad wins over showOnLoad; with
     * neither, the layer stays closed until the button or refreshUber opens it.
     */
    public void showSlidingUber(UberConfig config) {
        if (config.getType() == UberType.SLIDING_UBER) {
            if (sharedWebView != null) {
                if (slidingLayer != null) {
                    View uber = slidingLayer.getContent().findViewById(R.id.uber_view);
                    if (uber != null) {
                        // Sizes are in pixels or MATCH_PARENT (-1) after the int cast.
                        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) uber.getLayoutParams();
                        rlp.width = (int) config.getWidth();
                        rlp.height = (int) config.getHeight();
                        rlp.gravity = config.getGravity();
                        uber.setLayoutParams(rlp);
                    }

                    slidingLayer.setStickTo(config.getStickTo());
                    if (config.isShowFButtonOnLoad()){
                        showFloatButton(config);
                    } else if (config.isShowOnLoad()) {
                        if (!slidingLayer.isOpened()) {
                            toggleSlidingLayer();
                        }
                    }
                } else {
                    Analytics.getInstance().logMessage("slidingUber-null");
                }
            } else {
                Analytics.getInstance().logMessage("slidingUberWebView-null");
            }
        }
    }

    /**
     * A null type throws, as Java switches on enums use the ordinal; hides the container but keeps
     * uberConfig.
     */
    public void dismissUber(UberType type) {
        switch(type) {
            case SLIDING_UBER:
                hideSlidingLayer();
                break;
            case DIALOG:
                hideDialog();
                break;
            default:
                Analytics.getInstance().logMessage("No uber match - dismissUber");
        }
    }

    /**
     * Only the exact, case-sensitive words "dismiss" and "destroy" act; any other value does
     * nothing.
     */
    public void handleAction(String action) {
        if (action != null) {
            if (action.equals("dismiss")) {
                dismiss();
            } else if (action.equals("destroy")) {
                destroy();
            }
        }
    }

    /**
     * Keeps the config, so refreshUber or the float button can show the overlay again.
     */
    public void dismiss() {
        if (uberConfig != null) {
            dismissUber(uberConfig.getType());
        }
    }

    /**
     * Sets the dialog window to the stored pixel size; any failure there or in showing is logged
     * and the dialog stays hidden.
     */
    public void showDialogUber(UberConfig config) {
        if (config.getType() == UberType.DIALOG) {
            if (sharedWebView != null) {
                if (dialog != null) {
                    try {
                        // The cast cuts fractions, so 220.6 pixels becomes 220.
                        dialog.getWindow().setLayout((int) config.width, (int) config.height);
                        if (config.isShowFButtonOnLoad()){
                            showFloatButton(config);
                        } else if (config.isShowOnLoad()) {
                            dialog.show();
                        }
                    } catch (Exception e) {
                        Analytics.getInstance().logMessage("Unable to set dimensions of dialog");
                    }
                } else {
                    Analytics.getInstance().logMessage("slidingUber-null");
                }
            } else {
                Analytics.getInstance().logMessage("slidingUberWebView-null");
            }
        }
    }

    /**
     * Hides the container and float button before clearing uberConfig, because both hide methods
     * read the config's type and name.
     */
    public void destroy() {
        if (uberConfig != null) {
            dismissUber(uberConfig.getType());
            hideFloatButton();
            uberConfig = null;
        }
    }
}
