/*
 * Marks a stream not ready yet; retrofitFlow retries on it.
 */
package com.dalronex.usmartgo.ui.player

class StreamUnReadyException(val did: String) : Exception() {
    override fun toString(): String {
        return "device $did not ready"
    }
}
