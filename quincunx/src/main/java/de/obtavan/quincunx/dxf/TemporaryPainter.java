package de.obtavan.quincunx.dxf;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Paints a drawing into a temporary view, such as the paper preview. The caller hands it in
 * through <code>PostScriptOutputInfo.setTemporaryPainter</code>.
 */
public interface TemporaryPainter {
  /**
   * Paints the drawing into the given size.
   * @param g graphics, with its origin at the top-left corner of the drawing
   * @param size size to fill
   * @param rotated whether the drawing is turned by 90 degrees
   * @param preview whether a quick sketch for a preview is enough
   * @param monochrome whether to paint in one colour only
   * @param maxLines how many lines to paint at the most
   * @return whether anything was painted
   */
  public boolean paintTemporary(Graphics g,Dimension size,boolean rotated,boolean preview,
                                boolean monochrome,int maxLines);
}
