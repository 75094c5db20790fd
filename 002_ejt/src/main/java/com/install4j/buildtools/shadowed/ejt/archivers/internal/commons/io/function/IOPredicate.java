package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

import java.io.IOException;

/**
 * Like {@link java.util.function.Predicate} but throws {@link java.io.IOException}.
 *
 * @param <T> The type of the input to the predicate.
 * @see java.util.function.Predicate
 */
@FunctionalInterface
public interface IOPredicate<T> {

    /**
     * Evaluates this predicate on the given argument.
     *
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate, otherwise {@code false}
     * @throws IOException if an I/O error occurs.
     */
    boolean test(T t) throws IOException;
}
