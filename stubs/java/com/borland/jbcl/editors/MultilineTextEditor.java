// Stand-in for Borland's JBCL MultilineTextEditor (no registry serves JBCL): the property
// editor that a bean info names; a designer's editing is not rebuilt here.
package com.borland.jbcl.editors;

import java.beans.PropertyEditorSupport;

public class MultilineTextEditor extends PropertyEditorSupport {
}
