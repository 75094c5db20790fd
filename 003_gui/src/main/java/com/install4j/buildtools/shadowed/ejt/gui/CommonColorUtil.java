/*
 * Formats an AWT color as a hex string, with or without alpha, using the one-digit-per-component
 * short form when allowed and every included component has two equal hex digits.
 */
package com.install4j.buildtools.shadowed.ejt.gui;

import java.awt.Color;

public class CommonColorUtil {
    public static String toHex(Color c) {
        // Omits alpha and allows the short form, so opaque pure red gives "#f00".
        return toHex(c, false, true);
    }

    public static String toHex(Color c, boolean includeAlpha, boolean allowShort) {
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();
        int a = c.getAlpha();
        if (includeAlpha) {
            if (allowShort && shortable(r) && shortable(g) && shortable(b) && shortable(a)) {
                // Shifting right by four keeps the high digit, so 0xaa becomes a.
                return String.format("#%1x%1x%1x%1x", r >> 4, g >> 4, b >> 4, a >> 4);
            } else {
                return String.format("#%02x%02x%02x%02x", r, g, b, a);
            }
        } else {
            if (allowShort && shortable(r) && shortable(g) && shortable(b)) {
                return String.format("#%1x%1x%1x", r >> 4, g >> 4, b >> 4);
            } else {
                return String.format("#%02x%02x%02x", r, g, b);
            }
        }
    }

    // True if both hex digits of the component are equal, so it can be written as a single digit
    private static boolean shortable(int x) {
        // For example, 0x77 gives 0x70 on both sides.
        return (x & 0xf0) == (x & 0x0f) << 4;
    }
}
