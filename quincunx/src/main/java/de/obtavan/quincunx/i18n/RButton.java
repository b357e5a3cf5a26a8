package de.obtavan.quincunx.i18n;

import java.awt.Button;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.util.Locale;

/**
 * Substitute for a Button container, allowing simple and fixed resource tag based label.
 */

public class RButton extends Button implements Localizable {
    /**
     * Indicates whether the Locale could not be fetched yet.
     */
    protected boolean localeUnknown = true;
    /**
     * Ressource string representing Buttons label.
     */
    protected String resTag;
    /**
     * Constructor.
     */
    public RButton(String resTag) {
        super();
        // Before the button has a parent getLocale() returns null, and I18n then uses its default
        // locale; update() corrects this later.
        setLabel(I18n.getString(resTag, getLocale()));
        this.resTag = resTag;
    }
    /**
     * Expands standard functionality by updating the Buttons label.
     */
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        super.setLabel(I18n.getString(resTag, locale));
        invalidate();
    }
    /**
     * Overriden, since Component.getLocale() throws if no Locale can be determined yet. Returns null then and remembers that the Locale is
     * still unknown.
     */
    public Locale getLocale() {
        try {
            // The flag is cleared first and set again only if the superclass throws.
            localeUnknown = false;
            return super.getLocale();
        } catch (IllegalComponentStateException e) {
            localeUnknown = true;
            return null;
        }
    }
    /**
     * Updates the label to the Locale instead of painting while the Locale is still unknown.
     */
    public void update(Graphics g) {
        // The first update with an unknown Locale relabels instead of painting; getLocale() clears
        // the flag there, so later updates paint normally.
        if (localeUnknown) {
            setLocale(getLocale());
        }
        else super.update(g);
    }
}
