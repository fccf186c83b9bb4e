/*
 * Parcelable event whose created_at and stream_id JSON keys map through Gson; stream id and image
 * may be null.
 */
package com.dalronex.usmartgo.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Event(
    val name: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("stream_id") val streamId: String?,
    val image: Image?,
) : Parcelable
