package in.dortarix.godel.browser;

import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.DortarixWebView;
import in.dortarix.godel.util.ErrorLogger;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The assistant's engine: once a bank page has loaded it asks the page for its HTML (through the
 * "Gatekeeper" JS interface, BrowserJsBridge), finds the page's form and what it asks for, and
 * shows the matching helper: OTP (with the SMS reader), customer id, password, or a plain
 * net-banking "next". What the user types on the page comes back through the same interface; the
 * helpers' buttons submit the form, with what was typed or read, as the page itself would.
 */
public class EngineOnListener {

    private static final String TAG = EngineOnListener.class.getName();

    /** Reports typing in the page's fields, then the page's HTML, to the JS interface. */
    static final String INSPECT_SCRIPT = "javascript:(function(){"
            + "if(!window.__godelInput){window.__godelInput=true;"
            + "document.addEventListener('input',function(e){var t=e.target;"
            + "if(t&&t.name){Gatekeeper.onInput(t.name,t.value);}},true);}"
            + "Gatekeeper.onPageHtml(document.documentElement.outerHTML);})()";

    private static final Pattern FORM = Pattern.compile("(?is)<form\\b([^>]*)>(.*?)</form>");
    private static final Pattern INPUT = Pattern.compile("(?is)<(input|button)\\b([^>]*)>");
    private static final Pattern META = Pattern.compile("(?is)<meta\\b([^>]*)>");
    private static final Pattern ATTR = Pattern.compile(
            "([a-zA-Z_:][-\\w:.]*)\\s*(?:=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+)))?");
    private static final Pattern OTP_NAME = Pattern.compile("(?i)otp|one.?time|passcode");
    private static final Pattern CUSTOMER_ID_NAME = Pattern.compile("(?i)(customer|cust|user|login)[_-]?(id|name)");

    protected final DortarixWebView webView;
    protected final DortarixBrowserFragment browserFragment;
    protected final DortarixWebViewClient client;

    private String pageUrl;
    private String formAction;
    private boolean formPost;
    private final Map<String, String> fields = new LinkedHashMap<String, String>();
    private String otpField;
    private String passwordField;
    private String customerIdField;
    private String acsOptionField;

    public EngineOnListener(DortarixWebView webView, DortarixBrowserFragment browserFragment, DortarixWebViewClient client) {
        this.webView = webView;
        this.browserFragment = browserFragment;
        this.client = client;
    }

    public void onPageStarted(String url) {
        pageUrl = url;
        formAction = null;
        fields.clear();
        otpField = null;
        passwordField = null;
        customerIdField = null;
        acsOptionField = null;
    }

