package in.dortarix.godel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtatia.Host;
import com.galtatia.R;

import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.util.SmsInbox;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import bankpage.BankPageServer;

/**
 * A calling app's part: it opens the browser fragment on the loopback bank's net-banking page, and
 * the customer-id, password, net-banking and OTP helpers take the payment through to the bank.
 * Robolectric's WebView neither loads pages nor runs JavaScript, so the test plays the WebView: it
 * fetches what the library asks it to load or post from the loopback bank, reports the load to the
 * library's WebViewClient, and answers the library's inspection script through its "Gatekeeper" JS
 * interface with the page's HTML, and typing in the page with onInput.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = DortarixBrowserFragmentTest.PostingWebView.class)
public class DortarixBrowserFragmentTest {

	/** Keeps the page the library loads (script URLs aside) and what it posts, which Robolectric's WebView drops. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		String pageUrl;
		String postedUrl;
		byte[] postedBody;

		@Implementation
		@Override
		protected void loadUrl(String url) {
			super.loadUrl(url);
			if (!url.startsWith("javascript:")) {
				pageUrl = url;
			}
		}

		@Implementation
		protected void postUrl(String url, byte[] body) {
			postedUrl = url;
			postedBody = body;
		}
	}

	@Test
	public void helpersTakeTheBankPagesFromLoginToOtp() throws Exception {
		Host.startProviders();
		BankPageServer bank = BankPageServer.start();
		try {
			grantSmsPermissions();
			AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
			DortarixBrowserFragment browser = new DortarixBrowserFragment();
			Bundle args = new Bundle();
			args.putString("url", bank.url("/netbanking"));
			args.putString("transactionId", "T1001");
			browser.setArguments(args);
			activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).commitNow();
			shadowOf(Looper.getMainLooper()).idle();
			PostingWebView web = Shadow.extract(browser.getWebView());
			assertEquals(bank.url("/netbanking"), web.pageUrl);

			load(browser, web, web.pageUrl, null);
			assertTrue(browser.getCurrentFragment() instanceof NetbankingCustomerIdFragment);
			page(web).onInput("customer_id", "CUST42");
			browser.getCurrentFragment().requireView().findViewById(R.id.next_action_button).performClick();

			load(browser, web, web.postedUrl, web.postedBody);
			assertTrue(browser.getCurrentFragment() instanceof PasswordHelperFragment);
			page(web).onInput("password", "s3cret");
			assertEquals("s3cret", ((TextView) browser.getCurrentFragment().requireView().findViewById(R.id.password_text)).getText().toString());
			browser.getCurrentFragment().requireView().findViewById(R.id.next_action_button).performClick();

			load(browser, web, web.postedUrl, web.postedBody);
			assertTrue(browser.getCurrentFragment() instanceof NetbankingDefaultFragment);
			browser.getCurrentFragment().requireView().findViewById(R.id.next_action_button).performClick();

			load(browser, web, web.postedUrl, web.postedBody);
			assertTrue(browser.getCurrentFragment() instanceof OTPFragment);
			// The bank's SMS arrives; the fragment's SMS receiver hands what it finds to handleReceivedOtp.
			browser.handleReceivedOtp(new SmsInbox(activity).findOtp("AD-LOOPBK",
					"YOUR OTP FOR PAYMENT T1001 IS 482913. DO NOT SHARE IT.", new Date(), "LOOPBANK"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the auto-submit countdown

			String result = BankPageServer.fetch(web.postedUrl, web.postedBody);
			assertTrue(result, result.contains("Payment declined"));
			List<Map<String, String>> sent = bank.submissions();
			assertEquals(4, sent.size());
			assertEquals("CUST42", sent.get(0).get("customer_id"));
			assertEquals("s3cret", sent.get(1).get("password"));
			assertEquals("/netbanking/confirm", sent.get(2).get("_path"));
			assertEquals("482913", sent.get(3).get("otp"));
			assertEquals(sent.get(0).get("txn"), sent.get(3).get("txn"));
		} finally {
			bank.stop();
		}
	}

	@Test
	public void maskedOtpFieldGetsTheOtpHelper() throws Exception {
		Host.startProviders();
		grantSmsPermissions();
		AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		DortarixBrowserFragment browser = new DortarixBrowserFragment();
		Bundle args = new Bundle();
		String url = "http://127.0.0.1:9/otp";
		args.putString("url", url);
		args.putString("transactionId", "T1002");
		browser.setArguments(args);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		PostingWebView web = Shadow.extract(browser.getWebView());
		// The bank's OTP page masks its one-time-code input as a password field.
		browser.getWebViewClientHelper().onPageStarted(browser.getWebView(), url, null);
		browser.getWebViewClientHelper().onPageFinished(browser.getWebView(), url);
		page(web).onPageHtml("<html><head><meta name=\"bank\" content=\"LOOPBANK\"></head><body>"
				+ "<form method=\"post\" action=\"/otp\"><input type=\"password\" name=\"otp\" maxlength=\"6\">"
				+ "<input type=\"submit\" value=\"Continue\"></form></body></html>");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(browser.getCurrentFragment()), browser.getCurrentFragment() instanceof OTPFragment);
		browser.handleReceivedOtp(new SmsInbox(activity).findOtp("AD-LOOPBK",
				"YOUR OTP FOR PAYMENT T1002 IS 482913. DO NOT SHARE IT.", new Date(), "LOOPBANK"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(url, web.postedUrl);
		assertEquals("otp=482913", new String(web.postedBody));
	}

	@Test
	public void postedFormValuesAreUrlEncoded() throws Exception {
		Host.startProviders();
		AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		DortarixBrowserFragment browser = new DortarixBrowserFragment();
		Bundle args = new Bundle();
		args.putString("url", "http://127.0.0.1:9/pay");
		browser.setArguments(args);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		JSONObject form = new JSONObject();
		form.put("note", "fish & chips=2");
		browser.postUrl("http://127.0.0.1:9/pay", form);
		PostingWebView web = Shadow.extract(browser.getWebView());
		assertEquals("note=fish+%26+chips%3D2", new String(web.postedBody));
	}

	/** The calling app declares READ_SMS and RECEIVE_SMS and the user granted them. */
	private static void grantSmsPermissions() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		int n = info.requestedPermissions == null ? 0 : info.requestedPermissions.length;
		info.requestedPermissions = Arrays.copyOf(info.requestedPermissions == null ? new String[0] : info.requestedPermissions, n + 2);
		info.requestedPermissions[n] = Manifest.permission.READ_SMS;
		info.requestedPermissions[n + 1] = Manifest.permission.RECEIVE_SMS;
		info.requestedPermissionsFlags = new int[n + 2];
		Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
	}

	/** The WebView's part of a page load: fetch, report the load, answer the inspection script. */
	private static void load(DortarixBrowserFragment browser, PostingWebView web, String url, byte[] post) throws Exception {
		String html = BankPageServer.fetch(url, post);
		DortarixWebViewClient client = browser.getWebViewClientHelper();
		client.onPageStarted(browser.getWebView(), url, null);
		client.onPageFinished(browser.getWebView(), url);
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("Gatekeeper.onPageHtml"));
		page(web).onPageHtml(html);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static BrowserJsBridge page(PostingWebView web) {
		return (BrowserJsBridge) web.getJavascriptInterface("Gatekeeper");
	}
}
