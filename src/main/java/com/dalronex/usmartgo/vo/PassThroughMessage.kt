/*
 * Parcelable wrapper whose optional voip field Gson reads from the device_voip key.
 */
package com.dalronex.usmartgo.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PassThroughMessage(
    @SerializedName("device_voip") val voip: VoipMessage?
) : Parcelable
