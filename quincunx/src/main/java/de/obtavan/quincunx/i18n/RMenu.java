package de.obtavan.quincunx.i18n;

import java.awt.Menu;
import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.util.Locale;

/**
 * Substitute for a Menu container, allowing simple and fixed resource tag based label.
 */

public class RMenu extends Menu implements Localizable {
    /**
     * Locale the container should assume.
     */
    protected Locale locale;
    /**
     * Ressource string representing Menus label.
     */
    protected String resTag;
    /**
     * Constructor.
     */
    public RMenu(String resTag) {
        super();
        setTag(resTag);
    }
    /**
     * Constructor.
     */
    public RMenu(String resTag, MenuShortcut shortcut) {
        super();
        setTag(resTag);
        setShortcut(shortcut);
    }
    /**
     * Initialises label, construction telling how to update if locale changes.
     */
    public void setTag(String resTag) {
        this.resTag = resTag;
        // Own locale and parent are both unset at construction, so the label uses I18n's default
        // locale.
        setLabel(I18n.getString(this.resTag, getLocale()));
    }
    /**
     * Stores the Locale, updates the label and tells all Localizable items about the new Locale.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
        // Passing null falls back to the parent for getLocale(), but this label and the items'
        // labels use I18n's default locale.
        setLabel(I18n.getString(resTag, locale));

        // refresh Labels of child RMenuItems
        for (int i = getItemCount() - 1; i >= 0; i--) {
            // Each Localizable item gets the same Locale, including nested RMenus, which pass it
            // on to their own items.
            MenuItem mi = getItem(i);
            if (mi instanceof Localizable) ((Localizable)mi).setLocale(locale);
        }
    }
    /**
     * Returns the own Locale or, if none is set, that of a Localizable parent.
     */
    public Locale getLocale() {
        // Only a Localizable parent is asked; otherwise the result is null.
        if ((locale == null) && (getParent() != null)) {
            MenuContainer pc = getParent();
            if (pc instanceof Localizable) return ((Localizable)pc).getLocale();
        }
        return locale;
    }
    /**
     * Overwriten for proper locale maintenance.
     */
    public MenuItem add(MenuItem mi) {
        // An item already holding a Locale keeps it; only items without one take this menu's
        // Locale.
        if (mi instanceof Localizable) {
            Localizable p = (Localizable)mi;
            if (p.getLocale() == null) p.setLocale(getLocale());
        }

        return super.add(mi);
    }
    /**
     * Overwriten for proper locale maintenance.
     */
    public void insert(MenuItem mi, int idx) {
        // Same Locale rule as add: only items without a Locale take this menu's Locale.
        if (mi instanceof Localizable) {
            Localizable p = (Localizable)mi;
            if (p.getLocale() == null) p.setLocale(getLocale());
        }

        super.insert(mi, idx);
    }
    /**
     * Inserts a new RMenuItem for the resource tag at the given position.
     */
    public void insert(String resTag, int idx) {
        // The new item stores this menu's current Locale as its own, so it changes later only
        // through setLocale.
        super.insert(new RMenuItem(resTag, getLocale()), idx);
    }
}
