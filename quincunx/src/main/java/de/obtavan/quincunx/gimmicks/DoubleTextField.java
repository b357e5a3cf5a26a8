package de.obtavan.quincunx.gimmicks;

import java.awt.TextField;
import java.text.ParseException;

/** A TextField for entering a double value.
 */
public class DoubleTextField extends TextField {

    public DoubleTextField ( double value ) {
        super(Double.toString(value));
    }

    public void setValue ( double value ) {
        setText(Double.toString(value));
    }

    /** Returns the entered value.
     *
     * @throws ParseException if the text is no number.
     */
    public double getValue () throws ParseException {
        try {
            return Double.parseDouble(getText().trim());
        }
        catch ( NumberFormatException e ) {
            throw new ParseException(getText(), 0);
        }
    }

    /** Tells whether the entered text is a number.
     */
    public boolean isValid () {
        try {
            getValue();
            return true;
        }
        catch ( ParseException e ) {
            return false;
        }
    }
}
