package com.install4j.buildtools.shadowed.ejt.util;

public class CommonPlatformUtil {
    // The os.name system property is read on every call, so a changed value takes effect at once.

    public static boolean isWindows() {
        return osName().startsWith("windows");
    }

    public static boolean isMacOS() {
        return osName().startsWith("mac");
    }

    public static boolean isLinux() {
        return osName().startsWith("linux");
    }

    private static String osName() {
        return System.getProperty("os.name", "").toLowerCase(java.util.Locale.ROOT);
    }
}
