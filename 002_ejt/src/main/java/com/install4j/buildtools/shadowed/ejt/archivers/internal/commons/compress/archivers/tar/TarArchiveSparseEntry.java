package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.compress.archivers.tar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a block of sparse headers in a tar archive.
 *
 * <pre>
 * struct sparse_header
 * {
 *     struct sparse sparse[21];
 *     char isextended[1]; either 0 or 1
 * };
 * </pre>
 */
public class TarArchiveSparseEntry {

    /**
     * The flag byte sits right after the 21 structs, at offset 504; when set, another block of
     * sparse headers follows this one.
     */
    private final boolean isExtended;
    private final List<TarArchiveStructSparse> sparseHeaders;

    /**
     * Construct a sparse entry.
     *
     * @param headerBuf The header buffer from the archive.
     * @throws IOException on error.
     */
    public TarArchiveSparseEntry(final byte[] headerBuf) throws IOException {
        int offset = 0;
        // Reads 21 sparse structs from the start of the buffer. Copying them into an ArrayList
        // gives this entry its own modifiable list.
        sparseHeaders = new ArrayList<>(TarUtils.readSparseStructs(headerBuf, offset, TarConstants.SPARSE_HEADERS_IN_EXTENSION_HEADER));
        // Skip the sparse headers (21 * (12 + 12) = 504)
        offset += TarConstants.SPARSELEN_GNU_SPARSE;
        // Read the is extended flag (1)
        isExtended = TarUtils.parseBoolean(headerBuf, offset);
    }

    /**
     * Gets the sparse headers.
     *
     * @return the sparse headers.
     */
    public List<TarArchiveStructSparse> getSparseHeaders() {
        return sparseHeaders;
    }

    /**
     * Tests whether this is an extended entry.
     *
     * @return Whether this is an extended entry.
     */
    public boolean isExtended() {
        return isExtended;
    }
}
