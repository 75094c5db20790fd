/*
 * Checks toHex: the one-argument form shortens white to #fff and leaves out its alpha; with both
 * flags false all six digits are written, with both true alpha is added and the short form is used
 * only when every pair, alpha's too, repeats one digit.
 */
package com.install4j.buildtools.shadowed.ejt.gui;

import org.junit.jupiter.api.Test;

import java.awt.Color;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CommonColorUtilTest {
    @Test
    void writesShortAndLongForms() {
        assertEquals("#fff", CommonColorUtil.toHex(new Color(255, 255, 255, 0)));
        assertEquals("#12ab3c", CommonColorUtil.toHex(new Color(0x12, 0xab, 0x3c)));
        assertEquals("#11aa33", CommonColorUtil.toHex(new Color(0x11, 0xaa, 0x33), false, false));
        assertEquals("#1a3c", CommonColorUtil.toHex(new Color(0x11, 0xaa, 0x33, 0xcc), true, true));
        assertEquals("#11aa33c0", CommonColorUtil.toHex(new Color(0x11, 0xaa, 0x33, 0xc0), true, true));
    }
}
