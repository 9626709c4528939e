// Stand-in for Borland's JBCL UserNamePasswordPanel (no registry serves JBCL):
// the user name and password fields of a database's connection.
package com.borland.jbcl.control;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;

import java.awt.GridLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class UserNamePasswordPanel extends JPanel {
  private Database database;
  private JTextField userName = new JTextField(20);
  private JPasswordField password = new JPasswordField(20);

  public UserNamePasswordPanel(Database db) {
    super(new GridLayout(2, 2, 5, 5));
    add(new JLabel(Res._UserName));
    add(userName);
    add(new JLabel(Res._Password));
    add(password);
    setDatabase(db);
  }

  public void setDatabase(Database db) {
    database = db;
    ConnectionDescriptor connection = db.getConnection();
    userName.setText(connection.getUserName());
    password.setText(connection.getPassword());
  }

  /** Writes the fields back to the database's connection. */
  public void commit() {
    ConnectionDescriptor connection = database.getConnection();
    connection.setUserName(userName.getText());
    connection.setPassword(new String(password.getPassword()));
  }
}
