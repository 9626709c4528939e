/*
 * Forwards each ItemEvent to the registered ItemListeners in the order they were added. Each add
 * or remove, both synchronized, swaps the listener array for a new copy. The array is null when
 * empty, which is what hasListeners and itemStateChanged test.
 */
package com.borland.jbcl.util;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ItemMulticaster implements ItemListener {
	private transient ItemListener[] listeners;

	public void itemStateChanged(ItemEvent e) {
		if(listeners != null) dispatch(e);
	}

	public final boolean hasListeners() {
		return (listeners != null);
	}

	public final void dispatch(ItemEvent e) {
		ItemListener[] al;

		al=listeners;

		if(al != null)
		for(int i=0, imax=al.length; i<imax; i++)
			al[i].itemStateChanged(e);
	}

	public int find(ItemListener l) {
		if (listeners != null)
		for(int i=0; i < listeners.length; i++)
			if (listeners[i] == l) return i;

		return -1;
	}

	public final synchronized void add(ItemListener l) {
		// Eliminate any dups.
		if (find(l) < 0) {
			// A true listener
			ItemListener[] nl;

			if (listeners == null) nl = new ItemListener[1];
			else {
				int size = listeners.length;
				nl = new ItemListener[size+1];
				System.arraycopy(listeners, 0, nl, 0, size);
			}
			// Appending at the end keeps delivery in registration order; adding a listener that is
			// already present changes nothing, and it keeps its place.
			nl[nl.length-1] = l;
			listeners = nl;
		}
	}

	public final synchronized void remove(ItemListener l) {
		int indx = find(l);
		if (indx > -1) {
			// A true listener
			if (listeners.length == 1) listeners = null;
			else {
				// Build the smaller array
				ItemListener nl[] = new ItemListener[listeners.length -1];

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
