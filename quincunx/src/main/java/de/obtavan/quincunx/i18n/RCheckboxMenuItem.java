package de.obtavan.quincunx.i18n;

import java.awt.CheckboxMenuItem;
import java.awt.MenuContainer;
import java.util.Locale;

/**
 * Substitute for a CheckboxMenuItem container, allowing simple and fixed resource tag based label.
 */

public class RCheckboxMenuItem extends CheckboxMenuItem implements Localizable {
    /**
     * Locale the container should assume.
     */
    protected Locale locale;
    /**
     * Ressource string representing the items label.
     */
    protected String resTag;
    /**
     * Constructor.
     */
    public RCheckboxMenuItem(boolean state) {
        // Without a tag resTag stays null, so setTag must be called before setLocale needs it for
        // a lookup.
        super("", state);
    }
    /**
     * Constructor.
     */
    public RCheckboxMenuItem(String resTag, boolean state) {
        super("", state);
        setTag(resTag);
    }
    /**
     * Initialises label, construction telling how to update if locale changes.
     */
    public void setTag(String resTag) {
        this.resTag = resTag;
        // With no own locale and no parent yet, the label uses I18n's default locale.
        setLabel(I18n.getString(this.resTag, getLocale()));
    }
    /**
     * Stores the Locale and updates the label.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
        // The locale is stored before the lookup, so getLocale() matches the label just set.
        setLabel(I18n.getString(resTag, locale));
    }
    /**
     * Returns the own Locale or, if none is set, that of a Localizable parent.
     */
    public Locale getLocale() {
        // Only a Localizable parent is asked; otherwise null, meaning I18n's default locale.
        if ((locale == null) && (getParent() != null)) {
            MenuContainer c = getParent();
            if (c instanceof Localizable) return ((Localizable)c).getLocale();
        }
        return locale;
    }
}
