package de.obtavan.quincunx.i18n;

import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Label;
import java.util.Locale;

/**
 * Substitute for a Label container, allowing simple and fixed resource tag based label.
 */

public class RLabel extends Label implements Localizable {
    /**
     * Indicates whether the Locale could not be fetched yet.
     */
    protected boolean localeUnknown = true;
    /**
     * Ressource string with text to use for resource file retrieval.
     */
    protected String textResource;
    /**
     * If applicable text to be added to the resource text.
     */
    protected String addText;
    /**
     * Constructor usually to produce static words.
     */
    public RLabel(String labelRes) {
        super();
        // With no parent yet getLocale() returns null and the text comes from I18n's default
        // locale; update() fixes it once the Locale is known.
        setText(I18n.getString(labelRes, getLocale()));
        this.textResource = labelRes;
    }
    /**
     * Constructor usually to produce static words.
     */
    public RLabel(String labelRes, int align) {
        super("", align);
        setText(I18n.getString(labelRes, getLocale()));
        this.textResource = labelRes;
    }
    /**
     * Constructor usually to produce normal sentences.
     */
    public RLabel(String labelRes, String nonResPart) {
        super();
        // nonResPart is appended as given, not translated; it is kept in addText so setLocale can
        // append it again.
        setText(I18n.getString(labelRes, getLocale()) + nonResPart);
        this.textResource = labelRes;
        this.addText = nonResPart;
    }
    /**
     * Constructor usually to produce normal sentences.
     */
    public RLabel(String labelRes, String nonResPart, int align) {
        super("", align);
        setText(I18n.getString(labelRes, getLocale()) + nonResPart);
        this.textResource = labelRes;
        this.addText = nonResPart;
    }
    /**
     * Expands standard functionality by updating the labels text.
     */
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        // addText is null only for the constructors without nonResPart.
        if (addText == null) setText(I18n.getString(textResource, locale));
        else setText(I18n.getString(textResource, locale) + addText);
        invalidate();
    }
    /**
     * Overwritten, since Component.getLocale() throws if no Locale can be determined yet. Capsules standard functionality by tracking whether the
     * locale is valid.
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
     * Updates the text to the Locale instead of painting while the Locale is still unknown.
     */
    public void update(Graphics g) {
        // The first update with an unknown Locale redoes the text instead of painting; later
        // updates paint normally.
        if (localeUnknown) {
            setLocale(getLocale());
        }
        else super.update(g);
    }
}
