/*
 * Resolves files inside a product installation and picks the per-user cache directory for the
 * current OS. Executable lookup builds on the install-file lookup, which falls back to the macOS
 * app bundle layout, and the script check tells Mach-O binaries from other files.
 */
package com.install4j.buildtools.shadowed.ejt.buildtools;

import com.install4j.buildtools.shadowed.ejt.util.CommonPlatformUtil;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class BuildToolHelper {
    /** Get a file in the install directory (also taking the macOS app bundle layout into account). */
    @NotNull
    public static File getInstallFile(@NotNull File installDir, @NotNull String relativePath) {
        File file = new File(installDir, relativePath);
        // The bundle path is returned on macOS without checking that it exists; on other systems
        // the missing plain path is returned as is.
        if (!file.exists() && CommonPlatformUtil.isMacOS())
            return new File(installDir, "Contents/Resources/app/" + relativePath);
        else
            return file;
    }

    /** Get an executable file in the install directory. */
    @NotNull
    public static File getExecutableFile(@NotNull File installDir, @NotNull String executableName) {
        // For example, name foo gives bin/foo.exe on Windows and bin/foo elsewhere.
        return getInstallFile(installDir, "bin/" + executableName + (CommonPlatformUtil.isWindows() ? ".exe" : ""));
    }

    @NotNull
    public static File getCachesDir() {
        if (CommonPlatformUtil.isWindows()) {
            String localAppDataDir = System.getenv("LOCALAPPDATA");
            return localAppDataDir != null ? new File(localAppDataDir) : new File(System.getProperty("user.home"), "AppData\\Local");
        } else if (CommonPlatformUtil.isMacOS()) {
            return new File(System.getProperty("user.home"), "Library/Caches");
        } else {
            // Respect the XDG_CACHE_HOME environment variable
            String xdgCacheHome = System.getenv("XDG_CACHE_HOME");
            // An empty XDG_CACHE_HOME counts as unset, giving ~/.cache.
            return (xdgCacheHome != null && !xdgCacheHome.isEmpty()) ? new File(xdgCacheHome) : new File(System.getProperty("user.home"), ".cache");
        }
    }

    public static boolean isMacosScript(File executableFile) {
        try {
            // Any failure while probing the file yields false rather than an exception.
            return executableFile.isFile() && !MachO.isAnyMacho(executableFile.toPath());
        } catch (Exception e) {
            return false;
        }
    }
}
