/*
 * Keeps one tab's item with its on-screen horizontal span and measured size; serialization writes
 * the item only when it is itself serializable.
 */
package com.borland.jbcl.view;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Simple internal TabInfo class for keeping track of tab data. */
class TabInfo implements Serializable {
  transient Object item;
  int x, width;  // on screen
  int itemWidth, itemHeight;
  TabInfo(Object i) {
    item = i;
  }
  /**
   * The span is half-open: with x 10 and width 20, values 10 through 29 match and 30 does not.
   */
  boolean containsX(int x2) {
    return x2 >= x && x2 < x+width;
  }
  public String toString() {
    return "[TabInfo x="+x+" width="+width+" item="+item+" itemWidth="+itemWidth+" itemHeight="+itemHeight+"]";
  }
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    out.writeObject(item instanceof Serializable ? item : null);
  }
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    item = in.readObject();
  }
}
