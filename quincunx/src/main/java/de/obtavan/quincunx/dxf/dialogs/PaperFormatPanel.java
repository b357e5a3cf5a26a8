/*
 * Edits the paper settings of a PostScriptOutputInfo and writes each change straight back into
 * that object. A list of named presets, six length choosers for width, height and margins, two
 * alignment choices and two checkboxes sit in a grid on the left. A PaperPreviewArea fills the
 * center and a footnote sits at the bottom. Each control's listener pushes its value into the info
 * object; the measurement unit also flows back, since the info's unit change is pushed to all six
 * choosers. Choosing a preset fills width and height and disables those two choosers until "user
 * defined" is chosen again.
 */
package de.obtavan.quincunx.dxf.dialogs;

import de.obtavan.quincunx.gimmicks.BasicPaperFormat;
import de.obtavan.quincunx.gimmicks.LengthUnit;
import de.obtavan.quincunx.gimmicks.MultiLineLabel;
import de.obtavan.quincunx.gimmicks.PaperFormat;
import de.obtavan.quincunx.gimmicks.PhysicalLength;
import de.obtavan.quincunx.i18n.I18n;
import de.obtavan.quincunx.i18n.RCheckbox;
import de.obtavan.quincunx.i18n.RChoice;
import de.obtavan.quincunx.i18n.RLabel;
import de.obtavan.quincunx.i18n.RPanel;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

/**
 * A panel to do all paper format specifications.
 */
public class PaperFormatPanel extends Panel {
  /**
   * Holds the preset names; index 0 is "user defined", so the index-0 checks below mean "custom
   * size".
   */
  private RChoice formatChoice;
  /**
   * Pairs a display name with a preset format; a null paper marks the "user defined" entry.
   * toString returns the name, which is also the key into papers.
   */
  private static class NamedPaper {PaperFormat paper; String name;
    public NamedPaper(String name,PaperFormat paper) {this.name=name;this.paper=paper;}
    public String toString() {return name;}
  } 
  /**
   * Maps each preset name to its NamedPaper, filled by addPaper in the same order as formatChoice.
   */
  private Hashtable papers=new Hashtable();

  // user modifiable things
  private LengthChooser
    widthChooser,heightChooser;
  /**
   * Margin lengths are stored on the info object itself, not inside the paper format, except when
   * a preset or a width/height change rebuilds the format.
   */
  private LengthChooser
    leftMarginChooser,rightMarginChooser,topMarginChooser,bottomMarginChooser;
  private PaperPreviewArea preview;

  /**
   * Map list indices 0, 1, 2 to the alignment values -1, 0, 1 stored on the info object.
   */
  private Choice horizontalAlign,verticalAlign;
  private Checkbox rotate,monochrome;

