package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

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
}
