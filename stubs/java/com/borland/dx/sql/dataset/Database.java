// Stand-in for Borland's DataExpress Database (no registry serves it):
// holds the connection that the login dialog reads and fills; no JDBC.
package com.borland.dx.sql.dataset;

import java.io.Serializable;

public class Database implements Serializable {
  private ConnectionDescriptor connection;

  public ConnectionDescriptor getConnection() { return connection; }
  public void setConnection(ConnectionDescriptor connection) { this.connection = connection; }
}
