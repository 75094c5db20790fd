package com.install4j.buildtools.shadowed.ejt.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommonFileUtil {
    /** Writes the rest of the stream to the file and leaves the stream open. */
    public static void copyStream(@NotNull InputStream in, @NotNull File file) throws IOException, InterruptedException {
        copyStream(in, file, null, 0, false);
    }

    /**
     * Writes the stream to the file, making its parent directories.
     *
     * @param progressListener told of each written block, may be null
     * @param length           the number of bytes to copy at most, 0 for all up to the end of the stream
     * @param closeInput       whether to close the stream afterwards; an archive's stream stays open
     *                         for its next entry
     * @throws InterruptedException if the thread is interrupted during the copy
     */
    public static void copyStream(@NotNull InputStream in, @NotNull File file, @Nullable CountingOutputStream.ProgressListener progressListener, long length, boolean closeInput)
            throws IOException, InterruptedException {
        try {
            File parent = file.getParentFile();
            if (parent != null)
                //noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            try (OutputStream out = new CountingOutputStream(new FileOutputStream(file), progressListener)) {
                byte[] buffer = new byte[8192];
                long remaining = length > 0 ? length : Long.MAX_VALUE;
                while (remaining > 0) {
                    if (Thread.interrupted())
                        throw new InterruptedException("Interrupted while writing " + file);
                    int count = in.read(buffer, 0, (int)Math.min(buffer.length, remaining));
                    if (count < 0)
                        break;
                    out.write(buffer, 0, count);
                    remaining -= count;
                }
            }
        } finally {
            if (closeInput)
                in.close();
        }
    }

    /** Deletes the file or directory with all its contents. Symbolic links are deleted, not followed. */
    public static void deleteDirectory(@NotNull File file) {
        File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        if (children != null) {
            for (File child : children)
                deleteDirectory(child);
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }
}
