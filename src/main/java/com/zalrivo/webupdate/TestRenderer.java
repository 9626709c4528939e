package com.zalrivo.webupdate;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Used to go through an arraylist of JCheckBoxes and render them as needed.
 */
class TestRenderer implements ListCellRenderer 
{
    JCheckBox checkBox;
    ArrayList boxes;

    public TestRenderer(ArrayList strFileNameList) 
    {
	    // Create a new check box array the size of the number of file names
        boxes = new ArrayList(strFileNameList.size());
        
        // Iterate through every file name in the array
        for (int i = 0 ; i < strFileNameList.size(); i++)
        {
            // Add the new checkbox to the arraylist
        	checkBox = new JCheckBox((String) strFileNameList.get(i), true);
            checkBox.setBackground(Color.white);
            boxes.add(checkBox);
        }
    }
    
    // Return the checkbox at a specific spot
    public JCheckBox getBox(int i)
    {
    	return (JCheckBox) boxes.get(i);
    }

    public Component getListCellRendererComponent( JList list, Object obj,
    											   int index, boolean isSelected, boolean hasFocus)
    {
    	return (JCheckBox) boxes.get(index);
    }
    
    // Getter method - returns size of the render list
    public final int getNumUpdatesList()
    {
        return boxes.size();
    }
}
