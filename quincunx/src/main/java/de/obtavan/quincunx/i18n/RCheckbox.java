package de.obtavan.quincunx.i18n;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.util.Locale;

/**
 * Substitute for a Checkbox container, allowing simple and fixed resource tag based label.
 */

public class RCheckbox extends Checkbox implements Localizable {
    /**
     * Locale the container should assume.
     */
    protected Locale locale;
    /**
     * Ressource string representing Checkboxs label.
     */
    protected String resTag;
    /**
     * Constructor.
     */
    public RCheckbox(String resTag, boolean state) {
        // An empty label is set first, because the real one needs resTag, which setTag stores.
        super("", state);
        setTag(resTag);
    }
    /**
     * Constructor.
     */
    public RCheckbox(String resTag, CheckboxGroup group, boolean state) {
        super("", group, state);
        setTag(resTag);
    }
    /**
     * Initialises label, construction telling how to update if locale changes.
     */
    public void setTag(String resTag) {
        this.resTag = resTag;
        // At construction there is usually no parent and no locale, so the label comes from I18n's
        // default locale.
        setLabel(I18n.getString(this.resTag, getLocale()));
    }
    /**
     * Stores the Locale and updates the label.
     */
    public void setLocale(Locale locale) {
        // Passing null stores no locale, so getLocale() falls back to the parent again, but this
        // label is looked up in I18n's default locale.
        this.locale = locale;
        setLabel(I18n.getString(resTag, locale));
    }
    /**
     * Returns the own Locale or, if none is set, that of a Localizable parent.
     */
    public Locale getLocale() {
        // Only a Localizable parent is asked; with any other parent or no parent the result is
        // null.
        if ((locale == null) && (getParent() != null)) {
            Container c = getParent();
            if (c instanceof Localizable) return ((Localizable)c).getLocale();
        }
        return locale;
    }
}
