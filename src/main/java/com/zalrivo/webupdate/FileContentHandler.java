package com.zalrivo.webupdate;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

public class FileContentHandler implements ContentHandler
{
	// Counter used for number of layers in document 
    private int  m_iDepth;

    // Product name & version
    private static String strCurProductName;
    private static String strCurVersion;
    private static String strCurWUversion;
    private static String strCurLanguage;
    
    // Used to log entry into server tags
    private boolean inServerTag;
    
    // Used to store server data object
    private DataStructureServer serverDS;
    
    // Server list
    private static ArrayList serverList;

    private static int numOfServers;

    // Getter methods for private data members
    public static final int getNumOfServers()
    {
        return numOfServers;
    }
    
    public static final String getProductName()
    {
    	return strCurProductName;
    }
    
    public static final String getProductVersion()
    {
    	return strCurVersion;
    }
    
    public static final String getWebupdateVersion()
    {
    	return strCurWUversion;
    }
    
    public static final String getProductLanguage()
    {
    	return strCurLanguage;
    }
    
    public static final ArrayList getServerList()
    {
    	return serverList;
    }

	public void setDocumentLocator( Locator locator ) {}

	public void startDocument()
	{
        serverList = new ArrayList(10);
	}

	public void endDocument()
	{

	}

	public void startPrefixMapping( String prefix, String uri ) {}

	public void endPrefixMapping( String prefix ) {}

	public void startElement( String uri, String localName,
	         	                String qName, Attributes atts )
	{
        m_iDepth++;
        String strAttName;
        
        // We're in a server tag - grab server data
        if ( inServerTag )
        {
            serverDS = new DataStructureServer();
            numOfServers++;
    
            // Go through list of attributes
            for ( int i = 0; i < atts.getLength(); i++ )
            {
                // Get attribute name
                strAttName = atts.getLocalName( i );
               
                // Get attribute value
                if ( strAttName.equalsIgnoreCase( "url" ))
                	serverDS.strServerUrl = atts.getValue( strAttName );		// URL
                else if ( strAttName.equalsIgnoreCase( "serverdesc" ))
                	serverDS.strServerDesc = atts.getValue( strAttName );	// Server description
                else if ( strAttName.equalsIgnoreCase( "updatefile" ))
                	serverDS.strUpdateFile = atts.getValue( strAttName );	// Update file
                else if ( strAttName.equalsIgnoreCase( "login" ))
                	serverDS.strFtpLogin = atts.getValue( strAttName );		// Ftp login
                else if ( strAttName.equalsIgnoreCase( "password" ))
                	serverDS.strFtpPassword = atts.getValue( strAttName );	// Ftp password
            }
            
            // Add object to list
            serverList.add( serverDS );
        }   // if in Servers tag
        
        if ( localName.equalsIgnoreCase( "product" ))
		{
		    // Parse out product data
	        for ( int i = 0; i < atts.getLength(); i++ )
	        {
	            // Get attribute name
		        strAttName = atts.getLocalName( i );
	           
	        	if ( strAttName.equalsIgnoreCase( "package" ))
	        	    strCurProductName = atts.getValue( strAttName );		// Product name
	        	else if ( strAttName.equalsIgnoreCase( "version" ))
	        	    strCurVersion = atts.getValue( strAttName );	 		// Version number
	        	else if ( strAttName.equalsIgnoreCase( "wuversion" ))
	        	    strCurWUversion = atts.getValue( strAttName );		// WebUpdate version
	        	else if ( strAttName.equalsIgnoreCase( "language" ))
	        	    strCurLanguage = atts.getValue( strAttName );			// Language
	        }
	    }  // if in product element 
		else if ( localName.equalsIgnoreCase( "servers" ))
		    inServerTag = true;
	}

	public void endElement( String uri, String localName, String qName )
	{
		--m_iDepth;
		if ( localName.equalsIgnoreCase( "servers" ))
		    inServerTag = false;
	}

	public void characters( char ch[], int start, int length ) {}

	public void ignorableWhitespace( char ch[], int start, int length ) {}

	public void processingInstruction( String target, String data ) {}

	public void skippedEntity( String name ) {}
}
