/*
 * Parses in two steps with SAX. ParseLocalFile reads a local XML file through FileContentHandler
 * and, only if that parse succeeds, prepares a reusable reader bound to a WebContentHandler.
 * ParseWebFile then hands the product name, version and language to WebContentHandler, parses the
 * document at the given URL with that reader and calls ComputeUpdates. Both return true on success
 * and false after printing a SAX or I/O error.
 */
package com.zalrivo.webupdate;

import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XMLparser
{
    /**
     * Stays null until ParseLocalFile succeeds, so ParseWebFile must only be called after a
     * successful ParseLocalFile.
     */
    private static XMLReader webReader = null;
    
    public static boolean ParseLocalFile(String fileName)
    {
        boolean rVal = false;
        
        try
        {
            XMLReader reader = XMLReaderFactory.createXMLReader();
            reader.setContentHandler(new FileContentHandler());            
            reader.parse(new InputSource(new FileInputStream(fileName)));
            
            // The web reader is created only after the local parse returns, so an error in the
            // local file returns false and leaves webReader unchanged.
            webReader = XMLReaderFactory.createXMLReader();
            // the web document comes from a remote server; do not resolve external entities
            webReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            webReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            webReader.setContentHandler(new WebContentHandler());            
            
            rVal = true;
        }
        catch(SAXException e)
        {
            System.out.println("SAXException error parsing file");
            System.err.println(e.getMessage());
        }        
        catch(IOException e)
        {
            System.out.println("IOException error parsing file");
            System.err.println(e.getMessage());
        }        
        
        return rVal;
    }
    
    public static final boolean ParseWebFile(String serviceUrl, String productName, String productVersion, String language)
    {
        boolean rVal = false;
        
        try
        {
            // The data is set before parsing so that the handler has it during the SAX callbacks.
            WebContentHandler.setParseData(productName, productVersion,
                                           language);
                                           
            webReader.parse(serviceUrl);
            // Runs only after a complete parse; a failed parse skips it and returns false.
            WebContentHandler.ComputeUpdates();
            
            rVal = true;
        }
        catch(SAXException e)
        {
            System.out.println("SAXException error parsing file");
            System.err.println(e.getMessage());
        }
        catch(IOException e)
        {
            System.out.println("IOException error parsing file");
            System.err.println(e.getMessage());
        }        
        
        return rVal;
    }
}
