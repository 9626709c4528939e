/*
 * Describes the FontChooser bean the same way: bean class, non-container attribute and property
 * rows, with classes looked up by name and cached statically.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class FontChooserBeanInfo extends BasicBeanInfo implements Serializable {

    static Class fontChooserClass;
    static Class chooserResultEditorClass;

    public FontChooserBeanInfo() {
        // The class is looked up only when the field is still null; later instances reuse it.
        beanClass = fontChooserClass == null ? (fontChooserClass = classForName( "com.borland.jbcl.control.FontChooser")) : fontChooserClass;
        namedAttributes = (new Object[][] {
            {
                "isContainer", Boolean.FALSE
            }
        });
        // Only the result property names a custom editor, as a fifth entry holding the editor
        // class name.
        propertyDescriptors = (new String[][] {
            {
                "frame", "Parent frame", "getFrame", "setFrame"
            }, {
                "result", "Dialog result", "getResult", "setResult", (chooserResultEditorClass == null ? (chooserResultEditorClass = classForName( "com.borland.jbcl.editors.ChooserResultEditor")) : chooserResultEditorClass).getName()
            }, {
                "title", "Dialog title", "getTitle", "setTitle"
            }, {
                "value", "Selected font", "getValue", "setValue"
            }, {
                "visible", "Visible state", "isVisible", "setVisible"
            }
        });
    }

    /**
     * A missing class surfaces as NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
