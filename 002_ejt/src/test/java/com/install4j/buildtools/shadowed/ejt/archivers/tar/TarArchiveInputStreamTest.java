/*
 * Builds a small tree with the system's tar, once in GNU format with sparse handling and once in
 * pax format, gzipped, then reads each archive back through TarArchiveInputStream and compares
 * entries and contents with the input. The tree is made once for both tests and holds an empty
 * nested directory, a plain file, a file whose name is too long for a plain tar header, a relative
 * symbolic link and a sparse file.
 */
package com.install4j.buildtools.shadowed.ejt.archivers.tar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TarArchiveInputStreamTest {
    /**
     * Four plus 150 plus four characters, 158 in all, so the name can't fit the 100-byte name
     * field of a tar header and each format must store it another way.
     */
    private static final String LONG_NAME = "top/" + "long-name-".repeat(15) + ".txt";

    @TempDir
    static File dir;
    private static byte[] sparseBytes;

    @BeforeAll
    static void makeInput() throws IOException {
        File top = new File(dir, "top");
        assertTrue(new File(top, "empty/sub").mkdirs());
        Files.write(new File(top, "file.txt").toPath(), "file bytes".getBytes());
        Files.write(new File(dir, LONG_NAME).toPath(), "long".getBytes());
        Files.createSymbolicLink(new File(top, "link").toPath(), Paths.get("file.txt"));
        // Six data blocks with holes between them: more than the four sparse structs of a GNU header.
        try (RandomAccessFile file = new RandomAccessFile(new File(top, "sparse"), "rw")) {
            for (int i = 0; i < 6; i++) {
                file.seek(i * 65536L);
                file.write(("block " + i).getBytes());
            }
            // Extends the file past the last block, so it also ends in a hole of zeros that the
            // reader has to reproduce.
            file.setLength(6 * 65536L + 100);
        }
        // The expected content, with the holes read back as zeros.
        sparseBytes = Files.readAllBytes(new File(top, "sparse").toPath());
    }

    @Test
    void readsGnuTar() throws Exception {
        Map<String, Object[]> entries = read("--format=gnu", "-S");
        // A directory entry's name ends with a slash.
        assertTrue(((TarArchiveEntry)entries.get("top/empty/sub/")[0]).isDirectory());
        assertArrayEquals("file bytes".getBytes(), (byte[])entries.get("top/file.txt")[1]);
        assertArrayEquals("long".getBytes(), (byte[])entries.get(LONG_NAME)[1]);
        TarArchiveEntry link = (TarArchiveEntry)entries.get("top/link")[0];
        assertTrue(link.isSymbolicLink());
        assertEquals("file.txt", link.getLinkName());
        assertArrayEquals(sparseBytes, (byte[])entries.get("top/sparse")[1]);
    }

    @Test
    void readsPaxTar() throws Exception {
        Map<String, Object[]> entries = read("--format=pax");
        assertArrayEquals("long".getBytes(), (byte[])entries.get(LONG_NAME)[1]);
        // Masked with 0777 so only the permission bits are compared.
        assertEquals(0644, ((TarArchiveEntry)entries.get("top/file.txt")[0]).getMode() & 0777);
    }

    /** Makes a tar.gz of the input with GNU tar and reads it: each name maps to its entry and its bytes. */
    private static Map<String, Object[]> read(String... options) throws Exception {
        File archive = new File(dir, "archive.tgz");
        // -C makes every entry name start with top/; the options go before that operand, and each
        // call overwrites the same archive file.
        List<String> command = new ArrayList<>(Arrays.asList("tar", "-czf", archive.getPath(), "-C", dir.getPath()));
        command.addAll(Arrays.asList(options));
        command.add("top");
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());

        Map<String, Object[]> entries = new HashMap<>();
        try (TarArchiveInputStream in = new TarArchiveInputStream(new GZIPInputStream(new FileInputStream(archive)))) {
            for (TarArchiveEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1000];
                // read returns only the current entry's bytes and -1 at its end; getNextEntry then
                // moves on.
                for (int count; (count = in.read(buffer)) >= 0; )
                    bytes.write(buffer, 0, count);
                entries.put(entry.getName(), new Object[] {entry, bytes.toByteArray()});
            }
        }
        return entries;
    }
}
