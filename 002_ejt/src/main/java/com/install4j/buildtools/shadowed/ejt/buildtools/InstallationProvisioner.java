/*
 * Downloads and unpacks a product distribution into a per-version cache directory and returns that
 * directory. The version comes from the code source's custom properties or an override system
 * property. Unless a completion marker already exists, a directory lock is taken and download,
 * extraction and marker creation run in that order. Subclasses supply the cache root, logging,
 * product name, override property name and the media spec naming the archive and its ZIP or TGZ
 * type. Extraction strips each entry's top-level directory and skips entries resolving outside the
 * target.
 */
package com.install4j.buildtools.shadowed.ejt.buildtools;

import com.install4j.buildtools.shadowed.ejt.archivers.tar.TarArchiveEntry;
import com.install4j.buildtools.shadowed.ejt.archivers.tar.TarArchiveInputStream;
import com.install4j.buildtools.shadowed.ejt.io.CommonFileUtil;
import com.install4j.buildtools.shadowed.ejt.io.DirectoryLocker;
import com.install4j.buildtools.shadowed.ejt.util.CommonPlatformUtil;
import com.install4j.buildtools.shadowed.ejt.util.CommonStringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.jetbrains.annotations.NotNull;

/** Provision the product installation. */
public abstract class InstallationProvisioner {
    /** Get the installation. The installation is always in a separate directory. */
    public File provision() {
        // Locking on a JDK class monitor makes all provisioning calls in this JVM, from any
        // instance or subclass, run one at a time.
        synchronized (VirtualMachineError.class) {
            File cacheDirectory = getCacheDirectory();
            if (!cacheDirectory.exists())
                //noinspection ResultOfMethodCallIgnored
                cacheDirectory.mkdirs();

            String version = getVersion(); // We cache the installation in a directory with the version as name.

            // Dots become underscores for the media spec, so 1.2.3 becomes 1_2_3, while the
            // directory name keeps the dotted version.
            MediaSpec mediaSpec = getMediaSpec(version.replace('.', '_'));

            File installDir = cacheDirectory.toPath().resolve(version).toFile();
            File completionMarkerFile = new File(installDir, "__complete");
            // The marker is written last, so its presence means a finished install and the lock is
            // skipped entirely; a missing marker sends the caller through the locked download.
            if (!completionMarkerFile.exists()) {
                DirectoryLocker.withLock(installDir, "Locking auto-provisioning directory ...", this::log, () -> {
                    downloadDistribution(installDir, completionMarkerFile, version, mediaSpec);
                    return null;
                });
            }
            return installDir;
        }
    }

    /**
     * Checks for leftovers, downloads the archive to a temp file, extracts it, deletes the archive
     * and only then creates the marker, so a failure in any earlier step leaves no marker.
     */
    private void downloadDistribution(File installDir, File completionMarkerFile, String version, MediaSpec mediaSpec) {
        // Check if the distribution is already downloaded, ignoring the locker (file .lock)
        File[] files = installDir.listFiles((dir, name) -> !name.equals(".lock"));
        // Entries other than .lock without a marker are taken as a broken earlier attempt and
        // raise an error instead of being overwritten. An empty or absent directory passes, since
        // listFiles returns null when the directory does not exist.
        if (files != null && files.length > 0 && !completionMarkerFile.exists())
            throw new RuntimeException("The auto-provisioned " + getProductName() + " distribution in " + installDir + " is corrupt. Please delete that directory and try again.");

        File archiveFile = downloadMediaFile(version, mediaSpec);
        extractMediaFile(archiveFile, mediaSpec, installDir);
        //noinspection ResultOfMethodCallIgnored
        archiveFile.delete();
        // The marker is created after the archive delete, whose result is ignored, so a failed
        // delete does not block completion.
        try {
            //noinspection ResultOfMethodCallIgnored
            completionMarkerFile.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException("Could not create completion marker file " + completionMarkerFile, e);
        }
    }

    /** The base cache directory for caches should be OS-specific. */
    protected abstract File getCacheDirectory();

