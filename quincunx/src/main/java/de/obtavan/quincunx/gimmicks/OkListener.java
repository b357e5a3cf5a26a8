package de.obtavan.quincunx.gimmicks;

/** Notified by an OkAdapter when its button is pressed.
 */
public interface OkListener {
    public void okPressed();
}
