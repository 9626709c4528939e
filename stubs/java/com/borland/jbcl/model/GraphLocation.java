// Stand-in for Borland's JBCL GraphLocation (no registry serves JBCL):
// a node of a graph, as NodeInfo walks it.
package com.borland.jbcl.model;

public interface GraphLocation {
  GraphLocation getParent();
  GraphLocation[] getChildren();
  /** 0 where the node has no children. */
  int hasChildren();
}