    protected abstract void log(String msg);

    protected abstract void logVerbose(String msg);

    @NotNull
    protected abstract String getProductName();

    /**
     * Name of a system property whose value, when set, replaces the version read from
     * custom.properties.
     */
    @NotNull
    protected abstract String getVersionOverrideProperty();

    /**
     * Receives the version with dots replaced by underscores and must name the archive file and
     * its media type.
     */
    @NotNull
    protected abstract MediaSpec getMediaSpec(String versionWithUnderscores);

    /**
     * The code source location is a JAR file when packaged or a classes directory otherwise. The
     * first line starting with version= supplies the value, so version=2.0.1 gives 2.0.1.
     */
    @NotNull
    private String getVersion() {
        try {
            File root = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
            String customPropertiesPath = "META-INF/custom.properties";
            String version = readCustomProperties(root, customPropertiesPath).stream()
                    .filter(line -> line.startsWith("version="))
                    .map(line -> line.substring("version=".length()))
                    .findFirst()
                    .orElseThrow(() -> new RuntimeException("The custom properties file does not contain a version"));
            // The override property wins whenever it is set, even if custom.properties holds a
            // different version.
            return System.getProperty(getVersionOverrideProperty(), version);
        } catch (URISyntaxException | IOException e) {
            throw new RuntimeException("An error occurred while retrieving the " + getProductName() + " version", e);
        }
    }

