package de.obtavan.quincunx.i18n;

import de.obtavan.quincunx.gimmicks.Utility;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * I18n system with support for standard GUIs, based on java.util.ResourceBundle.
 *
 * Every application can <em>addAppResourceBase</em>s. Instead of returning an application specific ResourceBundle its getString() and format() function
 * for a Locale will look in all application specific ResourceBundles collected for that Locale.
 */

public class I18n {
    /**
     * Debug flag. Default is <code>false</code>.
     */
    static boolean DEBUG = false;
    /**
     * Cache of the collected ResourceBundles per Locale.
     */
    protected static Hashtable resourceBundles = new Hashtable(89);
    /**
     * Application specific base ResourceBundle names.
     */
    protected static Vector appResourceBases = new Vector(1);
    /**
     * Default Locale.
     */
    protected static Locale defaultLocale = Locale.getDefault();

    static {
        // Runs during class initialisation, so this base is in every collection built, ahead of
        // any base added later.
        addAppResourceBase("de.obtavan.quincunx.i18n.BasicResourceBundle");
    }

    /**
     * Adds an application specific base ResourceBundle, which keys can also be used on this ResourceBundle. Always deletes the saved currently
     * requested bundles, so that the new added bundle is included on the next request.
     */
    public static void addAppResourceBase(String bundlePathAndName) {
        // Duplicates are not checked; adding the same name twice puts that bundle into each
        // collection twice.
        appResourceBases.addElement(bundlePathAndName);
        // Collections are built per Locale and only on first request, so all cached ones must go
        // for the new base to be included.
        resourceBundles.clear();
    }
    /**
     * Sets the default Locale to be used on functions without additional Locale parameter being specified. Convenience allows setting it to null to
     * reset to actual system default.
     */
    public static void setDefaultLocale(Locale locale) {
        // Null resolves to the JVM default at the time of the call; later changes to the JVM
        // default are not followed.
        if (locale == null) locale = Locale.getDefault();

        defaultLocale = locale;
    }
    /**
     * Fetches the collection of all application specific ResourceBundles for a Locale, creating and caching it on first request.
     */
    private final static ResourceBundle getBundle(Locale locale) throws MissingResourceException {
        ResourceBundle myBundle;

        // Null means the current default locale, and the cache is keyed by the resolved Locale, so
        // changing the default switches to another cache entry.
        if (locale == null) locale = defaultLocale;

        // Lookup and put are separate calls, so two threads may both build a collection for one
        // Locale; the last put wins.
        myBundle = (ResourceBundle)resourceBundles.get(locale);

        if (myBundle == null) {
            // Cannot happen while the base from the static initialiser is still registered.
            if (appResourceBases.size() == 0)
                throw new MissingResourceException("No application specific resource base defined", "<unknown>", "");

            ResourceBundleCollection rbc = new ResourceBundleCollection();
            for (Enumeration en = appResourceBases.elements(); en.hasMoreElements();) {
                // fetch bundle by name, throws MissingResourceException if missing
                myBundle = ResourceBundle.getBundle((String)en.nextElement(), locale);

                // add it to our collection
                rbc.addResourceBundle(myBundle);
            }

            // store it an return it
            resourceBundles.put(locale, rbc);

            myBundle = rbc;
        }

        return myBundle;
    }
    /**
     * Tries to get a string from one of the resource bundles using the default locale.
     */
    public static String getString(String key) throws MissingResourceException {
        // Null selects the default locale in getBundle; a key found in no bundle is reported as
        // MissingResourceException.
        return getBundle(null).getString(key);
    }
    /**
     * Tries to get a string from one of the resource bundles using a specific locale.
     */
    public static String getString(String key, Locale locale) throws MissingResourceException {
        return getBundle(locale).getString(key);
    }
    /**
     * Compiles a string from the resource bundles with the passed arguments using a specific locale.
     *
     * @param key      Identifying String for a String entry in one of the registered resource bundles.
     * @param args     Strings to be inserted into the retrieved String.
     * @param locale   Locale override to be used for finding the String.
     */
    public static String format(String key, String[] args, Locale locale) throws MissingResourceException {
        // Key lookup and insertion of the arguments are left to Utility, working on the whole
        // collection for the Locale.
        return Utility.compileString(key, args, getBundle(locale));
    }
    /**
     * Compiles a string from the resource bundles with the passed argument using a specific locale.
     *
     * @param key      Identifying String for a String entry in one of the registered resource bundles.
     * @param arg      String to be inserted into the retrieved String.
     * @param locale   Locale override to be used for finding the String.
     */
    public static String format(String key, String arg, Locale locale) throws MissingResourceException {
        // The single argument is wrapped in a one-element array, so this behaves like the array
        // overload.
        return Utility.compileString(key, new String[] { arg }, getBundle(locale));
    }
    /**
     * Compiles a string from the resource bundles with the passed arguments using the default locale.
     *
     * @param key      Identifying String for a String entry in one of the registered resource bundles.
     * @param args     Strings to be inserted into the retrieved String.
     */
    public static String format(String key, String[] args) throws MissingResourceException {
        return Utility.compileString(key, args, getBundle(null));
    }
    /**
     * Compiles a string from the resource bundles with the passed argument using the default locale.
     *
     * @param key      Identifying String for a String entry in one of the registered resource bundles.
     * @param arg      String to be inserted into the retrieved String.
     */
    public static String format(String key, String arg) throws MissingResourceException {
        return Utility.compileString(key, new String[] { arg }, getBundle(null));
    }
    /**
     * Requests default locale.
     */
    public static Locale getDefaultLocale() {
        return defaultLocale;
    }
}
