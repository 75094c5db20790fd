/*
 * Fills in the provisioning hooks for a product called demotool: the default auto-provisioning
 * cache directory, logging to standard output, the product name, the system property that
 * overrides the version, and the archive to download, a zip on Windows and a tar.gz everywhere
 * else. Its main method provisions the installation and prints its directory and the path of the
 * named executable in it.
 */
package com.example.buildtools.example;

import com.install4j.buildtools.BuildToolHelper;
import com.install4j.buildtools.shadowed.ejt.buildtools.InstallationProvisioner;
import com.install4j.buildtools.shadowed.ejt.buildtools.MediaSpec;
import com.install4j.buildtools.shadowed.ejt.util.CommonPlatformUtil;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/** Provisions the installation of the product "demotool" as a build-tool plug-in would. */
public class ExampleProvisioner extends InstallationProvisioner {
    @Override
    protected File getCacheDirectory() {
        return BuildToolHelper.getDefaultAutoProvisioningCacheDir();
    }

    @Override
    protected void log(String msg) {
        System.out.println(msg);
    }

    @Override
    protected void logVerbose(String msg) {
        System.out.println(msg);
    }

    @NotNull
    @Override
    protected String getProductName() {
        return "demotool";
    }

    @NotNull
    @Override
    protected String getVersionOverrideProperty() {
        return "demotool.version";
    }

    @NotNull
    @Override
    protected MediaSpec getMediaSpec(String versionWithUnderscores) {
        // A version 2.0 arrives as 2_0, giving demotool_windows-x64_2_0.zip; 1.0.0 on Linux gives
        // demotool_unix_1_0_0.tar.gz.
        if (CommonPlatformUtil.isWindows())
            return new MediaSpec("demotool_windows-x64_" + versionWithUnderscores + ".zip", MediaSpec.MediaType.ZIP);
        else
            return new MediaSpec("demotool_unix_" + versionWithUnderscores + ".tar.gz", MediaSpec.MediaType.TGZ);
    }

    /** Argument: the name of the executable to find in the installation. */
    public static void main(String[] args) {
        File installDir = new ExampleProvisioner().provision();
        System.out.println("Installation: " + installDir);
        // args[0] must name the executable, which getInstall4jExecutableFile looks up in the
        // installation.
        System.out.println("Executable: " + BuildToolHelper.getInstall4jExecutableFile(installDir, args[0]));
    }
}
