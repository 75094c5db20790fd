package com.install4j.buildtools.shadowed.ejt.io;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/** Runs an action while holding an exclusive file lock on a directory, across processes. */
public class DirectoryLocker {
    /**
     * Makes the directory and locks the file .lock in it. While another process holds that lock, the
     * message is logged and the call waits. Returns the action's result.
     */
    public static <T> T withLock(@NotNull File dir, @NotNull String message, @NotNull Consumer<String> log, @NotNull Supplier<T> action) {
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        File lockFile = new File(dir, ".lock");
        try (FileChannel channel = FileChannel.open(lockFile.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
            FileLock lock = channel.tryLock();
            if (lock == null) {
                log.accept(message);
                lock = channel.lock();
            }
            try {
                return action.get();
            } finally {
                lock.release();
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not lock " + lockFile, e);
        }
    }
}
