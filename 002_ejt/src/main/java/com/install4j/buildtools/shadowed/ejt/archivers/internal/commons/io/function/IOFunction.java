package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

/**
 * Like {@link java.util.function.Function} but throws {@link java.io.IOException}.
 *
 * @param <T> the type of the input to the operation
 * @param <R> the type of the result of the operation
 * @see java.util.function.Function
 */
@FunctionalInterface
public interface IOFunction<T, R> {
}
