package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.file;

/**
 * Defines options that may be used when deleting paths.
 */
public interface DeleteOption {

}
