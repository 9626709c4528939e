package com.zalrivo.webupdate;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

/**
 * Used to hand the arraylist of update names to the list.
 */
class TestModel extends AbstractListModel
{
    ArrayList names;

    public TestModel(ArrayList strFileNameList)
    {
        names = strFileNameList;
    }

    // Getter method - returns the number of rows in the list
    public int getSize()
    {
        return names.size();
    }

    // Return the name at a specific spot
    public Object getElementAt(int index)
    {
        return names.get(index);
    }
}
