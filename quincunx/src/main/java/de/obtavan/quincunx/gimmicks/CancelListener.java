package de.obtavan.quincunx.gimmicks;

/** Notified by a CancelAdapter when its button is pressed.
 */
public interface CancelListener {
    public void cancelPressed();
}
