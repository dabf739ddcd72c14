package co.belvirex.app.models.recharge

import android.os.Parcel
import android.os.Parcelable
import co.belvirex.app.utils.enums.PurchaseType

/**
 * The Recharge purchase options chosen for a cart item; [discountAmount] is a percentage.
 */
data class RechargeProduct(
    val selectedPurchaseType: PurchaseType? = null,
    val discountAmount: Double? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedPurchaseType?.name)
        parcel.writeValue(discountAmount)
    }

    companion object CREATOR : Parcelable.Creator<RechargeProduct> {
        override fun createFromParcel(parcel: Parcel) = RechargeProduct(
            parcel.readString()?.let { PurchaseType.valueOf(it) },
            parcel.readValue(Double::class.java.classLoader) as Double?,
        )

        override fun newArray(size: Int): Array<RechargeProduct?> = arrayOfNulls(size)
    }
}
