// Stand-in for Borland's JBCL tree view class whose name its obfuscator hid
// as h (no registry serves JBCL): NodeInfo's owner, holding the box size.
package com.borland.jbcl.view;

import java.awt.Dimension;

public class h {
  private Dimension boxSize;

  public h(Dimension boxSize) {
    this.boxSize = boxSize;
  }

  public Dimension getBoxSize() {
    return boxSize;
  }
}
