package com.install4j.buildtools.shadowed.ejt.archivers.tar;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a tar archive entry by entry. Reads return the bytes of the current entry. Hands on to the
 * internal reader, which reads from the archive through a FullReadInputStream.
 */
public final class TarArchiveInputStream extends FilterInputStream {

    public TarArchiveInputStream(InputStream in) {
        super(new com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.compress.archivers.tar.TarArchiveInputStream(new FullReadInputStream(in)));
    }

    /** Moves to the next entry; null at the end of the archive. */
    public TarArchiveEntry getNextEntry() throws IOException {
        com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.compress.archivers.tar.TarArchiveEntry entry =
                ((com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.compress.archivers.tar.TarArchiveInputStream)in).getNextEntry();
        return entry != null ? new TarArchiveEntry(entry) : null;
    }
}
