package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

public final class Erase {

    /**
     * Circumvent type checking at compile time by casting the t to a type variable R, which will be inferred as a runtime exception. Then throw it.
     * 
     * @param t   the throwable
     * @return this method's return type cannot be instantiated
     */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast is erased at runtime, so a checked exception escapes without being declared or
        // wrapped. This method never returns normally.
        throw (T) t;
    }
}
