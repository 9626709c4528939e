// Stand-in for Borland's JBCL XYConstraints (no registry serves JBCL):
// the position and size that XYLayout gives a component.
package com.borland.jbcl.layout;

import java.io.Serializable;

public class XYConstraints implements Serializable {
  public int x, y, width, height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
