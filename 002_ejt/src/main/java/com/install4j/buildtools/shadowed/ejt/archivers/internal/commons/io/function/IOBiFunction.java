package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

import java.io.IOException;

/**
 * Like {@link java.util.function.BiFunction} but throws {@link java.io.IOException}.
 *
 * @param <T> the type of the first argument to the operation.
 * @param <U> the type of the second argument to the operation.
 * @param <R> the type of the result of the function.
 * @see java.util.function.BiFunction
 */
@FunctionalInterface
public interface IOBiFunction<T, U, R> {

    /**
     * Applies this function to the given arguments.
     *
     * @param t the first function argument
     * @param u the second function argument
     * @return the function result
     * @throws IOException if an I/O error occurs.
     */
    R apply(T t, U u) throws IOException;
}
