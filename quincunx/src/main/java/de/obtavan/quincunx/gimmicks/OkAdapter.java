package de.obtavan.quincunx.gimmicks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class OkAdapter implements ActionListener {
    protected OkListener listener;


    /** Constructor for the adapter, stores the listener to be notified.
     */
    public OkAdapter ( OkListener l)
        {
        super();
        listener = l;
        }


    /** Callback, when button is pressed.
     */
     public void actionPerformed (ActionEvent event) {
        // Every action event is forwarded, whatever its source or command. The listener must not
        // be null.
        listener.okPressed();
     }

} // end of class: OkAdapter
