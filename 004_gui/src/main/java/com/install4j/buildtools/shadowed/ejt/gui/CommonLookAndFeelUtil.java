/*
 * Checks whether the Inter font family is installed locally, and uses that check to rescale the
 * Swing default font and to choose a preferred font family on Linux.
 */
package com.install4j.buildtools.shadowed.ejt.gui;

import com.install4j.buildtools.shadowed.ejt.util.CommonPlatformUtil;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.UIManager;

import org.jetbrains.annotations.Nullable;

public class CommonLookAndFeelUtil {
    public static final String INTER_FONT_FAMILY_NAME = "Inter";

    public static boolean isInterAvailable() {
        return isFontFamilyAvailable(INTER_FONT_FAMILY_NAME);
    }

    public static boolean isFontFamilyAvailable(String familyName) {
        // Builds a set of every installed family name on each call and requires an exact,
        // case-sensitive match.
        return Arrays.stream(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()).collect(Collectors.toSet()).contains(familyName);
    }

    public static void adjustDefaultFont(float userScaleFactor) {
        if (isInterAvailable()) {
            // The size is 13 points times the factor, so a factor of 1.5 gives 19.5.
            UIManager.put("defaultFont", UIManager.getFont("defaultFont").deriveFont(13f * userScaleFactor));
        }
    }

    @Nullable
    public static String getPreferredFontFamily() {
        // Returns null on any other platform, or when Inter is absent.
        if (CommonPlatformUtil.isLinux() && isInterAvailable()) {
            return INTER_FONT_FAMILY_NAME;
        }
        return null;
    }
}
