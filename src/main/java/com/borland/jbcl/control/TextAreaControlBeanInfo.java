/*
 * Describes the TextAreaControl bean to a visual builder by filling fields inherited from
 * BasicBeanInfo: the bean class, named attributes marking it as not a container, and a table of
 * property rows. Classes are looked up by name through loadClass and kept in static fields, so
 * later instances reuse the same Class objects instead of looking them up again.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class TextAreaControlBeanInfo extends BasicBeanInfo implements Serializable {
  static Class textAreaControlClass;
  static Class multilineTextEditorClass;

  public TextAreaControlBeanInfo() {
    // The conditional assigns the static cache only when it is still null. If the class cannot be
    // found, loadClass throws NoClassDefFoundError and construction of this BeanInfo fails.
    beanClass = (textAreaControlClass == null) ? textAreaControlClass = loadClass(
        "com.borland.jbcl.control.TextAreaControl") : textAreaControlClass;
    namedAttributes = new Object[][] {
                             new Object[] {
                                 "isContainer", Boolean.FALSE} // end new Object
    }; // end new Object
    // Each row holds property name, display description, getter name and setter name, with an
    // optional fifth entry naming a property editor class. The columnName editor is given only as
    // a string and is never loaded here. The text editor is loaded and its getName() is used, so
    // that class must be present when this constructor runs.
    propertyDescriptors = new String[][] {
                                 new String[] {
                                     "background", "Background color", "getBackground", "setBackground"},
                                 new String[] {
                                     "caretPosition", "Caret position", "getCaretPosition", "setCaretPosition"},
                                 new String[] {
                                     "columnName", "Column name from DataSet", "getColumnName", "setColumnName",
                                     "com.borland.jbuilder.cmt.editors.ColumnNameEditor"},
                                 new String[] {
                                     "columns", "Number of columns", "getColumns", "setColumns"},
                                 new String[] {
                                     "dataSet", "DataSet data source", "getDataSet", "setDataSet"},
                                 new String[] {
                                     "editable", "Allow editing", "isEditable", "setEditable"},
                                 new String[] {
                                     "enabled", "Enabled state", "isEnabled", "setEnabled"},
                                 new String[] {
                                     "font", "Default font", "getFont", "setFont"},
                                 new String[] {
                                     "foreground", "Foreground color", "getForeground", "setForeground"},
                                 new String[] {
                                     "postOnFocusLost", "Auto-post after losing focus", "isPostOnFocusLost",
                                     "setPostOnFocusLost"},
                                 new String[] {
                                     "readOnly", "Read only state", "isReadOnly", "setReadOnly"},
                                 new String[] {
                                     "rows", "Number of rows", "getRows", "setRows"},
                                 new String[] {
                                     "selectionEnd", "End of selection", "getSelectionEnd", "setSelectionEnd"},
                                 new String[] {
                                     "selectionStart", "Start of selection", "getSelectionStart", "setSelectionStart"},
                                 new String[] {
                                     "text", "Text string", "getText", "setText", ( (multilineTextEditorClass == null)
                                     ? multilineTextEditorClass = loadClass("com.borland.jbcl.editors.MultilineTextEditor") :
                                     multilineTextEditorClass).
                                     getName()},
                                 new String[] {
                                     "visible", "Visible state", "isVisible", "setVisible"}};
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so the constructor needs no throws clause. Class.forName also initializes the class
   * it loads.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
