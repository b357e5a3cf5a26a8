package de.obtavan.quincunx.i18n;

import java.util.Locale;

/**
 * Implemented by every component whose texts come from resource tags. Containers hand a new Locale to their Localizable children through it.
 */

public interface Localizable {
    /**
     * Takes the new Locale and looks the texts up again in it.
     */
    public void setLocale(Locale locale);
    /**
     * Returns the Locale the texts are looked up in, or null if none is known yet.
     */
    public Locale getLocale();
}
