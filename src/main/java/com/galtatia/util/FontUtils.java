/*
 * Applies bundled font assets to text views. Callers pass a font type name, and getFontPath maps
 * it to an asset path through fontMap. getTypeface loads that asset and keeps it in typefaceCache
 * under the name. setCustomFont and setDefaultFont walk a view tree and set the typeface on each
 * Button, EditText or TextView they reach. FontTypes lists the names that the static block puts
 * into fontMap.
 */
package com.galtatia.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import pr.Checks;

public final class FontUtils {
   /**
    * Keyed by the FontTypes names; filled once in the static block and only read afterwards.
    */
   private static final HashMap<String, String> fontMap;
   /**
    * Shared for the life of the process, so a repeated type name reuses the typeface already
    * loaded.
    */
   private static final HashMap<String, Typeface> typefaceCache;
   public static final FontUtils INSTANCE;

   private FontUtils() {
   }

   public static final String getFontPath(String fontType) {
      Checks.checkParameter(fontType, "fontType");
      String path = fontMap.get(fontType);
      // An unknown or misspelled type falls back to the regular font instead of failing.
      return path == null ? "fonts/rubik_regular.ttf" : path;
   }

   private final Typeface getTypeface(Context context, String fontType) {
      // The cache key is the type name, not the path, so an unknown name gets its own entry that
      // holds the regular typeface.
      Typeface typeface = typefaceCache.get(fontType);
      if (typeface == null) {
         // Loads the font from the app's assets; only the first request for a name pays this cost.
         typeface = Typeface.createFromAsset(context.getAssets(), getFontPath(fontType));
         Checks.checkExpression(typeface, "let { Typeface.createFro\u2026 getFontPath(fontType)) }");
         typefaceCache.put(fontType, typeface);
      }

      return typeface;
   }

   public static final void setCustomFont(Context context, View view, String fontType) {
      Checks.checkParameter(context, "context");
      Checks.checkParameter(fontType, "fontType");
      // Containers are walked recursively, so every descendant text view gets the font; a null
      // view matches no branch and is left alone.
      if (view instanceof ViewGroup) {
         int i = 0;
         for(int childCount = ((ViewGroup)view).getChildCount(); i < childCount; ++i) {
            setCustomFont(context, ((ViewGroup)view).getChildAt(i), fontType);
         }
      } else if (view instanceof Button) {
         ((Button)view).setTypeface(INSTANCE.getTypeface(context, fontType));
      } else if (view instanceof EditText) {
         ((EditText)view).setTypeface(INSTANCE.getTypeface(context, fontType));
      } else if (view instanceof TextView) {
         ((TextView)view).setTypeface(INSTANCE.getTypeface(context, fontType));
      }

   }

   /**
    * Same walk as setCustomFont, with the type fixed to "Regular".
    */
   public static final void setDefaultFont(Context context, View view) {
      Checks.checkParameter(context, "context");
      if (view instanceof ViewGroup) {
         int i = 0;
         for(int childCount = ((ViewGroup)view).getChildCount(); i < childCount; ++i) {
            setDefaultFont(context, ((ViewGroup)view).getChildAt(i));
         }
      } else if (view instanceof Button) {
         ((Button)view).setTypeface(INSTANCE.getTypeface(context, "Regular"));
      } else if (view instanceof EditText) {
         ((EditText)view).setTypeface(INSTANCE.getTypeface(context, "Regular"));
      } else if (view instanceof TextView) {
         ((TextView)view).setTypeface(INSTANCE.getTypeface(context, "Regular"));
      }

   }

   static {
      // The maps are created before INSTANCE and before any entries are added, so the static
      // methods can use them once the class is loaded.
      fontMap = new HashMap<>();
      typefaceCache = new HashMap<>();
      INSTANCE = new FontUtils();
      fontMap.put("Light", "fonts/rubik_light.ttf");
      fontMap.put("Regular", "fonts/rubik_regular.ttf");
      fontMap.put("Medium", "fonts/rubik_medium.ttf");
      fontMap.put("SemiBold", "fonts/rubik_semibold.ttf");
      fontMap.put("Bold", "fonts/rubik_bold.ttf");
      fontMap.put("ExtraBold", "fonts/rubik_extrabold.ttf");
      fontMap.put("LightItalic", "fonts/rubik_lightitalic.ttf");
      fontMap.put("Italic", "fonts/rubik_italic.ttf");
      fontMap.put("BoldItalic", "fonts/rubik_bolditalic.ttf");
   }

   /**
    * These are the names that getFontPath accepts; the nested Companion repeats the same values.
    */
   public interface FontTypes {
      String BOLD = "Bold";
      String BOLD_ITALIC = "BoldItalic";
      String EXTRA_BOLD = "ExtraBold";
      String ITALIC = "Italic";
      String LIGHT = "Light";
      String LIGHT_ITALIC = "LightItalic";
      String MEDIUM = "Medium";
      String REGULAR = "Regular";
      String SEMI_BOLD = "SemiBold";
      Companion Companion = new Companion();

      public static final class Companion {
         public static final String LIGHT = "Light";
         public static final String REGULAR = "Regular";
         public static final String MEDIUM = "Medium";
         public static final String SEMI_BOLD = "SemiBold";
         public static final String BOLD = "Bold";
         public static final String EXTRA_BOLD = "ExtraBold";
         public static final String LIGHT_ITALIC = "LightItalic";
         public static final String ITALIC = "Italic";
         public static final String BOLD_ITALIC = "BoldItalic";

         private Companion() {
         }
      }
   }
}
