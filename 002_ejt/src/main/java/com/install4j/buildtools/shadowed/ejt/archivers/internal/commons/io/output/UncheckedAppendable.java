package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.output;

/**
 * A variant of {@link Appendable} whose methods do not throw checked {@link java.io.IOException IOExceptions}.
 *
 * <p>
 * The methods that throw {@link java.io.IOException} in the {@link Appendable} interface are shadowed by modified methods that do not throw a checked exception.
 * </p>
 */
public interface UncheckedAppendable extends Appendable {

    /** {@inheritDoc} */
    @Override
    UncheckedAppendable append(char c);

    /** {@inheritDoc} */
    @Override
    UncheckedAppendable append(CharSequence csq);

    /** {@inheritDoc} */
    @Override
    UncheckedAppendable append(CharSequence csq, int start, int end);

}
