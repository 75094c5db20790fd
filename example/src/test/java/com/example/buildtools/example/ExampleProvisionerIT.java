/*
 * Drives ExampleProvisioner end to end against a local HTTP server. Before each test the cache
 * directory is emptied, a DownloadServer on a free port serves files under served/, and
 * buildtools.downloadUrl points at it; after each test the server is closed and each system
 * property a test may change is reset. The tests cover a tar.gz installed once and then reused, a
 * zip of an overridden version on Windows, a failed download followed by a folder without its
 * completion marker, and an interrupt in mid-download.
 */
package com.example.buildtools.example;

import com.example.buildtools.stubs.DownloadServer;
import com.install4j.buildtools.BuildToolHelper;
import com.install4j.buildtools.shadowed.ejt.io.CommonFileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Provisions through the example's jar, from archives that the stand-in download server serves. */
class ExampleProvisionerIT {
    // The failsafe configuration points XDG_CACHE_HOME and LOCALAPPDATA at target/it-cache.
    private static final File CACHE_DIR = BuildToolHelper.getDefaultAutoProvisioningCacheDir();
    /**
     * Captured at class load so stopServer can restore it after a test that switches to Windows.
     */
    private static final String OS_NAME = System.getProperty("os.name");
    /**
     * A fixed time set on input files and zip entries, so assertInstalled can check that
     * extraction keeps modification times.
     */
    private static final FileTime MODIFIED = FileTime.fromMillis(1_600_000_000_000L);

    @TempDir
    File dir;
    private DownloadServer server;

    @BeforeEach
    void startServer() throws IOException {
        // Starts each test from an empty cache, so nothing installed earlier is reused.
        CommonFileUtil.deleteDirectory(CACHE_DIR);
        // Port 0 lets the system pick a free port, read back with getPort.
        server = DownloadServer.start(new File(dir, "served"), 0);
        System.setProperty("buildtools.downloadUrl", "http://localhost:" + server.getPort() + "/");
    }

    @AfterEach
    void stopServer() {
        server.close();
        System.clearProperty("buildtools.downloadUrl");
        System.clearProperty("demotool.version");
        System.setProperty("os.name", OS_NAME);
    }

    @Test
    void provisionsTgzOnce() throws Exception {
        File top = new File(dir, "src/demotool-1.0.0");
        write(new File(top, "bin/tool"), "#!/bin/sh\n", "rwxr-xr-x");
        write(new File(top, "lib/data.txt"), "data", "rw-r-----");
        assertTrue(new File(top, "empty").mkdir());
        // -C with the parent directory puts everything under a top folder demotool-1.0.0; the
        // installed paths below show that this folder is dropped.
        Process tar = new ProcessBuilder("tar", "-czf", media("demotool_unix_1_0_0.tar.gz").getPath(), "-C", top.getParent(), top.getName())
                .inheritIO().start();
        assertEquals(0, tar.waitFor());

        // With no version property set, the provisioner asks for demotool_unix_1_0_0.tar.gz and
        // installs into 1.0.0.
        File installDir = new ExampleProvisioner().provision();
        assertEquals(new File(CACHE_DIR, "1.0.0"), installDir);
        assertInstalled(installDir, "bin/tool", "#!/bin/sh\n");
        assertInstalled(installDir, "lib/data.txt", "data");
        assertEquals("rwxr-xr-x", permissions(new File(installDir, "bin/tool")));
        assertEquals("rw-r-----", permissions(new File(installDir, "lib/data.txt")));
        assertTrue(new File(installDir, "empty").isDirectory());

        // With the server gone, a second provision can only succeed by reusing the completed
        // installation.
        server.close();
        assertEquals(installDir, new ExampleProvisioner().provision());
    }

