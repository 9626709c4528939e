/*
 * Collects update entries from an update-description XML document as a SAX content handler.
 * startElement keeps the name of the enclosing product element and passes each element either to
 * ParseGraphics, when both that name and the configured product are graphics, or to ParseProduct.
 * ParseProduct follows a dependency chain of release elements that starts at the configured
 * version and stores each linked release as a DataStructurePatch. ParseGraphics stores each
 * graphics release that passes a language filter as a DataStructureGraphics. All state is static
 * and shared by every instance: the constructor clears it, setParseData supplies the product,
 * version and language the parse compares against, and ComputeUpdates or ComputeGraphicsUpdates
 * must run after parsing before getPatchCount, getNotesCount and getGraphicsNotesCount count
 * anything.
 */
package com.zalrivo.webupdate;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

public class WebContentHandler implements ContentHandler 
{
    /**
     * Nesting depth of the element being opened. startElement raises it only after dispatching, so
     * the root element is parsed at depth 0 and its children at depth 1.
     */
    private static int	                    m_iDepth = 0;
    /**
     * Stored patch entries with a non-empty patch file. ComputeUpdates fills it and
     * RemoveDataFromList lowers it, and it stays 0 until ComputeUpdates runs.
     */
    private static int	                    m_iPatchCount = 0;
    /**
     * Stored patch entries with non-empty notes, filled by ComputeUpdates.
     */
    private static int	                    m_iNotesCount = 0;
    private static int	                    m_iTotalRelease = 0;
    /**
     * Graphics counterparts of the notes and file counters, filled by ComputeGraphicsUpdates.
     * getGraphicsCount returns the list size rather than m_graphicsCount.
     */
    private static int                      m_graphicsNotesCount = 0;
    private static int                      m_graphicsCount = 0;
    /**
     * Set by ParseProduct once a matching release without a dependency has a version equal to or
     * older than the configured one. Only the constructor or ResetCurVerOnSys clears it.
     */
    private static boolean                  m_bCurVerOnSys = false;
    /**
     * Next version in the dependency chain. The configured version's release sets it to its
     * dependency, and each release whose version equals it is stored and moves it on to that
     * release's own dependency. It is null until the chain starts, and no version matches null.
     */
    private static String                   m_strDependency;
    /**
     * Name attribute of the most recent product element, or empty when that element's first
     * attribute is not name. Closing an element does not clear it, so it applies to every later
     * element until the next product element.
     */
    private static String                   m_strChkProductName = "";
    /**
     * Version of the release element ParseProduct is examining.
     */
    private static String                   m_strChkVer;
    private static String                   m_strChkDepend;
    private static String                   m_exeName;
    /**
     * Configured version, language and product name set by setParseData; the parse compares each
     * product name, release version and release language against them.
     */
    private static String                   m_strCurVersion;
    private static String                   m_strCurLanguage, m_strCurProductName;
    /**
     * Raw lists of DataStructurePatch and DataStructureGraphics entries built during the parse.
     * Because they are static, every handler shares them, and constructing a handler empties them.
     */
    private static ArrayList                m_patchList = new ArrayList (10);
    private static ArrayList                m_graphicsList = new ArrayList (10);

    /**
     * Resets the shared counters, lists, flag and dependency chain. The configured product,
     * version and language and the last product name seen are left alone, so setParseData may be
     * called before or after construction.
     */
    public WebContentHandler()
    {
        m_iDepth        = 0;
        m_iPatchCount   = 0;
        m_iNotesCount   = 0;
        m_iTotalRelease = 0;
        m_bCurVerOnSys = false;
        m_patchList.clear ();
        m_graphicsNotesCount = 0;
        m_graphicsCount = 0;
        m_graphicsList.clear ();
        m_strDependency = null;
    }
    
    public static final void setParseData (String productname, String version, String language)
    {
        m_strCurProductName = productname;
        m_strCurVersion = version;
        m_strCurLanguage = language;
    }

