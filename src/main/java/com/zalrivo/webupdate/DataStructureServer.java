package com.zalrivo.webupdate;

// Class used to store server data.
public class DataStructureServer 
{
    String strServerUrl;
    String strServerDesc;
    String strUpdateFile;
    String strFtpLogin;
    String strFtpPassword;
    
    // Constructor - creates default values
    public DataStructureServer()
    {
        strServerUrl = "";
        strServerDesc = "";
        strUpdateFile = "";
        strFtpLogin = "";
        strFtpPassword = "";
    }
}
