/*
 * Holds the util package's message strings as public constants copied from the protected fields of
 * a bundle fetched by this class's name, with a plain instance used if that lookup throws.
 */
package com.borland.jbcl.util;

import java.lang.reflect.Field;
import java.util.ResourceBundle;

public class Res extends ResourceBundle{
  private static final Res bundle = getBundle();
  protected String _res_NotInRange = "ColorWheel increment must be in range (1-255)";
  public static final String _NotInRange = bundle._res_NotInRange;
  protected String _res_InvalidCycle = "Invalid ColorWheel cycle: ";
  public static final String _InvalidCycle = bundle._res_InvalidCycle;
  static Class resClass;

  protected Object handleGetObject(String key) { return null;}
  public java.util.Enumeration getKeys() { return null; }
    private static Res getBundle() {
      try {
        return (Res)ResourceBundle.getBundle("com.borland.jbcl.util.Res");
      }
      catch (Exception e) {
        return new Res();
      }
    }
    /**
     * findString("NotInRange") reads the static field _NotInRange and returns the range message,
     * and an unknown id gives null. A missing class is the exception: it surfaces from
     * classForName as NoClassDefFoundError, not as null.
     */
    public static String findString(String id) {
      try {
        Class cls;
        cls = (resClass==null) ? resClass=classForName("com.borland.jbcl.util.Res"):resClass
        ;
        Field fld = cls.getDeclaredField("_"+id);
        return (String)fld.get(null);
      }
      catch (Exception e) {
      }
      return null;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
