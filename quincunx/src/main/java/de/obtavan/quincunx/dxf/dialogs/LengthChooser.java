package de.obtavan.quincunx.dxf.dialogs;

import de.obtavan.quincunx.gimmicks.DoubleTextField;
import de.obtavan.quincunx.gimmicks.LengthUnit;
import de.obtavan.quincunx.gimmicks.PhysicalLength;
import de.obtavan.quincunx.i18n.RPanel;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.ParseException;

/**
 * Panel for entering a {@link PhysicalLength}: a text field for the value
 * together with either a fixed unit label or a choice of {@link LengthUnit}s.
 * Changes of value, unit and validity are reported as property changes.
 */
public class LengthChooser extends RPanel {

    public static final LengthUnit[] DEFAULT_UNITS = new LengthUnit[] {LengthUnit.MILLIMETER, LengthUnit.INCH};

    public static final String PROPERTY_UNIT = "UNIT";
    public static final String PROPERTY_VALUE = "VALUE";
    public static final String PROPERTY_VALIDITY = "VALIDITY";

    /**
     * Interface for adressing the value.
     */
    private DoubleTextField inputField;

    /**
     * If there are multiple {@link LengthUnit}s, the choice for unit<br>
     * Else <code>null</code> and the {@link #unitLabel} gets visible.
     */
    private Choice unitChoice;

    /**
     * Index of the last active unit.
     */
    private int lastIndex;

    /**
     * In case there is only one unit, this gets visible.
     */
    private Label unitLabel;

    /**
     * The to-be-displayed LengthUnits.
     */
    private LengthUnit[] units;

    private double lastValue;

    private boolean lastValid;

    private PropertyChangeSupport myChangeSupport;

    

    public LengthChooser() {
        // The chooser starts empty, with the first default unit active.
        this(null, DEFAULT_UNITS[0], DEFAULT_UNITS);
    }


    private void initInputField (PhysicalLength l, LengthUnit u) {
        // A null length starts the field at 0.0 in the given unit.
        lastValue = (l != null ? l.getLength(u) : 0.0);
        inputField = new DoubleTextField (lastValue);
        inputField.addTextListener (new TextListener() {
            public void textValueChanged (TextEvent event) {
                if (inputField.isValid()) {
                    setValid (true);
                    try {
                        double value = inputField.getValue();
                        // A value event fires only when the parsed value differs. lastValue is
                        // updated after firing, so listeners receive the previous value as the old
                        // one.
                        if( value != lastValue ) {
                            LengthUnit lu = getUnit();
                            firePropertyChange(
                                PROPERTY_VALUE,
                                new PhysicalLength(lastValue, lu),
                                new PhysicalLength(value, lu)
                            );
                            lastValue = value;
                        }
                    }
                    catch (ParseException e) {
                        // Validity was checked just before, so a parse failure is not expected
                        // here.
                        throw new InternalError ("Unexpected Exception: " + e);
                    }
                } else setValid (false);
            }
        });

        add ("Center", inputField);

        // This records the validity of the initial text, so setValid only reports later changes.
        lastValid = inputField.isValid();
    }

    private void setValid (boolean valid) {
        if (valid != lastValid) {
            lastValid = valid;
            // setValid fires only on a change, so the old value is always the negation of the new
            // one.
            firePropertyChange (PROPERTY_VALIDITY, new Boolean (!valid), new Boolean (valid));
        }
    }

    /**
     * Create a LengthChooser with only one LengthUnit.
     * @param l initial value
     * @param u used LengthUnit
     */
    public LengthChooser (PhysicalLength l, LengthUnit u) {
        super (new BorderLayout());
        units = new LengthUnit[] {u};

        initInputField(l, u);

        add ("East", (unitLabel = new Label (u.toString())));
    }

    /**
     * Create a LengthChooser with possibly many LengthUnits.
     * @param l initial value
     * @param u initial value of active LengthUnit 
     * @param us many convertable LengthUnit
     */
    public LengthChooser (PhysicalLength l, LengthUnit u, LengthUnit[] us) {
        super (new BorderLayout());
        units = us;

        initInputField(l, u);
        
        unitChoice = new Choice();
        for (int i = 0; i < us.length; i++) {
            unitChoice.add (us[i].toString());
        }
        setUnit (u);
        lastIndex = unitChoice.getSelectedIndex();

        unitChoice.addItemListener (new ItemListener() {
            public void itemStateChanged (ItemEvent e) {
                int idx = unitChoice.getSelectedIndex();
                // Reselecting the active entry fires no unit event and does not convert the value.
                if (idx != lastIndex) {
                    firePropertyChange (
                        PROPERTY_UNIT,
                        units[lastIndex],
                        units[idx]
                    );
                    // The current text is read first so that the conversion uses the latest entry.
                    // If the text does not parse, the last valid value is converted instead.
                    try {
                        lastValue = inputField.getValue();
                    }
                    catch (ParseException pe) {
                        // keep the last valid value
                    }
                    // The displayed number is converted from the previous unit into the newly
                    // selected one, so the physical length stays the same. For example, switching
                    // from millimeters to inches turns 25.4 into 1. lastValue keeps the converted
                    // number, so the conversion fires no value event.
                    lastValue = units[idx].otherToUnit (lastValue, units[lastIndex]);
                    inputField.setValue (lastValue);
                    lastIndex = idx;
                }
            }
        });

        add ("East", unitChoice);
    }

