// Stand-in for Google Wallet's constants (written from the app's callers): environments and themes.
package com.google.android.gms.wallet;

public final class WalletConstants {
    private WalletConstants() {}

    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;
    public static final int THEME_DARK = 0;
    public static final int THEME_LIGHT = 1;
}
