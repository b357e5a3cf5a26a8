package de.obtavan.quincunx.i18n;

import java.awt.Menu;
import java.awt.MenuBar;
import java.util.Locale;

/**
 * Substitute for a Menubar container, allowing simple language based menu containers.
 */

public class RMenuBar extends MenuBar implements Localizable {
    /**
     * Locale the container should assume.
     */
    protected Locale locale;
    /**
     * Constructor.
     */
    public RMenuBar(Locale locale) {
        super();
        // Only stored; menus added afterwards take it in add.
        this.locale = locale;
    }
    /**
     * Travels through all menus that implement the Localizable interface and immediately tells them about the new locale.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;

        // Every Localizable menu is told, and it passes the Locale on to its own items.
        for (int i = getMenuCount() - 1; i >= 0; i--) {
            Menu m = getMenu(i);
            if (m instanceof Localizable) ((Localizable)m).setLocale(locale);
        }
    }
    /**
     * Returns the stored Locale.
     */
    public Locale getLocale() {
        return locale;
    }
    /**
     * Do inheriting child with parents Locale if child had none before adding.
     */
    public void add(RMenu menu) {
        // Only calls with a static type of RMenu reach this overload; a menu passed as a plain
        // Menu goes to MenuBar.add and gets no Locale.
        if (menu.getLocale() == null) menu.setLocale(locale);
        super.add(menu);
    }
}
