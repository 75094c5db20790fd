/*
 * Checks that CountingOutputStream counts and reports each successful write, and that a write the
 * target rejects is neither counted nor reported.
 */
package com.install4j.buildtools.shadowed.ejt.io;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CountingOutputStreamTest {
    @Test
    void countsAndReportsWrittenBytes() throws IOException {
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        List<Integer> progress = new ArrayList<>();
        CountingOutputStream out = new CountingOutputStream(target, progress::add);
        out.write(7);
        // Counts the length 5, not the array's 10 bytes; the listener gets 1 and then 5, one call
        // per write.
        out.write(new byte[10], 2, 5);
        assertEquals(6, out.getCount());
        assertEquals(List.of(1, 5), progress);
        assertEquals(6, target.size());
        // resetCount sets the count back to zero, so the next one-byte write gives 1.
        out.resetCount();
        out.write(1);
        assertEquals(1, out.getCount());
    }

    @Test
    void failedWriteCountsNothing() {
        List<Integer> progress = new ArrayList<>();
        CountingOutputStream out = new CountingOutputStream(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                throw new IOException("disk full");
            }
        }, progress::add);
        assertThrows(IOException.class, () -> out.write(1));
        assertThrows(IOException.class, () -> out.write(new byte[4], 0, 4));
        // Both writes failed, so the count is still zero and the listener was never called:
        // counting happens only after the target accepts the bytes.
        assertEquals(0, out.getCount());
        assertEquals(List.of(), progress);
    }
}
