/*
 * Looks up WebView methods, fields and classes by reflection and keeps each result in a static
 * field so later calls skip the lookup. Two helpers only compare a provider class name against
 * fixed names. The cache fields are not synchronized, and a lookup that throws leaves its cache
 * null so the next call tries again.
 */
package com.jalvibex.library.webview;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvibex.library.util.ReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Lazily resolved and cached reflective handles to WebView internals.
class WebViewReflection {
    private static Method setWebViewClientMethod;
    /**
     * The class argument is used only on the first call; later calls return the cached method even
     * for another class. getMethod finds public methods, including inherited ones.
     */
    static Method getSetWebViewClientMethod(Class webViewClass) throws NoSuchMethodException {
        if (setWebViewClientMethod == null) {
            Method m = webViewClass.getMethod("setWebViewClient", new Class[]{WebViewClient.class});
            setWebViewClientMethod = m;
        }

        return setWebViewClientMethod;
    }

    private static Method checkThreadMethod;
    static Method getCheckThreadMethod() throws NoSuchMethodException {
        if (checkThreadMethod == null) {
            // setAccessible runs once, on first lookup, and the cached handle keeps that setting.
            Method m = ReflectUtils.getDeclaredMethod(WebView.class, "checkThread", new Class[]{});

            checkThreadMethod = m;
            m.setAccessible(true);
        }

        return checkThreadMethod;
    }

    private static Class systemWebViewClass;
    static Class getSystemWebViewClass() throws ClassNotFoundException {
        if (systemWebViewClass == null) {
            // Throws ClassNotFoundException when the class is absent at runtime; the cache stays
            // null, so each call tries again.
            systemWebViewClass = Class.forName("org.apache.cordova.engine.SystemWebView");
        }

        return systemWebViewClass;
    }

    static boolean isWebViewClassic(String providerClassName) {
        return "android.webkit.WebViewClassic".equals(providerClassName);
    }

    static boolean isChromiumWebView(String providerClassName) {
        // Exact, case-sensitive match on either of two names; a null name gives false because
        // equals is called on the literal.
        return "com.android.webview.chromium.WebViewChromium".equals(providerClassName) ||
                "com.android.webview.chromium.WebViewChromiumForO".equals(providerClassName);
    }

    private static Field providerField;
    static Field getProviderField() throws NoSuchFieldException {
        if (providerField == null) {
            Field f = ReflectUtils.getDeclaredField(WebView.class, "mProvider");
            providerField = f;
            providerField.setAccessible(true);
        }

        return providerField;
    }

    private static Field webViewClientField;
    /**
     * Like the other per-class getters, only the first providerClass is used to locate the field;
     * it is searched with the provider's package passed to findField.
     */
    static Field getWebViewClientField(Class providerClass) throws NoSuchFieldException
    {
        if (webViewClientField == null)
        {
            Field f = ReflectUtils.findField(providerClass.getPackage(),
                    providerClass,
                    "mWebViewClient");

            webViewClientField = f;
            webViewClientField.setAccessible(true);
        }

        return webViewClientField;
    }

    private static Field contentsClientAdapterField;
    static Field getContentsClientAdapterField(Class providerClass) throws NoSuchFieldException
    {
        if (contentsClientAdapterField == null)
        {
            Field f = ReflectUtils.findField(providerClass.getPackage(),
                    providerClass,
                    "mContentsClientAdapter");

            contentsClientAdapterField = f;
            contentsClientAdapterField.setAccessible(true);
        }

        return contentsClientAdapterField;
    }

    private static Field hierarchyChangeListenerField;
    static Field getHierarchyChangeListenerField() throws NoSuchFieldException {
        if (hierarchyChangeListenerField == null) {
            // Read from ViewGroup, so it does not depend on which view subclass it is later used
            // with.
            Field l = ReflectUtils.getDeclaredField(ViewGroup.class, "mOnHierarchyChangeListener");

            hierarchyChangeListenerField = l;
            hierarchyChangeListenerField.setAccessible(true);
        }

        return hierarchyChangeListenerField;
    }

    private static Field callbackProxyField;
    /**
     * Cached from the first webViewClass; later calls ignore their argument.
     */
    static Field getCallbackProxyField(Class webViewClass) throws NoSuchFieldException {
        if (callbackProxyField == null) {
            Field p = ReflectUtils.getDeclaredField(webViewClass, "mCallbackProxy");

            callbackProxyField = p;
            callbackProxyField.setAccessible(true);
        }

        return callbackProxyField;
    }
}
