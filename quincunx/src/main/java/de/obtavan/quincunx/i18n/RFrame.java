package de.obtavan.quincunx.i18n;

import java.awt.Component;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.MenuBar;
import java.util.Locale;

/**
 * Substitute for a Frame container, allowing simple and fixed resource tag based title. On Locale change all Localizable children and the
 * MenuBar are told about the new Locale.
 */

public class RFrame extends Frame implements Localizable {
    /**
     * Ressource string representing the Frames title.
     */
    protected String titleRes;
    /**
     * Empty constructor.
     */
    public RFrame() {
    }
    /**
     * Constructor, allowing directly setting the title tag value.
     */
    public RFrame(String title, Locale locale) {
        // The title is looked up once with the given locale; titleRes stays null, so setLocale
        // will not refresh it until setTitleTag is called.
        super(I18n.getString(title, locale));
        setLocale(locale);
    }
    /**
     * Initialises title, construction telling how to update if locale changes.
     */
    public void setTitleTag(String title) {
        titleRes = title;
        // A null tag leaves the current title and turns off refreshing the title on Locale
        // changes.
        if (titleRes != null) setTitle(I18n.getString(titleRes, getLocale()));
    }
    /**
     * Expands standard functionality by immediately telling any Localizable child about the new locale and updating the title.
     */
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        if (titleRes != null) setTitle(I18n.getString(titleRes, locale));

        // Only direct children are told; deeper components get the Locale only through Localizable
        // containers such as RPanel passing it on.
        for (int i = getComponentCount() - 1; i >= 0; i--) {
            Component c = getComponent(i);
            if (c instanceof Localizable) ((Localizable)c).setLocale(locale);
        }

        // MenuBar of our Frame is not one of our children, so tell it separately
        MenuBar mb = getMenuBar();
        // A MenuBar that is not Localizable, or no MenuBar at all, is skipped.
        if (mb instanceof Localizable) ((Localizable)mb).setLocale(locale);

        // New texts can change component sizes, so the layout is recomputed; validate() takes the
        // tree lock that validateTree() needs.
        validate();
    }
    /**
     * Overriden, since Component.getLocale() throws if no Locale can be determined yet; returns null then.
     */
    public Locale getLocale() {
        try {
            return super.getLocale();
        } catch (IllegalComponentStateException e) {
            return null;
        }
    }
}
