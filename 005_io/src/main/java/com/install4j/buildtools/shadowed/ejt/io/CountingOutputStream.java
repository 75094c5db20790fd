/*
 * Passes every write through to a wrapped stream, keeping a running total of bytes written and
 * reporting each write's size to an optional listener.
 */
package com.install4j.buildtools.shadowed.ejt.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;

public class CountingOutputStream extends FilterOutputStream
{
    private long count = 0;

    /**
     * Stays null with the one-argument constructor, so writes are counted but not reported.
     */
    private ProgressListener progressListener;

    public CountingOutputStream(OutputStream os) {
        super(os);
    }

    public CountingOutputStream(OutputStream out, ProgressListener progressListener) {
        super(out);
        this.progressListener = progressListener;
    }

    @Override
    public void write(int b) throws IOException
    {
        out.write(b);
        count++;
        if (progressListener != null) {
            progressListener.progressPerformed(1);
        }
    }

    @Override
    public void write(@NotNull byte b[], int off, int len) throws IOException
    {
        // Sends the whole range in one call rather than FilterOutputStream's per-byte loop, so
        // each byte is counted once; a throwing write leaves the count unchanged.
        out.write(b, off, len);
        count += len;
        if (progressListener != null) {
            progressListener.progressPerformed(len);
        }
    }

    public long getCount()
    {
        return count;
    }

    public void resetCount()
    {
        count = 0;
    }

    public interface ProgressListener {
        void progressPerformed(int bytes);
    }

}
