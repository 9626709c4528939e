/*
 * Broadcasts key events to KeyListeners held in an array that add and remove replace under
 * synchronization instead of modifying it; the array is null while empty. keyTyped, keyPressed and
 * keyReleased all hand the event to dispatch, which chooses the callback by event ID, so routing
 * depends only on the event itself.
 */
package com.borland.jbcl.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyMulticaster implements KeyListener {
	private transient KeyListener[] listeners;

	public void keyTyped(KeyEvent e) {
		if(listeners != null) dispatch(e);
	}

	public void keyPressed(KeyEvent e) {
		if(listeners != null) dispatch(e);
	}

	public void keyReleased(KeyEvent e) {
		if(listeners != null) dispatch(e);
	}

	public final boolean hasListeners() {
		return (listeners != null);
	}

	public final void dispatch(KeyEvent e) {
		KeyListener[] al;

		al=listeners;

		// Example: an event with ID KEY_PRESSED calls keyPressed on each listener in array order,
		// and an ID outside the three key types reaches no listener.
		if(al != null)
		switch(e.getID()) {
			case KeyEvent.KEY_TYPED:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].keyTyped(e);
				break;
			case KeyEvent.KEY_PRESSED:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].keyPressed(e);
				break;
			case KeyEvent.KEY_RELEASED:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].keyReleased(e);
				break;
			default:
		}
	}

	public int find(KeyListener l) {
		if (listeners != null)
		for(int i=0; i < listeners.length; i++)
			if (listeners[i] == l) return i;

		return -1;
	}

	public final synchronized void add(KeyListener l) {
		// Eliminate any dups.
		if (find(l) < 0) {
			// A true listener
			KeyListener[] nl;

			if (listeners == null) nl = new KeyListener[1];
			else {
				int size = listeners.length;
				nl = new KeyListener[size+1];
				// Copying into an array one slot longer leaves any dispatch already looping over
				// the old array unaffected.
				System.arraycopy(listeners, 0, nl, 0, size);
			}
			nl[nl.length-1] = l;
			listeners = nl;
		}
	}

	public final synchronized void remove(KeyListener l) {
		int indx = find(l);
		if (indx > -1) {
			// A true listener
			if (listeners.length == 1) listeners = null;
			else {
				// Build the smaller array
				KeyListener nl[] = new KeyListener[listeners.length -1];

				// Copy up to the one we are removing.
				System.arraycopy(listeners, 0, nl, 0, indx);

				// Copy down the remaining if needed
				if (indx < nl.length)
					System.arraycopy(listeners, indx + 1, nl, indx, nl.length - indx);
				listeners = nl;
			}
		}
	}

  static Class eventMulticasterClass;
}
