package de.obtavan.quincunx.gimmicks;

import de.obtavan.quincunx.i18n.I18n;
import de.obtavan.quincunx.i18n.RButton;
import de.obtavan.quincunx.i18n.RPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Dialog presenting a yes or no question to the user.
 */

public class YesNoBox extends Dialog implements OkListener, CancelListener
{
    /**
     * Stays false unless Yes is pressed, so answer() reports No for every way the dialog ends
     * other than the Yes button.
     */
    private boolean answeredYes = false;

    private void doInit(Component parent, String message)
    {
        // The frame that owns the component is used for centering, not the component's own bounds.
        Component p = Utility.getFrame(parent);
        MultiLineLabel l = new MultiLineLabel(message);
        Container msgpanel = new InsetPanel(new BorderLayout(), 10);

        setLayout(new BorderLayout());
        add(msgpanel);
        msgpanel.add("Center", l);

        Container btnpanel = new RPanel(new FlowLayout(FlowLayout.CENTER));
        Container btngrid = new RPanel(new GridLayout(1, 0, 10, 10));
        btnpanel.add(btngrid);
        Button b = new RButton("Yes");
        btngrid.add(b);
        Button c = new RButton("No");
        btngrid.add(c);
        add(new LowerArea(btnpanel), "South");

        b.addActionListener(new OkAdapter(this));
        c.addActionListener(new CancelAdapter(this));

        // Modal must be set before show() so that answer() blocks until one of the buttons
        // disposes the dialog.
        setModal(true);
        pack();

        //center

        Rectangle pbounds = p.getBounds();

        // A parent with zero width or height, for example one not yet shown, gives no usable area,
        // so the dialog is centered on the whole screen instead.
        if ((pbounds.width == 0) || (pbounds.height == 0))
        {
            Toolkit tk = Toolkit.getDefaultToolkit();
            Dimension so = tk.getScreenSize();

            pbounds = new Rectangle(0, 0, so.width, so.height);
        }

        Dimension so = getSize();

        // Example: parent at 0,0 sized 800x600 and a dialog of 200x100 give the location 300,250.
        setLocation(pbounds.x + (pbounds.width - so.width) / 2, pbounds.y + (pbounds.height - so.height) / 2);
    }
    /**
     * Constructor.
     *
     * @param parent  parent component of the dialog. Its Frame is used as parent for the dialog.
     * @param message describes the action to be confirmed by answering.
     */
    public YesNoBox(Component parent, String message)
    {
        super(Utility.getFrame(parent), I18n.getString("Question"));
        doInit(parent, message);
    }
    /**
     * Constructor allowing to pass in a customised title for the dialog frame.
     *
     * @param parent  parent component of the dialog. Its Frame is used as parent for the dialog.
     * @param title   customised title for the dialog frame
     * @param message describes the action to be confirmed by answering.
     */
    public YesNoBox(Component parent, String title, String message)
    {
        super(Utility.getFrame(parent), title);
        doInit(parent, message);
    }
    /**
     * Callback for OkListener interface.
     */
    public void okPressed()
    {
        answeredYes = true;
        dispose();
    }
    /**
     * Callback for CancelListener interface.
     */
    public void cancelPressed()
    {
        answeredYes = false;
        dispose();
    }
    /**
     * Shows the dialog and fetches the result of the confirmation.
     */
    public boolean answer()
    {
        // This blocks because the dialog is modal; answeredYes is set by okPressed or
        // cancelPressed before dispose() lets it return.
        show();
        return answeredYes;
    }
}
