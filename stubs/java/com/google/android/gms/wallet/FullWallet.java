// Stand-in for Google Wallet's FullWallet (written from the app's callers): the wallet's answer
// once the shopper confirmed, with the payment token to charge and the buyer's details.
package com.google.android.gms.wallet;

import com.google.android.gms.identity.intents.model.UserAddress;

/**
 * Serializable in this stub; Play services' FullWallet is Parcelable.
 */
public class FullWallet implements java.io.Serializable {
    private final String googleTransactionId, email;
    private final UserAddress buyerBillingAddress;
    private final PaymentMethodToken paymentMethodToken;

    public FullWallet(String googleTransactionId, String email, UserAddress buyerBillingAddress, PaymentMethodToken paymentMethodToken) {
        this.googleTransactionId = googleTransactionId;
        this.email = email;
        this.buyerBillingAddress = buyerBillingAddress;
        this.paymentMethodToken = paymentMethodToken;
    }

    public String getGoogleTransactionId() { return googleTransactionId; }
    public String getEmail() { return email; }
    public UserAddress getBuyerBillingAddress() { return buyerBillingAddress; }
    public PaymentMethodToken getPaymentMethodToken() { return paymentMethodToken; }
}
