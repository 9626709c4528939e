package com.zalrivo.webupdate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

//
//                   WebUpdate.java
// This class is the main class to the Web Update utility.
// It is called from the main client 
// and parses XML files on a web server to see if any patches or 
// updates are available for the client.  It then displays if 
// something is available and can download and install the update.
//
// Flags used by the class:
// g_bAutoInstall, if true the Web Update will start download and 
// install of the update automatically.  If false, the user will
// have to click the install button.
// g_bAutoExit, set by the -ae option: if true the Web Update ends
// by itself when there is nothing to install.
// g_bUpdateUpdater, if true the Web Update is updating itself.
//

public class WebUpdate extends Thread
{

    public static String g_strRegistryAddressPastIn = "";  // Address of registry file passed down from client
    public static String g_strGraphicsDirPastIn = "";      // Address of directory containing graphics files

    private static boolean g_bUpdateUpdater = false;        // Indicates if updating itself
    private static boolean g_bAutoInstall = false;            // Indicates if to auto install
    private static boolean g_bAutoExit = false;                // Indicates if to auto exit
    private static boolean g_bNoRemove = false;
    private static boolean g_bNoUnknown = false;
    private static DataStructureServer serverDS = null;
    private static DataStructurePatch patchDS = null;
    private static DataStructureGraphics graphicsDS = null;
    private static WebUpdateDlg webUpdateDlg = null;

    // Constants used in downloading and progress display
    private static final int DOWNLOAD_CHUNK = 40960;           //Download size of file chunks
    private static final int PROGRESS_BAR_MAX = 100;           //Progress bar extent for percentage

    private static final double STAGE_XML = 0.02;
    private static final double STAGE_DOWNLOAD_FILE = 0.05;
    private static final double STAGE_PARSE_FILE = 0.05;
    private static final double STAGE_DOWNLOAD_PATCH_FILE = 0.44;
    private static final double STAGE_INSTALL_PATCH_FILE = 0.44;

    private static boolean MAC = false;
    private static boolean LINUX = false;

    public static final String tempDir = System.getProperty("user.home").concat(System.getProperty("file.separator").concat("zalrivo").concat(System.getProperty("file.separator")).concat("temp").concat(System.getProperty("file.separator")));

    // Main method
    public static void main(String[] args)
    {
    
        try
        {
            // Set the "Look and Feel"
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
        }

        // Display the dialog to the user
        webUpdateDlg = new WebUpdateDlg ();

        // See what OS we are on      
        String os = System.getProperty("os.name");
        if(os.compareTo("Mac OS X") == 0)
        {
            MAC = true;
        }
        else  if(os.compareTo("Linux") == 0)
        {
            LINUX = true;
            System.out.println("Running on Linux");
        }

        // Parse the input parameters and store
        int numOfParams = args.length;
        if (numOfParams == 0)
        {
            g_bAutoInstall = false;  // Default to not do a quiet install
            g_bAutoExit = false;     // Default to not auto exit
            g_bNoUnknown = false;     // Default to not exclude unknown
            g_bNoRemove  = false;     // Default to remove local temp files
            g_strRegistryAddressPastIn = System.getProperty("user.dir").concat(System.getProperty("file.separator")).concat("webupdate.xml");
            g_strGraphicsDirPastIn = "";
        }
        else
        {
            for(int i = 0; i < numOfParams; i++)
            {
                String thisParam = args[i];

                if (thisParam.compareToIgnoreCase("-ai") == 0)
                {
                    g_bAutoInstall = true;
                }
                else if (thisParam.compareToIgnoreCase("-ae") == 0)
                {
                    g_bAutoExit = true;
                }
                else if (thisParam.compareToIgnoreCase("-nounknown") == 0)
                {
                    g_bNoUnknown = true;
                }
                else if (thisParam.compareToIgnoreCase("-noremove") == 0)
                {
                    g_bNoRemove = true;
                }
                else if (thisParam.compareToIgnoreCase("-k") == 0)
                {
                    g_strRegistryAddressPastIn = args[i+1];
                }
                else if (thisParam.compareToIgnoreCase("-s") == 0)
                {
                    g_strGraphicsDirPastIn = args[i+1];
                }
                System.out.println ("args[" + i + "] = " + args[i]);
            }
            webUpdateDlg.setMainMessage2(g_strRegistryAddressPastIn);
        }

        // Create the updater in a worker thread
        new SwingWorker ()
        {
            @Override
            public Object construct()
            {
                new WebUpdate ();
                return null;
            }
        }.start();
    }

