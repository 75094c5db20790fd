package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.compress.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.LinkOption;

/**
 * Utility functions
 */
public final class IOUtils {

    /**
     * Passing no LinkOption keeps the NIO default of following symbolic links.
     */
    public static final LinkOption[] EMPTY_LINK_OPTIONS = {};

    /**
     * Reads as much from input as possible to fill the given array.
     * <p>
     * This method may invoke the read method of the provided input multiple times; consider wrapping the input in a {@code BufferedInputStream} if this
     * potentially causes performance problems.
     * </p>
     *
     * @param input a stream
     * @param array buffer to fill
     * @return the number of bytes actually read
     * @throws IOException if an I/O error occurs while reading
     */
    public static int readFully(final InputStream input, final byte[] array) throws IOException {
        return readFully(input, array, 0, array.length);
    }

    /**
     * Reads as much from input as possible to fill the given array with the given amount of bytes.
     * <p>
     * This method may invoke the read method of the provided input multiple times; consider wrapping the input in a {@code BufferedInputStream} if this
     * potentially causes performance problems.
     * </p>
     *
     * @param input  a stream
     * @param array  buffer to fill
     * @param offset start offset
     * @param len    read this many bytes
     * @return the number of bytes actually read
     * @throws IOException if an I/O error occurs while reading
     */
    public static int readFully(final InputStream input, final byte[] array, final int offset, final int len) throws IOException {
        // The last test catches int overflow. With offset 10 and len Integer.MAX_VALUE the sum
        // wraps negative and would otherwise pass the array-length test.
        if (len < 0 || offset < 0 || len + offset > array.length || len + offset < 0) {
            throw new IndexOutOfBoundsException();
        }
        // The result is below len only when the stream ends first.
        return com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.IOUtils.read(input, array, offset, len);
    }

    /**
     * Reads up to the given number of bytes from the given {@link InputStream}.
     *
     * @param input  the {@link InputStream} to read
     * @param length the maximum number of bytes to read
     * @return a {@code byte[]} containing the bytes read
     * @throws IOException if failed to read {@link InputStream}
     */
    public static byte[] readRange(final InputStream input, final int length) throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Copies at most length bytes from the current position, with offset 0 meaning no skip
        // first. A shorter stream gives a shorter array.
        com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.IOUtils.copyLarge(input, output, 0, length);
        return output.toByteArray();
    }

    /**
     * Skips the given number of bytes in the given input stream.
     *
     * @param input     stream to skip bytes in
     * @param toSkip    number of bytes to skip
     * @return number of bytes actually skipped
     * @throws IOException on error
     */
    public static long skip(final InputStream input, final long toSkip) throws IOException {
        // byteArray supplies the scratch buffer that skipped bytes are read into. The result is
        // below toSkip only when the stream ends early.
        return com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.IOUtils.skip(input, toSkip, com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.IOUtils::byteArray);
    }
}
