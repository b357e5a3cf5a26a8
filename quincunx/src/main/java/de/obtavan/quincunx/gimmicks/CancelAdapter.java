package de.obtavan.quincunx.gimmicks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CancelAdapter implements ActionListener {
    protected CancelListener listener;


    /** Constructor for the adapter, stores the listener to be notified.
     */
    public CancelAdapter ( CancelListener l)
        {
        super();
        listener = l;
        }


    /** Callback, when button is pressed.
     */
     public void actionPerformed (ActionEvent event) {
        listener.cancelPressed();
     }

} // end of class: CancelAdapter
