/*
 * Checks that the bean-info classes paired with six beans describe them as declared. For each
 * bean, the test loads the class named by appending BeanInfo and compares its declared property
 * table with what the platform Introspector reports. It then spot-checks a bean descriptor
 * attribute and an enumeration value list. The helper properties indexes the Introspector's
 * descriptors by name, so each declared row can be looked up directly. The second test uses the
 * same helper to show that a property whose editor class cannot load still gets a descriptor with
 * no editor.
 */
package com.borland.jb.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BasicBeanInfoTest {
  // each bean, and how many properties its bean info declares
  static final Object[][] BEANS = {
    {"com.borland.jbcl.control.Filer", 6},
    {"com.borland.jbcl.control.FontChooser", 5},
    {"com.borland.jbcl.control.StringInput", 5},
    {"com.borland.jbcl.control.TextAreaControl", 16},
    {"com.borland.jbcl.layout.VerticalFlowLayout", 5},
    {"com.borland.jbcl.util.LookAndFeelManager", 2},
  };

  /**
   * Returns an empty map for a bean with no properties, so a lookup then yields null and the
   * assertNotNull in the first test fails with the bean and property name.
   */
  static Map<String, PropertyDescriptor> properties(Class bean) throws Exception {
    Map<String, PropertyDescriptor> byName = new HashMap<String, PropertyDescriptor>();
    for (PropertyDescriptor pd : Introspector.getBeanInfo(bean).getPropertyDescriptors())
      byName.put(pd.getName(), pd);
    return byName;
  }

  @Test
  public void introspectorGivesWhatEachBeanInfoDeclares() throws Exception {
    for (Object[] row : BEANS) {
      Class bean = Class.forName((String)row[0]);
      BasicBeanInfo declared = (BasicBeanInfo)Class.forName(row[0] + "BeanInfo").newInstance();
      // The count in BEANS must match the length of the declared table, so adding or dropping a
      // property row also means changing the number there; the bean name is the failure message.
      assertEquals((String)row[0], row[1], declared.propertyDescriptors.length);
      Map<String, PropertyDescriptor> found = properties(bean);
      // Each declared row is read by position: entry 0 is the property name, entry 1 the display
      // name, and entry 4, when present, an editor class name.
      for (String[] p : declared.propertyDescriptors) {
        PropertyDescriptor pd = found.get(p[0]);
        assertNotNull(row[0] + "." + p[0], pd);
        // An empty display name in the table means the Introspector is expected to fall back to
        // the property name itself.
        assertEquals(p[1].length() > 0 ? p[1] : p[0], pd.getDisplayName());
        assertNotNull(pd.getReadMethod());
        assertNotNull(pd.getWriteMethod());
        // Rows shorter than five entries have no editor, and editor names outside the jbcl
        // packages are not compared.
        if (p.length > 4 && p[4].startsWith("com.borland.jbcl."))
          assertEquals(p[4], pd.getPropertyEditorClass().getName());
      }
    }
    BeanInfo filer = Introspector.getBeanInfo(Class.forName("com.borland.jbcl.control.Filer"));
    assertEquals(Boolean.FALSE, filer.getBeanDescriptor().getValue("isContainer"));
    // enumerationValues is a flat array of triples: display text, int value and Java
    // initialization string, for example "MIDDLE", 1, "VerticalFlowLayout.MIDDLE".
    Object[] alignments = (Object[])properties(Class.forName("com.borland.jbcl.layout.VerticalFlowLayout")).get("alignment").getValue("enumerationValues");
    assertArrayEquals(new Object[] {"TOP", 0, "VerticalFlowLayout.TOP", "MIDDLE", 1, "VerticalFlowLayout.MIDDLE", "BOTTOM", 2, "VerticalFlowLayout.BOTTOM"}, alignments);
  }

  @Test
  public void aPropertyWhoseEditorDoesNotLoadIsStillDescribed() throws Exception {
    PropertyDescriptor columnName = properties(Class.forName("com.borland.jbcl.control.TextAreaControl")).get("columnName");
    assertEquals("Column name from DataSet", columnName.getDisplayName());
    // The editor class for columnName does not load, yet the descriptor keeps its display name and
    // reports a null editor class.
    assertNull(columnName.getPropertyEditorClass());
  }
}
