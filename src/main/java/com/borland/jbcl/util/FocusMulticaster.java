/*
 * Relays focus events to an array of FocusListeners that is null when there are none and is
 * rebuilt by each synchronized add or remove, which keep a listener at most once. Both entry
 * points pass straight to dispatch, which picks the callback from the event's ID and not from the
 * method that was called. So a FOCUS_GAINED event handed to focusLost still reaches focusGained.
 */
package com.borland.jbcl.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class FocusMulticaster implements FocusListener {
	private transient FocusListener[] listeners;

	public void focusGained(FocusEvent e) {
		if(listeners != null) dispatch(e);
	}

	public void focusLost(FocusEvent e) {
		if(listeners != null) dispatch(e);
	}

	public final boolean hasListeners() {
		return (listeners != null);
	}

	public final void dispatch(FocusEvent e) {
		FocusListener[] al;
		al=listeners;

		if(al != null)
		switch(e.getID()) {
			case FocusEvent.FOCUS_GAINED:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].focusGained(e);
				break;
			case FocusEvent.FOCUS_LOST:
				for(int i=0, imax=al.length; i<imax; i++)
					al[i].focusLost(e);
				break;
			// Any other event ID is ignored.
			default:
		}
	}

	public int find(FocusListener l) {
		if (listeners != null)
		for(int i=0; i < listeners.length; i++)
			if (listeners[i] == l) return i;

		return -1;
	}

	public final synchronized void add(FocusListener l) {
		// Eliminate any dups.
		if (find(l) < 0) {
			// A true listener
			FocusListener[] nl;

			if (listeners == null) nl = new FocusListener[1];
			else {
				int size = listeners.length;
				nl = new FocusListener[size+1];
				System.arraycopy(listeners, 0, nl, 0, size);
			}
			nl[nl.length-1] = l;
			listeners = nl;
		}
	}

	public final synchronized void remove(FocusListener l) {
		int indx = find(l);
		if (indx > -1) {
			// A true listener
			if (listeners.length == 1) listeners = null;
			else {
				// Build the smaller array
				FocusListener nl[] = new FocusListener[listeners.length -1];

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
