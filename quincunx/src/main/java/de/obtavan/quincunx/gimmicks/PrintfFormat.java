package de.obtavan.quincunx.gimmicks;

import java.util.Locale;

/** Formats numbers like C's printf, for example "%.2lf" gives two decimals.
 *  The decimal separator is always a dot, whatever the default Locale.
 */
public class PrintfFormat {
    /**
     * The format with C's length flags (the l of "%lf") taken out, as java.util.Formatter
     * does not know them.
     */
    private String format;

    public PrintfFormat ( String format ) {
        this.format = format.replaceAll("(%[-#+ 0,(]*\\d*(\\.\\d+)?)[lhL]+([a-zA-Z])", "$1$3");
    }

    public String sprintf ( double value ) {
        return String.format(Locale.ROOT, format, value);
    }
}
