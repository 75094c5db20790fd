/*
 * Wraps a stream so that bulk reads keep reading until the requested length is filled or the
 * stream ends. Callers then see short counts only at end of stream, while single-byte reads pass
 * straight through.
 */
package com.install4j.buildtools.shadowed.ejt.archivers.tar;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FullReadInputStream extends FilterInputStream {

    public FullReadInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }

        int totalBytesRead = 0;
        while (totalBytesRead < length) {
            int bytesRead = in.read(bytes, offset + totalBytesRead, length - totalBytesRead);
            if (bytesRead < 0) {
                // Bytes read before the end are still returned; -1 comes back only when none were
                // read.
                return totalBytesRead == 0 ? -1 : totalBytesRead;
            }
            totalBytesRead += bytesRead;
        }

        return totalBytesRead;
    }
}
