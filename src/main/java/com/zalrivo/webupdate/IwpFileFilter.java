package com.zalrivo.webupdate;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This class creates a class that only accepts .iwp files.
 */
class IwpFileFilter implements FilenameFilter
{
    public boolean accept(File dir, String strName)
    {
        if (strName.endsWith(".iwp"))
            return true;
        else
            return false;
    }
}
