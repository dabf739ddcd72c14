// Stand-in for the devmarvel credit-card-entry card brands (written from the app's callers):
// the brand is told by the number's prefix; frontResource is 0 (the app shows no brand art).
package com.devmarvel.creditcardentry.library;

public enum CardType {
    VISA("4"), MASTERCARD("5[1-5]|2[2-7]"), AMEX("3[47]"), DISCOVER("6(011|5)"), INVALID("$^");

    private final String prefix;

    CardType(String prefix) {
        this.prefix = prefix;
    }

    public final int frontResource = 0;

    static CardType forNumber(String digits) {
        for (CardType type : values()) {
            if (digits.matches("(" + type.prefix + ").*")) return type;
        }
        return INVALID;
    }
}
