/*
 * Parcelable pairing of a device with the event it reported.
 */
package com.dalronex.usmartgo.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoipMessage(
    val device: Device,
    val event: Event,
) : Parcelable
