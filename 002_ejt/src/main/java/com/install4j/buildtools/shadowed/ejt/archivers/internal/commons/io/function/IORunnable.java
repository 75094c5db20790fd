package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

/**
 * Like {@link java.lang.Runnable} but throws {@link java.io.IOException}.
 *
 * @see java.lang.Runnable
 */
@FunctionalInterface
public interface IORunnable {
}
