/*
 * Describes LookAndFeelManager's bean properties to the BasicBeanInfo base by filling in beanClass
 * and a table of property rows.
 */
package com.borland.jbcl.util;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class LookAndFeelManagerBeanInfo extends BasicBeanInfo implements Serializable{
	public LookAndFeelManagerBeanInfo() {
		beanClass						= LookAndFeelManager.class;
		// Each row gives a name, label, getter, setter and an optional editor class name; only
		// lookAndFeel names an editor. That editor class is resolved once and cached in a static
		// field, and if it is missing this constructor throws NoClassDefFoundError.
		String[][] fieldValues = {
			//name, label, get, set, editor
			{"lookAndFeel", "Current Look & Feel", "getLookAndFeel",	"setLookAndFeel", (lookAndFeelEditorClass==null ? (lookAndFeelEditorClass=classForName("com.borland.jbcl.editors.LookAndFeelEditor")) : lookAndFeelEditorClass).getName()},
			{"rootComponent", "Root component", "getRootComponent",	"setRootComponent"},
		};
		propertyDescriptors	= fieldValues;
	}

    static Class lookAndFeelEditorClass;
    static Class lookAndFeelManagerClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
