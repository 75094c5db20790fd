/*
 * Marker interface that adds nothing to FileVisitor; path visitors implement it.
 */
package com.install4j.buildtools.shadowed.ejt.archivers.internal.commons.io.file;

import java.nio.file.FileVisitor;

public interface PathVisitor extends FileVisitor {

}
