package de.obtavan.quincunx.i18n;

import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.util.Locale;

/**
 * Substitute for a MenuItem container, allowing simple and fixed resource tag based label.
 */

public class RMenuItem extends MenuItem implements Localizable {
    /**
     * Locale the container should assume.
     */
    protected Locale locale;
    /**
     * Ressource string representing Menu items label.
     */
    protected String resTag;
    /**
     * Constructor.
     */
    public RMenuItem(String resTag) {
        super();
        // With no parent yet and no own locale, the label uses I18n's default locale.
        setTag(resTag);
    }
    /**
     * Constructor.
     */
    public RMenuItem(String resTag, Locale locale) {
        super();
        // The Locale is stored together with the tag, so the item keeps it after being added to a
        // menu.
        setTag(resTag, locale);
    }
    /**
     * Constructor.
     */
    public RMenuItem(String resTag, MenuShortcut shortcut) {
        super();
        setTag(resTag);
        setShortcut(shortcut);
    }
    /**
     * Constructor.
     */
    public RMenuItem(String resTag, MenuShortcut shortcut, Locale locale) {
        super();
        setTag(resTag, locale);
        setShortcut(shortcut);
    }
    /**
     * Initialises label, construction telling how to update if locale changes.
     */
    public void setTag(String resTag) {
        this.resTag = resTag;
        // Looks up in the item's own or its Localizable parent's Locale, or in I18n's default when
        // there is none.
        setLabel(I18n.getString(this.resTag, getLocale()));
    }
    /**
     * Initialises label and Locale, construction telling how to update if locale changes.
     */
    public void setTag(String resTag, Locale locale) {
        this.resTag = resTag;
        // The Locale is stored before the lookup, so getLocale() matches the label just set.
        this.locale = locale;
        setLabel(I18n.getString(this.resTag, locale));
    }
    /**
     * Stores the Locale and updates the label.
     */
    public void setLocale(Locale locale) {
        // Null stores no locale, so getLocale() falls back to the parent, but this label uses
        // I18n's default locale.
        this.locale = locale;
        setLabel(I18n.getString(resTag, locale));
    }
    /**
     * Returns the own Locale or, if none is set, that of a Localizable parent.
     */
    public Locale getLocale() {
        // Only a Localizable parent is asked; otherwise the result is null.
        if ((locale == null) && (getParent() != null)) {
            MenuContainer c = getParent();
            if (c instanceof Localizable) return ((Localizable)c).getLocale();
        }
        return locale;
    }
}
