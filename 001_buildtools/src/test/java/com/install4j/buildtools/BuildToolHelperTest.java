/*
 * Checks two platform-dependent results: the executable that the install4j helper and the shadowed
 * helper find in an installation, and the caches directories both derive from the environment. The
 * executable test switches os.name in place and restores it after each test. The caches test
 * starts a child JVM per case, since environment variables can't be changed inside the running
 * JVM.
 */
package com.install4j.buildtools;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BuildToolHelperTest {
    /**
     * Read once when the class loads, so restoreOsName can put back the real value after a test
     * has switched it.
     */
    private static final String OS_NAME = System.getProperty("os.name");

    @TempDir
    File installDir;

    @AfterEach
    void restoreOsName() {
        System.setProperty("os.name", OS_NAME);
    }

    @Test
    void findsExecutableInBothHelpers() throws IOException {
        File plain = new File(installDir, "bin/tool");
        System.setProperty("os.name", "Linux");
        assertEquals(List.of(plain, plain), executables());
        System.setProperty("os.name", "Windows 10");
        File exe = new File(installDir, "bin/tool.exe");
        assertEquals(List.of(exe, exe), executables());

        // On macOS the path inside Contents/Resources/app is returned while bin/tool is missing;
        // once bin/tool is made, the plain path wins, so this assertion must come before the file
        // is created.
        System.setProperty("os.name", "Mac OS X");
        File bundled = new File(installDir, "Contents/Resources/app/bin/tool");
        assertEquals(List.of(bundled, bundled), executables());
        assertTrue(plain.getParentFile().mkdirs() && plain.createNewFile());
        assertEquals(List.of(plain, plain), executables());
    }

    private List<File> executables() {
        return List.of(BuildToolHelper.getInstall4jExecutableFile(installDir, "tool"),
                com.install4j.buildtools.shadowed.ejt.buildtools.BuildToolHelper.getExecutableFile(installDir, "tool"));
    }

    @Test
    void cachesDirFollowsEnvironment() throws Exception {
        String home = System.getProperty("user.home");
        String dotCache = new File(home, ".cache").getPath();
        // Each case expects three lines from main: the caches dir, that dir plus install4jDist,
        // and the shadowed helper's caches dir; an empty or unset XDG_CACHE_HOME falls back to
        // .cache in the home directory.
        assertEquals(Arrays.asList("/xdg", "/xdg/install4jDist", "/xdg"), runChild("Linux", "XDG_CACHE_HOME", "/xdg"));
        assertEquals(Arrays.asList(dotCache, dotCache + "/install4jDist", dotCache), runChild("Linux", "XDG_CACHE_HOME", ""));
        assertEquals(Arrays.asList(dotCache, dotCache + "/install4jDist", dotCache), runChild("Linux", "XDG_CACHE_HOME", null));
        assertEquals(Arrays.asList("/local", "/local/install4jDist", "/local"), runChild("Windows 10", "LOCALAPPDATA", "/local"));
    }

    /** Runs {@link #main} in a child JVM with the given OS name and one environment variable set or removed. */
    private static List<String> runChild(String osName, String variable, String value) throws IOException, InterruptedException {
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dos.name=" + osName, "-cp", System.getProperty("java.class.path"), BuildToolHelperTest.class.getName());
        Map<String, String> environment = builder.environment();
        // Both variables are cleared first so the parent's own settings can't reach the child; a
        // null value leaves the variable unset.
        environment.remove("XDG_CACHE_HOME");
        environment.remove("LOCALAPPDATA");
        if (value != null)
            environment.put(variable, value);
        // Merging stderr into stdout puts a failing child's stack trace into the assertion message
        // below.
        Process process = builder.redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        return Arrays.asList(output.split("\n"));
    }

    /**
     * Entry point of the child JVM started by runChild; prints one value per line in the order the
     * assertions expect.
     */
    public static void main(String[] args) {
        System.out.println(BuildToolHelper.getCachesDir());
        System.out.println(BuildToolHelper.getDefaultAutoProvisioningCacheDir());
        System.out.println(com.install4j.buildtools.shadowed.ejt.buildtools.BuildToolHelper.getCachesDir());
    }
}
