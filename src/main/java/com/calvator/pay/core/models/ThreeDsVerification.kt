/*
 * Carries a 3DS verification result between Android components as a Parcelable, and writeToParcel
 * and createFromParcel must read and write the fields in the same order.
 */
package com.calvator.pay.core.models

import android.os.Parcel
import android.os.Parcelable

data class ThreeDsVerification(
    val transactionId: String,
    val paResponse: String,
    val md: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(transactionId)
            writeString(paResponse)
            writeString(md)
        }
    }

    companion object CREATOR : Parcelable.Creator<ThreeDsVerification> {
        override fun createFromParcel(parcel: Parcel): ThreeDsVerification {
            // The first two reads are asserted non-null and throw if the parcel holds null there,
            // while md may stay null.
            return ThreeDsVerification(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ThreeDsVerification?> {
            return arrayOfNulls(size)
        }
    }
}
