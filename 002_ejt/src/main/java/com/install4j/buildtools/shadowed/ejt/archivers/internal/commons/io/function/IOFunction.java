package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

import java.io.IOException;

/**
 * Like {@link java.util.function.Function} but throws {@link java.io.IOException}.
 *
 * @param <T> the type of the input to the operation
 * @param <R> the type of the result of the operation
 * @see java.util.function.Function
 */
@FunctionalInterface
public interface IOFunction<T, R> {

    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     * @throws IOException if an I/O error occurs.
     */
    R apply(T t) throws IOException;
}
