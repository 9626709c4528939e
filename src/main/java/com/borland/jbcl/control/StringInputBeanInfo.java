/*
 * Describes the StringInput bean to design tools by naming its class, marking it as not a
 * container and listing its properties, with the result property given an editor by class name.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class StringInputBeanInfo extends BasicBeanInfo implements Serializable {
  static Class stringInputClass;
  static Class chooserResultEditorClass;

  public StringInputBeanInfo() {
    // Classes are looked up once and cached in static fields, so later instances reuse them.
    beanClass = ((stringInputClass == null)?(stringInputClass=loadClass("com.borland.jbcl.control.StringInput")):
                 stringInputClass);
    namedAttributes = new Object[][] {
      { "isContainer"     , Boolean.FALSE        }, };
    // Each row holds property name, description, getter, setter and an optional editor class name.
    propertyDescriptors = new String[][] {
        { "frame", "Parent frame", "getFrame", "setFrame" },
          { "result", "Dialog result", "getResult", "setResult", ((chooserResultEditorClass == null)?(chooserResultEditorClass=loadClass("com.borland.jbcl.editors.ChooserResultEditor")):
                 chooserResultEditorClass).getName() },
          { "title", "Dialog title", "getTitle", "setTitle" },
          { "value", "Default string value", "getValue", "setValue" },
          { "visible", "Visible state", "isVisible", "setVisible" }, };
  }
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      // Rethrowing as an unchecked error means the constructor needs no throws clause, but a
      // missing class makes construction fail.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
