/*
 * Acts as a PrintStream that DriverManager writes its JDBC log into, and appends that text to a
 * Swing text area while the stream is enabled. The overrides here all funnel into print(String) or
 * println(String). Those two keep a running character count and cut text from the start of the
 * area once the count would pass maxLength.
 */
package com.borland.jbcl.sql.monitor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.DriverManager;

import javax.swing.JTextArea;

class TextAreaLogStream extends PrintStream
{
  JTextArea textArea;
  boolean enabled = false;
  /**
   * Cap, in characters, on the text the area may hold, as tracked by bufferLength.
   */
  int maxLength = 8096;
  int bufferLength = 0;


  public TextAreaLogStream(JTextArea textArea)
  {
    super(new ByteArrayOutputStream()); // Dummy OutputStream
    this.textArea=textArea;
  }


  public void setEnabled(boolean enabled)
  {
    // Enabling registers this stream with DriverManager so that driver log calls reach it;
    // disabling clears the registration, and while the flag is false the print methods also drop
    // their text.
    this.enabled=enabled;
    if(enabled)
      DriverManager.setLogStream(this);
    else
      DriverManager.setLogStream(null);
  }


  public boolean isEnabled()
  {
    return enabled;
  }


  public void setMaxLength(int maxLength)
  {
    this.maxLength = maxLength;
  }


  public int getMaxLength()
  {
    return maxLength;
  }


  /**
   * Zeroes only the count and leaves the text area as it is, so the count and the area agree only
   * if the area is emptied as well.
   */
  void resetLength()
  {
    bufferLength=0;
  }


  public void println(String s)
  {
    if(enabled)
    {
      int newLength=s.length()+1;
      // Example: with maxLength 8096, a count of 8090 and a 9-character s, newLength is 10 and
      // 8100 exceeds the cap. The first 10 characters are cut, the line is appended, and the count
      // stays at 8096.
      if((bufferLength+newLength)>maxLength)
      {
        textArea.replaceRange("", 0, newLength);
        bufferLength = maxLength;
      }
      else
      {
        bufferLength += newLength;
      }

      textArea.append(s+"\n");
    }
  }


  public void print(String s)
  {
    if(enabled)
    {
      int newLength=s.length();
      if((bufferLength+newLength)>maxLength)
      {
        textArea.replaceRange("", 0, newLength);
        bufferLength = maxLength;
      }
      else
      {
        bufferLength += newLength;
      }

      textArea.append(s);
    }
  }


  public void print(int i)
  {
    print(String.valueOf(i));
  }
  public void print(boolean b)
  {
    print(b ? "true" : "false");
  }
  public void print(float f)
  {
    print(String.valueOf(f));
  }
  public void print(char c)
  {
    print(String.valueOf(c));
  }
  public void println()
  {
    print("\n");
  }
  public void print(Object obj)
  {
    print(String.valueOf(obj));
  }
  public void print(double d)
  {
    print(String.valueOf(d));
  }
  public void print(long l)
  {
    print(String.valueOf(l));
  }
  public void println(Object x)
  {
    print(x);
    println();
  }
  /**
   * Turns each byte into one char; the array form below decodes its bytes with the platform
   * default charset.
   */
  public void write(int b)
  {
    print((char) b);
  }
  public void print(char s[])
  {
    print(new String(s));
  }
  public void println(int x)
  {
    print(x);
    println();
  }
  public void println(double x)
  {
    print(x);
    println();
  }
  public void write(byte buf[], int off, int len)
  {
    print(new String(buf, off, len));
  }
  public void println(boolean x)
  {
    print(x);
    println();
  }
  public void println(float x)
  {
    print(x);
    println();
  }
  public void println(char x)
  {
    print(x);
    println();
  }
  public void println(long x)
  {
    print(x);
    println();
  }


}
