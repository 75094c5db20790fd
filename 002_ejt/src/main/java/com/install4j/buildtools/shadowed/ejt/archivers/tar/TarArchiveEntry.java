/*
 * Gives a read-only view of a tar entry by forwarding each getter to the internal commons-compress
 * entry it wraps. The package-private constructor keeps creation inside this package.
 */
package com.install4j.buildtools.shadowed.ejt.archivers.tar;

import java.util.Date;

public final class TarArchiveEntry {
    private final com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.compress.archivers.tar.TarArchiveEntry delegate;

    /**
     * There is no null check here, so a null delegate fails only when a getter is called.
     */
    TarArchiveEntry(com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.compress.archivers.tar.TarArchiveEntry delegate) {
        this.delegate = delegate;
    }

    public String getName() {
        return delegate.getName();
    }

    public String getLinkName() {
        return delegate.getLinkName();
    }

    public long getSize() {
        return delegate.getSize();
    }

    public Date getModTime() {
        return delegate.getModTime();
    }

    public int getMode() {
        return delegate.getMode();
    }

    public boolean isDirectory() {
        return delegate.isDirectory();
    }

    public boolean isFile() {
        return delegate.isFile();
    }

    public boolean isSymbolicLink() {
        return delegate.isSymbolicLink();
    }
}