  /** Creates a new paper format panel for a <code>PostScriptOutputInfo</code> object.
   *  The object gives all infos for things like measurement units,
   *  standard paper format, or paper format customization.
   * @param initInfo the postscript  output information object to be used
   */
  public PaperFormatPanel(final PostScriptOutputInfo initInfo) {  
    // Controls go West, the preview Center and the footnote South.
    super(new BorderLayout());

    Container c=new RPanel();
    add("West",c);

    // for all paper formats
    formatChoice=new RChoice();
    // Added first, so it gets index 0, on which the initial enabling of the width and height
    // choosers depends.
    addPaper(new NamedPaper("user defined",null));
    addPaper(new NamedPaper("Letter/US (portrait)",BasicPaperFormat.LETTER_PAPER_PORTRAIT));
    addPaper(new NamedPaper("Letter/US (landscape)",BasicPaperFormat.LETTER_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("Legal/US (portrait)",BasicPaperFormat.LEGAL_PAPER_PORTRAIT));
    addPaper(new NamedPaper("Legal/US (landscape)",BasicPaperFormat.LEGAL_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("Executive/US (portrait)",BasicPaperFormat.EXECUTIVE_PAPER_PORTRAIT));
    addPaper(new NamedPaper("Executive/US (landscape)",BasicPaperFormat.EXECUTIVE_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("Tabloid/US (portrait)",BasicPaperFormat.TABLOID_PAPER_PORTRAIT));
    addPaper(new NamedPaper("Tabloid/US (landscape)",BasicPaperFormat.TABLOID_PAPER_LANDSCAPE));

    addPaper(new NamedPaper("A4 (portrait)",BasicPaperFormat.A4_PAPER_PORTRAIT));
    addPaper(new NamedPaper("A4 (landscape)",BasicPaperFormat.A4_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("A3 (portrait)",BasicPaperFormat.A3_PAPER_PORTRAIT));
    addPaper(new NamedPaper("A3 (landscape)",BasicPaperFormat.A3_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("A2 (portrait)",BasicPaperFormat.A2_PAPER_PORTRAIT));
    addPaper(new NamedPaper("A2 (landscape)",BasicPaperFormat.A2_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("A1 (portrait)",BasicPaperFormat.A1_PAPER_PORTRAIT));
    addPaper(new NamedPaper("A1 (landscape)",BasicPaperFormat.A1_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("A0 (portrait)",BasicPaperFormat.A0_PAPER_PORTRAIT));
    addPaper(new NamedPaper("A0 (landscape)",BasicPaperFormat.A0_PAPER_LANDSCAPE));

    addPaper(new NamedPaper("B5 (portrait)",BasicPaperFormat.B5_PAPER_PORTRAIT));
    addPaper(new NamedPaper("B5 (landscape)",BasicPaperFormat.B5_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("B4 (portrait)",BasicPaperFormat.B4_PAPER_PORTRAIT));
    addPaper(new NamedPaper("B4 (landscape)",BasicPaperFormat.B4_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("B3 (portrait)",BasicPaperFormat.B3_PAPER_PORTRAIT));
    addPaper(new NamedPaper("B3 (landscape)",BasicPaperFormat.B3_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("B2 (portrait)",BasicPaperFormat.B2_PAPER_PORTRAIT));
    addPaper(new NamedPaper("B2 (landscape)",BasicPaperFormat.B2_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("B1 (portrait)",BasicPaperFormat.B1_PAPER_PORTRAIT));
    addPaper(new NamedPaper("B1 (landscape)",BasicPaperFormat.B1_PAPER_LANDSCAPE));
    addPaper(new NamedPaper("B0 (portrait)",BasicPaperFormat.B0_PAPER_PORTRAIT));
    addPaper(new NamedPaper("B0 (landscape)",BasicPaperFormat.B0_PAPER_LANDSCAPE));

    // Default when the current format has no name or matches no preset.
    formatChoice.select(0); // select user defined
    // The name of the info's current format is compared against every preset to preselect it; a
    // null name keeps "user defined".
    String f=initInfo.getPaperFormat().getName();
    if (f!=null) {
      // Scans from the last entry down and stops at the first match, so with duplicate preset
      // names the later one wins. The tag at index i must equal the name string addPaper used as
      // key, or the lookup returns null.
      for (int i=formatChoice.getItemCount()-1;i>=0;--i) {
        PaperFormat pf=((NamedPaper)papers.get(formatChoice.getTag(i))).paper;
        // Skips the "user defined" entry, whose paper is null.
        if (pf!=null)
	  if (f.equals(pf.getName())) {
	    formatChoice.select(i);
	    break;
	  }
      }
    }  
    // Registered after the initial selection, so preselecting the current format does not
    // overwrite the info's format with a rebuilt preset.
    formatChoice.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ev) {
        // get the selected format 
        NamedPaper pf=(NamedPaper)papers.get(formatChoice.getSelectedTag());
        // A null paper means the user picked "user defined"; nothing is copied then, only the
        // choosers are enabled.
        boolean userDefined=(pf.paper==null);

        // insert this values in the width and height choosers
        if (!userDefined) {
          // Filling the choosers fires their PROPERTY_VALUE listeners below, which also rebuild
          // the format from the new width and height.
          widthChooser.setLength(pf.paper.getWidth());
          heightChooser.setLength(pf.paper.getHeight());
          // The preset is stored last, after the text events that setting the choosers queues have
          // been handled. This way it replaces any format the width and height listeners may have
          // built from the new values, and the stored format is the preset itself with the current
          // margins.
          EventQueue.invokeLater(new Runnable() {public void run() {
          // Combines the preset's dimensions with the info object's current margins. For example,
          // A4 (portrait) with a 10 mm left margin keeps that margin.
          initInfo.setPaperFormat(new BasicPaperFormat(pf.paper,
                                              initInfo.getLeftMargin(),
					      initInfo.getRightMargin(),
					      initInfo.getTopMargin(),
					      initInfo.getBottomMargin()
	  ));
	  }});
	}
        // widthChooser and heightChooser only enabled if user defined was selected
        widthChooser.setEnabled(userDefined);
        heightChooser.setEnabled(userDefined);
      }
    });

    // Starts from the current format's width, shown in the info's current measurement unit.
    widthChooser =new LengthChooser(initInfo.getPaperFormat().getWidth(),initInfo.getMeasurementUnit());
    widthChooser.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        // Other properties of the chooser, such as its unit, are ignored here.
        if (evt.getPropertyName().equals(LengthChooser.PROPERTY_VALUE)) {
        PaperFormat pf=initInfo.getPaperFormat();
          // Keeps height and the margins of the current format and replaces only the width, so the
          // stored format no longer equals any named preset.
          initInfo.setPaperFormat(new BasicPaperFormat(
	    (PhysicalLength)evt.getNewValue(),
	    pf.getHeight(),pf.getLeftMargin(),pf.getRightMargin(),
	    pf.getTopMargin(),pf.getBottomMargin()
	  ));
        }
      }
    });
    // Same rule as the format listener: editable only when index 0 ("user defined") is selected.
    widthChooser.setEnabled(formatChoice.getSelectedIndex()==0);
    heightChooser=new LengthChooser(initInfo.getPaperFormat().getHeight(),initInfo.getMeasurementUnit());
    heightChooser.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(LengthChooser.PROPERTY_VALUE)) {
        PaperFormat pf=initInfo.getPaperFormat();
          // Mirror of the width listener: only the height is replaced.
          initInfo.setPaperFormat(new BasicPaperFormat(
	    pf.getWidth(),
	    (PhysicalLength)evt.getNewValue(),
	    pf.getLeftMargin(),pf.getRightMargin(),
	    pf.getTopMargin(),pf.getBottomMargin()
	  ));
        }
      }
    });
    heightChooser.setEnabled(formatChoice.getSelectedIndex()==0);

    // Only this chooser gets DEFAULT_UNITS, and only it reports unit changes to the info object.
    leftMarginChooser=new LengthChooser(initInfo.getLeftMargin(),
                                        initInfo.getMeasurementUnit(),
                                        LengthChooser.DEFAULT_UNITS);
			
    // the left margin chooser also controls the measurement unit
    leftMarginChooser.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(LengthChooser.PROPERTY_VALUE))
          initInfo.setLeftMargin((PhysicalLength)evt.getNewValue());
	else
	if (evt.getPropertyName().equals(LengthChooser.PROPERTY_UNIT)) {
	  // The info object then fires PROPERTY_LENGTH_UNIT, and the listener below pushes the new
	  // unit to all six choosers, this one included.
	  initInfo.setMeasurementUnit((LengthUnit)evt.getNewValue());
	}
      }
    });
    rightMarginChooser=new LengthChooser(initInfo.getRightMargin(),initInfo.getMeasurementUnit());
    rightMarginChooser.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(LengthChooser.PROPERTY_VALUE))
          initInfo.setRightMargin((PhysicalLength)evt.getNewValue());
      }
    });
    topMarginChooser=new LengthChooser(initInfo.getTopMargin(),initInfo.getMeasurementUnit());
    topMarginChooser.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(LengthChooser.PROPERTY_VALUE))
          initInfo.setTopMargin((PhysicalLength)evt.getNewValue());
      }
    });
    bottomMarginChooser=new LengthChooser(initInfo.getBottomMargin(),initInfo.getMeasurementUnit());
    bottomMarginChooser.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(LengthChooser.PROPERTY_VALUE))
          initInfo.setBottomMargin((PhysicalLength)evt.getNewValue());
      }
    });
    // Keeps every chooser displaying in the info's measurement unit, whichever control changed it.
    initInfo.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(PostScriptOutputInfo.PROPERTY_LENGTH_UNIT)) {
	  LengthUnit lu=(LengthUnit)evt.getNewValue();
	  widthChooser.setUnit(lu);
	  heightChooser.setUnit(lu);
	  leftMarginChooser.setUnit(lu);
	  rightMarginChooser.setUnit(lu);
	  topMarginChooser.setUnit(lu);
	  bottomMarginChooser.setUnit(lu);
	}
      }
    });

    // The checkbox starts from the info's state and mirrors every toggle back into it.
    rotate=new RCheckbox("rotate image",initInfo.isRotated());
    rotate.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        initInfo.setRotated(rotate.getState());
      }
    });

    monochrome=new RCheckbox("paint monochrome",initInfo.isMonochrome());
    monochrome.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        initInfo.setMonochrome(monochrome.getState());
      }
    });

    horizontalAlign=new RChoice();
    horizontalAlign.add("Left");
    horizontalAlign.add("Center");
    horizontalAlign.add("Right");
    horizontalAlign.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        // Stays 0 (centered) if the selected index is none of 0 to 2.
        int align=0;
	switch (horizontalAlign.getSelectedIndex()) {
	  case 0: align=-1; break;
	  case 1: align= 0; break;
	  case 2: align= 1; break;
	}
	initInfo.setHorizontalAlignment(align);
      }
    });
    // Inverse of the mapping above: alignment -1 gives index 0 "Left", 0 gives 1 "Center", 1 gives
    // 2 "Right". A stored value outside -1 to 1 would give an index outside the list.
    horizontalAlign.select(initInfo.getHorizontalAlignment()+1);

    verticalAlign=new RChoice();
    verticalAlign.add("Top");
    verticalAlign.add("Center");
    verticalAlign.add("Bottom");
    verticalAlign.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        int align=0;
	switch (verticalAlign.getSelectedIndex()) {
	  case 0: align=-1; break;
	  case 1: align= 0; break;
          case 2: align= 1; break;
	}
	initInfo.setVerticalAlignment(align);
      }
    });
    // Same inverse mapping: -1 gives "Top", 0 "Center", 1 "Bottom".
    verticalAlign.select(initInfo.getVerticalAlignment()+1);

    // do the layout of the display components.
    // result is the control panel to the west.
    GridBagLayout gbl=new GridBagLayout();
    // One constraints object is reused for every row, so fill and gridwidth are reset before each
    // component.
    GridBagConstraints gbc=new GridBagConstraints();
    c.setLayout(gbl);
    RLabel l1=new RLabel("Paper format:");
    gbc.anchor=GridBagConstraints.WEST;
    gbc.fill=GridBagConstraints.NONE;
    // RELATIVE makes the label the next-to-last cell of its row, and the following REMAINDER
    // control ends the row. Each label and chooser pair thus forms one two-column line.
    gbc.gridwidth=GridBagConstraints.RELATIVE;
    gbl.setConstraints(l1,gbc);
    c.add(l1);
    // Controls stretch horizontally to the column width; labels keep their natural size.
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(formatChoice,gbc);
    c.add(formatChoice);
    RLabel l2=new RLabel("Paper width:");
    gbc.fill=GridBagConstraints.NONE;
    gbc.gridwidth=GridBagConstraints.RELATIVE;
    gbl.setConstraints(l2,gbc);
    c.add(l2);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(widthChooser,gbc);
    c.add(widthChooser);
    RLabel l3=new RLabel("Paper height:");
    gbc.fill=GridBagConstraints.NONE;
    gbc.gridwidth=GridBagConstraints.RELATIVE;
    gbl.setConstraints(l3,gbc);
    c.add(l3);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(heightChooser,gbc);
    c.add(heightChooser);
    RLabel l4=new RLabel("Left margin:");
    gbc.fill=GridBagConstraints.NONE;
    gbc.gridwidth=GridBagConstraints.RELATIVE;
    gbl.setConstraints(l4,gbc);
    c.add(l4);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(leftMarginChooser,gbc);
    c.add(leftMarginChooser);
    RLabel l5=new RLabel("Right margin:");
    gbc.fill=GridBagConstraints.NONE;
    gbc.gridwidth=GridBagConstraints.RELATIVE;
    gbl.setConstraints(l5,gbc);
    c.add(l5);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(rightMarginChooser,gbc);
    c.add(rightMarginChooser);
    RLabel l6=new RLabel("Top margin:");
    gbc.fill=GridBagConstraints.NONE;
    gbc.gridwidth=GridBagConstraints.RELATIVE;
    gbl.setConstraints(l6,gbc);
    c.add(l6);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(topMarginChooser,gbc);
    c.add(topMarginChooser);
    RLabel l7=new RLabel("Bottom margin:");
    gbc.fill=GridBagConstraints.NONE;
    gbc.gridwidth=GridBagConstraints.RELATIVE;
    gbl.setConstraints(l7,gbc);
    c.add(l7);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(bottomMarginChooser,gbc);
    c.add(bottomMarginChooser);
    RLabel l8=new RLabel("Horizontal alignment:");
    gbc.fill=GridBagConstraints.NONE;
    gbc.gridwidth=GridBagConstraints.RELATIVE;
    gbl.setConstraints(l8,gbc);
    c.add(l8);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(horizontalAlign,gbc);
    c.add(horizontalAlign);
    RLabel l9=new RLabel("Vertical alignment:");
    gbc.fill=GridBagConstraints.NONE;
    gbc.gridwidth=GridBagConstraints.RELATIVE;
    gbl.setConstraints(l9,gbc);
    c.add(l9);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(verticalAlign,gbc);
    c.add(verticalAlign);
    gbc.fill=GridBagConstraints.NONE;
    gbc.anchor=GridBagConstraints.WEST;
    // Each checkbox takes a whole row of its own, left aligned.
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(rotate,gbc);
    c.add(rotate);
    gbl.setConstraints(monochrome,gbc);
    c.add(monochrome);
    // the center of this panel is a preview area
    preview=new PaperPreviewArea(initInfo);
    add("Center",preview);
    // The footnote text is built from the "Format Footnote" resource with the localized "rotate
    // image" label inserted.
    Component ln=new MultiLineLabel(I18n.format("Format Footnote",I18n.getString("rotate image")),
                         0);
    add("South",ln);
    // the footnote uses a smaller font
    Font font=ln.getFont();
    // The label may not yet have a font of its own. Otherwise the size shrinks to two thirds with
    // integer division, for example 12 to 8 and 13 to 26/3 = 8.
    if (font!=null)
      ln.setFont(new Font(font.getFamily(),font.getStyle(),2*font.getSize()/3));
    else
      ln.setFont(new Font("SansSerif",Font.PLAIN,10));
  }
  /**
   * The name serves both as the visible choice item and as the map key. A duplicate name would
   * replace the map entry while still adding a second list item.
   */
  private void addPaper(NamedPaper paper) {
    papers.put(paper.toString(),paper);
    formatChoice.add(paper.toString());
  } 

  /**
   * The panel is valid only if all six length choosers are valid. As this overrides
   * Component.isValid(), it is also false while the panel is not laid out, so that AWT lays it out.
   */
  public boolean isValid() {
    // All six choosers count, including width and height while they are disabled for a preset.
    if (super.isValid() && widthChooser.isValid() && heightChooser.isValid() &&
        leftMarginChooser.isValid() && rightMarginChooser.isValid() &&
	topMarginChooser.isValid() && bottomMarginChooser.isValid()
       )
      return true;
    else
      return false;
  }

  /**
   * The listener is registered on all six choosers, so it receives every property change they
   * fire, not only validity changes, and must filter by property name itself.
   */
  public void addValidityListener(PropertyChangeListener l) {
    widthChooser.addPropertyChangeListener(l);
    heightChooser.addPropertyChangeListener(l);
    leftMarginChooser.addPropertyChangeListener(l);
    rightMarginChooser.addPropertyChangeListener(l);
    topMarginChooser.addPropertyChangeListener(l);
    bottomMarginChooser.addPropertyChangeListener(l);
  }

  /**
   * Must be given the same listener instance passed to addValidityListener to detach it from all
   * six choosers.
   */
  public void removeValidityListener(PropertyChangeListener l) {
    widthChooser.removePropertyChangeListener(l);
    heightChooser.removePropertyChangeListener(l);
    leftMarginChooser.removePropertyChangeListener(l);
    rightMarginChooser.removePropertyChangeListener(l);
    topMarginChooser.removePropertyChangeListener(l);
    bottomMarginChooser.removePropertyChangeListener(l);
  }
}
