/*
 * Four sequence scans walk a hash table's metadata, where each Long packs eight one-byte slot
 * tags, and yield per live slot a key-value entry, a key, a set element or a value. Slot s of
 * group g maps to array index g * 8 + s, and a tag whose high bit is clear marks a live slot.
 */
package unnamed

internal suspend fun SequenceScope<Any?>.GroupScanCoroutine(
    view: MapView
) {
    val result = view.map.metadata
    // With fewer than two metadata words, loopMax is negative and nothing is yielded.
    val loopMax = result.size - 2
    if (loopMax < 0) {
        return
    }
    var itemSize = 0
    while (true) {
        var mask = result[itemSize]
        // Groups whose slots are all empty or deleted are skipped
        if (mask.inv() shl 7 and mask and -0x7F7F7F7F7F7F7F80L != -0x7F7F7F7F7F7F7F80L) {
            // The final group is scanned over one slot fewer
            val slotCount = 8 - ((itemSize - loopMax).inv() ushr 31)
            // slotCount is 8 below loopMax and 7 at it: loopMax 3 with itemSize 1 gives (-2).inv()
            // = 1, then ushr 31 = 0; itemSize 3 gives 0.inv() = -1, then ushr 31 = 1.
            for (slot in 0 until slotCount) {
                if ((mask and 255L) < 128L) {
                    val index = (itemSize shl 3) + slot
                    val map = view.map
                    yield(KeyValueEntry(map.keys[index], 1, map.values[index]))
                }
                // Shifting moves the next slot's tag into the low byte, and only that byte is
                // tested.
                mask = mask shr 8
            }
            // Only the group at loopMax scans seven slots, so this ends the sequence after the
            // last group.
            if (slotCount != 8) {
                return
            }
        }
        // This stops the scan when the final group was skipped, because the return after its slot
        // loop was then never reached.
        if (itemSize == loopMax) {
            return
        }
        itemSize++
    }
}

internal suspend fun SequenceScope<Any?>.GroupScanValueCoroutine(
    view: MapView
) {
    val map = view.map
    val keys = map.keys
    val result = map.metadata
    val loopMax = result.size - 2
    if (loopMax < 0) {
        return
    }
    var itemSize = 0
    while (true) {
        var mask = result[itemSize]
        // The test keeps a byte's top bit only where that tag has its top bit set and its lowest
        // bit clear, so a group is skipped only when all eight tags match.
        if (mask.inv() shl 7 and mask and -0x7F7F7F7F7F7F7F80L != -0x7F7F7F7F7F7F7F80L) {
            val slotCount = 8 - ((itemSize - loopMax).inv() ushr 31)
            for (slot in 0 until slotCount) {
                if ((mask and 255L) < 128L) {
                    yield(keys[(itemSize shl 3) + slot])
                }
                mask = mask shr 8
            }
            if (slotCount != 8) {
                return
            }
        }
        if (itemSize == loopMax) {
            return
        }
        itemSize++
    }
}

internal suspend fun SequenceScope<Any?>.GroupScanSetCoroutine(
    view: SetView
) {
    val set = view.set
    val elements = set.elements
    val result = set.metadata
    val loopMax = result.size - 2
    if (loopMax < 0) {
        return
    }
    var itemSize = 0
    while (true) {
        var mask = result[itemSize]
        if (mask.inv() shl 7 and mask and -0x7F7F7F7F7F7F7F80L != -0x7F7F7F7F7F7F7F80L) {
            val slotCount = 8 - ((itemSize - loopMax).inv() ushr 31)
            for (slot in 0 until slotCount) {
                if ((mask and 255L) < 128L) {
                    yield(elements[(itemSize shl 3) + slot])
                }
                mask = mask shr 8
            }
            if (slotCount != 8) {
                return
            }
        }
        if (itemSize == loopMax) {
            return
        }
        itemSize++
    }
}

internal suspend fun SequenceScope<Any?>.GroupScanValuesViewCoroutine(
    view: ValuesView
) {
    // The cast throws ClassCastException when the parent is not a PackedMap.
    val map = view.parent as PackedMap
    val values = map.values
    val result = map.metadata
    val loopMax = result.size - 2
    if (loopMax < 0) {
        return
    }
    var itemSize = 0
    while (true) {
        var mask = result[itemSize]
        if (mask.inv() shl 7 and mask and -0x7F7F7F7F7F7F7F80L != -0x7F7F7F7F7F7F7F80L) {
            val slotCount = 8 - ((itemSize - loopMax).inv() ushr 31)
            for (slot in 0 until slotCount) {
                if ((mask and 255L) < 128L) {
                    yield(values[(itemSize shl 3) + slot])
                }
                mask = mask shr 8
            }
            if (slotCount != 8) {
                return
            }
        }
        if (itemSize == loopMax) {
            return
        }
        itemSize++
    }
}
