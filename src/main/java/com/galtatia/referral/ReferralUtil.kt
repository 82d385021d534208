/*
 * Stores, reads and clears a fixed set of referral share texts in app settings, one settings key
 * per text. The share texts are saved from a JSON payload. They are later read back to build a
 * plain-text share Intent aimed at one messaging package, with the user's referral code put into
 * the text.
 */
package com.galtatia.referral

import android.content.Context
import android.content.Intent

import com.fr.settings.AppSettings

import org.json.JSONObject

class ReferralUtil {
    companion object {

        /**
         * These names serve as both the JSON field names and the settings keys.
         */
        private val keyList = arrayOf("title", "whatsapp", "twitter", "other")

        @JvmStatic
        fun getReferralText(context: Context): HashMap<String, String> {
            val resultMap: HashMap<String, String> = HashMap()
            for(key in keyList) {
                val value = AppSettings.getValue(context, key, "")
                // Keys whose stored value comes back null are left out of the map.
                if (value != null) {
                    resultMap[key] = value
                }
            }
            return resultMap
        }

        @JvmStatic
        fun saveReferralText(context: Context, data: String) {
            // The payload must hold a "share_texts" object with every key. With org.json, a
            // missing field throws JSONException, and a non-object "share_texts" fails the cast.
            val jsonObject = JSONObject(data)["share_texts"] as JSONObject
            for(key in keyList) {
                AppSettings.setValue(context, key, jsonObject[key].toString())
            }
        }

        @JvmStatic
        fun clearReferralText(context: Context) {
            for(key in keyList){
                AppSettings.clearSpecificKeyPrefs(context, key)
            }
        }

        @JvmStatic
        fun getAppList(): ArrayList<String> {
            return ArrayList()
        }

        @JvmStatic
        fun getWhatsappShareIntent(context: Context, code: String): Intent {
            // If no text is stored under "whatsapp", the extra is set to null.
            val text = getReferralText(context)["whatsapp"]?.let { text ->
                ReferralUtil().formatReferralText(text, code)
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.setPackage("com.whatsapp")
            intent.putExtra(Intent.EXTRA_TEXT, text)
            // NEW_TASK allows the Intent to be started from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    fun formatReferralText(text: String, code: String): String {
        // Every "%" not followed by "s" becomes "%%", so only %s stays a placeholder. For example,
        // "Get 10% off with %s" with code "AB12" formats to "Get 10% off with AB12".
        val doubleEscapedString = text.replace(Regex("%(?!s)"), "%%")
        return String.format(doubleEscapedString, code)
    }

}
