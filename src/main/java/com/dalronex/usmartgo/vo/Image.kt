/*
 * Parcelable image reference pairing a uri string with an integer orientation.
 */
package com.dalronex.usmartgo.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    val uri: String,
    val orientation: Int
) : Parcelable