    @Override // org.xml.sax.ContentHandler
    public void setDocumentLocator(Locator locator) 
    {
    }

    @Override // org.xml.sax.ContentHandler
    public void startDocument() 
    {
        // Beginning of document
    }

    @Override // org.xml.sax.ContentHandler
    public void endDocument() 
    {
        // End of document
    }

    @Override // org.xml.sax.ContentHandler
    public void startPrefixMapping(String prefix, String uri) 
    {
        // Begin the scope of a prefix-URI Namespace mapping
    }

    @Override // org.xml.sax.ContentHandler
    public void endPrefixMapping(String prefix)
    {
        // End the scope of a prefix-URI mapping
    }

    @Override // org.xml.sax.ContentHandler
    public void startElement(String namespaceURI, String name, String qName, Attributes atts) 
    {
        // Only the first attribute is checked, so a product element whose name attribute is not
        // first leaves the product name empty, and its releases then reach neither parser.
        if (name.equalsIgnoreCase ("product"))
        {
            String attrName = atts.getLocalName (0) ;

            if (attrName.equalsIgnoreCase ("name"))
            {
                m_strChkProductName = atts.getValue (attrName);
            }
            else
                m_strChkProductName = "";
        }

        // Elements that come before the first named product element, or inside a product whose
        // name could not be read, go to neither parser.
        if (! m_strChkProductName.equalsIgnoreCase (""))
        {
            // The graphics path needs both the document's product and the configured product to be
            // graphics. A graphics product while another product is configured goes to
            // ParseProduct, where the product name match then fails.
            if (m_strChkProductName.equalsIgnoreCase ("graphics") &&
                    m_strCurProductName.equalsIgnoreCase ("graphics"))
                ParseGraphics (namespaceURI, name, qName, atts);
            else
                ParseProduct (namespaceURI, name, qName, atts);
        }
       // Start of an element
        m_iDepth++;
    }

    /**
     * Only the depth changes when an element closes; the product name and the dependency chain
     * carry on to later elements.
     */
    @Override // org.xml.sax.ContentHandler
    public void endElement(String namespaceURI, String name, String qName)
    {
        // End of an element
        m_iDepth--;
    }

    /**
     * Character data is dropped like every other callback except startElement and endElement, so
     * all update data comes from element attributes.
     */
    @Override // org.xml.sax.ContentHandler
    public void characters(char[] ch, int start, int length)
    {
        // Character data
    }

    @Override // org.xml.sax.ContentHandler
    public void ignorableWhitespace(char[] ch, int start, int length)
    {
        // Whitespace that can be ignored
    }

    @Override // org.xml.sax.ContentHandler
    public void processingInstruction(String target, String data)
    {
        // A processing instruction
    }

    @Override // org.xml.sax.ContentHandler
    public void skippedEntity(String name)
    {
        // An unresolved entity value
    }
    
