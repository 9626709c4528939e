/*
 * Describes the Filer bean to design tools through BasicBeanInfo: the constructor fills the
 * inherited bean class, a non-container attribute and a table of properties, resolving classes by
 * name and caching them in static fields.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class FilerBeanInfo extends BasicBeanInfo implements Serializable {

    /**
     * Each is null until its first lookup, then holds the resolved class for later constructors.
     */
    static Class filerClass;
    static Class directoryEditorClass;
    static Class fileNameEditorClass;
    static Class filerModeEditorClass;

    public FilerBeanInfo() {

        beanClass = filerClass == null ? (filerClass = classForName( "com.borland.jbcl.control.Filer")) : filerClass;
        namedAttributes = (new Object[][] {
            {
                "isContainer", Boolean.FALSE
            }
        });
        // Each row gives property name, display label, getter, setter and, when present, the class
        // name of its property editor; rows with four entries use no custom editor.
        propertyDescriptors = (new String[][] {
            {
                "directory", "Directory", "getDirectory", "setDirectory", (directoryEditorClass == null ? (directoryEditorClass = classForName( "com.borland.jbcl.editors.DirectoryEditor")) : directoryEditorClass).getName()
            }, {
                "frame", "Parent frame", "getFrame", "setFrame"
            }, {
                "file", "Filename", "getFile", "setFile", (fileNameEditorClass == null ? (fileNameEditorClass = classForName( "com.borland.jbcl.editors.FileNameEditor")) : fileNameEditorClass).getName()
            }, {
                "filenameFilter", "Filename filter", "getFilenameFilter", "setFilenameFilter"
            }, {
                "mode", "Load/save mode", "getMode", "setMode", (filerModeEditorClass == null ? (filerModeEditorClass = classForName( "com.borland.jbcl.editors.FilerModeEditor")) : filerModeEditorClass).getName()
            }, {
                "visible", "Visible state", "isVisible", "setVisible"
            }
        });
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * constructor needs no throws clause and a missing class fails at construction.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
