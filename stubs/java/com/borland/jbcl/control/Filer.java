// Stand-in for Borland's JBCL Filer (no registry serves JBCL): a bean holding
// the properties that FilerBeanInfo describes; no file dialog is shown.
package com.borland.jbcl.control;

import java.awt.Frame;
import java.io.FilenameFilter;

public class Filer {
  private String directory, file;
  private Frame frame;
  private FilenameFilter filenameFilter;
  private int mode;
  private boolean visible;

  public String getDirectory() { return directory; }
  public void setDirectory(String directory) { this.directory = directory; }
  public Frame getFrame() { return frame; }
  public void setFrame(Frame frame) { this.frame = frame; }
  public String getFile() { return file; }
  public void setFile(String file) { this.file = file; }
  public FilenameFilter getFilenameFilter() { return filenameFilter; }
  public void setFilenameFilter(FilenameFilter filenameFilter) { this.filenameFilter = filenameFilter; }
  public int getMode() { return mode; }
  public void setMode(int mode) { this.mode = mode; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
}
