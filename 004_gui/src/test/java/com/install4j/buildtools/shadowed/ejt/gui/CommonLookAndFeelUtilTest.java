/*
 * Checks font handling against the installed Inter family: the family lookup matches names exactly
 * and with case, the default font is rescaled in the look-and-feel defaults, and Inter is
 * preferred only when os.name says Linux.
 */
package com.install4j.buildtools.shadowed.ejt.gui;

import org.junit.jupiter.api.Test;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Needs the font family Inter installed (Debian's fonts-inter).
class CommonLookAndFeelUtilTest {
    @Test
    void findsInterByExactFamilyName() {
        assertTrue(CommonLookAndFeelUtil.isInterAvailable());
        // Neither a lower-case spelling nor a prefix of the name counts as a match.
        assertFalse(CommonLookAndFeelUtil.isFontFamilyAvailable("inter"));
        assertFalse(CommonLookAndFeelUtil.isFontFamilyAvailable("Inte"));
    }

    @Test
    void scalesDefaultFont() {
        // The font goes into the look-and-feel defaults, where UIManager.getFont finds it after
        // the adjustment.
        UIManager.getLookAndFeelDefaults().put("defaultFont", new FontUIResource(CommonLookAndFeelUtil.INTER_FONT_FAMILY_NAME, Font.PLAIN, 12));
        CommonLookAndFeelUtil.adjustDefaultFont(1.5f);
        assertEquals(19.5f, UIManager.getFont("defaultFont").getSize2D());
    }

    @Test
    void prefersInterOnLinuxOnly() {
        String osName = System.getProperty("os.name");
        try {
            System.setProperty("os.name", "Linux");
            assertEquals("Inter", CommonLookAndFeelUtil.getPreferredFontFamily());
            System.setProperty("os.name", "Windows 10");
            assertNull(CommonLookAndFeelUtil.getPreferredFontFamily());
        } finally {
            // Restored in finally so a failed assertion doesn't leave later tests on a false OS
            // name.
            System.setProperty("os.name", osName);
        }
    }
}
