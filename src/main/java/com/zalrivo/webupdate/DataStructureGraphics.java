/*
 * Field-only holder of product, executable and patch details, set and read directly by code in its
 * package.
 */
package com.zalrivo.webupdate;

public class DataStructureGraphics {
    String productName;
    String exeName;
    String patchVersion;
    String patchFile;
    String patchRemName;
    long patchSize;
    String patchDesc;
    String commandLine;
    String patchType;
    String patchUiLevel;
    String patchNotes;
    long patchNotesSize;
}