    // Constructor for class
    public WebUpdate()
    {
        try
        {
            sleep(100);
            
            // Delete files from temp dir
            if (!g_bNoRemove)
            {
                File tempDirectory = new File(tempDir);
                if (tempDirectory.exists())
                {
                    deleteDirectory(tempDirectory);
                }
                tempDirectory.mkdirs();
            }
                
            ReadLocalXML();
            System.out.println ("Read Local XML");
            if (serverDS == null)
                return;    // The message tells what could not be read
            DownloadFile("Downloading XML File...", serverDS.strServerUrl, serverDS.strUpdateFile, false);

            // Parse the file looking for updates
            ParseUpdateFile();
        }
        catch(Exception e)
        {
            System.out.println ("Exception thrown: " + e);
            webUpdateDlg.setMainMessage1("An error orccured reading an XML file on the Server.");
            webUpdateDlg.setMainMessage2(serverDS.strUpdateFile);            
            e.printStackTrace ();
        }
        
    }

    public void deleteDirectory (File dir) throws IOException
    {
        if (dir == null || !dir.isDirectory())
                  return;
        File[] files = dir.listFiles ();
        final int N = files.length;
        for (int i=0; i<N; i++) 
        {
            if (files[i].isDirectory())
                deleteDirectory (files[i]);
            else
                files[i].delete ();
        }
        dir.delete ();
    }
    
    // Method to read the registry file on local PC to find server address
    // and also the local version of program to be updated
    private static final void ReadLocalXML() throws InterruptedException
    {
        webUpdateDlg.setMainMessage1("Reading Product Information...");

        if (!XMLparser.ParseLocalFile(g_strRegistryAddressPastIn))
        {
            webUpdateDlg.setMainMessage1("Failed to Read Product Information (webupdate.xml)");            
        }
        else
        {
            ArrayList serverList = FileContentHandler.getServerList();

	    	if(FileContentHandler.getNumOfServers() >= 1) 
	    	{
	    	// Only the first server is used
            serverDS = (DataStructureServer) serverList.get(0);
            webUpdateDlg.StepProgressBars(PROGRESS_BAR_MAX);
	        }
            else
                webUpdateDlg.setMainMessage1("Failed to Read Server Information.");
	    }
    }
    
    // Method that downloads the file of a given name into a temp directory
    private static final void DownloadFile(String titleMsg, String strSvrAddress, String strFileName, boolean bSaveDetails) throws IOException
    {
        webUpdateDlg.OnThreadProgressInit(titleMsg, STAGE_DOWNLOAD_FILE);
        webUpdateDlg.setMainMessage2("");
        String urlStr = strSvrAddress.concat(strFileName);
        URL url = new URL(urlStr);
        BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
        int i;
        String fileName = "";

        // Check if we are storing the details
        if (bSaveDetails)
            fileName = tempDir.concat("details.txt");
        else
            fileName = resolveTempPath(strFileName);

        // Open the file for appending
        BufferedWriter out = new BufferedWriter(new FileWriter(fileName, true));
        while ((i = in.read()) != -1)
        {
            out.write(i);
        }
        in.close();
        out.close();
        webUpdateDlg.StepProgressBars(PROGRESS_BAR_MAX);
    }

