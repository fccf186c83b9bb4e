/*
 * Writes HTTP/2 header blocks in HPACK form into a Buffer. encodeHeaders first emits any pending
 * table-size update. For each header it then picks one of three forms, using the static table and
 * a dynamic table it maintains: an indexed reference, a literal with a name index, or a fully
 * literal field. New literals enter the dynamic table through insertEntry, which evicts the oldest
 * entries to stay within maxDynamicTableSize. Integers and strings are written by encodeInteger
 * and encodeString.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class HpackEncoder {

   public final Buffer out;
   /**
    * Filled from the high end downward: the newest entry sits at head + 1 and the oldest at length
    * - 1, so entryCount equals length - 1 - head.
    */
   public HeaderEntry[] dynamicTable;
   public int entryCount;
   /**
    * Sum of the size fields of the stored entries, kept within maxDynamicTableSize.
    */
   public int tableSize;
   public int maxDynamicTableSize;
   /**
    * Smallest table size seen since the last emitted update, reset to Integer.MAX_VALUE once
    * encodeHeaders writes the update.
    */
   public int minTableSizeSinceUpdate = Integer.MAX_VALUE;
   public boolean sizeUpdatePending;
   public int head;

   public HpackEncoder(Buffer out) {
      this.out = out;
      this.maxDynamicTableSize = 4096;
      this.dynamicTable = new HeaderEntry[8];
      this.head = this.dynamicTable.length - 1;
   }

   // Drops the oldest dynamic table entries until at least the given number of bytes is freed.
   public final void evict(int length) {
      // Walks from the oldest slot toward head, subtracting each entry's size until the request is
      // covered or the table is empty. Example: length 8, sizes 40, 50 and 60 in slots 5 to 7,
      // request 70. Slot 7 (60) and then slot 6 (50) are evicted, so two entries go.
      if(length > 0) {
         int j = this.dynamicTable.length - 1;
         int evictedCount = 0;
         while(j >= this.head && length > 0) {
            length -= this.dynamicTable[j].size;
            this.tableSize -= this.dynamicTable[j].size;
            --this.entryCount;
            ++evictedCount;
            --j;
         }

         // Shifts the entryCount survivors toward the high end by evictedCount, so the oldest
         // survivor lands at length - 1. It then nulls the vacated slots and advances head. In the
         // example, slot 5 moves to 7, slots 5 and 6 become null, and head becomes 6.
         System.arraycopy(this.dynamicTable, this.head + 1, this.dynamicTable, this.head + 1 + evictedCount, this.entryCount);
         Arrays.fill(this.dynamicTable, this.head + 1, this.head + 1 + evictedCount, null);
         this.head += evictedCount;
      }
   }

   public final void insertEntry(HeaderEntry entry) {
      int entrySize = entry.size;
      // An entry larger than the whole table cannot be stored, so the table is emptied and the
      // entry is not added.
      if(entrySize > this.maxDynamicTableSize) {
         Arrays.fill(this.dynamicTable, null);
         this.head = this.dynamicTable.length - 1;
         this.entryCount = 0;
         this.tableSize = 0;
      } else {
         // Frees just enough room that tableSize + entrySize stays within the limit; a zero or
         // negative amount evicts nothing.
         this.evict(entrySize + this.tableSize - this.maxDynamicTableSize);
         int location = this.entryCount + 1;
         HeaderEntry[] dynamicTable = this.dynamicTable;
         // When every slot is used, the array doubles and the old entries are copied into its
         // upper half in the same order. head becomes the last free slot below them.
         if(location > dynamicTable.length) {
            HeaderEntry[] newTable = new HeaderEntry[dynamicTable.length * 2];
            System.arraycopy(dynamicTable, 0, newTable, dynamicTable.length, dynamicTable.length);
            this.head = this.dynamicTable.length - 1;
            this.dynamicTable = newTable;
            location = this.head;
         } else {
            location = this.head;
         }
         this.head = location - 1;
         this.dynamicTable[location] = entry;
         ++this.entryCount;
         this.tableSize += entrySize;
      }
   }

   // Prefix-coded integer: values that do not fit the mask continue in 7-bit groups.
   public final void encodeInteger(int i, int mask, int byteMask) {
      // Example with mask 31 and byteMask 32: value 10 is one byte, 32 | 10 = 42. Value 40 writes
      // 32 | 31 = 63, then the remainder 9 as a final byte. While the remainder is 128 or more,
      // the loop emits its low 7 bits with the continuation bit 128 set.
      if(i < mask) {
         this.out.writeByte(i | byteMask);
      } else {
         this.out.writeByte(byteMask | mask);

         int b;
         for(i -= mask; i >= 128; i >>>= 7) {
            b = i & 127 | 128;
            this.out.writeByte(b);
         }

         this.out.writeByte(i);
      }
   }

   // Writes the string Huffman-coded when that is shorter than the raw bytes.
   public final void encodeString(ByteString data) {
      int dataSize = data.size();
      // Sums the Huffman code lengths to get the size in bits. (bits + 7) >> 3 rounds that up to
      // whole bytes, and Huffman coding is used only if the result is strictly smaller.
      long encodedBits = 0L;
      for(int i = 0; i < dataSize; ++i) {
         byte symbol = data.getByte(i);
         encodedBits += (long)Huffman.CODE_LENGTHS[symbol & 0xff];
      }
      if((int)(encodedBits + 7L >> 3) < data.size()) {
         Buffer huffmanBuf = new Buffer();
         long accumulator = 0L;
         int bitPos = 0;
         int size = data.size();
         for(int i = 0; i < size; ++i) {
            byte symbol = data.getByte(i);
            int index = symbol & 0xff;
            int code = Huffman.CODES[index];
            byte codeLength = Huffman.CODE_LENGTHS[index];
            // Codes are shifted into a 64-bit accumulator, and whole bytes are drained from its
            // top whenever eight or more bits are pending. Only the low bitPos bits remain
            // unwritten afterwards.
            accumulator = accumulator << codeLength | code;
            bitPos += codeLength;
            while(bitPos >= 8) {
               bitPos -= 8;
               huffmanBuf.writeByte((int)(accumulator >> bitPos));
            }
         }
         if(bitPos > 0) {
            // Pads the last partial byte with 1 bits. With 3 bits pending, they move to the top
            // and 255 >>> 3 = 31 fills the low five.
            huffmanBuf.writeByte((int)(accumulator << 8 - bitPos | 255L >>> bitPos));
         }
         ByteString huffmanBytesBs = huffmanBuf.readByteString(huffmanBuf.size);
         // The length prefix uses a 7-bit mask. byteMask 128 sets the high bit that marks Huffman
         // coding, while the raw branch passes 0 and leaves it clear.
         this.encodeInteger(huffmanBytesBs.size(), 127, 128);
         this.out.write(huffmanBytesBs);
      } else {
         this.encodeInteger(data.size(), 127, 0);
         this.out.write(data);
      }
   }

   public final void encodeHeaders(ArrayList headers) {
      int headersSize;
      int i;
      // A pending change is sent as table-size updates with a 5-bit prefix and flag 32. The
      // smallest size since the last update goes first, if it is below the current maximum. The
      // current maximum always follows.
      if(this.sizeUpdatePending) {
         headersSize = this.minTableSizeSinceUpdate;
         if(headersSize < this.maxDynamicTableSize) {
            this.encodeInteger(headersSize, 31, 32);
         }

         this.sizeUpdatePending = false;
         this.minTableSizeSinceUpdate = Integer.MAX_VALUE;
         this.encodeInteger(this.maxDynamicTableSize, 31, 32);
      }

      headersSize = headers.size();

      for(i = 0; i < headersSize; ++i) {
         HeaderEntry header = (HeaderEntry)headers.get(i);
         // Lookups in both tables use the lowercased name, while insertEntry stores the header as
         // given.
         ByteString name = header.name.toAsciiLowercase();
         ByteString value = header.value;
         int headerIndex = -1;
         int nameIndex = -1;
         // indexByName gives a zero-based position, so nameIndex is one-based. For nameIndex 2
         // through 7, the value of that entry or the next entry is also compared, giving a full
         // match.
         Integer staticIndex = (Integer)StaticTable.indexByName.get(name);
         if(staticIndex != null) {
            nameIndex = staticIndex + 1;
            if(2 <= nameIndex && nameIndex < 8) {
               if(PlayerStateUtil.areEqual(StaticTable.entries[nameIndex - 1].value, value)) {
                  headerIndex = nameIndex;
               } else if(PlayerStateUtil.areEqual(StaticTable.entries[nameIndex].value, value)) {
                  headerIndex = nameIndex + 1;
               }
            }
         }

         if(headerIndex == -1) {
            // Scans newest to oldest; an entry's index is the static table length plus its
            // distance from head, so slot head + 1 is entries.length + 1. A full match wins.
            // Otherwise the first name-only match is kept, but only when no static name matched.
            for(int j = this.head + 1; j < this.dynamicTable.length; ++j) {
               if(PlayerStateUtil.areEqual(this.dynamicTable[j].name, name)) {
                  if(PlayerStateUtil.areEqual(this.dynamicTable[j].value, value)) {
                     headerIndex = j - this.head + StaticTable.entries.length;
                     break;
                  }

                  if(nameIndex == -1) {
                     nameIndex = j - this.head + StaticTable.entries.length;
                  }
               }
            }
         }

         if(headerIndex != -1) {
            // Indexed field: high bit set, 7-bit prefix.
            this.encodeInteger(headerIndex, 127, 128);
         } else if(nameIndex == -1) {
            // 64 starts a literal with incremental indexing and a new name, sent as two strings.
            // The header is then added to the dynamic table.
            this.out.writeByte(64);
            this.encodeString(name);
            this.encodeString(value);
            this.insertEntry(header);
         } else {
            ByteString prefix = HeaderEntry.PSEUDO_PREFIX;
            // Names passing the PSEUDO_PREFIX check, except TARGET_AUTHORITY, go out as literals
            // without indexing (4-bit prefix) and are not stored. All others use the 6-bit
            // indexed-literal form and are stored.
            if(name.startsWith(prefix, prefix.size()) && !PlayerStateUtil.areEqual(HeaderEntry.TARGET_AUTHORITY, name)) {
               this.encodeInteger(nameIndex, 15, 0);
               this.encodeString(value);
            } else {
               this.encodeInteger(nameIndex, 63, 64);
               this.encodeString(value);
               this.insertEntry(header);
            }
         }
      }

   }
}
