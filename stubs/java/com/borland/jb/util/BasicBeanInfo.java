// Stand-in for Borland's BasicBeanInfo (no registry serves it): the base of
// the *BeanInfo classes, which describe their bean in the fields below.
package com.borland.jb.util;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BasicBeanInfo extends SimpleBeanInfo {
  protected Class beanClass;
  // rows of {attribute name, value} for the bean descriptor
  protected Object[][] namedAttributes;
  // rows of {name, display name, getter, setter[, editor class name]}
  protected String[][] propertyDescriptors;
  // row i: {key, value, key, value...} for property i
  protected Object[][] propertyDescriptorAttributes;

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(beanClass);
    for (int i = 0; namedAttributes != null && i < namedAttributes.length; i++)
      bd.setValue((String)namedAttributes[i][0], namedAttributes[i][1]);
    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null)
      return null;
    PropertyDescriptor[] pds = new PropertyDescriptor[propertyDescriptors.length];
    try {
      for (int i = 0; i < pds.length; i++) {
        String[] row = propertyDescriptors[i];
        // An empty getter or setter means the default bean accessors
        if (row[2].length() == 0 || row[3].length() == 0)
          pds[i] = new PropertyDescriptor(row[0], beanClass);
        else
          pds[i] = new PropertyDescriptor(row[0], beanClass, row[2], row[3]);
        if (row[1].length() > 0)
          pds[i].setDisplayName(row[1]);
        if (row.length > 4) {
          try {
            pds[i].setPropertyEditorClass(Class.forName(row[4]));
          }
          catch (ClassNotFoundException e) {
            // a designer's own editor, not on this classpath
          }
        }
        Object[] attributes = propertyDescriptorAttributes != null && i < propertyDescriptorAttributes.length ? propertyDescriptorAttributes[i] : null;
        for (int j = 0; attributes != null && j + 1 < attributes.length; j += 2)
          pds[i].setValue((String)attributes[j], attributes[j + 1]);
      }
    }
    catch (IntrospectionException e) {
      throw new RuntimeException(e);
    }
    return pds;
  }
}
