/*
 * Checks tree-node and tab geometry helpers directly. NodeInfo objects are built for a small tree:
 * root with children a and b, and a with child a1. The test then asserts sibling lookup, ancestor
 * checks and hit tests over preset box and label bounds, and checks the edges of TabInfo's
 * horizontal span.
 */
package com.borland.jbcl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.jbcl.model.LinkedTreeNode;

import java.awt.Dimension;

import org.junit.Test;

public class ViewHelpersTest {
  @Test
  public void nodeInfoWalksTheTreeAndHitTestsItsParts() {
    LinkedTreeNode root = new LinkedTreeNode(), a = new LinkedTreeNode(), b = new LinkedTreeNode(), a1 = new LinkedTreeNode();
    a.setParent(root);
    b.setParent(root);
    a1.setParent(a);
    h owner = new h(new Dimension(9, 9));
    NodeInfo na = new NodeInfo(owner, a, 1, true), nb = new NodeInfo(owner, b, 1, true), na1 = new NodeInfo(owner, a1, 2, true);

    assertSame(b, na.nextSibling());
    assertNull(nb.nextSibling());
    assertTrue(na.expanded);
    // true was passed for both, yet only a, which has a child, reports expanded.
    assertFalse(nb.expanded);
    assertTrue(na1.isWithin(root));
    assertTrue(na1.isWithin(a1));
    assertFalse(na1.isWithin(b));

    for (NodeInfo n : new NodeInfo[] {na, nb}) {
      n.boxBounds.setLocation(0, 0);
      n.labelBounds.setBounds(12, 0, 40, 9);
    }
    // With the label at x 12 to 51 and the box at the origin, a point in the label gives 1, a
    // point in the box gives 2 for a and 0 for b, and a point past the label gives 0.
    assertEquals(1, na.hitTest(20, 4));
    assertEquals(2, na.hitTest(4, 4));
    assertEquals(0, nb.hitTest(4, 4));
    assertEquals(0, na.hitTest(60, 4));
  }

  @Test
  public void tabInfoContainsItsOwnSpanOnly() {
    TabInfo tab = new TabInfo("Tab");
    tab.x = 10;
    tab.width = 5;
    // The span is half-open: with x 10 and width 5, it holds 10 to 14 and not 15.
    assertTrue(tab.containsX(10));
    assertTrue(tab.containsX(14));
    assertFalse(tab.containsX(15));
    assertFalse(tab.containsX(9));
  }
}
