/*
 * Checks that withLock waits for a lock another process holds and logs its message once. The lock
 * is held by a child JVM, since file locks belong to the whole process and can't be contended
 * within one JVM.
 */
package com.install4j.buildtools.shadowed.ejt.io;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DirectoryLockerTest {
    @TempDir
    File dir;

    @Test
    void waitsForOtherProcess() throws Exception {
        File lockDir = new File(dir, "locked");
        Process child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), DirectoryLockerTest.class.getName(), lockDir.getPath())
                .redirectErrorStream(true).start();
        BufferedReader childOutput = new BufferedReader(new InputStreamReader(child.getInputStream()));
        // Waiting for this line makes sure the child holds the lock before this process asks for
        // it.
        assertEquals("locked", childOutput.readLine());

        List<String> log = new ArrayList<>();
        long start = System.nanoTime();
        String result = DirectoryLocker.withLock(lockDir, "Waiting for lock", log::add, () -> "done");
        assertEquals("done", result);
        assertEquals(List.of("Waiting for lock"), log);
        // The child keeps the lock for one second, so a wait of more than half a second shows this
        // call blocked.
        assertTrue(System.nanoTime() - start > 500_000_000L, "returned before the child released the lock");
        assertEquals(0, child.waitFor());
    }

    /** Holds the lock on the given directory for one second. */
    public static void main(String[] args) {
        // The log message would print only if the child had to wait itself, so its first output
        // line has to be locked.
        DirectoryLocker.withLock(new File(args[0]), "unexpected wait", System.out::println, () -> {
            System.out.println("locked");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return null;
        });
    }
}
