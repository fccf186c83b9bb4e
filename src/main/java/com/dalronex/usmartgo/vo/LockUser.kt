/*
 * Holds a lock user that Gson parses from the ID, Alias and Type keys, written to a Parcel as two
 * strings and a byte and read back in that same order.
 */
package com.dalronex.usmartgo.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class LockUser(
    @JsonField("ID") val id: String,
    @JsonField("Alias") val alias: String,
    @JsonField("Type") val type: Byte,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<LockUser> {
        override fun createFromParcel(parcel: Parcel): LockUser {
            return LockUser(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readByte()
            )
        }

        override fun newArray(size: Int): Array<LockUser?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(alias)
            writeByte(type)
        }
    }
}
