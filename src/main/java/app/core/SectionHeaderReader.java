/*
 * Builds a section header from one word: it reads 4 bytes of the indexed table entry into info,
 * using the table's byte order.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SectionHeaderReader extends Elf.SectionHeader {

    public SectionHeaderReader(ElfFile elfFile, Elf.SectionTable table, int index) throws IOException{
        final ByteBuffer nameBuf = ByteBuffer.allocate(4);
        nameBuf.order(table.bigEndian ? ByteOrder.BIG_ENDIAN: ByteOrder.LITTLE_ENDIAN);

        // Reads the 4-byte field at offset 28 of the indexed entry
        info = elfFile.readWord(nameBuf, table.offset + index*table.entrySize + 28L);
    }
}
