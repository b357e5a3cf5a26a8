package de.obtavan.quincunx.dxf.dialogs;

import de.obtavan.quincunx.dxf.TemporaryPainter;
import de.obtavan.quincunx.gimmicks.PaperFormat;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * An area used for demonstrating the paper layout to the user.
 * It is part of the paper format panel.
 * This component depends on the <code>PostScriptOutputInfo</code>.
 * It registers a <code>PropertyChangeListener</code> with the information object
 * and knows its properties. It adapts itself automatically.
 */
public class PaperPreviewArea extends Canvas implements PropertyChangeListener {

  /** Default number of lines to display. One may tune performance by decreasing this
      count or metering the system property <code>preview.reducelines</code> */
  public static final int DEFAULT_NUMBER_PREVIEW_LINES=2000;
  /** As what number of lines the preview will paint itself. May be modified by
      system properties. See <code>DEFAULT_NUMBER_PREVIEW_LINES</code> */
  public static final int NUMBER_PREVIEW_LINES;
  static {
    // A value that is not a number keeps the default. A parsed value is not range-checked, so zero
    // or a negative count is passed on unchanged.
    String s;
    int n=DEFAULT_NUMBER_PREVIEW_LINES;

    s=System.getProperty("preview.reducelines");
    if (s!=null) {
      try {
        n=Integer.parseInt(s);
      } catch (Exception e) {;} // ignore malformed values
    }
    NUMBER_PREVIEW_LINES=n;
  }

  private PostScriptOutputInfo info;

  /** Creates a new paper preview area for a <code>PostScriptOutputInfo</code> object.
   *  The object gives all infos for things like measurement units,
   *  standard paper format, or paper format customization.
   * @param initInfo the postscript  output information object to be used
   */
  public PaperPreviewArea(PostScriptOutputInfo initInfo) {
    info=initInfo;
    info.addPropertyChangeListener(this);
    setBackground(Color.gray);
  }

  public void paint(Graphics g) {
    if (info!=null) {
      Dimension size=getSize();
      PaperFormat paper=info.getPaperFormat();
      double paperWidth=paper.getWidth().getLength(),
             paperHeight=paper.getHeight().getLength();
      double scaleX=paperWidth/size.width,
             scaleY=paperHeight/size.height;
      // Scale is paper length per pixel. The larger axis wins so the page fits, and the factor 1.1
      // leaves a border. For example, 210x297 on a 200x200 canvas gives scale 1.6335, a 128x181
      // page at 36,9, and a shadow offset of 4.
      double scale=(scaleX>scaleY?scaleX:scaleY)*1.1;
      int imageWidth=(int)(paperWidth/scale),
          imageHeight=(int)(paperHeight/scale);
      // center the paper and draw a shadow below it
      int imageX=(size.width-imageWidth)/2,
          imageY=(size.height-imageHeight)/2;
      int shadow=Math.min(imageX,imageY)/2;
      g.setColor(Color.black);
      g.fillRect(imageX+shadow,imageY+shadow,imageWidth,imageHeight);
      g.setColor(new Color(240,240,240));
      g.fillRect(imageX,imageY,imageWidth,imageHeight);
      // now, this is the paper
      double leftMargin=paper.getLeftMargin().getLength(),
             rightMargin=paper.getRightMargin().getLength(),
             topMargin=paper.getTopMargin().getLength(),
             bottomMargin=paper.getBottomMargin().getLength();
      int mx=imageX+(int)(leftMargin/scale),
          my=imageY+(int)(topMargin/scale);

      paperWidth=paperWidth-leftMargin-rightMargin;
      paperHeight=paperHeight-topMargin-bottomMargin;
      int paperWidth2=(int)(paperWidth/scale),
          paperHeight2=(int)(paperHeight/scale);
      // This is the width/height ratio the drawing needs. Rotation swaps the axes, so it uses the
      // reciprocal.
      double a=(info.isRotated()?1.0d/info.getAspectRatio():info.getAspectRatio());
      TemporaryPainter painter=info.getTemporaryPainter();
      g.setColor(Color.blue);
      imageX=mx;
      imageY=my;
      // If the printable area is narrower than the drawing, width is the limit and vertical
      // alignment places it. Otherwise height is the limit and horizontal alignment places it.
      // Alignment -1 and any other value leave it at the top or left.
      if ((paperWidth/paperHeight)<a) {
        imageWidth=paperWidth2;
	imageHeight=(int)(imageWidth/a);

        switch (info.getVerticalAlignment()) {
          case  0:
	    imageY+=(paperHeight2-imageHeight)/2;
	    break;
          case  1:
	    imageY+=paperHeight2-imageHeight;
	    break;
          default:
	    break;
        }
      }
      else {
	imageWidth=(int)(paperHeight2*a);
        imageHeight=paperHeight2;
        switch (info.getHorizontalAlignment()) {
          case  0:
	    imageX+=(paperWidth2-imageWidth)/2;
	    break;
          case  1:
	    imageX+=paperWidth2-imageWidth;
	    break;
          default:
	    break;
        }
      }
      g.setColor(Color.white);
      g.fillRect(imageX,imageY,imageWidth,imageHeight);

      // The graphics passed to the painter are translated and clipped to the drawing rectangle.
      // With no painter, or when it returns false, a crossed box is drawn in its place.
      Graphics area=g.create(imageX,imageY,imageWidth,imageHeight);
      if (painter==null ||
          !painter.paintTemporary(area,
	                   new Dimension(imageWidth,imageHeight),
			   info.isRotated(),true,info.isMonochrome(),NUMBER_PREVIEW_LINES)) {
        g.drawRect(imageX,imageY,imageWidth,imageHeight);
        g.drawLine(imageX,imageY,imageX+imageWidth,imageY+imageHeight);
        g.drawLine(imageX+imageWidth,imageY,imageX,imageY+imageHeight);
      }
      area.dispose();
       // draw the drawable area
      g.setColor(Color.green);
      g.drawRect(mx,my,paperWidth2,paperHeight2);
    }
  }
  public Dimension getPreferredSize() {
    return new Dimension(200,200);
  }

  /**
   * File and command settings do not change the picture. Every other property change repaints.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    String ev=evt.getPropertyName();
    if (!ev.equals(PostScriptOutputInfo.PROPERTY_FILE) && !ev.equals(PostScriptOutputInfo.PROPERTY_COMMAND) &&
        !ev.equals(PostScriptOutputInfo.PROPERTY_FILE_COMMAND_SELECT))
    repaint();
  }
  /**
   * While info holds this listener, the area stays reachable through info.
   */
  public void finalize() throws Throwable {
    info.removePropertyChangeListener(this);
    super.finalize();
  }
}
