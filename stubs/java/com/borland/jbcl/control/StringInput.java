// Stand-in for Borland's JBCL StringInput (no registry serves JBCL): a bean holding
// the properties that StringInputBeanInfo describes; no dialog is shown.
package com.borland.jbcl.control;

import java.awt.Frame;

public class StringInput {
  private Frame frame;
  private int result;
  private String title;
  private String value;
  private boolean visible;

  public Frame getFrame() { return frame; }
  public void setFrame(Frame frame) { this.frame = frame; }
  public int getResult() { return result; }
  public void setResult(int result) { this.result = result; }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }
  public String getValue() { return value; }
  public void setValue(String value) { this.value = value; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
}