    /**
     * Stores one DataStructureGraphics for each release element met while the current product is
     * graphics. Other elements only refresh the product name.
     */
    private final void ParseGraphics (String namespaceURI, String name, String qName, Attributes atts)
    {
        String  patchVersion = "", patchFile = "", patchRemName = "";
        String  patchNotes = "", patchDesc = "", patchType = "";
        String  patchNotesSize = "", patchSize = "";
        String  patchUiLevel = "", language = "";
        String  commandLine = "", exeName = "";

        // Repeats the product name check that startElement has already made, so the result is the
        // same either way.
        if (name.equalsIgnoreCase ("product"))
        {
            String attrName = atts.getLocalName (0) ;

            if (attrName.compareToIgnoreCase ("name") == 0)
            {
                m_strChkProductName = atts.getValue (attrName);
            }
            else
                m_strChkProductName = "";
        }

        if (m_strChkProductName.equalsIgnoreCase ("graphics") &&
                name.equalsIgnoreCase ("release"))
        {
            int attrCount = atts.getLength ();

            // Attribute names match case-insensitively and unknown ones are ignored; any attribute
            // that is absent keeps its empty string.
            for (int ii = 0 ; ii < attrCount; ii++)
            {
                String attrName = atts.getLocalName (ii) ;

                if (attrName.equalsIgnoreCase ("description"))
                {
                    patchDesc = atts.getValue (attrName);
                }
                else if (attrName.equalsIgnoreCase ("version"))
                {
                    patchVersion = atts.getValue (attrName);
                }
                else if (attrName.equalsIgnoreCase ("language"))
                {
                    language = atts.getValue (attrName);
                }
                else if (attrName.equalsIgnoreCase ("patch"))
                {
                    patchFile = atts.getValue (attrName);
                }
                else if (attrName.equalsIgnoreCase ("remotepatchname"))
                {
                    patchRemName = atts.getValue (attrName);
                }
                else if (attrName.equalsIgnoreCase ("patchsize"))
                {
                    patchSize  = atts.getValue (attrName);
                }
                else if (attrName.equalsIgnoreCase ("notes"))
                {
                    patchNotes = atts.getValue (attrName);
                }
                else if (attrName.equalsIgnoreCase ("notessize"))
                {
                    patchNotesSize  = atts.getValue (attrName);
                }
                else if (attrName.equalsIgnoreCase ("uilevel"))
                {
                    patchUiLevel  = atts.getValue (attrName);
                }
                else if (attrName.equalsIgnoreCase ("patchtype"))
                {
                    patchType  = atts.getValue (attrName);
                }
                else if (attrName.equalsIgnoreCase ("commandline"))
                {
                    commandLine  = atts.getValue (attrName);
                }
                else if (attrName.equalsIgnoreCase ("exename"))
                {
                    exeName  = atts.getValue (attrName);
                }
            }

            // The language filter has only two outcomes. A release is kept when both it and the
            // configured language are rm_enu, or when neither is. With a configured rm_deu, a
            // release marked rm_fra is kept and one marked rm_enu is not.
            if ((m_strCurLanguage.equalsIgnoreCase ("rm_enu") && language.equalsIgnoreCase ("rm_enu")) ||
                    (!m_strCurLanguage.equalsIgnoreCase ("rm_enu") && !language.equalsIgnoreCase ("rm_enu")))
            {
                DataStructureGraphics pData = new DataStructureGraphics ();

                pData.patchVersion = patchVersion;
                pData.patchFile = patchFile;
                pData.patchRemName = patchRemName;
                pData.patchNotes = patchNotes;
                pData.patchDesc = patchDesc;
                pData.patchType = patchType;
                pData.patchUiLevel = patchUiLevel;
                pData.exeName = exeName;
                pData.commandLine = commandLine;

                // A missing size arrives as an empty string and fails to parse, as does text such
                // as 12kb. Either case stores 0 rather than ending the parse.
                try
                {
                    pData.patchNotesSize = Long.parseLong (patchNotesSize);
                }
                catch (NumberFormatException e)
                {
                    pData.patchNotesSize = 0;
                }
                try
                {
                    pData.patchSize = Long.parseLong (patchSize);
                }
                catch (NumberFormatException e)
                {
                    pData.patchSize = 0;
                }
                m_graphicsList.add (pData);
            }
        }
    }
    
