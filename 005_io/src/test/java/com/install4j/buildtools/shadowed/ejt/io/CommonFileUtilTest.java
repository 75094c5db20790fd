/*
 * Checks copyStream's length limit, progress reports and interrupt handling, and that
 * deleteDirectory removes a tree without entering a symbolic link inside it.
 */
package com.install4j.buildtools.shadowed.ejt.io;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommonFileUtilTest {
    @TempDir
    File dir;

    @Test
    void copiesUpToLengthAndReportsProgress() throws Exception {
        InputStream in = new ByteArrayInputStream("0123456789".getBytes());
        List<Integer> progress = new ArrayList<>();
        File file = new File(dir, "a/b/file");
        // The parents a/b are made on the way; with length 4 only "0123" is copied, reported as
        // one block of 4, and the stream stays open at "4".
        CommonFileUtil.copyStream(in, file, progress::add, 4, false);
        assertEquals("0123", new String(Files.readAllBytes(file.toPath())));
        assertEquals(List.of(4), progress);
        // Without a length the rest of the stream is copied, and the file is rewritten rather than
        // appended to.
        CommonFileUtil.copyStream(in, file);
        assertEquals("456789", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    void interruptedCopyThrows() {
        Thread.currentThread().interrupt();
        assertThrows(InterruptedException.class, () -> CommonFileUtil.copyStream(new ByteArrayInputStream(new byte[10]), new File(dir, "file")));
        // copyStream checks the flag with Thread.interrupted, which clears it, so it is no longer
        // set here.
        assertFalse(Thread.interrupted());
    }

    @Test
    void deletesDirectoryWithoutFollowingLinks() throws Exception {
        File kept = new File(dir, "kept");
        assertTrue(new File(kept, "inner").mkdirs());
        File tree = new File(dir, "tree");
        assertTrue(new File(tree, "a/b").mkdirs());
        Files.write(new File(tree, "a/b/file").toPath(), new byte[3]);
        // The link points at kept; kept/inner surviving shows the link itself was deleted, not
        // followed.
        Files.createSymbolicLink(new File(tree, "link").toPath(), Paths.get(kept.getPath()));
        CommonFileUtil.deleteDirectory(tree);
        assertFalse(tree.exists());
        assertTrue(new File(kept, "inner").exists());
    }
}
