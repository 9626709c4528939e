/*
 * Tests the listener multicasters with dynamic proxies. listener builds a proxy of any listener
 * interface that appends "name.method" to the shared calls list, so the order of entries shows
 * which listener got which call. The first test covers add, remove and duplicate handling on a
 * mouse multicaster. The second sends each event id to the mouse, mouse-motion, key and focus
 * multicasters and expects the listener method of the same name for each event.
 */
package com.borland.jbcl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Button;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MulticasterTest {
  final List<String> calls = new ArrayList<String>();
  final Button source = new Button();

  // A listener that notes each call as "name.method"
  <T> T listener(Class<T> type, final String name) {
    // Every listener interface used here has only void methods, so returning null from the handler
    // is accepted.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) {
        calls.add(name + "." + method.getName());
        return null;
      }
    }));
  }

  MouseEvent mouse(int id) {
    // A mouse event on the shared button at (1,1) with click count 1 and no popup trigger; only
    // the id differs between calls.
    return new MouseEvent(source, id, 0, 0, 1, 1, 1, false);
  }

  List<String> clicked(MouseMulticaster m) {
    // Clears the list first, so the returned copy holds only the listeners reached by this one
    // click.
    calls.clear();
    m.dispatch(mouse(MouseEvent.MOUSE_CLICKED));
    return new ArrayList<String>(calls);
  }

  @Test
  public void addIgnoresDuplicatesAndRemoveDropsTheRightOne() {
    MouseMulticaster m = new MouseMulticaster();
    MouseListener a = listener(MouseListener.class, "a"), b = listener(MouseListener.class, "b"), c = listener(MouseListener.class, "c");
    // Adding a a second time must not register it twice: the next click reaches it once.
    m.add(a); m.add(b); m.add(c); m.add(a);
    assertEquals(Arrays.asList("a.mouseClicked", "b.mouseClicked", "c.mouseClicked"), clicked(m));
    m.remove(b);
    assertEquals(Arrays.asList("a.mouseClicked", "c.mouseClicked"), clicked(m));
    m.remove(a);
    // After a is removed and b is added again, b comes after c, so a re-added listener joins at
    // the end.
    m.add(b);
    assertEquals(Arrays.asList("c.mouseClicked", "b.mouseClicked"), clicked(m));
    m.remove(b);
    assertEquals(Arrays.asList("c.mouseClicked"), clicked(m));
    m.remove(c);
    assertFalse(m.hasListeners());
    // Calling mouseClicked on the now empty multicaster must not throw; the click after it finds
    // no listener to reach.
    m.mouseClicked(mouse(MouseEvent.MOUSE_CLICKED));
    assertEquals(Arrays.asList(), clicked(m));
  }

  @Test
  public void dispatchCallsTheMethodTheEventIdNames() {
    MouseMulticaster mouse = new MouseMulticaster();
    mouse.add(listener(MouseListener.class, "m"));
    // Each of the five mouse ids must call the MouseListener method of the same name, in this
    // order.
    for (int id : new int[] {MouseEvent.MOUSE_CLICKED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_EXITED})
      mouse.dispatch(mouse(id));
    MouseMotionMulticaster motion = new MouseMotionMulticaster();
    motion.add(listener(MouseMotionListener.class, "mm"));
    motion.dispatch(mouse(MouseEvent.MOUSE_MOVED));
    motion.dispatch(mouse(MouseEvent.MOUSE_DRAGGED));
    KeyMulticaster key = new KeyMulticaster();
    key.add(listener(KeyListener.class, "k"));
    // A key-typed event must carry VK_UNDEFINED as its key code; AWT rejects any other code for
    // that id.
    key.dispatch(new KeyEvent(source, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
    key.dispatch(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_X, 'x'));
    key.dispatch(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_X, 'x'));
    FocusMulticaster focus = new FocusMulticaster();
    focus.add(listener(FocusListener.class, "f"));
    focus.dispatch(new FocusEvent(source, FocusEvent.FOCUS_GAINED));
    focus.dispatch(new FocusEvent(source, FocusEvent.FOCUS_LOST));
    // One list is shared by all four multicasters, so this single ordered list also shows each
    // dispatch ran to completion before the next one.
    assertEquals(Arrays.asList("m.mouseClicked", "m.mousePressed", "m.mouseReleased", "m.mouseEntered", "m.mouseExited",
                               "mm.mouseMoved", "mm.mouseDragged", "k.keyTyped", "k.keyPressed", "k.keyReleased",
                               "f.focusGained", "f.focusLost"), calls);
  }
}
