/*
 * Static color helpers that resolve theme attributes to ARGB ints, scale alpha, blend two colors
 * by compositing a partly transparent second color over the first, and test whether a color is
 * light.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;


public class ColorUtils {
    /**
     * Scales the existing alpha rather than replacing it: a color with alpha 128 and an alpha
     * argument of 128 gives 128*128/255 = 64 after integer division.
     */
    public static int withAlpha(int colorIn, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(colorIn, (Color.alpha(colorIn) * alpha) / 255);
    }

    public static int resolveColor(Context context, int attribute, int fallbackColor) {
        // Returns the resolved value's data, or fallbackColor when MaterialAttributes yields null
        // for the attribute.
        TypedValue value = MaterialAttributes.resolve(context, attribute);
        return value != null ? value.data : fallbackColor;
    }

    /**
     * Fades second to ratio times its own alpha, then composites it over first; for an opaque
     * second and a ratio of 0.25 the overlay alpha is round(63.75) = 64.
     */
    public static int blendColors(int first, int second, float ratio) {
        int blendedColor = androidx.core.graphics.ColorUtils.setAlphaComponent(second, Math.round(Color.alpha(second) * ratio));
        return compositeOver(first, blendedColor);
    }

    public static int blendViewColors(View view, int colorAttr1, int colorAttr2, float ratio) {
        int color1 = resolveViewColor(view, colorAttr1);
        int color2 = resolveViewColor(view, colorAttr2);
        return blendColors(color1, color2, ratio);
    }

    public static int resolveString(Context context, int attribute, String fallbackColor) {
        return MaterialAttributes.resolveOrThrow(context, attribute, fallbackColor);
    }

    public static int resolveViewColor(View view, int attribute) {
        return MaterialAttributes.resolveOrThrow(view, attribute);
    }

    public static int resolveViewColorOr(View view, int attribute, int fallbackColor) {
        return resolveColor(view.getContext(), attribute, fallbackColor);
    }

    public static boolean isLightColor(int color) {
        return color != Color.TRANSPARENT && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5d;
    }

    /**
     * Background comes first here; androidx.core.graphics.ColorUtils receives foreground first.
     */
    public static int compositeOver(int bg, int fg) {
        return androidx.core.graphics.ColorUtils.compositeColors(fg, bg);
    }
}
