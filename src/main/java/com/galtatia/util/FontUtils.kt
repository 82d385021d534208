/*
 * Applies Rubik font files from the app's assets to Android views. The init block maps style names
 * to asset paths, getFontPath resolves a name to a path, and getTypeface loads each Typeface once
 * into a cache shared by all callers. setDefaultFont and setCustomFont walk a view tree
 * depth-first, giving each text view the regular or the requested typeface.
 */
package com.galtatia.util

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

object FontUtils {
    interface FontTypes {
        companion object {
            const val LIGHT = "Light"
            const val REGULAR = "Regular"
            const val MEDIUM = "Medium"
            const val SEMI_BOLD = "SemiBold"
            const val BOLD = "Bold"
            const val EXTRA_BOLD = "ExtraBold"
            const val BLACK = "Black"
            const val LIGHT_ITALIC = "LightItalic"
            const val ITALIC = "Italic"
            const val BOLD_ITALIC = "BoldItalic"
        }
    }

    /**
     * Style name to asset path, filled once in init before any lookup.
     */
    private val fontMap = HashMap<String, String>()
    /**
     * Keyed by the requested style name rather than by path, so an unknown name such as "Thin"
     * gets its own entry even though it loads the regular file.
     */
    private val typefaceCache = HashMap<String, Typeface>()

    init {
        fontMap[FontTypes.LIGHT] = "fonts/rubik_light.ttf"
        fontMap[FontTypes.REGULAR] = "fonts/rubik_regular.ttf"
        fontMap[FontTypes.MEDIUM] = "fonts/rubik_medium.ttf"
        fontMap[FontTypes.SEMI_BOLD] = "fonts/rubik_semibold.ttf"
        fontMap[FontTypes.BOLD] = "fonts/rubik_bold.ttf"
        fontMap[FontTypes.EXTRA_BOLD] = "fonts/rubik_extrabold.ttf"
        fontMap[FontTypes.BLACK] = "fonts/rubik_black.ttf"
        fontMap[FontTypes.LIGHT_ITALIC] = "fonts/rubik_lightitalic.ttf"
        fontMap[FontTypes.ITALIC] = "fonts/rubik_italic.ttf"
        fontMap[FontTypes.BOLD_ITALIC] = "fonts/rubik_bolditalic.ttf"
    }

    /**
     * Loads from assets only on the first request for a name and returns the cached instance
     * afterwards, so a large view tree opens each file once.
     */
    private fun getTypeface(context: Context, fontName: String): Typeface {
        var typeface = typefaceCache[fontName]
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.assets, getFontPath(fontName))
            typefaceCache[fontName] = typeface
        }
        return typeface
    }

    // Unknown font types fall back to the regular font
    @JvmStatic
    fun getFontPath(fontType: String): String {
        return fontMap[fontType] ?: "fonts/rubik_regular.ttf"
    }

    @JvmStatic
    fun setDefaultFont(context: Context, view: View?) {
        // Recurses into every child, so a call on a root layout reaches all nested text views; a
        // null view or a non-text view is left unchanged.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setDefaultFont(context, view.getChildAt(i))
            }
        } else if (view is Button) {
            view.typeface = getTypeface(context, FontTypes.REGULAR)
        } else if (view is EditText) {
            view.typeface = getTypeface(context, FontTypes.REGULAR)
        } else if (view is TextView) {
            view.typeface = getTypeface(context, FontTypes.REGULAR)
        }
    }

    /**
     * Same traversal as setDefaultFont, but the caller's style name is passed unchanged down the
     * whole tree.
     */
    @JvmStatic
    fun setCustomFont(context: Context, view: View?, fontType: String) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setCustomFont(context, view.getChildAt(i), fontType)
            }
        } else if (view is Button) {
            view.typeface = getTypeface(context, fontType)
        } else if (view is EditText) {
            view.typeface = getTypeface(context, fontType)
        } else if (view is TextView) {
            view.typeface = getTypeface(context, fontType)
        }
    }
}
