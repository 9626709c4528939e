package com.borland.jbcl.layout;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class VerticalFlowLayoutBeanInfo extends BasicBeanInfo implements Serializable {
  public VerticalFlowLayoutBeanInfo() {
    this.beanClass = verticalFlowLayoutClass == null ? (verticalFlowLayoutClass = classForName("com.borland.jbcl.layout.VerticalFlowLayout")) : verticalFlowLayoutClass;
       this.propertyDescriptorAttributes = new Object[][] { 
         { "enumerationValues",
         new Object[] { 
            "TOP", new Integer(0), "VerticalFlowLayout.TOP",
            "MIDDLE", new Integer(1), "VerticalFlowLayout.MIDDLE",
            "BOTTOM", new Integer(2), "VerticalFlowLayout.BOTTOM",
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

  static Class classForName (String s) {
    try {
      return Class.forName (s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage ());
    }
  }
}
