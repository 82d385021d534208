/*
 * Builds Retrofit services on one shared OkHttp client whose interceptor adds a Bearer token and
 * fixed query parameters to each request, blocks identical repeat calls, and resends a request
 * once after renewing the token. A request enters the auth interceptor, which rewrites its header
 * and URL, checks urlCache for an identical call inside a one-second window, sends it, then reads
 * meta.code from the JSON body. A meta.code of 498 or 401 leads to a token refresh or a device
 * registration before the request is resent. Token state lives in SessionSingletonData, and token
 * renewal is serialized by locking this object.
 */
package com.galtatia.util

import android.os.Handler
import android.os.Looper
import android.util.Base64

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.galtatia.models.meta.Meta

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtil {
    private const val TAG = "RetrofitUtil OkHttp"

    private val defaultBaseUrl = Constants.ENDPOINT_BASE_URL
    private const val AUTHORIZATION = "Authorization"

    /**
     * One cached Retrofit, replaced whenever create is called with a different base URL; every
     * instance is built on okHttpClient.
     */
    private var retrofit: Retrofit? = null
    private val okHttpClient: OkHttpClient
    /**
     * Keyed by full request URL; holds the expiry time in epoch millis, the session id from the
     * token payload, and the request body text.
     */
    private val urlCache: ConcurrentHashMap<String, Triple<Long, String, String>> = ConcurrentHashMap()
    /**
     * Main-looper handler that runs the delayed removals of urlCache entries.
     */
    private val handler = Handler(Looper.getMainLooper())


    init {
        val authHandler = getAuthHandler()
        val logger = getLogger()
        logger.level = HttpLoggingInterceptor.Level.NONE
        // The auth handler is added before the logger, so the logger sees requests after the token
        // and query suffix are applied, including the refresh, registration and resend calls made
        // through chain.proceed.
        okHttpClient = OkHttpClient.Builder().readTimeout(2000, TimeUnit.SECONDS).writeTimeout(2000, TimeUnit.SECONDS)
            .addInterceptor(authHandler).addInterceptor(logger).build()
    }

    private fun getAuthHandler() = Interceptor { chain ->
        val authToken = SessionSingletonData.getInstance().authToken

        val newRequest =
            if (chain.request().header("Authorization")?.length ?: 0 > 6) {
                val hashToken = chain.request().header("Authorization")?.substring(7)
                if (authToken == hashToken) {
                    chain.request()
                } else {
                    chain.request().newBuilder()
                        .removeHeader(AUTHORIZATION)
                        .addHeader(AUTHORIZATION, "Bearer $authToken").build()
                }
            } else {
                chain.request()
            }
        // The suffix is appended here once; the resend path starts again from chain.request(), the
        // unsuffixed original, so the parameters are not doubled.
        val request = newRequest.newBuilder()
            .url(getFormattedUrl(chain.request().url.toString())).build()

        // check for duplicate call
        val duplicateCallResponse = checkDuplicateCall(request, getProtocol(chain))
        // A non-null result is the synthetic duplicate response, and the network is never reached.
        if (duplicateCallResponse != null) {
            return@Interceptor duplicateCallResponse
        }
        val response = chain.proceed(request)
        removeUrlCache(request)
        // A body stream can be read only once, so its bytes are kept here and a new body is built
        // from the string at the end.
        val responseBytes = response.body!!.bytes()
        val responseBodyStr = String(bytes = responseBytes, charset = Charsets.UTF_8).trim()
        var updatedResponse: Response? = null
        try {
            val jsonObject = JsonParser.parseString(responseBodyStr).asJsonObject
            // A body that is not JSON or lacks meta.code throws; the error is only logged, and the
            // original response is returned unless the HTTP 401 check below applies.
            val code = jsonObject.getAsJsonObject("meta").get("code").asInt
            updatedResponse = updateAuthTokenAndRepeatRequest(code, chain, chain)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log(responseBodyStr)
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // The HTTP status is checked only when the body code produced no resend, so a 401 status
        // whose body has no usable meta.code still gets one renewal attempt.
        if (updatedResponse == null && response.code == 401) {
            updatedResponse = updateAuthTokenAndRepeatRequest(401, chain, chain)
        }

        if (updatedResponse != null) {
            return@Interceptor updatedResponse
        }
        // The consumed body is replaced by the trimmed text with the original content type.
        val body = responseBodyStr.toResponseBody(response.body!!.contentType())
        response.newBuilder().body(body).build()
    }

    private fun checkDuplicateCall(request: Request, protocol: Protocol?): Response? {
        synchronized(urlCache) {
            val now = System.currentTimeMillis()
            val sessionId = getSessionId(request.headers)
            val requestBody = getRequestBody(request.body)
            // All three parts must match and the entry must be unexpired. Example: a call at t=0
            // stores expiry 1000; the same URL, session and body at t=400 is blocked; at t=1200 it
            // goes through and stores expiry 2200.
            if ((urlCache[request.url.toString()]?.first ?: 0) > now &&
                urlCache[request.url.toString()]?.second == sessionId &&
                urlCache[request.url.toString()]?.third == requestBody
            ) {
                if (protocol != null) {
                    return Response.Builder().code(200)
                        .request(request)
                        .protocol(
                            protocol
                        )
                        .body(
                            createJsonObject().toResponseBody("application/json".toMediaType())
                        )
                        .message("Duplicate API call prevented").build()
                }
            } else {
                // A blocked duplicate does not reach this branch, so it never extends the window.
                urlCache[request.url.toString()] =
                    Triple((now + 1000), sessionId, requestBody)
            }
            return null
        }
    }

    // 401 registers the device for a new token, 498 refreshes an expired token; then the request is repeated
    private fun updateAuthTokenAndRepeatRequest(
        code: Int,
        tokenChain: Interceptor.Chain,
        requestChain: Interceptor.Chain
    ): Response? {
        // Locks RetrofitUtil so concurrent requests that hit 498 or 401 renew the token one at a
        // time instead of in parallel.
        synchronized(this) {
            when (code) {
                498 -> {
                    // When SessionUtil reports the token as not expired, no refresh is made and
                    // the request is resent with the current token.
                    if (SessionUtil.INSTANCE.isTokenExpired()) {
                        if (!refreshAuthToken(tokenChain)) {
                            return null
                        }
                    }
                }
                401 -> {
                    if (!fetchNewToken(tokenChain)) {
                        return null
                    }
                }
                else -> return null
            }
            // This is the request as it entered the interceptor, before the suffix, which is why
            // getFormattedUrl is applied again.
            val request = requestChain.request()
            val newRequest = request.newBuilder()
                .url(getFormattedUrl(request.url.toString()))
                .removeHeader(AUTHORIZATION)
                .addHeader(
                    AUTHORIZATION,
                    "Bearer ${SessionSingletonData.getInstance().authToken}"
                )
                .build()

            // The resent response is returned without inspecting its body, so each call gets at
            // most one renewal.
            return requestChain.proceed(newRequest)
        }
    }

    /**
     * Sends the refresh call through the same chain with the current token; returns true only when
     * a new auth_token was stored.
     */
    private fun refreshAuthToken(chain: Interceptor.Chain): Boolean {
        val refreshUrl = "${Constants.ENDPOINT_ACCOUNTS_BASE_URL}customers/get_refresh_token"
        val response = chain.proceed(
            chain.request().newBuilder()
                .removeHeader(AUTHORIZATION)
                .addHeader(AUTHORIZATION, "Bearer ${SessionSingletonData.getInstance().authToken}")
                .addHeader("Content-Type", "application/json")
                .url(getFormattedUrl(refreshUrl))
                .build()
        ).body

        val responseBytes = response!!.bytes()
        val responseBodyStr = String(bytes = responseBytes, charset = Charsets.UTF_8).trim()
        try {
            val jsonObject = JsonParser.parseString(responseBodyStr).asJsonObject
            val code = jsonObject.getAsJsonObject("meta").get("code").asInt
            val authTokenOrNull = when (code) {
                200 -> jsonObject.get("auth_token")?.asString
                401 -> {
                    // A refresh rejected with meta.code 401 falls back to registering the device
                    // for a new token.
                    return fetchNewToken(chain)
                }
                else -> null
            }

            val authToken = authTokenOrNull ?: return false

            SessionSingletonData.getInstance().authToken = authToken
            return true
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log(responseBodyStr)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return false
    }

    /**
     * Registers the device without an Authorization header, using deviceId and deviceToken from
     * the session. On meta.code 200 it stores unsigned_auth_token and marks the user logged out;
     * any other code, a missing token or a parse error returns false.
     */
    private fun fetchNewToken(chain: Interceptor.Chain): Boolean {
        val url = "${Constants.ENDPOINT_ACCOUNTS_BASE_URL}device/register?brand_id=" +
                "13" + "&device_id=" + SessionSingletonData.getInstance().deviceId +
                "&device_token=${SessionSingletonData.getInstance().deviceToken}"

        val response = chain.proceed(
            chain.request().newBuilder()
                .removeHeader(AUTHORIZATION)
                .addHeader("Content-Type", "application/json")
                .url(getFormattedUrl(url))
                .build()
        ).body

        val responseBytes = response!!.bytes()
        val responseBodyStr = String(bytes = responseBytes, charset = Charsets.UTF_8).trim()

        try {
            val jsonObject = JsonParser.parseString(responseBodyStr).asJsonObject
            val code = jsonObject.getAsJsonObject("meta").get("code").asInt
            if (code == 200) {
                val unsignedAuthToken = jsonObject.get("unsigned_auth_token")?.asString ?: return false
                SessionSingletonData.getInstance().authToken = unsignedAuthToken
                SessionSingletonData.getInstance().setUserLoggedIn(false)
                return true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log(responseBodyStr)
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return false
    }

    private fun getLogger(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor { message ->
            LogUtils.verbose(TAG, message)
        }
    }

    /**
     * Writes the body into an Okio buffer to get its text for comparison; a null body gives an
     * empty string.
     */
    private fun getRequestBody(requestBody: RequestBody?): String {
        val buffer = Buffer()
        requestBody?.writeTo(buffer)
        return buffer.readUtf8()
    }

    /**
     * Takes the second dot-separated segment of the Authorization value, Base64-URL-decodes it as
     * JSON and reads "ssid". A header with fewer than two segments gives an empty string.
     */
    private fun getSessionId(headers: Headers): String {
        val jwt = headers[AUTHORIZATION] ?: ""
        var sessionId = ""
        val parts = jwt.replace(Regex("^bearer\\s+"), "").split(".").dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (parts.size > 1) {
            val bytes = Base64.decode(parts[1], Base64.URL_SAFE)
            sessionId = JsonParser.parseString(String(bytes, Charsets.UTF_8)).asJsonObject.get("ssid").asString ?: ""
        }
        return sessionId

    }

    private fun getProtocol(chain: Interceptor.Chain?): Protocol {
        // Application interceptors get no connection from chain.connection(), so HTTP_2 is the
        // fallback used for the synthetic response.
        return chain?.connection()?.protocol() ?: Protocol.HTTP_2
    }

    @JvmStatic
    fun <T> create(service: Class<T>): T {
        // Alternating calls with different base URLs rebuild Retrofit each time, since only one
        // instance is cached.
        if (retrofit == null || retrofit!!.baseUrl().toString() != defaultBaseUrl) {
            retrofit = initRetrofitWithBaseUrl(defaultBaseUrl)
        }
        return retrofit!!.create(service)
    }

    @JvmStatic
    fun <T> create(
        service: Class<T>,
        baseUrl: String,
    ): T {
        if (retrofit == null || retrofit!!.baseUrl().toString() != baseUrl) {
            retrofit = initRetrofitWithBaseUrl(baseUrl)
        }
        return retrofit!!.create(service)
    }

    /**
     * Lenient Gson accepts loosely formed JSON, and serializeSpecialFloatingPointValues lets NaN
     * and Infinity be written.
     */
    private fun initRetrofitWithBaseUrl(baseUrl: String): Retrofit {
        val gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .setLenient()
            .create()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

    /**
     * Example: ".../menu" becomes ".../menu?ver=149&platform=android&origin=...", while
     * ".../menu?id=5" becomes ".../menu?id=5&ver=149&...".
     */
    private fun getFormattedUrl(url: String): String {
        return if (url.contains("?"))
            "$url&${getSuffixQueryString()}"
        else
            "$url?${getSuffixQueryString()}"

    }

    private fun getSuffixQueryString(): String {
        val queryParams: MutableList<String> = ArrayList()
        queryParams.add("ver=149")
        queryParams.add("platform=android")
        queryParams.add("origin=mojopizza")
        getUtmQuery()?.let { queryParams.add(it) }

        return queryParams.joinToString("&")
    }

    /**
     * Keys are added in the fixed order source, medium, campaign; null when none is found, so no
     * empty segment is appended.
     */
    private fun getUtmQuery(): String? {
        val utmQueryParams = ArrayList<String>()
        listOf(
            "utm_source",
            "utm_medium",
            "utm_campaign"
        ).forEach { utmKey ->
            getUtmParam(utmKey)?.let {
                utmQueryParams.add("$utmKey=$it")
            }
        }
        return if (utmQueryParams.isNotEmpty()) utmQueryParams.joinToString("&") else null
    }

    /**
     * Example: UTM_QUERY "utm_source=a&utm_medium=b" with key "utm_medium" gives "b"; the first
     * match wins, and an absent key or empty query gives null.
     */
    private fun getUtmParam(key: String): String? {
        var value: String? = null
        val utmQueryString = Constants.UTM_QUERY
        if (StringUtil.exists(utmQueryString)) {
            val utmParams = utmQueryString.split("&")
            for (allParams in utmParams) {
                val values = allParams.split("=")
                val firstKey = values.first()
                val lastValue = values.last()
                if (StringUtil.equals(firstKey, key)) {
                    value = lastValue
                    break
                }
            }
        }
        return value
    }

    /**
     * If the entry's expiry is still ahead, removal is scheduled for that moment on the main
     * thread. Example: sent at t=0, answered at t=300, removed at t=1000, so identical calls stay
     * blocked for the rest of the window.
     */
    private fun removeUrlCache(request: Request) {
        val time = urlCache[request.url.toString()]?.first

        if (time != null && System.currentTimeMillis() < time) {
            handler.postDelayed({
                synchronized(urlCache) {
                    urlCache.remove(request.url.toString())
                }
            }, time - System.currentTimeMillis())
        } else {
            synchronized(urlCache) {
                urlCache.remove(request.url.toString())
            }
        }
    }

    /**
     * Carried in an HTTP 200 response, but meta.code 429 and isError true let callers that read
     * meta see that the call was blocked.
     */
    private fun createJsonObject(): String {
        val meta = Meta()
        meta.code = 429
        meta.status = "OK"
        meta.message = "Duplicate API call prevented"
        meta.isError = true
        meta.version = "translation missing: en.v1"
        meta.copyright = "translation missing: en.copyright"
        val map: MutableMap<String, Any> = HashMap()
        map["meta"] = meta
        val jsonString = Gson().toJson(map)
        return jsonString
    }
}