    /**
     * For a directory code source, the file is looked up three levels up under resources/main
     * rather than inside the directory. A missing file or JAR entry throws a RuntimeException, not
     * an IOException.
     */
    @NotNull
    private List<String> readCustomProperties(File root, String customPropertiesPath) throws IOException {
        List<String> lines;
        if (root.isDirectory()) {
            File file = root.toPath().resolve("../../../resources/main/" + customPropertiesPath).toFile();
            if (file.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    lines = reader.lines().collect(Collectors.toList());
                }
            } else {
                throw new RuntimeException("The custom properties file " + file + " does not exist");
            }
        } else {
            try (JarFile jarFile = new JarFile(root)) {
                JarEntry jarEntry = jarFile.getJarEntry(customPropertiesPath);
                if (jarEntry == null)
                    throw new RuntimeException("The JAR entry " + customPropertiesPath + " does not exist in the plugin JAR file");
                lines = new BufferedReader(new InputStreamReader(jarFile.getInputStream(jarEntry))).lines().collect(Collectors.toList());
            }
        }
        return lines;
    }

    /**
     * Returns a temp file holding the whole response body; the caller deletes it after extraction.
     */
    @NotNull
    private File downloadMediaFile(String version, MediaSpec mediaSpec) {
        log("Downloading " + getProductName() + " " + version);
        // The base comes from buildtools.downloadUrl when set and must end with a slash, since the
        // product name, a slash and the media name are appended directly.
        String downloadUrl = System.getProperty("buildtools.downloadUrl", "https://download.vendor.example/") + getProductName() + "/" + mediaSpec.getMediaName();
        logVerbose("Download URL is " + downloadUrl);
        try {
            HttpURLConnection connection = createConnection(downloadUrl);

            File archiveFile = File.createTempFile(mediaSpec.getMediaName(), "");
            logVerbose("Target file is " + archiveFile);
            try {
                try (InputStream inputStream = connection.getInputStream()) {
                    CommonFileUtil.copyStream(inputStream, archiveFile);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RuntimeException("The download of " + downloadUrl + " was interrupted", e);
            } finally {
                connection.disconnect();
            }
            return archiveFile;
        } catch (IOException e) {
            throw new RuntimeException("Error during provisioning", e);
        }
    }

    /**
     * Connects at once so the status can be checked before any body is read; any code other than
     * 200, such as 404, throws with the code and message.
     */
    private HttpURLConnection createConnection(String downloadUrl) throws IOException {
        URL url = URI.create(downloadUrl).toURL();

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.connect();

        int statusCode = connection.getResponseCode();
        if (statusCode != HttpURLConnection.HTTP_OK)
            throw new RuntimeException("Error downloading " + downloadUrl + ": " + statusCode + " " + connection.getResponseMessage());
        return connection;
    }

    private void extractMediaFile(@NotNull File archiveFile, MediaSpec mediaSpec, File installDir) {
        logVerbose("Extracting " + getProductName() + " to " + installDir);

        // Clears whatever the directory held before recreating it, so extraction starts from an
        // empty target.
        CommonFileUtil.deleteDirectory(installDir);
        //noinspection ResultOfMethodCallIgnored
        installDir.mkdirs();
        try {
            switch (mediaSpec.getMediaType()) {
                case ZIP:
                    extractZipFile(archiveFile, installDir);
                    break;
                case TGZ:
                    extractTarFile(archiveFile, installDir);
                    break;
                // Any other media type fails with an IllegalStateException, which the catch below
                // does not wrap.
                default:
                    throw new IllegalStateException("Unsupported media type " + mediaSpec.getMediaType());
            }
        } catch (InterruptedException | IOException e) {
            if (e instanceof InterruptedException)
                Thread.currentThread().interrupt();
            throw new RuntimeException("An error occurred while extracting the " + getProductName() + " media file", e);
        }
    }

    private void extractZipFile(File archiveFile, File dir) throws InterruptedException, IOException {
        // Canonicalizing the target first lets the prefix test compare canonical paths on both
        // sides.
        dir = dir.getCanonicalFile();
        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(archiveFile))) {
            ZipEntry entry = zipIn.getNextEntry();
            while (entry != null) {
                // Entry app/bin/run maps to dir/bin/run, while the top-level entry app/ maps to
                // dir itself, fails the prefix test and is skipped.
                File file = new File(dir, dropTopLevelDir(entry.getName())).getCanonicalFile();
                // Skip entries that would be extracted outside of the target directory
                if (file.getPath().startsWith(dir.getPath() + File.separator)) {
                    if (!entry.isDirectory()) {
                        CommonFileUtil.copyStream(zipIn, file, null, 0, false);
                    } else {
                        //noinspection ResultOfMethodCallIgnored
                        file.mkdirs();
                    }
                    FileTime lastModifiedTime = entry.getLastModifiedTime();
                    if (lastModifiedTime != null)
                        //noinspection ResultOfMethodCallIgnored
                        file.setLastModified(lastModifiedTime.toMillis());
                }
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
            }
        }
    }

    private void extractTarFile(File archiveFile, File dir) throws InterruptedException, IOException {
        dir = dir.getCanonicalFile();
        try (TarArchiveInputStream tarIn = new TarArchiveInputStream(new GZIPInputStream(new FileInputStream(archiveFile)))) {
            TarArchiveEntry entry = tarIn.getNextEntry();
            while (entry != null) {
                File file = new File(dir, dropTopLevelDir(entry.getName())).getCanonicalFile();
                // Skip entries that would be extracted outside of the target directory
                if (file.getPath().startsWith(dir.getPath() + File.separator)) {
                    if (!entry.isDirectory()) {
                        CommonFileUtil.copyStream(tarIn, file, null, 0, false);
                    } else {
                        //noinspection ResultOfMethodCallIgnored
                        file.mkdirs();
                    }
                    //noinspection ResultOfMethodCallIgnored
                    file.setLastModified(entry.getModTime().getTime());
                    // Permissions are applied to directories and files alike and skipped on
                    // Windows; toJavaTypeMode must yield the nine-character rwx form that
                    // PosixFilePermissions.fromString parses.
                    if (!CommonPlatformUtil.isWindows()) {
                        String mode = CommonStringUtil.toJavaTypeMode(entry.getMode());
                        Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString(mode));
                    }
                }
                entry = tarIn.getNextEntry();
            }
        }
    }

    /**
     * Cuts through the first slash, so dist/lib/a.jar becomes lib/a.jar. A name with no slash is
     * kept whole, because indexOf returns -1.
     */
    private String dropTopLevelDir(String name) {
        return name.substring(name.indexOf('/') + 1);
    }
}
