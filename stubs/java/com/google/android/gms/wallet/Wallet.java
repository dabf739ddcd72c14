// Stand-in for Google Wallet's entry point (written from the app's callers): the Wallet API and its
// options for a GoogleApiClient, and the wallet's requests. Google Pay is a payment service, so the
// wallet (WalletActivity) answers unpaid unless a test's own call names a buyer whose wallet pays.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.identity.intents.model.UserAddress;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Wallet {

    private Wallet() {}

    static String buyerEmail;
    static UserAddress buyerAddress;

    /** Only a test's own call: the buyer whose wallet then pays (null: unpaid again). Nothing else sets it. */
    public static void payForTests(String email, UserAddress address) {
        buyerEmail = email;
        buyerAddress = address;
    }

    /**
     * Opens the wallet over the activity of [client]: for a masked wallet, or for the full wallet of
     * [maskedWallet]. Its answer comes back to that activity's onActivityResult under [requestCode].
     */
    public static void load(GoogleApiClient client, MaskedWallet maskedWallet, int requestCode) {
        Activity activity = (Activity) client.getContext();
        activity.startActivityForResult(new Intent(activity, WalletActivity.class)
                .putExtra(WalletConstants.EXTRA_MASKED_WALLET, maskedWallet), requestCode);
    }

    public static final Api<WalletOptions> API = new Api<>("Wallet.API",
            new Api.AbstractClientBuilder<Api.Client, WalletOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, WalletOptions options,
                                              GoogleApiClient.ConnectionCallbacks callbacks,
                                              GoogleApiClient.OnConnectionFailedListener listener) {
                    // Options are ignored, so environment and theme change nothing here, unlike
                    // the real Wallet API.
                    return new WalletClient();
                }
            }, new Api.ClientKey<>());

    /** The wallet's client: there is no service to bind, and the wallet's requests (load) need none. */
    private static final class WalletClient implements Api.Client {
        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {}
        @Override public void disconnect() {}
        @Override public boolean isConnected() { return false; }
        @Override public boolean isConnecting() { return false; }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {}
        @Override public boolean requiresSignIn() { return false; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {}
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {}
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public String getEndpointPackageName() { return null; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }

    public static final class WalletOptions implements Api.ApiOptions.HasOptions {
        public final int environment;
        public final int theme;

        private WalletOptions(int environment, int theme) {
            this.environment = environment;
            this.theme = theme;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;
            private int theme = WalletConstants.THEME_DARK;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public Builder setTheme(int theme) {
                this.theme = theme;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment, theme);
            }
        }
    }
}
