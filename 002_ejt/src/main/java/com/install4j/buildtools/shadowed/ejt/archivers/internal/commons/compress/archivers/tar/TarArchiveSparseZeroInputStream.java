package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.compress.archivers.tar;

import java.io.InputStream;

/**
 * An input stream that endlessly returns zero bytes.
 */
final class TarArchiveSparseZeroInputStream extends InputStream {
    @Override
    public int read() {
        // Never returns -1, so a reader must bound how many bytes it takes.
        return 0;
    }

    @Override
    public long skip(final long n) {
        // Every requested byte counts as skipped, because the stream has no end.
        return n;
    }
}
