package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

/**
 * Like {@link java.util.function.Predicate} but throws {@link java.io.IOException}.
 *
 * @param <T> The type of the input to the predicate.
 * @see java.util.function.Predicate
 */
@FunctionalInterface
public interface IOPredicate<T> {
}