    /**
     * Sets the displayed {@link PhysicalLength}.
     */
    public void setLength (PhysicalLength l) {
        // The length is shown in the active unit. A null argument is not handled.
        inputField.setValue (l.getLength (units[lastIndex]));
    }

    /**
     * Returns a new instance of {@link PhysicalLength} representing the displayed one,
     * or <code>null</code> if the entered text is not valid.
     */
    public PhysicalLength getLength() {
        try {
            if (inputField.isValid()) {
                return new PhysicalLength (inputField.getValue(), units[lastIndex]);
            }
        }
        catch (ParseException e) {
            // validity was checked before
        }
        // Invalid text yields null rather than a stale value.
        return null;
    }

    public void setUnit (LengthUnit u) {
        // A non-null unitLabel marks the single-unit mode. Here the one unit is swapped in place
        // instead of being selected from a list.
        if (unitLabel != null) {
            unitLabel.setText (u.toString());
            try {
                lastValue = inputField.getValue();
            }
            catch (ParseException e) {
                // keep the last valid value
            }
            // The conversion must run before units[0] is replaced, because the old unit is the
            // source of the conversion. lastValue keeps the converted number, so the conversion
            // fires no value event.
            lastValue = u.otherToUnit (lastValue, units[0]);
            inputField.setValue(lastValue);
            units[0] = u;
        }
        else {
            // A selection made here fires no item event, so the unit list's listener is called as
            // for the user's choice: it converts the value and updates lastIndex. The constructor
            // selects its unit before that listener is added, and sets lastIndex itself.
            for (int i = 0; i < units.length; i++) { 
                if (units[i].equals(u)) {
                    unitChoice.select (i);
                    unitChoice.dispatchEvent (new ItemEvent (unitChoice, ItemEvent.ITEM_STATE_CHANGED, u.toString(), ItemEvent.SELECTED));
                    return;
                }
            }
            
            // unknown unit: append it to the list of units
            LengthUnit[] tmp = new LengthUnit[units.length + 1];
            System.arraycopy (units, 0, tmp, 0, units.length);
            tmp[units.length] = u;
            units = tmp;

            unitChoice.add (u.toString());
            unitChoice.select (units.length - 1);
            unitChoice.dispatchEvent (new ItemEvent (unitChoice, ItemEvent.ITEM_STATE_CHANGED, u.toString(), ItemEvent.SELECTED));
        }
    }

    public LengthUnit getUnit() {
        if (unitChoice == null) return units[0];
        else return units[unitChoice.getSelectedIndex()];
    }

    public synchronized void addPropertyChangeListener (PropertyChangeListener l) {
        if (l == null) {
            return;
        }
        // Support is created lazily. Without any listener, firePropertyChange does nothing.
        if (myChangeSupport == null) {
            myChangeSupport = new PropertyChangeSupport (this);
        }
        myChangeSupport.addPropertyChangeListener (l);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
        if (l == null) {
            return;
        }
        if (myChangeSupport == null) {
            return;
        }
        myChangeSupport.removePropertyChangeListener(l);
    }
    
    protected void firePropertyChange (String propertyName, Object oldValue, Object newValue) {
        // A local copy keeps the null check and the call on the same instance.
        PropertyChangeSupport support = myChangeSupport;
        if (support == null) {
            return;
        }
        support.firePropertyChange (propertyName, oldValue, newValue);
    }


    /**
     * Returns the status of the LengthChooser, which is valid when it contains a valid value.
     * This is usefull when the value is edited by the text-TextField of this class. It is invalid
     * then, when the entered text does not hold the syntax for a double-value.<br>
     * As this overrides {@link java.awt.Component#isValid()}, it is also false while the panel
     * is not laid out, so that AWT lays it out.
     *
     */
    public boolean isValid() {
        return super.isValid() && inputField.isValid();
    }

}
