package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.lang3;

import com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.lang3.function.Suppliers;

import java.util.Locale;
import java.util.function.Supplier;
import java.util.regex.Pattern;

/**
 * A subset of Apache Commons Lang StringUtils
 */
public class StringUtils {

    static final String NULL    = null;
    /**
     * <p>A {@code Pattern} used to strip diacritics from unicode strings.</p>
     *
     * <p>The pattern corresponds to the Unicode block "Combining Diacritical Marks" (0300-036F).</p>
     */
    private static final Pattern STRIP_ACCENTS_PATTERN = Pattern.compile("\\p{InCombiningDiacriticalMarks}+"); //$NON-NLS-1$

    /**
     * <p>Returns either the passed in CharSequence,
     * or if it is empty or {@code null}, the value supplied by {@code defaultSupplier}.</p>
     *
     * @param <T> the specific kind of CharSequence
     * @param chars  the CharSequence to check, may be null
     * @param defaultSupplier  the supplier of the default value
     * @return the passed in CharSequence, or the default
     */
    public static <T extends CharSequence> T getIfEmpty(final T chars, final Supplier<T> defaultSupplier) {
        // The default is computed only for null or zero-length input. Whitespace such as " "
        // counts as non-empty and is returned as is, so a costly supplier runs only when needed.
        return isEmpty(chars) ? Suppliers.get(defaultSupplier) : chars;
    }

    /**
     * <p>Checks if a CharSequence is empty ("") or null.</p>
     *
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = false
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param cs  the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is empty or null
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Converts a {@link String} to lower case as per {@link String#toLowerCase(Locale)} using the {@link Locale#ROOT} locale.
     * <p>
     * A {@code null} input String returns {@code null}.
     * </p>
     *
     * <pre>
     * StringUtils.toRootLowerCase(null)  = null
     * StringUtils.toRootLowerCase("")    = ""
     * StringUtils.toRootLowerCase("aBc") = "abc"
     * </pre>
     *
     * @param source the source String to lower case, may be null.
     * @return the lower case String, {@code null} if null String input.
     */
    public static String toRootLowerCase(final String source) {
        // Locale.ROOT makes the result independent of the JVM default locale. Under a Turkish
        // default locale, "TITLE" would otherwise lower-case with a dotless ı.
        return source == null ? null : source.toLowerCase(Locale.ROOT);
    }
}
