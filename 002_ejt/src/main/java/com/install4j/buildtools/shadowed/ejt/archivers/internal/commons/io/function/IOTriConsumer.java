package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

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
}
