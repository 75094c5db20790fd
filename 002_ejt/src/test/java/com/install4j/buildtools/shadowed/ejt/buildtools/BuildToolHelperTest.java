/*
 * Checks that isMacosScript accepts a shell script and rejects Mach-O binaries and a file that
 * doesn't exist.
 */
package com.install4j.buildtools.shadowed.ejt.buildtools;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BuildToolHelperTest {
    @TempDir
    File dir;

    @Test
    void tellsScriptFromMachO() throws IOException {
        File script = new File(dir, "script");
        Files.write(script.toPath(), "#!/bin/sh\necho hello\n".getBytes());
        assertTrue(BuildToolHelper.isMacosScript(script));

        int[] headers = {0xfeedface, 0xcefaedfe, 0xfeedfacf, 0xcffaedfe, 0xcafebabe};
        for (int header : headers) {
            File binary = new File(dir, "binary" + Integer.toHexString(header));
            // ByteBuffer writes big-endian, so each magic lands in the byte order given; the rest
            // of the 32 bytes stay zero.
            Files.write(binary.toPath(), ByteBuffer.allocate(32).putInt(header).array());
            // The file name carries the magic in hex, so a failure shows which one.
            assertFalse(BuildToolHelper.isMacosScript(binary), binary.getName());
        }
        assertFalse(BuildToolHelper.isMacosScript(new File(dir, "missing")));
    }
}
