package com.cloudipsp.android

import android.os.Parcel
import android.os.Parcelable

/**
 * Stand-in for the Cloudipsp SDK's pending Google Pay call (the SDK is not served here; see
 * [Cloudipsp]): the order token and merchant, kept across recreation as a Parcelable.
 */
class GooglePayCall(val token: String, val merchantId: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeInt(merchantId)
    }

    companion object CREATOR : Parcelable.Creator<GooglePayCall> {
        override fun createFromParcel(source: Parcel): GooglePayCall =
            GooglePayCall(source.readString().orEmpty(), source.readInt())

        override fun newArray(size: Int): Array<GooglePayCall?> = arrayOfNulls(size)
    }
}
