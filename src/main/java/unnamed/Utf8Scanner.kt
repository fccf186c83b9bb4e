/*
 * Walks the table's control words eight bytes at a time. For each byte below 128, it stores that
 * byte's position in the sink and yields the value at the same position. The sink index is set
 * before each yield, so the consumer sees the position of the value it receives.
 */
package unnamed

suspend fun Utf8Scanner(
    source: ByteTable,
    sink: ByteSink,
    scope: SequenceScope<Any?>
) {
    val v = source.table.words
    val maxWord = v.size - 2
    // Fewer than two words leaves nothing to scan.
    if (maxWord < 0) return
    var wordIndex = 0
    var word: Long
    var inner8 = 0
    while (true) {
        word = v[wordIndex]
        // a word whose bytes all have the high bit set holds no full slot and is skipped
        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
            // This is 7 for the last word (wordIndex equal to maxWord) and 8 for every earlier
            // word, so the final byte is never read.
            val rangeEnd = 8 - ((wordIndex - maxWord).inv() ushr 31)
            inner8 = 0
            while (inner8 < rangeEnd) {
                val b = ((word ushr (8 * inner8)) and 0xFFL).toInt()
                if (b < 128) {
                    // Example: word 2, byte 3 gives position 19.
                    val byteIndex = (wordIndex shl 3) + inner8
                    sink.index = byteIndex
                    val value = source.table.values[byteIndex]

                    scope.yield(value)
                }
                inner8++
            }
            // Only the last word has a range other than 8, so this ends the walk.
            if (rangeEnd != 8) return
        }
        if (wordIndex == maxWord) return
        wordIndex++
    }
}
