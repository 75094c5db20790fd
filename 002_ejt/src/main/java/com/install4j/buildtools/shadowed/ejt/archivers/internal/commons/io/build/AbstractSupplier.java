package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.build;

/**
 * Abstract supplier for builders.
 *
 * @param <T>     the type of instances to be built.
 * @param <B>     the type of builder subclass.
 */
public abstract class AbstractSupplier<T, B extends AbstractSupplier<T, B>> {

    /**
     * Gets this instance cast to the generic type B.
     *
     * @return this instance cast to the generic type B.
     */
    @SuppressWarnings("unchecked")
    protected B asThis() {
        // The unchecked cast holds only while each subclass passes itself as B. That is what lets
        // fluent setters return the subclass type.
        return (B) this;
    }
}
