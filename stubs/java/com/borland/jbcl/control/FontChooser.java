// Stand-in for Borland's JBCL FontChooser (no registry serves JBCL): a bean holding
// the properties that FontChooserBeanInfo describes; no dialog is shown.
package com.borland.jbcl.control;

import java.awt.Font;
import java.awt.Frame;

public class FontChooser {
  private Frame frame;
  private int result;
  private String title;
  private Font value;
  private boolean visible;

  public Frame getFrame() { return frame; }
  public void setFrame(Frame frame) { this.frame = frame; }
  public int getResult() { return result; }
  public void setResult(int result) { this.result = result; }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }
  public Font getValue() { return value; }
  public void setValue(Font value) { this.value = value; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
}
