/*
 * Describes a message's media as a live flag plus an optional uri and secret, parsed by Gson and
 * written to a Parcel in field order.
 */
package com.dalronex.usmartgo.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class Media(
    @JsonField("Live") val live: Boolean,
    @JsonField("URI") val uri: String?,
    @JsonField("Secret") val secret: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            return Media(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // live is stored as an int, 1 for true and 0 for false, and createFromParcel maps any
            // nonzero value back to true.
            writeInt(if (live) 1 else 0)
            // writeString accepts null and readString returns it, so uri and secret need no
            // presence flag, unlike the nullable objects in DeviceMessage.
            writeString(uri)
            writeString(secret)
        }
    }
}
