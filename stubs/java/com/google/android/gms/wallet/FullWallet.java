// Stand-in for Google Wallet's FullWallet (written from the app's callers); only the type the Pay
// helper stand-in names so far.
package com.google.android.gms.wallet;

public class FullWallet {
}
