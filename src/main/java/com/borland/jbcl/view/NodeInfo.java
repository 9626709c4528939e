package com.borland.jbcl.view;

import com.borland.jbcl.model.GraphLocation;
import com.borland.jbcl.model.LinkedTreeNode;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small information class about nodes for laying out, invalidating, and selecting.
 */
class NodeInfo implements Serializable {
  h owner;
  transient GraphLocation location;
  boolean expanded, selected;
  int level;
  Rectangle boxBounds, labelBounds;
  int index;
  NodeInfo prev, next;  // neighbouring nodes, for fast traversal
  boolean valid;

  /**
   * Get the next sibling or null.  For TreeNode-based GraphLocations, uses that concept.
   * Otherwise, finds the parent and iterates until finds this GraphLocation.
   */
  GraphLocation nextSibling() {
    if (location instanceof LinkedTreeNode)
      return ((LinkedTreeNode)location).getNextSibling();
    GraphLocation parent = location.getParent();
    if (parent != null) {
      GraphLocation[] kids = parent.getChildren();
      for (int i = 0; i < kids.length; i++) {
        if (kids[i] == location && i < kids.length-1)
          return kids[i+1];
      }
    }
    return null;
  }
  NodeInfo(h owner, GraphLocation location, int level, boolean expanded) {
    this.owner = owner;
    this.location = location;
    this.level = level;
    this.expanded = location.hasChildren() != 0 && expanded;
    boxBounds = new Rectangle();
    labelBounds = new Rectangle();
    boxBounds.width = owner.getBoxSize().width;
    boxBounds.height = owner.getBoxSize().height;
    valid = true;
  }
  void setLevel(int level) {
    this.level = level;
    valid = true;
  }
  /** Answer if this node is in the subtree rooted by root.  Self yields true. */
  boolean isWithin(GraphLocation root) {
    for (GraphLocation parent = location; parent != null; parent = parent.getParent()) {
      if (parent == root) return true;
    }
    return false;
  }
  /**
   * Within this node, which part should handle events at a given point?
   * Answers 1 for the label, 2 for the box of a node with children, 0 otherwise.
   */
  int hitTest(int x, int y) {
    if (labelBounds.contains(x, y)) {
      return 1;
    }
    else if (boxBounds.contains(x, y)) {
      if (location.hasChildren() != 0)
        return 2;
      else
        return 0;
    }
    else
      return 0;
  }

  public String toString() {
    if (location == null) {
      return "null";
    }
    else {
      String prevLabel = prev == null ? "null" : prev.location.toString();
      String nextLabel = next == null ? "null" : next.location.toString();
      return "#" + index + " " + labelBounds + " " + location.toString() +
        "  prev:" + prevLabel + ", next:" + nextLabel +
        (expanded ? " exp" : "") + (selected ? " sel" : "");
    }
  }
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    out.writeObject(location instanceof Serializable ? location : null);
  }
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    Object loc = in.readObject();
    if (loc instanceof GraphLocation)
        location = (GraphLocation)loc;
  }
}
