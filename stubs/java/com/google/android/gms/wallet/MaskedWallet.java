// Stand-in for Google Wallet's MaskedWallet (written from the app's callers): the wallet's answer
// before payment, with the buyer's shipping address.
package com.google.android.gms.wallet;

import com.google.android.gms.identity.intents.model.UserAddress;

/**
 * Parcelable in Play services, not Serializable.
 */
public class MaskedWallet implements java.io.Serializable {
    private final UserAddress buyerShippingAddress;

    public MaskedWallet(UserAddress buyerShippingAddress) {
        this.buyerShippingAddress = buyerShippingAddress;
    }

    public UserAddress getBuyerShippingAddress() { return buyerShippingAddress; }
}
