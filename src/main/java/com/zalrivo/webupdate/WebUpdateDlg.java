/*
 * Builds and drives a fixed-size Swing window for the update process. It has a message area, a
 * bordered panel with a per-file and a total progress bar, and Details, Install and Cancel
 * buttons, all placed at absolute coordinates. Almost every widget is a static field, so static
 * methods let worker threads and other classes change messages, bars and button states without a
 * reference to the window. The progress panel can be swapped for a checkbox list of the patches
 * and graphics packages held by WebContentHandler. Install swaps back, drops unchecked entries and
 * starts ThreadInstall. Cancel, closing the window, OnRetryBttn and OnExitBttn all end the process
 * through System.exit.
 */
package com.zalrivo.webupdate;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class WebUpdateDlg extends JFrame implements WindowListener
{
    static private javax.swing.JLabel mainMessage1 = new javax.swing.JLabel();
    static private javax.swing.JLabel mainMessage2 = new javax.swing.JLabel();
    static private long g_iTotalCur = 0L;
    private static final javax.swing.JPanel panelMessage = new javax.swing.JPanel();
    private static final javax.swing.JPanel panelButtons = new javax.swing.JPanel();
    private static final javax.swing.JPanel panelProgress = new javax.swing.JPanel();
    private static final javax.swing.JPanel panelList = new javax.swing.JPanel();
    private static final com.borland.jbcl.layout.XYLayout xYLayout1 = new com.borland.jbcl.layout.XYLayout();
    private static final javax.swing.JButton details = new javax.swing.JButton();
    private static final javax.swing.JButton install = new javax.swing.JButton();
    private static final javax.swing.JButton cancel = new javax.swing.JButton();
    private static javax.swing.JLabel fileProgressLabel = new javax.swing.JLabel();
    private static final javax.swing.JLabel totalProgressLabel = new javax.swing.JLabel();
    private static final javax.swing.JProgressBar fileProgressBar = new javax.swing.JProgressBar();
    private static final javax.swing.JProgressBar totalProgressBar = new javax.swing.JProgressBar();
    /**
     * The bars start with the range 0 to 100; SetFileProgressBarMax can later widen the file bar
     * alone.
     */
    private static final int PROGRESS_BAR_MIN = 0;          
    private static final int PROGRESS_BAR_MAX = 100;
    public static final int DOWNLOAD_CHUNK = 40960;   
    /**
     * Share of the total bar that each file-bar step adds during the current stage; set by
     * OnThreadProgressInit and read by StepProgressBars.
     */
    private static double stagePercent;
    private static FileWriter logFile = null;     // The progress log, webupdate.log in the temp folder
    private Thread webDlgThread;
    private JList list;
    private TestModel model;
    private TestRenderer renderer;

    /**
     * Total-bar value captured when a stage starts; StepProgressBars adds the stage's progress to
     * this base instead of to the bar's live value.
     */
    static double m_totalProgress = 0;
    
    
    /**
     * Builds and shows the window at once through run, on whichever thread calls the constructor.
     */
    public WebUpdateDlg()
    {
        super("WebUpdate 1.02.0004");
        run();
    }
    
    public void run()
    {
        // Centres the window: on a 1920x1080 screen, x = (1920-446)/2 = 737 and y = (1080-285)/2 =
        // 397.
        int width = 446;
        int height = 285;
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        
        setLocation((size.width - width)/2, (size.height - height)/2);
        // The XY layout must be installed before the setup methods add panels with XYConstraints,
        // and pack must come after them.
        getContentPane().setLayout(xYLayout1);
        xYLayout1.setWidth(width);
        xYLayout1.setHeight(height);
        SetupMessage();
        SetupProgress();
        SetupButtons();
        
        pack();
        setVisible(true);
        setResizable(false);
        // With DO_NOTHING_ON_CLOSE the close box has no effect of its own, so windowClosing
        // decides what happens (it exits).
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(this);
        
        // Diagnostic output that shows whether the window was built on the Swing event thread.
        System.out.println("run: Running on the EDT: " + SwingUtilities.isEventDispatchThread());
    }

    private final void SetupMessage()
    {
        // Two labels stacked vertically; the first has a fixed width of 360 px and top-left
        // alignment, and both start empty.
        panelMessage.setLayout(new VerticalFlowLayout());
        panelMessage.setMaximumSize(new Dimension(51, 27));
        panelMessage.setPreferredSize(new Dimension(672, 37));
        mainMessage1.setMaximumSize(new Dimension(360, 17));
        mainMessage1.setMinimumSize(new Dimension(360, 17));
        mainMessage1.setPreferredSize(new Dimension(360, 17));
        mainMessage1.setHorizontalAlignment(SwingConstants.LEFT);
        mainMessage1.setHorizontalTextPosition(SwingConstants.LEFT);
        mainMessage1.setText("");
        mainMessage1.setVerticalAlignment(SwingConstants.TOP);
        mainMessage1.setVerticalTextPosition(SwingConstants.TOP);
        mainMessage2.setText("");
        panelMessage.add(mainMessage1, null);
        panelMessage.add(mainMessage2, null);
        // The message panel's rectangle is repeated in removeAddProgress and removeAddList so that
        // re-adding puts it back in the same place.
        getContentPane().add(panelMessage, new XYConstraints(13, 16, 422, 47));
    }

    private final void SetupProgress()
    {
        panelProgress.setLayout(new XYLayout());
        panelProgress.setBorder(BorderFactory.createLineBorder(Color.black));
        fileProgressLabel.setText("File Progress");
        totalProgressLabel.setText("Total Progress");
        // File bar values stay percentages until SetFileProgressBarMax changes this maximum.
        fileProgressBar.setMaximum(PROGRESS_BAR_MAX);
        totalProgressBar.setMaximum(PROGRESS_BAR_MAX);
        panelProgress.add(fileProgressLabel, new XYConstraints(26, 17, 299, 15));
        panelProgress.add(fileProgressBar, new XYConstraints(26, 43, 336, 15));
        panelProgress.add(totalProgressBar, new XYConstraints(27, 111, 337, 15));
        panelProgress.add(totalProgressLabel, new XYConstraints(26, 78, 299, 18));
        // panelList later uses this same rectangle, so the list and the progress panel share one
        // area and are swapped rather than shown together.
        getContentPane().add(panelProgress, new XYConstraints(19, 69, 406, 149));
    }

    private final void SetupButtons()
    {
        panelButtons.setLayout(new FlowLayout());
        // Details and Install start disabled and are enabled through showDetailsBtn and
        // showInstallBtn; Cancel is usable from the start.
        details.setEnabled(false);
        details.setRequestFocusEnabled(false);
        details.setText("Details");
        details.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                details_actionPerformed(e);
            }
        });
        install.setEnabled(false);
        install.setText("Install");
        install.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                install_actionPerformed(e);
            }
        });
        cancel.setEnabled(true);
        cancel.setText("Cancel");
        cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancel_actionPerformed(e);
            }
        });
        panelButtons.add(details, null);
        panelButtons.add(install, null);
        panelButtons.add(cancel, null);
        getContentPane().add(panelButtons, new XYConstraints(18, 229, 409, 40));
    }

    /**
     * Builds one row per patch and then one per graphics package, so indices 0 to patchCount-1 are
     * patches. Patch rows show FileContentHandler's product name, graphics rows show their
     * patchVersion, and each adds a formatted size. The model and renderer share the same list.
     * Each call makes a new JList and adds a new scroll pane to panelList.
     */
    private final void SetupList() 
    {
        ArrayList tmplist = new ArrayList();
        DataStructurePatch pDSP;
        DataStructureGraphics pDSG;
        for (int i=0; i<WebContentHandler.getPatchCount(); ++i)
        {
            pDSP = WebContentHandler.getPatchData(i);
            tmplist.add(FileContentHandler.getProductName() +
                        " (" + FormatUpdateSize(pDSP.patchSize) + ")");
        }
        for (int i=0; i<WebContentHandler.getGraphicsCount(); ++i)
        {
            pDSG = WebContentHandler.getGraphicsData(i);
            tmplist.add(pDSG.patchVersion + " (" +
                        FormatUpdateSize(pDSG.patchSize) + ")");
        }

        model = new TestModel(tmplist);
        renderer = new TestRenderer(tmplist);

        list = new JList(model);
        list.setCellRenderer(renderer);
        // The list is pinned to 400x100 whatever its row count.
        list.setVisibleRowCount(7);
        Dimension d = new Dimension(400, 100);
        list.setPreferredSize(d);
        list.setMinimumSize(d);
        list.setMaximumSize(d);
        list.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent event) 
            {
                // locationToIndex gives -1 when the list has no rows. The upper bound keeps the
                // click within the rows built from the patch and graphics counts.
                int index = list.locationToIndex(event.getPoint());
                if (index != 
                    -1 && index < WebContentHandler.getGraphicsCount() +
                    WebContentHandler.getPatchCount())
                {
                    JCheckBox checkbox = renderer.getBox(index);
                    // The checkbox is only painted by the renderer, so its state is flipped here
                    // and the list is repainted to show the change.
                    checkbox.setSelected(!checkbox.isSelected());
                    list.repaint();
                }
            }
        });

        JScrollPane scrollPane = new JScrollPane(list);
        panelList.add(scrollPane);
        getContentPane().add(panelList, new XYConstraints(19, 69, 406, 149));
    }

    /**
     * Returns false when a file named graphicsId plus ".iwp", compared without case, is among the
     * names IwpFileFilter passes in the packages folder; that id is then also removed from
     * WebContentHandler's list. It returns true otherwise. For example, "abc" matches "ABC.IWP".
     * The folder is ./packages unless WebUpdate.g_strGraphicsDirPastIn is non-empty.
     */
    public static final boolean PutGraphicsOnList(String graphicsId)
    {
        boolean rVal = true;        
        
        String graphicsIdIwp = graphicsId.concat(".iwp");
        try
        {
            
            File graphicsDir;
            String[] components;
            if (WebUpdate.g_strGraphicsDirPastIn.equalsIgnoreCase(""))
                graphicsDir = new File("./packages");
            else
                graphicsDir = new File(WebUpdate.g_strGraphicsDirPastIn);
        
            if(graphicsDir.isDirectory() == true)
            {
                components = graphicsDir.list(new IwpFileFilter());
            
                for(int i = 0; i < components.length; i++)
                {                
                    if(components[i].equalsIgnoreCase(graphicsIdIwp) == true )
                    {
                        rVal = false;
                        WebContentHandler.RemoveDataFromList(graphicsId);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception while looking up the folder counts as "not installed", so the package
            // stays on the list.
            rVal = true;
        }
        
        return rVal;
    }
    
    /**
     * A value of true removes the message, progress and button panels; false re-adds them at their
     * fixed rectangles. The list panel is left alone, so callers pair this with removeAddList.
     */
    public final void removeAddProgress(boolean bEdit)
    {
        System.out.println("removeAddProgress: Running on the EDT: " + 
                           SwingUtilities.isEventDispatchThread());        
        if (bEdit)
        {
            getContentPane().remove(panelMessage);
            getContentPane().remove(panelProgress);
            getContentPane().remove(panelButtons);
        }
        else
        {
            getContentPane().add(panelMessage, new XYConstraints(13, 16,
                                                                 422, 47));
            getContentPane().add(panelProgress, new XYConstraints(19, 69, 
                                                                  406, 149));
            getContentPane().add(panelButtons, new XYConstraints(18, 229, 
                                                                 409, 40));
        }    

    }
    
    /**
     * A value of true hides and removes the list together with the message and button panels.
     * False re-adds the message panel, builds a fresh list through SetupList and re-adds the
     * buttons, leaving the progress panel untouched.
     */
    public final void removeAddList(boolean bEdit)
    {
        if(bEdit)
        {
            panelList.setVisible(false);
            getContentPane().remove(panelList);        
            getContentPane().remove(panelMessage);
            getContentPane().remove(panelButtons);
        }
        else
        {
            getContentPane().add(panelMessage, new XYConstraints(13, 16,
                                                                 422, 47));
            SetupList();
            getContentPane().add(panelButtons, new XYConstraints(18, 229, 
                                                                 409, 40));
        }       

    }
    
    void cancel_actionPerformed(ActionEvent e)
    {
        Cleanup();
    }

    /**
     * Logs each unchecked row and swaps the list view for the progress view. The actual removal of
     * unchecked entries and the install start happen in OnInstallBttn.
     */
    void install_actionPerformed(ActionEvent e)
    {
        JCheckBox tempChkBx;
        int count = renderer.getNumUpdatesList();
        for(int i = 0; i < count; ++i)
        {
            tempChkBx = (JCheckBox)renderer.boxes.get(i);
            if(tempChkBx.isSelected() == false)
            {
                System.out.println("Remove from list: " +
                                   tempChkBx.getText());
            }
        }
        repaint();
        removeAddList(true);
        removeAddProgress(false);
 
        OnInstallBttn();
    }

    void details_actionPerformed(ActionEvent e)
    {
        // Details work runs on its own ThreadDetails rather than in this listener.
        ThreadDetails pThread = new ThreadDetails();
        pThread.StartThread();
    }
    
    private final void getSelectedUpdates()
    {
        Object o[] = list.getSelectedValues();
    }    
    
    /**
     * Picks the unit by the number of decimal digits but divides by binary units. For example,
     * 1500000 has 7 digits and gives 1500000/1048576, about 1.4, so "1.4MB". The value 1000 has 4
     * digits and gives 0.98, so "1.0KB". The value 999 gives "999Bytes". The separator follows the
     * default locale.
     */
    private static final String FormatUpdateSize(long sizeInBytes)
    {
        String strBytes = Long.toString(sizeInBytes);
        double mbytes = 0.0;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);
        String strResult;

        if(strBytes.length() > 6)
        {
            mbytes = (double) sizeInBytes / (1024 * 1024);
            strResult = nf.format(mbytes) + "MB";
        }
        else if(strBytes.length() > 3)
        {
            mbytes = (double) sizeInBytes / 1024;
            strResult = nf.format(mbytes) + "KB";
        }
        else
        {
            strResult = strBytes + "Bytes";
        }       
        
        return strResult;
    }
    
    /**
     * Starts a stage: logs "Process Started: " with the name, shows the name, and stores the stage
     * share. It takes the total bar's current value as the base and resets the file bar to 0. With
     * the total at 40 and fixedPercent 0.3, a later step of 50 puts the total at 40 + 50*0.3 = 55.
     */
    public static final void OnThreadProgressInit(String msgName, double fixedPercent)
    {                      
        WriteToLogFile(msgName, "\r\nProcess Started: ");
        mainMessage1.setText(msgName);
        stagePercent = fixedPercent;
        m_totalProgress = totalProgressBar.getValue();
        StepProgressBars(0);    
    }

    public static final void StepProgressBars(int iStep)
    {
        System.out.println("StepProgressBars: Running on the EDT: " + 
                           SwingUtilities.isEventDispatchThread());
        
        fileProgressBar.setValue(iStep);
        // The total is truncated to an int. JProgressBar keeps values within its range, so an
        // overshoot stops at the maximum.
        double tempCurrent = (m_totalProgress + (iStep * stagePercent));
        totalProgressBar.setValue((int)tempCurrent);        
    }  
    
    public static final void SetFileProgressBarMax(int maxFileSize)
    {
        // StepProgressBars still multiplies the raw step by stagePercent, so the total bar's
        // advance depends on the step units and not on this maximum.
        fileProgressBar.setMaximum(maxFileSize);
    }    
    
    public static final void SetProgressBarPercent(int fixedPercent)
    {
        // Sets only the file bar; the total bar and m_totalProgress are not changed.
        fileProgressBar.setValue(fixedPercent);
    }    
    
    /**
     * Opens the log on first use in append mode, at WebUpdate.tempDir joined with no separator, so
     * tempDir must end with one. It writes the tag before the text and flushes each write so that
     * entries survive System.exit. I/O errors are printed and not passed on.
     */
    public static final void WriteToLogFile(String strNum, String strTag)
    {
        try
        {
            if (logFile == null)
                logFile = new FileWriter(WebUpdate.tempDir.concat("webupdate.log"), true);
            logFile.write(strTag + strNum);
            logFile.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    public static final void WriteToLogFile(int iStatement, String strTag)
    {
        WriteToLogFile(Integer.toString(iStatement), strTag);
    }  
    
    public static final void CloseLogFile()
    {
        try
        {
            if (logFile != null)
                logFile.close();
            // Clearing the field makes the next WriteToLogFile reopen the log in append mode.
            logFile = null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }    
    
    /**
     * Walks every row index. The checkbox text of each unchecked row is passed to
     * WebContentHandler.RemoveDataFromList, and the pass is skipped when no list was ever built.
     * Install is then disabled so a second click cannot start another ThreadInstall.
     */
    public final void OnInstallBttn()
    {
        System.out.println("install pressed");
        int iGraphicsCount = WebContentHandler.getGraphicsCount();
        int iPatchCount = WebContentHandler.getPatchCount();
        int iIndex = iGraphicsCount + iPatchCount;
        JCheckBox tempChkBx;
        for(int i = 0; i < iIndex; ++i)
        {
            if(renderer != null)
            {
                tempChkBx = renderer.getBox(i);
                if(tempChkBx.isSelected() == false)
                {
                    WebContentHandler.RemoveDataFromList(tempChkBx.getText());
                }               
            }
        }
        install.setEnabled(false);
        ThreadInstall pThreadInstall = new ThreadInstall();
        pThreadInstall.StartThread();                
    }

    public static final void OnRetryBttn()
    {
        Cleanup();
    }
    
    public static final void OnExitBttn()
    {
        Cleanup();
    }

    public static final void setCancelName(String name) 
    {
        // Only the label changes; the button still exits through Cleanup.
        cancel.setText(name);
    }
    
    public static final int getPosTotalProgress()
    {
        return totalProgressBar.getValue();
    }
    
    /**
     * Direct setters bypass m_totalProgress, so the next OnThreadProgressInit takes whatever value
     * was set here as its base.
     */
    public static final void setPosTotalProgress(int currentPos)
    {
        totalProgressBar.setValue(currentPos);
    }

    public static final int getPosFileProgress()
    {
        return fileProgressBar.getValue();
    }
    
    public static final void setPosFileProgress(int currentPos)
    {
        fileProgressBar.setValue(currentPos);
    }    
    
    public static final void setMainMessage1(String message)
    {
        mainMessage1.setText(message);        
    }
    
    public static final void setMainMessage2(String message)
    {
        mainMessage2.setText(message);
    }  
    
    /**
     * These static switches are how worker code enables or disables the buttons without holding
     * the window.
     */
    public static final void showInstallBtn(boolean on_off)
    {
        install.setEnabled(on_off);
    }

    public static final void showCancelBtn(boolean on_off)
    {
        cancel.setEnabled(on_off);
    }    

    public static final void showDetailsBtn(boolean on_off)
    {
        details.setEnabled(on_off);
    }     
    
    /**
     * Closing the window ends the process, as Cancel does.
     */
    public void windowClosing(WindowEvent e)
    {
        Cleanup();        
    }
    
    public void windowOpened(WindowEvent e)
    {
        
    }
    
    public void windowClosed(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    
    private static final void Cleanup()
    {
        // Ends the JVM at once whatever threads are running; the log is not closed here, but each
        // write was already flushed.
        System.exit(0);
    }
}
