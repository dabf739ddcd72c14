// Stand-in for the Google Pay wallet's own screen, which Wallet.load opens for a result: it answers
// at once. Unpaid (a wallet error) unless a test named a buyer (Wallet.payForTests); then a masked
// wallet with the buyer's address, or, asked with that masked wallet, a full wallet with a new
// payment token.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class WalletActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        if (Wallet.buyerEmail == null) {
            setResult(WalletConstants.RESULT_ERROR, answer.putExtra(WalletConstants.EXTRA_ERROR_CODE, WalletConstants.ERROR_CODE_BUYER_ACCOUNT_ERROR));
        } else if (getIntent().getSerializableExtra(WalletConstants.EXTRA_MASKED_WALLET) == null) {
            setResult(RESULT_OK, answer.putExtra(WalletConstants.EXTRA_MASKED_WALLET, new MaskedWallet(Wallet.buyerAddress)));
        } else {
            setResult(RESULT_OK, answer.putExtra(WalletConstants.EXTRA_FULL_WALLET, new FullWallet(UUID.randomUUID().toString(),
                    Wallet.buyerEmail, Wallet.buyerAddress, new PaymentMethodToken(UUID.randomUUID().toString()))));
        }
        finish();
    }
}
