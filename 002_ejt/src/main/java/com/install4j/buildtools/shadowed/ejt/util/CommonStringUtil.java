package com.install4j.buildtools.shadowed.ejt.util;

public class CommonStringUtil {
    /**
     * Turns the permission bits of a Unix file mode into the nine-character form that
     * PosixFilePermissions.fromString takes, so 0755 gives rwxr-xr-x. Higher bits are ignored.
     */
    public static String toJavaTypeMode(int mode) {
        StringBuilder buffer = new StringBuilder(9);
        for (int shift = 6; shift >= 0; shift -= 3) {
            buffer.append((mode & (4 << shift)) != 0 ? 'r' : '-');
            buffer.append((mode & (2 << shift)) != 0 ? 'w' : '-');
            buffer.append((mode & (1 << shift)) != 0 ? 'x' : '-');
        }
        return buffer.toString();
    }
}
