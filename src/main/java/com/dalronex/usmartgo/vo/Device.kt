/*
 * Parcelable device record with a required id and optional name.
 */
package com.dalronex.usmartgo.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Device(
    val id: String,
    val name: String?,
) : Parcelable