    public void onPageFinished(String url) {
        pageUrl = url;
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            webView.loadUrl(INSPECT_SCRIPT);
        }
    }

    /** The loaded page's HTML, as the inspection script reports it: picks the helper to show. */
    public void onPageHtml(String html) {
        onPageStarted(pageUrl);
        if (html == null) {
            return;
        }
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            Map<String, String> attrs = attributes(meta.group(1));
            if ("bank".equalsIgnoreCase(attrs.get("name")) && attrs.get("content") != null) {
                browserFragment.setBank(attrs.get("content"));
            }
        }
        Matcher form = FORM.matcher(html);
        if (!form.find()) {
            browserFragment.onNoPageMatched();
            browserFragment.removeAssistantFragment("No form on " + pageUrl);
            return;
        }
        Map<String, String> formAttrs = attributes(form.group(1));
        formAction = resolve(formAttrs.get("action"));
        formPost = "post".equalsIgnoreCase(formAttrs.get("method"));
        boolean hasOption = false;
        int visible = 0;
        Matcher input = INPUT.matcher(form.group(2));
        while (input.find()) {
            Map<String, String> attrs = attributes(input.group(2));
            String name = attrs.get("name");
            String type = attrs.get("type") == null ? "text" : attrs.get("type").toLowerCase(Locale.ROOT);
            if (input.group(1).equalsIgnoreCase("button") || type.equals("submit") || name == null) {
                continue;
            }
            String id = name + " " + (attrs.get("id") == null ? "" : attrs.get("id"));
            if (type.equals("radio")) {
                hasOption = true;
                acsOptionField = name;
                continue;
            }
            fields.put(name, attrs.get("value") == null ? "" : attrs.get("value"));
            if (type.equals("hidden")) {
                continue;
            }
            visible++;
            if (OTP_NAME.matcher(id).find()) {
                otpField = name;
            } else if (type.equals("password")) {
                passwordField = name;
            } else if (CUSTOMER_ID_NAME.matcher(id).find()) {
                customerIdField = name;
            }
        }
        ErrorLogger.info(TAG, "Page " + pageUrl + ": otp=" + otpField + " password=" + passwordField
                + " customerId=" + customerIdField + " option=" + acsOptionField);
        if (hasOption && visible == 0) {
            browserFragment.onPageMatched();
            browserFragment.showAcsFragment();
        } else if (otpField != null) {
            browserFragment.onPageMatched();
            browserFragment.requestSmsPermission();
        } else if (customerIdField != null) {
            browserFragment.onPageMatched();
            browserFragment.setCustomerIdFragmentAndShow("Next");
        } else if (passwordField != null) {
            browserFragment.onPageMatched();
            browserFragment.showPasswordHelper();
        } else if (visible == 0) {
            browserFragment.onPageMatched();
            browserFragment.showNetbankingDefault();
        } else {
            browserFragment.onNoPageMatched();
            browserFragment.removeAssistantFragment("No helper for " + pageUrl);
        }
    }

    /** The user typed in a field of the page. */
    public void onInput(String name, String value) {
        if (name == null || !fields.containsKey(name)) {
            return;
        }
        fields.put(name, value);
        if (name.equals(passwordField)) {
            browserFragment.onPasswordTyped(value);
        }
    }

    public String getCustomerId() {
        return customerIdField == null ? null : fields.get(customerIdField);
    }

    public void submitOtp(String otp) {
        if (otpField == null) {
            ErrorLogger.warn(TAG, "No OTP field on " + pageUrl);
            return;
        }
        fields.put(otpField, otp);
        submit();
    }

    /** Picks the page's "otp" or "password" option and submits it. */
    public void chooseOption(String option) {
        if (acsOptionField != null) {
            fields.put(acsOptionField, option);
            submit();
        }
    }

    /** Asks the page for a new OTP (its resend link or button). */
    public void regenerate() {
        webView.loadUrl("javascript:(function(){var e=document.querySelector("
                + "'[name*=resend],[id*=resend],[name*=regenerate],[id*=regenerate]');if(e){e.click();}})()");
    }

    /** Submits the page's form with its fields as they stand, as the page's own submit would. */
    public void submit() {
        if (formAction == null) {
            ErrorLogger.warn(TAG, "Nothing to submit on " + pageUrl);
            return;
        }
        String body = encode(fields);
        ErrorLogger.info(TAG, (formPost ? "POST " : "GET ") + formAction);
        if (formPost) {
            webView.postUrl(formAction, body.getBytes());
        } else {
            webView.loadUrl(formAction + (formAction.contains("?") ? "&" : "?") + body);
        }
        browserFragment.showWaitingFragment();
    }

    private String resolve(String action) {
        if (pageUrl == null) {
            return action;
        }
        if (action == null || action.length() == 0) {
            return pageUrl;
        }
        try {
            return URI.create(pageUrl).resolve(action).toString();
        } catch (IllegalArgumentException e) {
            return action;
        }
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> attrs = new LinkedHashMap<String, String>();
        Matcher m = ATTR.matcher(text);
        while (m.find()) {
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            attrs.put(m.group(1).toLowerCase(), value);
        }
        return attrs;
    }

    private static String encode(Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException impossible) {
            throw new IllegalStateException(impossible);
        }
        return sb.toString();
    }
}
