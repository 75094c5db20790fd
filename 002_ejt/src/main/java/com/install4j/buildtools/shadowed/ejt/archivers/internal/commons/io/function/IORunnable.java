package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

import java.io.IOException;

/**
 * Like {@link java.lang.Runnable} but throws {@link java.io.IOException}.
 *
 * @see java.lang.Runnable
 */
@FunctionalInterface
public interface IORunnable {

    /**
     * Like {@link Runnable#run()} but throws {@link IOException}.
     *
     * @throws IOException if an I/O error occurs.
     */
    void run() throws IOException;
}
