// Stand-in for the devmarvel credit-card-entry card (written from the app's callers).
package com.devmarvel.creditcardentry.library;

public class CreditCard {
    private final String cardNumber;
    private final Integer expMonth;
    private final Integer expYear;
    private final String securityCode;
    private final CardType cardType;

    public CreditCard(String cardNumber, Integer expMonth, Integer expYear, String securityCode, CardType cardType) {
        this.cardNumber = cardNumber;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.securityCode = securityCode;
        this.cardType = cardType;
    }

    public String getCardNumber() { return cardNumber; }
    public Integer getExpMonth() { return expMonth; }
    public Integer getExpYear() { return expYear; }
    public String getSecurityCode() { return securityCode; }
    public CardType getCardType() { return cardType; }
}
