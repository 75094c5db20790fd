package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.compress.archivers.zip;

import java.io.IOException;

/**
 * ZipEncoding qualifies the character encoding used to decode zip
 * file entry names.
 */
public interface ZipEncoding {

    /**
     * Turns the raw bytes of an entry name into a String in this encoding.
     */
    String decode(byte[] data) throws IOException;

}
