/*
 * Holds the settings for one PostScript output job and notifies registered listeners of each
 * change. The settings cover the destination file or command, the paper format with its margins,
 * viewport alignment and rotation, colour mode, EPS mode and length unit. Every setter returns
 * quietly when the new value equals the current one; otherwise it stores the value and fires an
 * event named by one of the PROPERTY_ constants. Margin setters keep no margins of their own: they
 * replace the whole paper format, so listeners see a PAPER event. The painter, aspect ratio and
 * listener support are transient and are not serialized.
 */
package de.obtavan.quincunx.dxf.dialogs;

import de.obtavan.quincunx.dxf.TemporaryPainter;
import de.obtavan.quincunx.gimmicks.BasicPaperFormat;
import de.obtavan.quincunx.gimmicks.LengthUnit;
import de.obtavan.quincunx.gimmicks.PaperFormat;
import de.obtavan.quincunx.gimmicks.PhysicalLength;
import de.obtavan.quincunx.gimmicks.PostScriptJobInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**Settings for a PostScript output job, with property change notification.*/
public class PostScriptOutputInfo implements PostScriptJobInfo, Serializable {

	public static final String PROPERTY_FILE="FILE";
	public static final String PROPERTY_COMMAND="COMMAND";
	public static final String PROPERTY_FILE_COMMAND_SELECT="FILE/COMMAND";

	public static final String PROPERTY_PAPER="PAPER";

	public static final String PROPERTY_VIEWPORT_ASPECT_RATIO="VIEWPORT.ASPECT_RATIO";
	public static final String PROPERTY_VIEWPORT_HALIGN="VIEWPORT.HORIZONTAL_ALIGNMENT";
	public static final String PROPERTY_VIEWPORT_VALIGN="VIEWPORT.VERTICAL_ALIGNMENT";
	public static final String PROPERTY_VIEWPORT_ROTATION="VIEWPORT.ROTATION";
	public static final String PROPERTY_TEMPORARY_PAINTER="TEMPORARY_PAINTER";
	public static final String PROPERTY_MONOCHROME="MONOCHROME";

	public static final String PROPERTY_LENGTH_UNIT="LENGTH_UNIT";

	public static final String PROPERTY_WRITING_EPS="EPS_OUTPUT";

	/**
	 * Setters reject null, so these paths stay non-null and start empty.
	 */
	private String outputPath="";
	private String commandPath="";

	private boolean runCommand;

	/**
	 * Starts null until setPaperFormat is called; every margin getter and setter dereferences it
	 * and throws NullPointerException before that.
	 */
	private PaperFormat paper;
	/**
	 * Kept to -1, 0 or 1 by the setters.
	 */
	private int horizontalAlignment=0;
	private int verticalAlignment=0;
	private boolean rotated;
	private boolean monochrome=true;
	
	private LengthUnit measurementUnit=LengthUnit.MILLIMETER;
	
	private boolean writingEPS;

	/**
	 * Transient, so after deserialization the painter is null, the aspect ratio is 0.0 and no
	 * listener support exists until a listener is added again.
	 */
	private transient TemporaryPainter painter;
	private transient double aspectRatio;
	private transient PropertyChangeSupport change;

	public PostScriptOutputInfo() {}

	/**Copy constructor.*/
	public PostScriptOutputInfo(PostScriptOutputInfo info) {
		outputPath=info.outputPath;
		commandPath=info.commandPath;
		runCommand=info.runCommand;
		paper=info.paper;
		horizontalAlignment=info.horizontalAlignment;
		verticalAlignment=info.verticalAlignment;
		rotated=info.rotated;
		monochrome=info.monochrome;
		measurementUnit=info.measurementUnit;
		writingEPS=info.writingEPS;
		aspectRatio=info.aspectRatio;
		painter=info.painter;
	}

	public String getOutputPath() {
		return outputPath;
	}

	public void setOutputPath(String set) {
		if (set==null) throw new IllegalArgumentException("null path not allowed");
		if (set.equals(outputPath)) return;
		String was=outputPath;
		outputPath=set;
		firePropertyChange(PROPERTY_FILE,was,set);
	}

	public String getCommandPath() {
		return commandPath;
	}

	public void setCommandPath(String set) {
		if (set==null) throw new IllegalArgumentException("null path not allowed");
		if (set.equals(commandPath)) return;
		String was=commandPath;
		commandPath=set;
		firePropertyChange(PROPERTY_COMMAND,was,set);
	}

	public boolean isRunningCommand() {
		return runCommand;
	}

	public void setRunningCommand(boolean set) {
		if (set==runCommand) return;
		runCommand=set;
		// A boolean has only two values, so the old value must be the negation of the new one.
		firePropertyChange(PROPERTY_FILE_COMMAND_SELECT,!set,set);
	}

	public double getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(double set) {
		if (aspectRatio==set) return;
		double was=aspectRatio;
		aspectRatio=set;
		firePropertyChange(PROPERTY_VIEWPORT_ASPECT_RATIO,was,set);
	}

	public TemporaryPainter getTemporaryPainter() {
		return painter;
	}

