// Stand-in for Borland's JBCL VerticalFlowLayout (no registry serves JBCL):
// stacks the components top to bottom, with the properties that
// VerticalFlowLayoutBeanInfo describes.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

public class VerticalFlowLayout implements LayoutManager, Serializable {
  public static final int TOP = 0;
  public static final int MIDDLE = 1;
  public static final int BOTTOM = 2;

  private int alignment = TOP;
  private int hgap = 5, vgap = 5;
  private boolean horizontalFill = true, verticalFill = false;

  public int getAlignment() { return alignment; }
  public void setAlignment(int alignment) { this.alignment = alignment; }
  public int getHgap() { return hgap; }
  public void setHgap(int hgap) { this.hgap = hgap; }
  public int getVgap() { return vgap; }
  public void setVgap(int vgap) { this.vgap = vgap; }
  public boolean getHorizontalFill() { return horizontalFill; }
  public void setHorizontalFill(boolean horizontalFill) { this.horizontalFill = horizontalFill; }
  public boolean getVerticalFill() { return verticalFill; }
  public void setVerticalFill(boolean verticalFill) { this.verticalFill = verticalFill; }

  public void addLayoutComponent(String name, Component comp) {}
  public void removeLayoutComponent(Component comp) {}

  public Dimension preferredLayoutSize(Container parent) {
    Insets insets = parent.getInsets();
    Component[] comps = parent.getComponents();
    int w = 0, h = 0;
    for (int i = 0; i < comps.length; i++) {
      if (!comps[i].isVisible()) continue;
      Dimension d = comps[i].getPreferredSize();
      w = Math.max(w, d.width);
      h += d.height + vgap;
    }
    return new Dimension(w + 2 * hgap + insets.left + insets.right, h + vgap + insets.top + insets.bottom);
  }
  public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }

  public void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    int width = parent.getWidth() - insets.left - insets.right - 2 * hgap;
    int free = parent.getHeight() - preferredLayoutSize(parent).height;
    int y = insets.top + vgap;
    if (!verticalFill && alignment == MIDDLE) y += free / 2;
    else if (!verticalFill && alignment == BOTTOM) y += free;
    Component[] comps = parent.getComponents();
    Component last = null;
    for (int i = 0; i < comps.length; i++)
      if (comps[i].isVisible()) last = comps[i];
    for (int i = 0; i < comps.length; i++) {
      if (!comps[i].isVisible()) continue;
      Dimension d = comps[i].getPreferredSize();
      int h = (verticalFill && comps[i] == last) ? d.height + Math.max(free, 0) : d.height;
      comps[i].setBounds(insets.left + hgap, y, horizontalFill ? width : Math.min(d.width, width), h);
      y += h + vgap;
    }
  }
}
