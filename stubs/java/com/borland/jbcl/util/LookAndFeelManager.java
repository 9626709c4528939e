// Stand-in for Borland's JBCL LookAndFeelManager (no registry serves JBCL):
// a bean with the two properties that LookAndFeelManagerBeanInfo describes.
package com.borland.jbcl.util;

import java.awt.Component;
import java.io.Serializable;

public class LookAndFeelManager implements Serializable {
  private String lookAndFeel;
  private Component rootComponent;

  public String getLookAndFeel() { return lookAndFeel; }
  public void setLookAndFeel(String lookAndFeel) { this.lookAndFeel = lookAndFeel; }
  public Component getRootComponent() { return rootComponent; }
  public void setRootComponent(Component rootComponent) { this.rootComponent = rootComponent; }
}
