package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

import java.io.IOException;

/**
 * An int consumer that throws I/O.
 *
 * @see java.util.function.IntConsumer
 */
@FunctionalInterface
public interface IOIntConsumer {

    /**
     * A no-op singleton that consumes ints without effect, that is, accept nothing.
     */
    static IOIntConsumer NOOP = i -> {
        // noop
    };

    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     *
     * @throws IOException if an I/O error occurs.
     */
    void accept(int t) throws IOException;
}
