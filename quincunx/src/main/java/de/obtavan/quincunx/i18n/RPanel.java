package de.obtavan.quincunx.i18n;

import java.awt.Component;
import java.awt.IllegalComponentStateException;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.util.Locale;

/**
 * Substitute for a Panel container, allowing simple language based components.
 */

public class RPanel extends Panel implements Localizable {
    /**
     * Default Constructor.
     */
    public RPanel() {
    }
    /**
     * Layout based Constructor.
     */
    public RPanel(LayoutManager lm) {
        // No Locale is set; getLocale() inherits it from the parent, or returns null before the
        // panel has one.
        super(lm);
    }
    /**
     * Locale based Constructor.
     */
    public RPanel(Locale locale) {
        super();
        // Children added later are not told; they have to find the Locale through their parent or
        // be set again.
        setLocale(locale);
    }
    /**
     * Layout and Locale based Constructor.
     */
    public RPanel(LayoutManager lm, Locale locale) {
        super(lm);
        setLocale(locale);
    }
    /**
     * Travels through all children that implement the Localizable interface and immediately tells them about the new locale.
     */
    public void setLocale(Locale locale) {
        super.setLocale(locale);

        // Only direct children are told; nested Localizable containers pass it on further
        // themselves.
        for (int i = getComponentCount() - 1; i >= 0; i--) {
            Component co = getComponent(i);
            if (co instanceof Localizable) ((Localizable)co).setLocale(locale);
        }

        // Texts of the children may have changed size, so the layout is marked for recomputation.
        invalidate();
    }
    /**
     * Overriden, since Component.getLocale() throws if no Locale can be determined yet; returns null then.
     */
    public Locale getLocale() {
        try {
            // Returns null instead of throwing while no Locale can be determined yet.
            return super.getLocale();
        } catch (IllegalComponentStateException e) {
            return null;
        }
    }
}
