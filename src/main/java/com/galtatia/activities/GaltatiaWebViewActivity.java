/*
 * Shows one web page inside a WebView under a custom toolbar, loading the URL, title and HTTP
 * method passed in the launching intent. onCreate reads the extras and binds the toolbar views. It
 * then runs initializeViews, defaultConfigurations and setEventForViews in that order, so the
 * title view and the URL exist before they are used. Page loads toggle a progress overlay through
 * the inner WebViewClient. The WebChromeClient sends file-input requests to a system content
 * picker and keeps the pending callback in a field until onActivityResult answers it. For POST,
 * the page receives the session auth token as the form body.
 */
package com.galtatia.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.util.Constants;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.util.Objects;

public class GaltatiaWebViewActivity extends ProjectActivity implements View.OnClickListener {

	private final int PERMISSION_STORAGE_REQUEST = 1001;
	/**
	 * Request code that ties the content picker result back to the pending web file chooser in
	 * onActivityResult.
	 */
	private final int REQUEST_FILE_UPLOAD = 2001;
	private Toolbar toolbar;
	private LinearLayout button_back;
	/**
	 * Intent extra keys read in onCreate; the METHOD_TYPE extra chooses between the two HTTP
	 * method values on the next line.
	 */
	public static String LOAD_URL = "load_url", TITLE = "title", METHOD_TYPE = "METHOD_TYPE";
	public static String HTTP_METHOD_GET = "GET", HTTP_METHOD_POST = "POST";
	private TextView text_title;
	private RelativeLayout relative_progress;
	WebView webView;
	/**
	 * methodType stays GET unless the launching intent supplies a non-empty METHOD_TYPE extra.
	 */
	private String url = "", title = "", methodType = HTTP_METHOD_GET;
	private ValueCallback uploadCallback;
	/**
	 * File chooser callback that is waiting for a result; null when none is pending, and reset to
	 * null once answered.
	 */
	private ValueCallback<Uri[]> filePathCallback;
	
	private void setUpToolBar() {
		toolbar = Util.genericView(this, R.id.toolBar);
		setSupportActionBar(toolbar);
		// Elevation is set to zero and the default title is hidden because the toolbar layout
		// holds its own title text view.
		getSupportActionBar().setElevation(0);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	@Override
	public void defaultConfigurations() {
		super.defaultConfigurations();

		webView = (WebView) Util.genericView(this, R.id.webview1);
		relative_progress = Util.genericView(this, R.id.relative_progress);

		// Installs the client that drives the progress overlay, tel: links and SSL errors; it must
		// be in place before the load at the end of this method.
		webView.setWebViewClient(new SSLTolerantWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		// File URLs may not reach content from other origins, even though file access itself is
		// enabled.
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		// Appends the app's marker string to the default user agent, separated by a space, instead
		// of replacing it.
		webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString().concat(" ")
				.concat(getString(R.string.web_view_user_agent)));
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// A chooser opened while another is still pending first answers the old callback
				// with null, which cancels it, so that request is not left waiting.
				if (GaltatiaWebViewActivity.this.filePathCallback != null) {
					GaltatiaWebViewActivity.this.filePathCallback.onReceiveValue(null);
				}
				GaltatiaWebViewActivity.this.filePathCallback = filePathCallback;

				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				// Accepts any MIME type; the page's chooser params are not consulted.
				intent.setType("*/*");
				startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_UPLOAD);
				// Returning true tells the WebView that this activity will deliver the result
				// through the callback.
				return true;
			}

		});

		// Remote debugging of web contents is on only when the application flags mark the build as
		// debuggable.
		WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		webView.getSettings().setAllowContentAccess(true);
		
		// Runs after onCreate has copied the extras, so url and methodType hold the launch values;
		// any method other than POST, compared case-insensitively, falls through to a plain GET
		// load.
		if (methodType.equalsIgnoreCase(HTTP_METHOD_POST)) {
			String request = "";
			String authToken = SessionUtil.getAuthToken(this);
			try {
				// The body is form-encoded, e.g. token abc gives auth_token=abc.
				request = "auth_token="+authToken;
			}
			catch (Exception e){
				e.printStackTrace();
			}
			webView.postUrl(url,request.getBytes());
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	public void initializeViews() {
		super.initializeViews();
		// Depends on onCreate having found text_title inside the toolbar before calling this;
		// otherwise the field would still be null here.
		text_title.setText(title);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive with no chooser pending are ignored, whatever their request code.
		if (filePathCallback == null) return;

		Uri[] result = null;
		
		// A cancelled pick, another request code or a missing data string all leave result null,
		// which still answers the callback and releases the page's file input.
		if (resultCode == RESULT_OK && requestCode == REQUEST_FILE_UPLOAD) {
			String dataString = data.getDataString();
			
			if (dataString != null) {
				result = new Uri[]{Uri.parse(dataString)};
			}
		}
		filePathCallback.onReceiveValue(result);
		// Reset so that a later result or a new chooser does not act on a callback that was
		// already answered.
		filePathCallback = null;
	}

	@Override
	public void onBackPressed() {
		try {
			super.onBackPressed();
			// Reverse slide, mirroring the transition set in onCreate.
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_galtatia_web);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

		this.url = getIntent().getStringExtra(LOAD_URL);
		this.title = getIntent().getStringExtra(TITLE);
		// Only a present, non-empty METHOD_TYPE overrides the GET default.
		if (getIntent().getStringExtra(METHOD_TYPE) != null && !Objects.requireNonNull(getIntent().getStringExtra(METHOD_TYPE)).isEmpty())
			methodType = getIntent().getStringExtra(METHOD_TYPE);

		setUpToolBar();
		this.button_back = Util.genericView(this.toolbar, R.id.button_back);
		this.text_title = Util.genericView(this.toolbar, R.id.text_title);

		Util.setTouchDeligate(button_back, (View) button_back.getRootView(), 30, 50, 20, 10);

		// Toolbar views must be bound before these three calls, and defaultConfigurations starts
		// the page load, so it has to come after the extras are read.
		initializeViews();
		defaultConfigurations();
		setEventForViews();
		
		Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, title);
	}

	@Override
	public void setEventForViews() {
		super.setEventForViews();
		this.button_back.setOnClickListener(this);
	}

    @Override
    public void onClick(View view) {
        // The back button is the only view registered with this listener, so every click is
        // handled as back.
        onBackPressed();
    }

    /**
     * Shows the progress overlay while a page loads and hides it when the load finishes or fails.
     */
    public class SSLTolerantWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			relative_progress.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			relative_progress.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);

			relative_progress.setVisibility(View.GONE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// tel: links open the dialer with the number filled in, and returning true keeps the
			// WebView from trying to load them.
			if (request.getUrl().toString().startsWith("tel:")) {

				Intent intent = new Intent(Intent.ACTION_DIAL, request.getUrl());
				startActivity(intent);
			} else {
				relative_progress.setVisibility(View.VISIBLE);
				// Any other URL shows the overlay and defers to the default, which returns false
				// so the WebView loads it itself.
				return super.shouldOverrideUrlLoading(view, request);
			}
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Every SSL error cancels the load; no certificate is accepted after an error.
			handler.cancel();
		}
	}
}
