// Stand-in for Borland's DataExpress ConnectionDescriptor (no registry serves it):
// a plain holder of a connection's URL, user name and password; no JDBC.
package com.borland.dx.sql.dataset;

import java.io.Serializable;

public class ConnectionDescriptor implements Serializable {
  private String connectionURL, userName, password;

  public ConnectionDescriptor(String connectionURL, String userName, String password) {
    this.connectionURL = connectionURL;
    this.userName = userName;
    this.password = password;
  }

  public String getConnectionURL() { return connectionURL; }
  public String getUserName() { return userName; }
  public void setUserName(String userName) { this.userName = userName; }
  public String getPassword() { return password; }
  public void setPassword(String password) { this.password = password; }
}
