/*
 * Holds a device message that Gson parses from capitalized JSON keys and that is written to a
 * Parcel by hand. writeToParcel and createFromParcel must agree on order: device, name, then
 * image, media and lockUser each as an int flag followed by the object when present, then
 * createdAt.
 */
package com.dalronex.usmartgo.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class DeviceMessage(
    @JsonField("Device") val device: Device,
    @JsonField("Name") val name: String,
    @JsonField("Image") val image: Image?,
    @JsonField("Media") val media: Media?,
    @JsonField("LockUser") val lockUser: LockUser?,
    @JsonField("CreatedAt") val createdAt: String,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DeviceMessage> {
        override fun createFromParcel(parcel: Parcel): DeviceMessage {
            // Reads in the order writeToParcel wrote; a message with only media set reads flags 0,
            // 1, 0, so image and lockUser become null and Media's fields sit right after the
            // second flag.
            return DeviceMessage(
                parcelableCreator<Device>().createFromParcel(parcel),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcelableCreator<Image>().createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else Media.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else LockUser.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DeviceMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            device.writeToParcel(out, flags)
            writeString(name)
            // A flag of 0 lets the reader skip an absent object; nested objects write into the
            // same Parcel, so changing any nested layout shifts every later field.
            if (image == null) {
                writeInt(0)
            } else {
                writeInt(1)
                image.writeToParcel(out, flags)
            }
            if (media == null) {
                writeInt(0)
            } else {
                writeInt(1)
                media.writeToParcel(out, flags)
            }
            if (lockUser == null) {
                writeInt(0)
            } else {
                writeInt(1)
                lockUser.writeToParcel(out, flags)
            }
            writeString(createdAt)
        }
    }
}
