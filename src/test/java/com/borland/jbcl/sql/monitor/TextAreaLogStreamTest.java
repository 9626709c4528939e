/*
 * Checks that the stream copies DriverManager log lines into the text area while enabled and trims
 * old text from the front once the 20-character limit is passed: the 24 characters after "third"
 * become "line\nsecond\nthird\n". Once disabled, neither DriverManager output nor a direct println
 * adds text.
 */
package com.borland.jbcl.sql.monitor;

import static org.junit.Assert.assertEquals;

import java.sql.DriverManager;
import javax.swing.JTextArea;

import org.junit.Test;

public class TextAreaLogStreamTest {
  @Test
  public void copiesTheDriverLogDroppingTheOldestTextPastMaxLength() {
    JTextArea area = new JTextArea();
    TextAreaLogStream log = new TextAreaLogStream(area);
    log.setMaxLength(20);
    log.setEnabled(true);
    DriverManager.println("first line");
    DriverManager.println("second");
    assertEquals("first line\nsecond\n", area.getText());
    DriverManager.println("third");
    assertEquals("line\nsecond\nthird\n", area.getText());

    log.setEnabled(false);
    DriverManager.println("fourth");
    log.println("fifth");
    assertEquals("line\nsecond\nthird\n", area.getText());
  }
}
