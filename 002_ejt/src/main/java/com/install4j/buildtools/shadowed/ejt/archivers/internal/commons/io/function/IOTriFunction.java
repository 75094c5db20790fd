package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

import java.io.IOException;

/**
 * Like {@link org.apache.commons.lang3.function.TriFunction} but throws {@link IOException}.
 * <p>
 * This is a functional interface whose functional method is {@link #apply(Object, Object, Object)}.
 * </p>
 *
 * @param <T> the type of the first argument to the function.
 * @param <U> the type of the second argument to the function.
 * @param <V> the type of the third argument to the function.
 * @param <R> the type of the result of the function.
 * @see org.apache.commons.lang3.function.TriFunction
 */
@FunctionalInterface
public interface IOTriFunction<T, U, V, R> {
    /**
     * The single abstract method. Lambdas may throw IOException here, which the standard
     * functional types do not allow.
     */
    R apply(T t, U u, V v) throws IOException;
}
