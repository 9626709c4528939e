/*
 * Field-only holder of patch details, set and read directly by code in its package.
 */
package com.zalrivo.webupdate;

public class DataStructurePatch {
    String exeName;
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