	public void setTemporaryPainter(TemporaryPainter set) {
		// Compares by identity rather than equals, so a distinct but equal painter is still
		// stored.
		if (painter==set) return;
		TemporaryPainter was=painter;
		painter=set;
		firePropertyChange(PROPERTY_TEMPORARY_PAINTER,was,set);
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(int set) {
		if (set==horizontalAlignment) return;
		// Only -1, 0 and 1 pass; for example 2 throws IllegalArgumentException and leaves the
		// field unchanged.
		switch (set) {
			case -1:
			case 0:
			case 1:break;
			default:throw new IllegalArgumentException("align="+set);
		}
		int was=horizontalAlignment;
		horizontalAlignment=set;
		firePropertyChange(PROPERTY_VIEWPORT_HALIGN,was,set);
	}

	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(int set) {
		if (set==verticalAlignment) return;
		switch (set) {
			case -1:
			case 0:
			case 1:break;
			default:throw new IllegalArgumentException("align="+set);
		}
		int was=verticalAlignment;
		verticalAlignment=set;
		firePropertyChange(PROPERTY_VIEWPORT_VALIGN,was,set);
	}

	public PaperFormat getPaperFormat() {
		return paper;
	}

	public void setPaperFormat(PaperFormat set) {
		if (set==null) throw new IllegalArgumentException("pf may not be null!");
		// On the first call paper is null and set.equals(null) is false, so the event fires with
		// null as the old value.
		if (set.equals(paper)) return;
		PaperFormat was=paper;
		paper=set;
		firePropertyChange(PROPERTY_PAPER,was,set);
	}

	public PhysicalLength getLeftMargin() {
		return paper.getLeftMargin();
	}

	public void setLeftMargin(PhysicalLength set) {
		if (set==null) throw new IllegalArgumentException("null margin not allowed!");
		// If the margin differs, a new BasicPaperFormat is built from the current paper with this
		// margin swapped in and the other three kept. It goes through setPaperFormat, which fires
		// PAPER.
		if (paper.getLeftMargin().equals(set)) return;
		setPaperFormat(new BasicPaperFormat(paper,set,paper.getRightMargin(),paper.getTopMargin(),paper.getBottomMargin()));
	}

	public PhysicalLength getRightMargin() {
		return paper.getRightMargin();
	}

	public void setRightMargin(PhysicalLength set) {
		if (set==null) throw new IllegalArgumentException("null margin not allowed!");
		if (paper.getRightMargin().equals(set)) return;
		setPaperFormat(new BasicPaperFormat(paper,paper.getLeftMargin(),set,paper.getTopMargin(),paper.getBottomMargin()));
	}

	public PhysicalLength getTopMargin() {
		return paper.getTopMargin();
	}

	public void setTopMargin(PhysicalLength set) {
		if (set==null) throw new IllegalArgumentException("null margin not allowed!");
		if (paper.getTopMargin().equals(set)) return;
		setPaperFormat(new BasicPaperFormat(paper,paper.getLeftMargin(),paper.getRightMargin(),set,paper.getBottomMargin()));
	}

	public PhysicalLength getBottomMargin() {
		return paper.getBottomMargin();
	}

	public void setBottomMargin(PhysicalLength set) {
		if (set==null) throw new IllegalArgumentException("null margin not allowed!");
		if (paper.getBottomMargin().equals(set)) return;
		setPaperFormat(new BasicPaperFormat(paper,paper.getLeftMargin(),paper.getRightMargin(),paper.getTopMargin(),set));
	}

	public boolean isRotated() {
		return rotated;
	}

	public void setRotated(boolean set) {
		if (set==rotated) return;
		rotated=set;
		firePropertyChange(PROPERTY_VIEWPORT_ROTATION,!set,set);
	}
	
	public boolean isMonochrome() {
		return monochrome;		
	}
	
	public void setMonochrome(boolean set) {
		if (set==monochrome) return;
		monochrome=set;
		firePropertyChange(PROPERTY_MONOCHROME,!set,set);		
	}

	public boolean isWritingEPS() {
		return writingEPS;
	}

	public void setWritingEPS(boolean set) {
		if (set==writingEPS) return;
		writingEPS=set;
		firePropertyChange(PROPERTY_WRITING_EPS,!set,set);
	}

	public LengthUnit getMeasurementUnit() {
		return measurementUnit;
	}

	public void setMeasurementUnit(LengthUnit set) {
		if (set==null) throw new IllegalArgumentException("unit may not be null!");
		if (set.equals(measurementUnit)) return;
		LengthUnit was=measurementUnit;
		measurementUnit=set;
		firePropertyChange(PROPERTY_LENGTH_UNIT,was,set);
	}

	/**
	 * Synchronized so that the lazy creation of the support object happens once even with
	 * concurrent registrations; a null listener is ignored.
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener add) {
		if (add==null) return;
		if (change==null) change=new PropertyChangeSupport(this);
		change.addPropertyChangeListener(add);
	}

	/**
	 * With no support object yet, no listener can be registered, so there is nothing to remove.
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener remove) {
		if (remove==null) return;
		if (change==null) return;
		change.removePropertyChangeListener(remove);
	}

	/**
	 * Boxes the primitives so that all events go through the Object overload.
	 */
	protected void firePropertyChange(String name, boolean was, boolean is) {
		firePropertyChange(name,new Boolean(was),new Boolean(is));
	}

	protected void firePropertyChange(String name, int was, int is) {
		firePropertyChange(name,new Integer(was),new Integer(is));
	}

	protected void firePropertyChange(String name, double was, double is) {
		firePropertyChange(name,new Double(was),new Double(is));
	}

	protected void firePropertyChange(String name, Object was, Object is) {
		// Reads the lazily created field once into a local, because this method is not
		// synchronized; without the support object no listener exists and nothing is fired.
		PropertyChangeSupport change=this.change;
		if (change==null) return;
		// PropertyChangeSupport itself also skips the event when old and new are equal non-null
		// values.
		change.firePropertyChange(name,was,is);
	}
}
