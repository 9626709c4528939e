/*
 * Fans each AdjustmentEvent out to listeners held in an array that add and remove, both
 * synchronized, replace instead of editing in place; a null array means there are no listeners.
 * dispatch reads that array once into a local, so a change made during delivery leaves the loop in
 * progress untouched.
 */
package com.borland.jbcl.util;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class AdjustmentMulticaster implements AdjustmentListener {
	private transient AdjustmentListener[] listeners;

	public void adjustmentValueChanged(AdjustmentEvent e) {
		if(listeners != null) dispatch(e);
	}

	public final boolean hasListeners() {
		return (listeners != null);
	}

	public final void dispatch(AdjustmentEvent e) {
		AdjustmentListener[] al;

		al=listeners;

		if(al != null)
		for(int i=0, imax=al.length; i<imax; i++)
			al[i].adjustmentValueChanged(e);
	}

	/**
	 * Matches by identity, not equals, and returns -1 when the listener is absent or the array is
	 * null.
	 */
	public int find(AdjustmentListener l) {
		if (listeners != null)
		for(int i=0; i < listeners.length; i++)
			if (listeners[i] == l) return i;

		return -1;
	}

	public final synchronized void add(AdjustmentListener l) {
		// Eliminate any dups.
		if (find(l) < 0) {
			// A true listener
			AdjustmentListener[] nl;

			if (listeners == null) nl = new AdjustmentListener[1];
			else {
				int size = listeners.length;
				nl = new AdjustmentListener[size+1];
				System.arraycopy(listeners, 0, nl, 0, size);
			}
			nl[nl.length-1] = l;
			listeners = nl;
		}
	}

	public final synchronized void remove(AdjustmentListener l) {
		// Example: removing b from [a, b, c] finds index 1, copies a, then copies c down into slot
		// 1, giving [a, c].
		int indx = find(l);
		if (indx > -1) {
			// A true listener
			if (listeners.length == 1) listeners = null;
			else {
				// Build the smaller array
				AdjustmentListener nl[] = new AdjustmentListener[listeners.length -1];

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