    private static final void DownloadPatchFile(String titleMsg, String strSvrAddress, String strFileName, long fileLength) throws Exception
    {
        // Change title as necessary
        double currentStageRatio = STAGE_DOWNLOAD_PATCH_FILE / (WebContentHandler.getPatchCount() + WebContentHandler.getGraphicsCount());
        webUpdateDlg.OnThreadProgressInit(titleMsg, currentStageRatio);
        

        // Set the main message
        webUpdateDlg.setMainMessage2("");

        String urlStr = strSvrAddress.concat(strFileName);
        URL url = new URL(urlStr);
        System.out.println ("DownloadFile: " + url);
        String fileName = resolveTempPath(strFileName);
        BufferedInputStream in = new BufferedInputStream(url.openStream());

        FileOutputStream fos = new FileOutputStream(fileName);
        BufferedOutputStream bout = new BufferedOutputStream(fos);

        int count = -1;
        byte[] buf = new byte[DOWNLOAD_CHUNK];

        int lengthRead = 0;
        double percent = 0;
        while ((count = in.read(buf, 0, buf.length)) != -1)
        {
            bout.write(buf, 0, count);
            lengthRead += count;

            // Update main message to display download progress
            webUpdateDlg.setMainMessage2 ("Read # of bytes: " + lengthRead + " Total: " + fileLength);
            
            // Calculate the current position of the progress bar
            percent = (1.0 * lengthRead / fileLength * PROGRESS_BAR_MAX );
            webUpdateDlg.StepProgressBars((int)percent);
        }

        bout.flush();
        in.close();
        bout.close();
        webUpdateDlg.StepProgressBars(PROGRESS_BAR_MAX);
        System.out.println ("DownloadFile Complete");
    }

