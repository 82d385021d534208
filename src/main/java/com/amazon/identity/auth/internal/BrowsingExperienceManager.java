/*
 * Chooses how a sign-in URL is opened: a Chrome custom tab when Chrome's custom tabs service
 * resolves, otherwise a plain VIEW intent to an external browser. getInstance lazily builds one
 * shared instance. Before that it makes sure MetricsManager is initialized, falling back to
 * initialize with client id "NA", and it records whether custom tabs are supported. openUrl picks
 * the launcher again for each request from its RequestContext and launches the URL. If a custom
 * tab fails, it falls back once to the external browser. openUrl and both launchers record events
 * through MetricsManager.metricsLogger.
 */
package com.amazon.identity.auth.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class BrowsingExperienceManager {
    /**
     * Set by getInstance; the launchers dereference it, so getInstance must run before any launch.
     */
    public static MetricsManager metrics;
    /**
     * Created once, lazily, inside the synchronized getInstance.
     */
    public static BrowsingExperienceManager instance;
    /**
     * openUrl may replace this on every call, so the launcher picked in getInstance is only a
     * starting value.
     */
    public BrowserLauncher browserLauncher;

    public BrowsingExperienceManager(BrowserLauncher browserLauncher) {
        this.browserLauncher = browserLauncher;
    }

    /**
     * Synchronized so concurrent first calls build a single instance; the context is used only on
     * that first call and ignored afterwards.
     */
    public static synchronized BrowsingExperienceManager getInstance(Context context) {
        if (instance == null) {
            try {
                // getInitializedInstance throws when MetricsManager was never initialized; the
                // catch then initializes it with client id "NA".
                metrics = MetricsManager.getInitializedInstance();
            } catch (Exception e) {
                metrics = MetricsManager.initialize(context, "NA");
            }
            if (CustomTabsLauncher.isCustomTabsAvailable(context)) {
                instance = new BrowsingExperienceManager(new CustomTabsLauncher());
                metrics.getClass();
                MetricsManager.metricsLogger.addMetricEvent("SSOCustomTabsSupported", "LWA_LITE_SDK.BROWSING_MANAGER_OPERATION");
            } else {
                instance = new BrowsingExperienceManager(new ExternalBrowserLauncher());
                metrics.getClass();
                MetricsManager.metricsLogger.addMetricEvent("SSOCustomTabsUnSupported", "LWA_LITE_SDK.BROWSING_MANAGER_OPERATION");
            }
        }
        return instance;
    }

    /**
     * Custom tabs are used only when the RequestContext carries both a CustomTabsIntent and an
     * invoking Intent and Chrome's service resolves. An existing CustomTabsLauncher is kept;
     * otherwise the field becomes an ExternalBrowserLauncher.
     */
    public void openUrl(RequestContext requestContext, String url) throws AuthError {
        if (requestContext.getCustomTabsIntent() != null && requestContext.getInvokingIntent() != null
                && CustomTabsLauncher.isCustomTabsAvailable(requestContext.getContext())) {
            if (!(browserLauncher instanceof CustomTabsLauncher)) {
                browserLauncher = new CustomTabsLauncher();
            }
        } else {
            browserLauncher = new ExternalBrowserLauncher();
        }
        try {
            browserLauncher.launch(url, requestContext);
            metrics.getClass();
            MetricsManager.metricsLogger.addMetricEvent("OpenUrlSuccess", "LWA_LITE_SDK.BROWSING_MANAGER_OPERATION");
        } catch (AuthError e) {
            // External-browser failures are rethrown unchanged. A custom-tab failure is logged
            // with its error text and retried once in the external browser, and an AuthError from
            // that retry reaches the caller.
            if (!(browserLauncher instanceof CustomTabsLauncher)) {
                throw e;
            }
            // Custom tab failed, fall back to the external browser
            browserLauncher = new ExternalBrowserLauncher();
            String authError = e.toString();
            metrics.getClass();
            MetricsManager.metricsLogger.addMetricEvent("ExternalBrowserFallback", "LWA_LITE_SDK.BROWSING_MANAGER_OPERATION", "", authError);
            browserLauncher.launch(url, requestContext);
        }
    }

    public interface BrowserLauncher {
        void launch(String str, RequestContext requestContext) throws AuthError;
    }

    /**
     * Pins the custom tab to the Chrome package so that another custom-tabs browser is not picked
     * instead.
     */
    public static class CustomTabsLauncher implements BrowserLauncher {
        @Override // com.amazon.identity.auth.internal.BrowsingExperienceManager.BrowserLauncher
        public void launch(String url, RequestContext requestContext) throws AuthError {
            BrowsingExperienceManager.metrics.getClass();
            MetricsManager.metricsLogger.addMetricEvent("CustomTabInvoked", "LWA_LITE_SDK.BROWSING_MANAGER_OPERATION");
            try {
                Context context = requestContext.getContext();
                CustomTabsIntent customTabsIntent = requestContext.getCustomTabsIntent();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse(url));
            } catch (NoSuchMethodError e) {
                throw new AuthError("The current version of chrome custom tabs being used by your application is not compatible with the sdk. Please use version 25+.", e, AuthError.ERROR_TYPE.ERROR_UNKNOWN);
            } catch (Exception e2) {
                throw new AuthError("Unable to Launch custom tab.", e2, AuthError.ERROR_TYPE.ERROR_UNKNOWN);
            }
        }

        /**
         * True when PackageManager resolves at least one service for the custom tabs action inside
         * the Chrome package; a null or empty list gives false.
         */
        public static boolean isCustomTabsAvailable(Context context) {
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
            intent.setPackage("com.android.chrome");
            List<ResolveInfo> queryIntentServices = context.getPackageManager().queryIntentServices(intent, 0);
            return queryIntentServices != null && !queryIntentServices.isEmpty();
        }
    }

    /**
     * Opens the URL with a plain VIEW intent in whatever browser handles it.
     */
    public static class ExternalBrowserLauncher implements BrowserLauncher {
        @Override // com.amazon.identity.auth.internal.BrowsingExperienceManager.BrowserLauncher
        public void launch(String url, RequestContext requestContext) throws AuthError {
            BrowsingExperienceManager.metrics.getClass();
            MetricsManager.metricsLogger.addMetricEvent("ExternalBrowserInvoked", "LWA_LITE_SDK.BROWSING_MANAGER_OPERATION");
            try {
                Context context = requestContext.getContext();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // NEW_TASK lets a non-Activity context start the browser; NO_HISTORY keeps the
                // browser page out of the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Browser.EXTRA_APPLICATION_ID, built from the package name plus ".amazon.auth",
                // lets a browser reuse one window for repeated launches from this app.
                intent.putExtra("com.android.browser.application_id", context.getPackageName() + ".amazon.auth");
                context.startActivity(intent);
            } catch (Exception e) {
                e.getMessage();
                // The full stack trace goes into the failure metric before the exception is
                // wrapped in AuthError.
                String errorDetails = ExceptionUtils.getStackTrace(e);
                BrowsingExperienceManager.metrics.getClass();
                MetricsManager.metricsLogger.addMetricEvent("ExternalBrowserLaunchFailed", "LWA_LITE_SDK.BROWSING_MANAGER_OPERATION", "LaunchBrowserException", errorDetails);
                throw new AuthError("Unable to launch browser. Make sure a browser installed/enabled in your device", e, AuthError.ERROR_TYPE.ERROR_UNKNOWN);
            }
        }
    }
}
