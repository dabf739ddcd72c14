// Stand-in for the devmarvel credit-card-entry form (written from the app's callers): number,
// expiry (MM/YY) and security code fields, checked with the Luhn sum and the card's dates.
package com.devmarvel.creditcardentry.library;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Calendar;

public class CreditCardForm extends LinearLayout {

    private final EditText number;
    private final EditText expiry;
    private final EditText securityCode;

    public CreditCardForm(Context context) {
        this(context, null);
    }

    public CreditCardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        number = field(context, "Card number");
        expiry = field(context, "MM/YY");
        securityCode = field(context, "CVV");
    }

    private EditText field(Context context, String hint) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | (hint.equals("MM/YY") ? InputType.TYPE_CLASS_DATETIME : 0));
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    public void focusCreditCard() {
        number.requestFocus();
    }

    public void setCardNumber(String cardNumber, boolean nextField) {
        number.setText(cardNumber);
        if (nextField) expiry.requestFocus();
    }

    public void setExpDate(String expDate, boolean nextField) {
        expiry.setText(expDate);
        if (nextField) securityCode.requestFocus();
    }

    public void setSecurityCode(String code, boolean nextField) {
        securityCode.setText(code);
    }

    public CreditCard getCreditCard() {
        String digits = number.getText().toString().replaceAll("\\D", "");
        String[] parts = expiry.getText().toString().split("/");
        Integer month = parts.length == 2 ? parse(parts[0]) : null;
        Integer year = parts.length == 2 ? parse(parts[1]) : null;
        if (year != null && year < 100) year += 2000;
        return new CreditCard(digits, month, year, securityCode.getText().toString().trim(), CardType.forNumber(digits));
    }

    public boolean isCreditCardValid() {
        CreditCard card = getCreditCard();
        String digits = card.getCardNumber();
        if (digits.length() < 12 || digits.length() > 19 || !luhn(digits)) return false;
        Integer month = card.getExpMonth(), year = card.getExpYear();
        if (month == null || year == null || month < 1 || month > 12) return false;
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        if (year * 12 + month < current) return false;
        int cvv = card.getCardType() == CardType.AMEX ? 4 : 3;
        return card.getSecurityCode().matches("\\d{" + cvv + "}");
    }

    private static Integer parse(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
