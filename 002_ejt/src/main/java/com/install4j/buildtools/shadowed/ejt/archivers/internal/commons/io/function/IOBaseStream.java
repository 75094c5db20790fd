package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.function;

import java.io.Closeable;
import java.util.stream.BaseStream;

/**
 * Adapts a base stream.
 *
 * @param <T> the type of the stream elements
 * @param <S> The concrete IOStream type.
 * @param <B> The concrete BaseStream type.
 * @see BaseStream
 */
public interface IOBaseStream<T, S extends IOBaseStream<T, S, B>, B extends BaseStream<T, B>>
        extends Closeable {

    /**
     * Close stream, causing all handlers for this stream pipeline to be invoked.
     *
     * @see BaseStream#close()
     */
    @Override
    default void close() {
        // Closes the wrapped stream directly, so its close handlers run and anything they throw
        // propagates unwrapped.
        unwrap().close();
    }

    /**
     * Treats this stream as its base stream. Implementations do not wrap closures in an {@link java.io.UncheckedIOException UncheckedIOException}.
     *
     * @return the base stream, performing no wrapping.
     */
    B unwrap();

}