    // Builds the path of a file in the temp directory, keeping it inside that directory
    private static String resolveTempPath(String strFileName) throws IOException
    {
        String fileName = tempDir.concat(strFileName);
        String basePath = new File(tempDir).getCanonicalPath();
        String targetPath = new File(fileName).getCanonicalPath();
        if (!targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator))
        {
            throw new IOException("File name outside of temp directory: " + strFileName);
        }
        return fileName;
    }

    private final void ParseUpdateFile() throws Exception
    {
        int numberOfUpdatesFound = 0;                 //Keep track of available updates
        String urlStr = serverDS.strServerUrl + serverDS.strUpdateFile;

        webUpdateDlg.OnThreadProgressInit("Parsing XML File...", STAGE_PARSE_FILE);


        // Check to see if we are updating the updater
        XMLparser.ParseWebFile (urlStr, "WebUpdate", FileContentHandler.getWebupdateVersion(), FileContentHandler.getProductLanguage());
        numberOfUpdatesFound = WebContentHandler.getPatchCount();
        if (numberOfUpdatesFound <= 0 && !g_bNoUnknown)
        {
            if(!WebContentHandler.isCurVerOnsys())
            {
                XMLparser.ParseWebFile (urlStr, "WebUpdate", "unknown", FileContentHandler.getProductLanguage());
                numberOfUpdatesFound = WebContentHandler.getPatchCount();
            }
            WebContentHandler.ResetCurVerOnSys();
        }

        if(numberOfUpdatesFound > 0 && !g_bNoUnknown)
        {
            g_bUpdateUpdater = true;
            System.out.println("There are updates to the updater");
        }
        else
        {
            g_bUpdateUpdater = false;
            System.out.println("There are no updates to the updater");
            // Drop what the updater check found: the graphics and product checks start from an empty list
            new WebContentHandler();
        }

        // Only do product check and graphics check, if not updating the updater
        int numberOfGraphicsFound = 0;
        if (!g_bUpdateUpdater)
        {
            // Parse the web file for graphics updates
            numberOfGraphicsFound = CheckForGraphics(urlStr);

            // Parse the web file for product updates
            numberOfUpdatesFound = CheckForProduct(urlStr);

            // Check to see if any patches were found to be needed
            //If no updates are found let the user know to close the dialog
            if ((numberOfUpdatesFound <= 0) && (numberOfGraphicsFound <= 0))
            {
                webUpdateDlg.setCancelName("Exit");
                webUpdateDlg.setMainMessage1("You have the current version.");
                webUpdateDlg.setMainMessage2("");
                webUpdateDlg.setPosFileProgress(PROGRESS_BAR_MAX);
                webUpdateDlg.setPosTotalProgress(PROGRESS_BAR_MAX);
                if (g_bAutoExit)
                    webUpdateDlg.OnExitBttn();
            }
        }

        // Check to see if any updates were found
        if ((numberOfUpdatesFound > 0) || 
            (numberOfGraphicsFound > 0))
        {
            webUpdateDlg.StepProgressBars(PROGRESS_BAR_MAX);  // Make sure is at the end
            // Download the info for display
            DownloadProductNotes();
            DownloadGraphicsNotes();

            // There are updates, so set to see the info
            webUpdateDlg.showDetailsBtn (true);
            webUpdateDlg.showInstallBtn (true);
            webUpdateDlg.showCancelBtn (true);

            // If not wanting auto install then remove the unecessary panel
            // and display the new panel for the user to click the install button
            if ((!g_bAutoInstall) && (!g_bUpdateUpdater))
            {
                SwingUtilities.invokeLater(new Runnable() 
                {
                  public void run() 
                  {
                        ChangeDisplay();
                        webUpdateDlg.setMainMessage1("An update has been found.  Press Details for more information.");
                        webUpdateDlg.setMainMessage2("Press Install to begin update.");
                        webUpdateDlg.validate();
                  }
                });
            }
            else
            {   // Patch found, go ahead and install
                webUpdateDlg.OnInstallBttn ();
            }
        } // End "if" patches
    } // End ParseUpdateFile

    // Method to check for graphics
    private static int CheckForGraphics(String urlStr)
    {
        // Parse the web file for graphics updates
        XMLparser.ParseWebFile (urlStr, "graphics",
                                                FileContentHandler.getProductVersion(),
                                                FileContentHandler.getProductLanguage());

        // Make sure some updates were found
        if (WebContentHandler.getGraphicsCount() <= 0)
        {
            // There were no exact matches. Try again with an unknown version
            System.out.println ("There are no known updates to the product");
            if(!WebContentHandler.isCurVerOnsys())
            {
                XMLparser.ParseWebFile (urlStr, "graphics", "unknown", FileContentHandler.getProductLanguage());
            }
        }
        for (int i=0; i<WebContentHandler.getGraphicsCount(); i++)
        {
            graphicsDS = WebContentHandler.getGraphicsData(i);

            // Display the patch information to the user
            boolean bFileFound = webUpdateDlg.PutGraphicsOnList(graphicsDS.patchVersion);
            if (!bFileFound)
                i--;
        }

        return WebContentHandler.getGraphicsCount();
    }
    
    // Method to see if a product patch should be allowed
    private static int CheckForProduct(String urlStr)
    {
        // Parse the web file for product updates
        XMLparser.ParseWebFile (urlStr, FileContentHandler.getProductName(),
                                                FileContentHandler.getProductVersion(),
                                                FileContentHandler.getProductLanguage());

        // Make sure some updates were found
        int patchCount = WebContentHandler.getPatchCount();
        if ((patchCount <= 0) && (!WebContentHandler.isCurVerOnsys())) {
            // There were no exact matches. Try again with an unknown version
            XMLparser.ParseWebFile (urlStr, FileContentHandler.getProductName(), "unknown", FileContentHandler.getProductLanguage());
            patchCount = WebContentHandler.getPatchCount();
        }

        // Reset the flag for next time
        WebContentHandler.ResetCurVerOnSys ();

        return patchCount;
    }

    // Method to download the notes sections for all patches
    private static void DownloadProductNotes () throws IOException
    {
        // Loop through the patches
        int patches = WebContentHandler.getTotalRelease();
        for (int i=0; i<patches; i++)
        {
            patchDS = WebContentHandler.getPatchData(i);
            if(!patchDS.patchNotes.equals(""))
            {
                double currentStageRatio = 60.0 + (i + 1) * 0.4 * PROGRESS_BAR_MAX / WebContentHandler.getNotesCount();
                webUpdateDlg.OnThreadProgressInit("Downloading Notes...", currentStageRatio);
                // Append the notes to the details file
                DownloadFile("Downloading Details...", serverDS.strServerUrl, patchDS.patchNotes, true);
                webUpdateDlg.StepProgressBars(PROGRESS_BAR_MAX);
            }
        }
    }

    // Method to download the notes sections for all graphics
    private static void DownloadGraphicsNotes () throws IOException
    {
        // Compute those notes we need
        WebContentHandler.ComputeGraphicsUpdates();

        // Loop through the graphics
        int notesCnt = WebContentHandler.getGraphicsNotesCount();
        for (int i=0; i<notesCnt; i++)
        {
            graphicsDS = WebContentHandler.getGraphicsData(i);
            if(!graphicsDS.patchNotes.equals(""))
            {
                double currentStageRatio = 60.0 + (i + 1) * 0.4 * PROGRESS_BAR_MAX / WebContentHandler.getGraphicsNotesCount();
                webUpdateDlg.OnThreadProgressInit("Downloading Notes...", currentStageRatio);
                // Append the notes to the details file
                DownloadFile("Downloading Details...", serverDS.strServerUrl, graphicsDS.patchNotes, true);

                webUpdateDlg.StepProgressBars(PROGRESS_BAR_MAX);
            }
        }
    }

    // Method to remove the progress bar panel and turn on the list on the control panel
    private static void ChangeDisplay()
    {
        webUpdateDlg.removeAddProgress (true);
        webUpdateDlg.removeAddList (false);        
    }

    // Method that opens a text editor to display the contents of the details file
    public static void StartDetails()
    {
        try
        {
            Runtime rtStart = Runtime.getRuntime();
            String args = tempDir.concat("details.txt");
            if(MAC)
            {
                Process process = rtStart.exec(new String[]{"open", args});
                process = rtStart.exec("wait");
                process.waitFor();
            }
            else if (LINUX)
            {
                rtStart.exec(new String[] {"gedit", args});
            }
            else
            {
                rtStart.exec(new String[] {"notepad.exe", args});
            }
        }
        catch(Exception e){}
    }
    
    // Method to initiate download and then install of patch file
    public static void StartInstall()
    {
        try
        {
            // Check for graphics first
            if (WebContentHandler.getGraphicsCount() > 0)
            {
                for (int i = 0; i<WebContentHandler.getGraphicsCount(); i++)
                {
                    DataStructureGraphics gds = WebContentHandler.getGraphicsData(i);
                    graphicsDS = gds;    // InstallFile shows its description
                    DownloadPatchFile("Downloading...".concat(gds.patchDesc), serverDS.strServerUrl, gds.patchFile, gds.patchSize);
                    InstallFile(gds.patchFile, gds.exeName, true);
                }
            }

            // Loop through and do each file
            if (WebContentHandler.getPatchCount() > 0)
            {
                for (int i = 0; i<WebContentHandler.getPatchCount(); i++)
                {
                    DataStructurePatch pds = WebContentHandler.getPatchData(i);
                    patchDS = pds;
                    DownloadPatchFile("Downloading...".concat(pds.patchDesc), serverDS.strServerUrl, pds.patchFile, pds.patchSize);
                    InstallFile(pds.patchFile, pds.exeName, false);
                }
            }

            System.exit(0); // Kill the application
        }
        catch(Exception e)
        {
            System.out.println ("error in StartInstall");
            webUpdateDlg.setMainMessage1("An error occurred installing the update.");
            webUpdateDlg.setMainMessage2(e.getMessage());
            webUpdateDlg.setCancelName("Exit");
        }
    }

    // Method that launches the install application
    private static final void InstallFile(String strFileName, String strExeName, boolean bGraphics) throws Exception
    {
        // Change title as necessary
        double currentStageRatio = STAGE_INSTALL_PATCH_FILE / (WebContentHandler.getPatchCount() + WebContentHandler.getGraphicsCount());
        webUpdateDlg.OnThreadProgressInit("Launching Install Application...", currentStageRatio);

        try
        {
            System.out.println ("in InstallFile");
            if (bGraphics)
                webUpdateDlg.setMainMessage1("Installing: ".concat(graphicsDS.patchDesc));
            else
                webUpdateDlg.setMainMessage1("Installing: ".concat(patchDS.patchDesc));
            webUpdateDlg.setMainMessage2("");

            // Open the patch file
            Runtime rtStart = Runtime.getRuntime();
            String args = resolveTempPath(strFileName);

            // Launch installation of patch
            if(MAC)
            {
                Process process = rtStart.exec(new String[]{"open", args});
                process.waitFor(); // wait for the unzip to finish
            }
            else if (LINUX)
            {
                System.out.println ("About to unzip: " + args);
                new ProcessBuilder("unzip", "-o", "-d",tempDir, args).inheritIO().start().waitFor(); // wait for the unzip to finish
                System.out.println ("unzip complete");
            }
            else
            {
                rtStart.exec (new String[] {args});
            }

            // Wait for the executable or exe to exist
            String exeFile = resolveTempPath(strExeName);
            System.out.println ("Waiting for file... " + exeFile);
            File eInstuctionFile = new File(exeFile);
            while(true)
            {
                boolean bExists = eInstuctionFile.exists();
                if (bExists)
                    break;
                else if (LINUX)    // unzip has ended, so the file will not come
                    throw new IOException("Installer not found: " + exeFile);
                else
                    sleep(50);
            }

            if(MAC)
            {
                String fileLoc = tempDir.concat(strExeName);
                if (g_bUpdateUpdater)
                {
                    System.out.println ("fileLoc = " + fileLoc + " -k " + g_strRegistryAddressPastIn);
                    System.out.println ("address = " + g_strRegistryAddressPastIn);
                    String cmd = fileLoc + "/Contents/MacOS/WebUpdate";
                    // Convert "." to absolute path, if necessary
                    if (g_strRegistryAddressPastIn.startsWith("."))
                    {
                        g_strRegistryAddressPastIn = System.getProperty("user.dir") + g_strRegistryAddressPastIn.substring(1);
                    }
                    String sGraphicsDir = System.getProperty("user.dir") + "/packages";
                    rtStart.exec(new String[]{cmd, "-k", g_strRegistryAddressPastIn, "-s", sGraphicsDir, "-nounknown", "-ae", "-noremove"});
                }
                else if(!bGraphics)
                {
                    System.out.println ("fileLoc " + fileLoc);
                    String installerPath = fileLoc.concat("/Contents/MacOS").concat(fileLoc.substring(fileLoc.lastIndexOf("/"), fileLoc.length() - 4));
                    System.out.println ("test " + installerPath);
                    installerPath = fileLoc.concat("/Contents/Resources/Java/setup.jar");
                    System.out.println ("test1 " + installerPath);
                    installerPath = fileLoc.concat("/Contents/MacOS/").concat("JavaApplicationStub");
                    System.out.println ("test2 " + installerPath);
                    installerPath = fileLoc.concat("/Contents/MacOS/").concat("eInstruction");
                    System.out.println ("test3 " + installerPath);
                    Process child = new ProcessBuilder(installerPath).inheritIO().start();
                    child.waitFor();
                    int code = child.exitValue();
                    System.out.println("Process exit code is: " + code);
                }
                else // Graphics package
                {
                    String installerPath =  fileLoc.concat("/Contents/Resources").concat(fileLoc.substring(fileLoc.lastIndexOf("/"), fileLoc.length()).concat("/Contents/MacOS").concat(fileLoc.substring(fileLoc.lastIndexOf("/"), fileLoc.length() - 4)));
                    Process child = new ProcessBuilder(installerPath).inheritIO().start();
                    child.waitFor();
                    int code = child.exitValue();
                    System.out.println("Process exit code is: " + code);
                }
            }
            else if (LINUX)
            {
                rtStart.exec(new String[] {"chmod", "700", exeFile});
                System.out.println ("Finished changing file to executable");
                sleep(50);
                new ProcessBuilder("/bin/bash", "-c", "\"$0\"", exeFile).inheritIO().start().waitFor();
                sleep(500);
                System.out.println ("Finished launching executable");
            }

            // Display the full progress bar
            webUpdateDlg.StepProgressBars(PROGRESS_BAR_MAX);
            sleep(500);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;    // StartInstall tells the user
        }            
    }
}
