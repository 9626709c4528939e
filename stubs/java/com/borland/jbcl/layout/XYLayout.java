// Stand-in for Borland's JBCL XYLayout (no registry serves JBCL):
// places each component at the position and size of its XYConstraints.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2, Serializable {
  private int width, height;
  private final Map constraints = new HashMap();

  public void setWidth(int width) { this.width = width; }
  public void setHeight(int height) { this.height = height; }

  public void addLayoutComponent(Component comp, Object constraint) {
    if (constraint instanceof XYConstraints)
      constraints.put(comp, constraint);
  }
  public void addLayoutComponent(String name, Component comp) {}
  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  public void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    Component[] comps = parent.getComponents();
    for (int i = 0; i < comps.length; i++) {
      XYConstraints c = (XYConstraints)constraints.get(comps[i]);
      if (c != null)
        comps[i].setBounds(insets.left + c.x, insets.top + c.y, c.width, c.height);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets insets = parent.getInsets();
    int w = 0, h = 0;
    Component[] comps = parent.getComponents();
    for (int i = 0; i < comps.length; i++) {
      XYConstraints c = (XYConstraints)constraints.get(comps[i]);
      if (c != null) {
        w = Math.max(w, c.x + c.width);
        h = Math.max(h, c.y + c.height);
      }
    }
    return new Dimension(width > 0 ? width : w + insets.left + insets.right,
                         height > 0 ? height : h + insets.top + insets.bottom);
  }
  public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }
  public Dimension maximumLayoutSize(Container parent) { return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE); }
  public float getLayoutAlignmentX(Container parent) { return 0.5f; }
  public float getLayoutAlignmentY(Container parent) { return 0.5f; }
  public void invalidateLayout(Container parent) {}
}
