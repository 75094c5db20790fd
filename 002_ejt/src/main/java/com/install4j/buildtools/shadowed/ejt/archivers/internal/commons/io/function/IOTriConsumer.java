package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

import java.io.IOException;

/**
 * Like {@link org.apache.commons.lang3.function.TriConsumer} but throws {@link java.io.IOException}.
 *
 * @param <T> the type of the first argument to the operation.
 * @param <U> the type of the second argument to the operation.
 * @param <V> the type of the third argument to the operation.
 * @see org.apache.commons.lang3.function.TriConsumer
 */
@FunctionalInterface
public interface IOTriConsumer<T, U, V> {

    /**
     * Performs this operation on the given arguments.
     *
     * @param t the first input argument
     * @param u the second input argument
     * @param v the third input argument
     * @throws IOException if an I/O error occurs.
     */
    void accept(T t, U u, V v) throws IOException;
}
