/*
 * Multicasts mouse-motion events to MouseMotionListeners kept in an array that is null when empty
 * and rebuilt by each synchronized add or remove. mouseMoved and mouseDragged both delegate to
 * dispatch, which switches on the event ID. So MOUSE_DRAGGED goes to mouseDragged and MOUSE_MOVED
 * goes to mouseMoved, whichever entry point received the event.
 */
package com.borland.jbcl.util;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class MouseMotionMulticaster implements MouseMotionListener {
	private transient MouseMotionListener[] listeners;

	public void mouseMoved(MouseEvent e) {
		if(listeners != null) dispatch(e);
	}

	public void mouseDragged(MouseEvent e) {
		if(listeners != null) dispatch(e);
	}

	public final boolean hasListeners() {
		return (listeners != null);
	}

	public final void dispatch(MouseEvent e) {
		MouseMotionListener[] al;

		al=listeners;

		if(al != null)
		switch(e.getID()) {
			case MouseEvent.MOUSE_MOVED:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].mouseMoved(e);
				break;
			case MouseEvent.MOUSE_DRAGGED:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].mouseDragged(e);
				break;
			// Other mouse IDs, such as MOUSE_CLICKED, are dropped here.
			default:
		}
	}

	public int find(MouseMotionListener l) {
		if (listeners != null)
		for(int i=0; i < listeners.length; i++)
			if (listeners[i] == l) return i;

		return -1;
	}

	public final synchronized void add(MouseMotionListener l) {
		// Eliminate any dups.
		if (find(l) < 0) {
			// A true listener
			MouseMotionListener[] nl;

			if (listeners == null) nl = new MouseMotionListener[1];
			else {
				int size = listeners.length;
				nl = new MouseMotionListener[size+1];
				System.arraycopy(listeners, 0, nl, 0, size);
			}
			nl[nl.length-1] = l;
			listeners = nl;
		}
	}

	public final synchronized void remove(MouseMotionListener l) {
		// With [a, b], removing b gives index 1, which equals the new length of 1, so only the
		// leading copy runs and the result is [a].
		int indx = find(l);
		if (indx > -1) {
			// A true listener
			if (listeners.length == 1) listeners = null;
			else {
				// Build the smaller array
				MouseMotionListener nl[] = new MouseMotionListener[listeners.length -1];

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
