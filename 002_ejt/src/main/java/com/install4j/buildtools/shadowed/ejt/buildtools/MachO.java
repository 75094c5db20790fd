package com.install4j.buildtools.shadowed.ejt.buildtools;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Recognizes Mach-O binaries by the magic number at the start of the file. */
public class MachO {
    private static final int[] MAGIC_NUMBERS = {
            0xfeedface, 0xcefaedfe, // 32-bit, native and swapped byte order
            0xfeedfacf, 0xcffaedfe, // 64-bit
            0xcafebabe, 0xbebafeca, // universal (fat)
            0xcafebabf, 0xbfbafeca  // universal (fat) with 64-bit offsets
    };

    /** True for a thin Mach-O binary of either word size and byte order, or a universal binary. */
    public static boolean isAnyMacho(Path path) throws IOException {
        int magic;
        try (DataInputStream in = new DataInputStream(Files.newInputStream(path))) {
            magic = in.readInt();
        } catch (EOFException e) {
            return false; // shorter than a magic number
        }
        for (int magicNumber : MAGIC_NUMBERS) {
            if (magic == magicNumber)
                return true;
        }
        return false;
    }
}
