// Stand-in for Google Wallet's PaymentMethodToken (written from the app's callers): the token the
// payment processor charges.
package com.google.android.gms.wallet;

/**
 * Parcelable in Play services, not Serializable.
 */
public class PaymentMethodToken implements java.io.Serializable {
    private final String token;

    public PaymentMethodToken(String token) { this.token = token; }

    public String getToken() { return token; }
}
