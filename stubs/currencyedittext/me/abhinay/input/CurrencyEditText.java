/*
 * Stand-in for CurrencyEditText (me.abhinay.input:currency-edittext, not served here): a text field for an amount of
 * money that reads the typed amount back as a number, ignoring currency signs, spaces and grouping separators.
 */
package me.abhinay.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DecimalFormatSymbols;

public class CurrencyEditText extends AppCompatEditText {

    public CurrencyEditText(Context context) {
        super(context);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The typed amount: its digits, with the locale's decimal separator as the decimal point; 0 when no digit was
     * typed.
     */
    public double getCleanDoubleValue() {
        char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        StringBuilder number = new StringBuilder();
        for (char c : String.valueOf(getText()).toCharArray()) {
            if (c >= '0' && c <= '9') {
                number.append(c);
            } else if (c == decimalSeparator && number.indexOf(".") < 0) {
                number.append('.');
            }
        }
        return number.length() == 0 || number.toString().equals(".") ? 0 : Double.parseDouble(number.toString());
    }
}
