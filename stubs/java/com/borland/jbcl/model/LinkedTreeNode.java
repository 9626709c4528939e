// Stand-in for Borland's JBCL LinkedTreeNode (no registry serves JBCL):
// a tree node linked to its parent, its first child and its next sibling.
package com.borland.jbcl.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LinkedTreeNode implements GraphLocation, Serializable {
  private LinkedTreeNode parent, firstChild, nextSibling;

  /** Links this node under parent, as its last child. */
  public void setParent(LinkedTreeNode parent) {
    this.parent = parent;
    if (parent.firstChild == null)
      parent.firstChild = this;
    else {
      LinkedTreeNode last = parent.firstChild;
      while (last.nextSibling != null)
        last = last.nextSibling;
      last.nextSibling = this;
    }
  }

  public GraphLocation getParent() { return parent; }
  public LinkedTreeNode getNextSibling() { return nextSibling; }
  public int hasChildren() { return firstChild != null ? 1 : 0; }

  public GraphLocation[] getChildren() {
    ArrayList kids = new ArrayList();
    for (LinkedTreeNode kid = firstChild; kid != null; kid = kid.nextSibling)
      kids.add(kid);
    return (GraphLocation[])kids.toArray(new GraphLocation[kids.size()]);
  }
}
