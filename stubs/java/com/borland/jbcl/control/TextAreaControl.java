// Stand-in for Borland's JBCL TextAreaControl (no registry serves JBCL): a text
// area with the data-binding properties that TextAreaControlBeanInfo describes;
// no data is bound here.
package com.borland.jbcl.control;

import com.borland.dx.dataset.DataSet;

import javax.swing.JTextArea;

public class TextAreaControl extends JTextArea {
  private String columnName;
  private DataSet dataSet;
  private boolean postOnFocusLost, readOnly;

  public String getColumnName() { return columnName; }
  public void setColumnName(String columnName) { this.columnName = columnName; }
  public DataSet getDataSet() { return dataSet; }
  public void setDataSet(DataSet dataSet) { this.dataSet = dataSet; }
  public boolean isPostOnFocusLost() { return postOnFocusLost; }
  public void setPostOnFocusLost(boolean postOnFocusLost) { this.postOnFocusLost = postOnFocusLost; }
  public boolean isReadOnly() { return readOnly; }
  public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
}
