/*
 * Supplies the JDBC monitor dialog's display strings as public constants. When the class loads,
 * the static bundle is fetched from ResourceBundle by this class's name, and a plain instance is
 * used instead if that call throws. Each public constant then copies the matching protected field
 * from that bundle. Because bundle is declared first, it exists before any constant initializer
 * reads it.
 */
package com.borland.jbcl.sql.monitor;

import java.lang.reflect.Field;
import java.util.ResourceBundle;

public class Res extends ResourceBundle{
  private static final Res bundle = getBundle();
  protected String _res_OK = "OK";
  public static final String _OK = bundle._res_OK;
  protected String _res_SaveMnemonic = "S";
  public static final String _SaveMnemonic = bundle._res_SaveMnemonic;
  protected String _res_Clear = "Clear log";
  public static final String _Clear = bundle._res_Clear;
  protected String _res_JDBC_trace = "JDBC trace";
  public static final String _JDBC_trace = bundle._res_JDBC_trace;
  protected String _res_Bridge = "Bridge";
  public static final String _Bridge = bundle._res_Bridge;
  protected String _res_Save = "Save to File";
  public static final String _Save = bundle._res_Save;
  protected String _res_ClearMnemonic = "c";
  public static final String _ClearMnemonic = bundle._res_ClearMnemonic;
  protected String _res_server = "server:";
  public static final String _server = bundle._res_server;
  protected String _res_MonitorTitle = "JDBC Monitor Dialog";
  public static final String _MonitorTitle = bundle._res_MonitorTitle;
  protected String _res_Broker = "Broker";
  public static final String _Broker = bundle._res_Broker;
  protected String _res_EnableMnemonic = "E";
  public static final String _EnableMnemonic = bundle._res_EnableMnemonic;
  protected String _res_Enable = "Enable log output";
  public static final String _Enable = bundle._res_Enable;
  static Class resClass;

  /**
   * Neither key method holds any strings, so a getString call on this bundle finds nothing; the
   * text lives only in the fields.
   */
  protected Object handleGetObject(String key) { return null;}
  public java.util.Enumeration getKeys() { return null; }
    private static Res getBundle() {
      try {
        return (Res)ResourceBundle.getBundle("com.borland.jbcl.sql.monitor.Res");
      }
      catch (Exception e) {
        return new Res();
      }
    }
    /**
     * Maps an id to the static field named "_" plus the id by reflection, so findString("OK")
     * returns the value of _OK. An unknown id ends in the caught exception and a null result, and
     * so does an id that resolves to an instance field, because get(null) cannot read an instance
     * field.
     */
    public static String findString(String id) {
      try {
        Class cls;
        cls = (resClass==null) ? resClass=classForName("com.borland.jbcl.sql.monitor.Res"):resClass
        ;
        Field fld = cls.getDeclaredField("_"+id);
        return (String)fld.get(null);
      }
      catch (Exception e) {
      }
      return null;
    }

    /**
     * Turns the checked exception into an Error, which the catch for Exception in findString does
     * not absorb.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
