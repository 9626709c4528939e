/*
 * Supplies VerticalFlowLayout bean metadata to BasicBeanInfo: the target class, looked up once by
 * name and cached statically, five property rows, and one alignment enumeration table.
 */
package com.borland.jbcl.layout;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class VerticalFlowLayoutBeanInfo extends BasicBeanInfo implements Serializable {
  public VerticalFlowLayoutBeanInfo() {
    // The first construction loads the class and stores it; later ones reuse the cached reference.
    this.beanClass = verticalFlowLayoutClass == null ? (verticalFlowLayoutClass = classForName("com.borland.jbcl.layout.VerticalFlowLayout")) : verticalFlowLayoutClass;
       // Entries come in triples: display name, Integer value, source expression.
       this.propertyDescriptorAttributes = new Object[][] { 
         { "enumerationValues",
         new Object[] { 
            "TOP", new Integer(VerticalFlowLayout.TOP), "VerticalFlowLayout.TOP",
            "MIDDLE", new Integer(VerticalFlowLayout.MIDDLE), "VerticalFlowLayout.MIDDLE",
            "BOTTOM", new Integer(VerticalFlowLayout.BOTTOM), "VerticalFlowLayout.BOTTOM",
         }},};
    this.propertyDescriptors = new String[][] { 
      { "alignment", "", "",""},
      { "hgap","","",""},
      { "vgap","","",""},
      { "horizontalFill", "","",""},
      { "verticalFill", "","",""},
    };
  }

  // Cached class reference, resolved lazily by name
  static Class verticalFlowLayoutClass;

  static Class classForName (String className) {
    try {
      return Class.forName (className);
    } catch (ClassNotFoundException e) {
      // Rethrown unchecked, so callers need not handle ClassNotFoundException.
      throw new NoClassDefFoundError (e.getMessage ());
    }
  }
}
