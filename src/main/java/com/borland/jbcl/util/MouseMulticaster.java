/*
 * Multicasts the five MouseListener callbacks to listeners held in an array that is null while
 * empty. Each entry point forwards to dispatch, which selects the callback by event ID, so routing
 * follows the event and not the method that received it. add and remove are synchronized, ignore
 * duplicates and absent listeners, and each installs a new array, so a dispatch already looping
 * over the old one is unaffected.
 */
package com.borland.jbcl.util;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MouseMulticaster implements MouseListener {
	private transient MouseListener[] listeners;

	public void mouseClicked(MouseEvent e) {
		if(listeners != null) dispatch(e);
	}

	public void mousePressed(MouseEvent e) {
		if(listeners != null) dispatch(e);
	}

	public void mouseReleased(MouseEvent e) {
		if(listeners != null) dispatch(e);
	}

	public void mouseEntered(MouseEvent e) {
		if(listeners != null) dispatch(e);
	}

	public void mouseExited(MouseEvent e) {
		if(listeners != null) dispatch(e);
	}

	public final boolean hasListeners() {
		return (listeners != null);
	}

	public final void dispatch(MouseEvent e) {
		MouseListener[] al;

		// Because the field is read once into a local, a listener removed mid-delivery still
		// receives the current event, and a listener added mid-delivery first sees the next one.
		al=listeners;

		if(al != null)
		switch(e.getID()) {
			case MouseEvent.MOUSE_CLICKED:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].mouseClicked(e);
				break;
			case MouseEvent.MOUSE_PRESSED:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].mousePressed(e);
				break;
			case MouseEvent.MOUSE_RELEASED:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].mouseReleased(e);
				break;
			case MouseEvent.MOUSE_ENTERED:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].mouseEntered(e);
				break;
			case MouseEvent.MOUSE_EXITED:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].mouseExited(e);
				break;
			// IDs other than these five, such as MOUSE_MOVED, reach no listener.
			default:
		}
	}

	public int find(MouseListener l) {
		if (listeners != null)
		for(int i=0; i < listeners.length; i++)
			if (listeners[i] == l) return i;

		return -1;
	}

	public final synchronized void add(MouseListener l) {
		// Eliminate any dups.
		if (find(l) < 0) {
			// A true listener
			MouseListener[] nl;

			if (listeners == null) nl = new MouseListener[1];
			else {
				int size = listeners.length;
				nl = new MouseListener[size+1];
				System.arraycopy(listeners, 0, nl, 0, size);
			}
			nl[nl.length-1] = l;
			listeners = nl;
		}
	}

	public final synchronized void remove(MouseListener l) {
		int indx = find(l);
		if (indx > -1) {
			// A true listener
			if (listeners.length == 1) listeners = null;
			else {
				// Build the smaller array
				MouseListener nl[] = new MouseListener[listeners.length -1];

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
