/*
 * Checks findString in three resource classes: a known key yields the same text as the matching
 * underscore constant, and an unknown key yields null instead of throwing.
 */
package com.borland.jbcl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResTest {
  @Test
  public void findStringGivesTheConstantsTextOrNull() {
    assertEquals(Res._InvalidCycle, Res.findString("InvalidCycle"));
    // Fixes the actual text, so changing this message means changing the test too.
    assertEquals("Invalid ColorWheel cycle: ", Res.findString("InvalidCycle"));
    assertEquals("User Name", com.borland.jbcl.control.Res.findString("UserName"));
    assertEquals("JDBC Monitor Dialog", com.borland.jbcl.sql.monitor.Res.findString("MonitorTitle"));
    assertNull(Res.findString("NoSuchString"));
    assertNull(com.borland.jbcl.control.Res.findString("NoSuchString"));
    assertNull(com.borland.jbcl.sql.monitor.Res.findString("NoSuchString"));
  }
}