    @Test
    void provisionsZipOfOverriddenVersion() throws Exception {
        // os.name is read on every platform check, so this makes getMediaSpec choose the zip;
        // version 2.0 becomes 2_0 in the media name.
        System.setProperty("os.name", "Windows 10");
        System.setProperty("demotool.version", "2.0");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(media("demotool_windows-x64_2_0.zip")))) {
            zip.putNextEntry(new ZipEntry("demotool-2.0/"));
            // bin/ has no entry of its own.
            zip.putNextEntry(new ZipEntry("demotool-2.0/bin/tool.exe").setLastModifiedTime(MODIFIED));
            zip.write("#!/bin/sh\n".getBytes());
            // Once the top folder is stripped this entry would land in the cache directory beside
            // the installations; the assertion below checks it was not written there.
            zip.putNextEntry(new ZipEntry("demotool-2.0/../outside.txt"));
            zip.write("outside".getBytes());
        }

        File installDir = new ExampleProvisioner().provision();
        assertEquals(new File(CACHE_DIR, "2.0"), installDir);
        assertInstalled(installDir, "bin/tool.exe", "#!/bin/sh\n");
        assertFalse(new File(CACHE_DIR, "outside.txt").exists());
    }

    @Test
    void reportsFailedDownloadAndCorruptFolder() throws IOException {
        // Nothing is served yet, so the download gets HTTP 404.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new ExampleProvisioner().provision());
        assertTrue(e.getMessage().contains(": 404"), e.getMessage());
        File installDir = new File(CACHE_DIR, "1.0.0");
        assertFalse(new File(installDir, "__complete").exists());

        // Files.write makes no parent directories, so this relies on the failed attempt having
        // left the 1.0.0 folder behind; with content but no __complete marker it is reported as
        // corrupt.
        Files.write(new File(installDir, "partial").toPath(), new byte[1]);
        e = assertThrows(RuntimeException.class, () -> new ExampleProvisioner().provision());
        assertTrue(e.getMessage().contains("is corrupt"), e.getMessage());
    }

    @Test
    void failsWhenInterruptedDuringDownload() throws IOException {
        Thread provisioning = Thread.currentThread();
        HttpServer interrupting = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        interrupting.createContext("/", exchange -> {
            // Announces two bytes but sends one, interrupts the provisioning thread, then sends
            // the second.
            exchange.sendResponseHeaders(200, 2);
            OutputStream out = exchange.getResponseBody();
            out.write(1);
            out.flush();
            provisioning.interrupt();
            out.write(2);
            exchange.close();
        });
        interrupting.start();
        System.setProperty("buildtools.downloadUrl", "http://localhost:" + interrupting.getAddress().getPort() + "/");
        try {
            RuntimeException e = assertThrows(RuntimeException.class, () -> new ExampleProvisioner().provision());
            assertTrue(e.getMessage().contains("interrupted"), e.getMessage());
            // The interrupt flag is still set after the failure; checking it with interrupted also
            // clears it for later tests.
            assertTrue(Thread.interrupted());
            assertFalse(new File(CACHE_DIR, "1.0.0/__complete").exists());
        } finally {
            interrupting.stop(0);
        }
    }

    private File media(String mediaName) {
        File file = new File(dir, "served/demotool/" + mediaName);
        // Each test calls this once on a fresh directory, so mkdirs has to succeed.
        assertTrue(file.getParentFile().mkdirs());
        return file;
    }

    private static void write(File file, String content, String permissions) throws IOException {
        assertTrue(file.getParentFile().mkdirs());
        Path path = Files.write(file.toPath(), content.getBytes());
        Files.setPosixFilePermissions(path, PosixFilePermissions.fromString(permissions));
        Files.setLastModifiedTime(path, MODIFIED);
    }

    private static void assertInstalled(File installDir, String relativePath, String content) throws IOException {
        Path path = new File(installDir, relativePath).toPath();
        assertEquals(content, new String(Files.readAllBytes(path)));
        assertEquals(MODIFIED, Files.getLastModifiedTime(path));
        assertTrue(new File(installDir, "__complete").exists());
    }

    private static String permissions(File file) throws IOException {
        return PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath()));
    }
}
