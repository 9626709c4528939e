/*
 * Asks for a user name and password for a Database in an OK/Cancel dialog wrapped around a
 * UserNamePasswordPanel, and commits the panel's entries when OK is chosen. The static invoke
 * method drives the whole sequence: it supplies an owner frame and title, shows the dialog, reads
 * the result, commits, then disposes the dialog and any frame it created.
 */
package com.borland.jbcl.control;

import com.borland.dx.sql.dataset.Database;

import java.awt.Dimension;
import java.awt.Frame;
import java.io.Serializable;

public class UserNamePasswordDialog extends ButtonDialog implements Serializable {
  protected UserNamePasswordPanel panel = null;

  public UserNamePasswordDialog(Frame frame, String title, Database db) {
    super(frame, title, null, OK | CANCEL);
    panel = new UserNamePasswordPanel(db);
    super.setCenterPanel(panel);
    setEnterOK(true);
    panel.setDatabase(db);
  }

  /**
   * Any exception from commit is swallowed, so invoke still returns true even when the commit
   * fails.
   */
  void commitValue() {
    try {
      panel.commit();
    }
    catch (Exception ex) {
    }
  }

  /**
   * Enlarges the superclass size by 60 in each direction, so 300x200 becomes 360x260.
   */
  public Dimension getPreferredSize() {
    Dimension dimension = super.getPreferredSize();
    dimension.width += 60;
    dimension.height += 60;
    return dimension;
  }

  /**
   * A null title is replaced by the connection URL, which needs a non-null db. Returns true only
   * when the dialog result is OK.
   */
  public static boolean invoke(Frame frame, String title, Database db) {
    boolean customFrame = false;
    if (frame == null) {
      customFrame = true;
      frame = new Frame();
    }
    if (title == null) {
      title = db.getConnection().getConnectionURL();
    }
    UserNamePasswordDialog userNamePasswordDialog = new UserNamePasswordDialog(frame, title, db);
    userNamePasswordDialog.setVisible(true);
    boolean committed = userNamePasswordDialog.getResult() == OK;
    if (committed) {
      userNamePasswordDialog.commitValue();
    }
    userNamePasswordDialog.dispose();
    if (customFrame) {
      frame.dispose();
    }
    return committed;
  }
}