    /**
     * Handles elements of any product not sent to ParseGraphics. Only release elements of the
     * configured product and language, below the root, can change state here.
     */
    private final void ParseProduct (String namespaceURI, String name, String qName, Attributes atts)
    {
        String attrName;
        
        if (name.equalsIgnoreCase ("product"))
        {
            attrName = atts.getLocalName (0);

            if (attrName.compareToIgnoreCase ("name") == 0)
            {
                m_strChkProductName = atts.getValue (attrName);
            }
            else
                m_strChkProductName = "";
        }

        String  patchVersion = "", patchFile = "", patchRemName = "";
        String  patchNotes = "", patchDesc = "", patchType = "", dependency = "";
        String  patchNotesSize = "", patchSize = "";
        String  patchUiLevel = "", language = "";
        String  commandLine = "", exeName = "";

        // Reads the same attributes as ParseGraphics plus dependency; unknown names are ignored
        // and absent ones stay empty.
        if (name.equalsIgnoreCase ("release"))
        {
            int attrCount = atts.getLength ();

            for (int ii = 0 ; ii < attrCount; ii++)
            {
                attrName = atts.getLocalName (ii) ;

                if (attrName.equalsIgnoreCase ("version"))
                    patchVersion = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("language"))
                    language = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("dependency"))
                    dependency = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("patch"))
                    patchFile = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("remotepatchname"))
                    patchRemName = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("patchsize"))
                    patchSize  = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("notes"))
                    patchNotes = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("notessize"))
                    patchNotesSize  = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("exename"))
                    exeName  = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("uilevel"))
                    patchUiLevel  = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("patchtype"))
                    patchType  = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("commandline"))
                    commandLine  = atts.getValue (attrName);
                else if (attrName.equalsIgnoreCase ("description"))
                    patchDesc  = atts.getValue (attrName);
            }
        }

        // Depth is counted before it is raised, so this excludes only the root element.
        if (m_iDepth >= 1)
        {
            // Unlike ParseGraphics, the release language must equal the configured language
            // exactly, ignoring case.
            if (m_strChkProductName.equalsIgnoreCase (m_strCurProductName) && language.equalsIgnoreCase (m_strCurLanguage))
            {
                if (name.equalsIgnoreCase ("release"))
                {
                    m_strChkVer = patchVersion;

                    // The configured version's release starts the chain when it names a
                    // dependency. The document is read in one pass, so a release listed before the
                    // release that points to it is seen while the chain points elsewhere and is
                    // not stored.
                    if (m_strChkVer.equalsIgnoreCase (m_strCurVersion) &&
                            ! dependency.equalsIgnoreCase (""))
                    {
                        m_strChkDepend = dependency;
                        m_strDependency = dependency;
                    }

                    else if (m_bCurVerOnSys == false &&
                            dependency.equalsIgnoreCase ("") &&
                            m_strChkVer.contains (".") && m_strCurVersion.contains ("."))
                    {
                        // Reached only for releases with no dependency whose version and the
                        // configured version both contain a dot. If such a release is equal to or
                        // older than the configured version, for example 2.0 against a configured
                        // 2.1, the flag is set.
                        if (!isAvailableVersionNewer(m_strCurVersion, m_strChkVer))
                            m_bCurVerOnSys = true;
                    }

                    // Trace with configured version 1.0. Release 1.0 with dependency 1.1 sets the
                    // chain to 1.1. Release 1.1 with dependency 1.2 matches, is stored and moves
                    // the chain to 1.2. Release 1.2 with no dependency is stored and leaves the
                    // chain empty.
                    if (m_strChkVer.equalsIgnoreCase (m_strDependency) && language.equalsIgnoreCase (m_strCurLanguage))
                    {
                        m_strDependency = dependency;
                        DataStructurePatch pData = new DataStructurePatch ();

                        pData.patchFile = patchFile;
                        pData.patchRemName = patchRemName;
                        pData.patchNotes = patchNotes;
                        try
                        {
                            pData.patchNotesSize = Long.parseLong (patchNotesSize);
                        }
                        catch (NumberFormatException e)
                        {
                            pData.patchNotesSize = 0;
                        }
                        try
                        {
                            pData.patchSize = Long.parseLong (patchSize);
                        }
                        catch (NumberFormatException e)
                        {
                            pData.patchSize = 0;
                        }
                        pData.patchDesc = patchDesc;
                        pData.patchType = patchType;
                        pData.patchUiLevel = patchUiLevel;
                        pData.commandLine = commandLine;
                        pData.exeName = exeName;
                        
                        m_patchList.add (pData);
                    }
                }
            }
        }
    }
    
    /**
     * Removes at most one graphics or patch entry, chosen by prefix tests on message. Graphics
     * entries are matched on their version; patches are matched on the product name.
     */
    public static final void RemoveDataFromList (String message)
    {
        int     ii, rowCount;
        
        // getPatchCount is the file count from ComputeUpdates, so before ComputeUpdates runs no
        // patch entry can be removed here.
        rowCount = getPatchCount () + getGraphicsCount ();
        
        for (ii = 0; ii < rowCount; ii++)
        {
            if (ii < getGraphicsCount ())
            {
                DataStructureGraphics pData = (DataStructureGraphics) m_graphicsList.get (ii);

                // A graphics entry goes when message starts with its version; for example, message
                // 3.2 update removes an entry with version 3.2.
                if (message.startsWith (pData.patchVersion))
                {
                     m_graphicsList.remove (ii);
                     m_graphicsCount--;
                     // Leaving the loop here means a graphics match never also removes a patch.
                     break;
                }
            }
            if (ii < getPatchCount ())
            {
                DataStructurePatch pData = (DataStructurePatch) m_patchList.get (ii);
                // The test reads only message and not the entry fetched above. With three patches
                // and no graphics entries, a message that starts with the product name from
                // FileContentHandler.getProductName removes index 0.
                if (message.startsWith (FileContentHandler.getProductName ()))
                {
                      m_patchList.remove (ii);
                      // Both counters drop, but getTotalRelease reads the list size rather than
                      // m_iTotalRelease.
                      m_iPatchCount--;
                      m_iTotalRelease--;
                      return;
                }
            }
        }
    }
    
    /**
     * Adds to the counters rather than setting them, so a second call without constructing a new
     * handler doubles them. One entry can count toward both notes and patch files.
     */
    public static final void ComputeUpdates ()
    {
        DataStructurePatch      pData;

        for (int ii = 0; ii < m_patchList.size (); ii++)
        {
            pData = (DataStructurePatch) m_patchList.get (ii);

            if (!pData.patchNotes.equals (""))
                m_iNotesCount++;

            if (!pData.patchFile.equals (""))
                m_iPatchCount++;
        }
    }

    /**
     * Adds to the graphics counters the same way; getGraphicsCount returns the list size, not
     * m_graphicsCount.
     */
    public static final void ComputeGraphicsUpdates ()
    {
        DataStructureGraphics   pData;
        
        for (int ii = 0; ii < m_graphicsList.size (); ii++)
        {
            pData = (DataStructureGraphics) m_graphicsList.get (ii);

            if (!pData.patchNotes.equals (""))
                m_graphicsNotesCount++;

            if (!pData.patchFile.equals (""))
                m_graphicsCount++;
        }
    }

    /**
     * Zero until ComputeUpdates runs, and it counts only entries with a patch file, so it can be
     * lower than getTotalRelease.
     */
    public static final int getPatchCount ()
    {
        return m_iPatchCount;
    }

    public static final int getNotesCount ()
    {
        return m_iNotesCount;
    }

    /**
     * Counts every stored patch entry, with or without a patch file.
     */
    public static final int getTotalRelease ()
    {
        return m_patchList.size ();
    }
    
    public static final boolean isCurVerOnsys ()
    {
        return m_bCurVerOnSys;
    }
    
    public static final void ResetCurVerOnSys ()
    {
        m_bCurVerOnSys = false;
    }

    /**
     * The list size, so it counts entries whether or not they have a patch file or
     * ComputeGraphicsUpdates has run.
     */
    public static final int getGraphicsCount ()
    {
        return m_graphicsList.size ();
    }
    
    public static final int getGraphicsNotesCount ()
    {
        return m_graphicsNotesCount;
    }
    
    /**
     * index must be from 0 to getGraphicsCount minus one, otherwise ArrayList throws
     * IndexOutOfBoundsException.
     */
    public static final DataStructureGraphics getGraphicsData (int index)
    {
        return (DataStructureGraphics) m_graphicsList.get (index);
    }
    
    /**
     * index must be from 0 to getTotalRelease minus one, otherwise ArrayList throws
     * IndexOutOfBoundsException.
     */
    public static final DataStructurePatch getPatchData (int index)
    {
        return (DataStructurePatch) m_patchList.get(index);
    }
    
    /**
     * Accepts anything Double.parseDouble does, such as 1e3. Integer.parseInt later rejects that,
     * and the exception is caught in isAvailableVersionNewer, which then gives false.
     */
    private static boolean isNumeric(String inStr)
    {
        try
        {
            Double.parseDouble(inStr);
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }

    // This method accepts two version strings in a form like A.B.C.D
    // It will return true if the version string "other" is newer than "current",
    // otherwise it return false.
    private static boolean isAvailableVersionNewer(String current, String other)
    {
        boolean newer = false;
        
        try
        {
            boolean validNumericInput = true;
            
            Integer currentMajorVersion = 0;
            Integer currentMinorVersion = 0;
            Integer currentBuild = 0;
            Integer currentRevision = 0;
        
            Integer availableMajorVersion = 0;
            Integer availableMinorVersion = 0;
            Integer availableBuild = 0;
            Integer availableRevision = 0;
            
            String[] currentVersionTokens = current.split("\\.");
            if (currentVersionTokens.length > 0)
            {
                if (isNumeric(currentVersionTokens[0]))
                    currentMajorVersion = Integer.parseInt(currentVersionTokens[0]);
                else
                    validNumericInput = false;
            }
            if (currentVersionTokens.length > 1)
            {
                if (isNumeric(currentVersionTokens[1]))
                    currentMinorVersion = Integer.parseInt(currentVersionTokens[1]);
                else
                    validNumericInput = false;
            }
            if (currentVersionTokens.length > 2)
            {
                if (isNumeric(currentVersionTokens[2]))
                    currentBuild = Integer.parseInt(currentVersionTokens[2]);
                else
                    validNumericInput = false;
            }
            if (currentVersionTokens.length > 3)
            {
                if (isNumeric(currentVersionTokens[3]))
                    currentRevision = Integer.parseInt(currentVersionTokens[3]);
                else
                    validNumericInput = false;
            }

            String[] otherVersionTokens = other.split("\\.");
            if (otherVersionTokens.length > 0)
            {
                if (isNumeric(otherVersionTokens[0]))
                    availableMajorVersion = Integer.parseInt(otherVersionTokens[0]);
                else
                    validNumericInput = false;
            }
            if (otherVersionTokens.length > 1)
            {
                if (isNumeric(otherVersionTokens[1]))
                    availableMinorVersion = Integer.parseInt(otherVersionTokens[1]);
                else
                    validNumericInput = false;
            }
            if (otherVersionTokens.length > 2)
            {
                if (isNumeric(otherVersionTokens[2]))
                    availableBuild = Integer.parseInt(otherVersionTokens[2]);
                else
                    validNumericInput = false;
            }
            if (otherVersionTokens.length > 3)
            {
                if (isNumeric(otherVersionTokens[3]))
                    availableRevision = Integer.parseInt(otherVersionTokens[3]);
                else
                    validNumericInput = false;
            }
            
            // Any non-numeric part, such as the b in 1.b, skips the comparison, so newer stays
            // false.
            if (validNumericInput)
            {
                // Compare part by part as integers, so that e.g. 1.10 counts as newer than 1.9
                int compare = Integer.compare(currentMajorVersion, availableMajorVersion);
                if (compare == 0)
                    compare = Integer.compare(currentMinorVersion, availableMinorVersion);
                if (compare == 0)
                    compare = Integer.compare(currentBuild, availableBuild);
                if (compare == 0)
                    compare = Integer.compare(currentRevision, availableRevision);

                newer = compare < 0;
            }
        }
        
        catch (Exception e)
        {
            // A part too large for an int, such as 9999999999, passes isNumeric but makes
            // Integer.parseInt throw. The exception is printed here and newer stays false.
            System.out.println("Exception thrown: " + e);
        }
        
        return newer;
    }
}
