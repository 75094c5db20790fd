/*
 * Locates install4j tool executables inside an installation directory and chooses a per-user cache
 * directory by platform convention.
 */
package com.install4j.buildtools;

import com.install4j.buildtools.shadowed.ejt.util.CommonPlatformUtil;

import java.io.File;

public class BuildToolHelper {

    /**
     * Returns the executable of the given installation directory. The location also depends on the used operating system.
     */
    public static File getInstall4jExecutableFile(File installDir, String executableName) {
        File binDir = new File(installDir, "bin");
        File file = new File(binDir, executableName + (CommonPlatformUtil.isWindows() ? ".exe" : ""));
        // On macOS, if bin/<name> is absent, the app-bundle path is returned instead, without
        // checking that it exists.
        if (!file.exists() && CommonPlatformUtil.isMacOS()) {
            return new File(installDir, "Contents/Resources/app/bin/" + executableName);
        } else {
            return file;
        }
    }

    /**
     * Puts the cache under the platform directory from getCachesDir, for example
     * ~/Library/Caches/install4jDist on macOS.
     */
    public static File getDefaultAutoProvisioningCacheDir() {
        return new File(getCachesDir(), "install4jDist");
    }

    public static File getCachesDir() {
        if (CommonPlatformUtil.isWindows()) {
            String localAppDataDir = System.getenv("LOCALAPPDATA");
            if (localAppDataDir != null) {
                return new File(localAppDataDir);
            } else {
                // Used only when LOCALAPPDATA is unset.
                return new File(System.getProperty("user.home"), "AppData\\Local");
            }
        } else if (CommonPlatformUtil.isMacOS()) {
            return new File(System.getProperty("user.home"), "Library/Caches");
        } else {
            String xdgCacheHome = System.getenv("XDG_CACHE_HOME");
            // An empty XDG_CACHE_HOME counts as unset, so ~/.cache is used.
            if (xdgCacheHome != null && !xdgCacheHome.isEmpty()) {
                return new File(xdgCacheHome);
            } else {
                return new File(System.getProperty("user.home"), ".cache");
            }
        }
    }
}
