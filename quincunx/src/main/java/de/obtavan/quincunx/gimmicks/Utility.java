package de.obtavan.quincunx.gimmicks;

import java.awt.Component;
import java.awt.Frame;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Small helpers shared by the dialogs and the I18n system.
 */
public class Utility {

    /** Returns the Frame that contains the component. Where there is none, or the component is
     *  null, a new Frame that is never shown is returned, so a dialog still gets an owner.
     */
    public static Frame getFrame ( Component comp ) {
        while ( comp != null && !(comp instanceof Frame) )
            comp = comp.getParent();

        return comp != null ? (Frame)comp : new Frame();
    }

    /** Looks the key up in the bundle and puts the arguments in at {0}, {1}, ...
     *
     * @throws MissingResourceException if the bundle has no string for the key.
     */
    public static String compileString ( String key, String[] args, ResourceBundle bundle )
        throws MissingResourceException {
        return MessageFormat.format(bundle.getString(key), (Object[])args);
    }
}
