/*
 * Drives the login dialog end to end from a background thread. login starts
 * UserNamePasswordDialog.invoke on its own thread and polls the open windows until the dialog
 * shows. It then finds the fields and the Cancel button by walking the component tree, and types
 * and confirms on the event thread. The shared Database db carries the connection across both
 * calls, so the second, cancelled login must leave the first login's user name and password in
 * place.
 */
package com.borland.jbcl.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UserNamePasswordDialogTest {
  Database db = new Database();
  JTextField userName;
  JPasswordField password;
  AbstractButton cancel;

  @Test
  public void okOrEnterStoresTheLoginAndCancelLeavesIt() throws Exception {
    db.setConnection(new ConnectionDescriptor("jdbc:sample:sales", "guest", "old"));
    assertTrue(login(true));
    assertEquals("ann", db.getConnection().getUserName());
    assertEquals("secret", db.getConnection().getPassword());

    assertFalse(login(false));
    assertEquals("ann", db.getConnection().getUserName());
    assertEquals("secret", db.getConnection().getPassword());
  }

  // Invokes the dialog as a caller does, then types a login and presses Enter or Cancel
  boolean login(final boolean enter) throws Exception {
    // invoke blocks until the dialog closes, so it runs on a separate thread inside a FutureTask
    // whose result is read only after the test has acted on the dialog.
    FutureTask<Boolean> result = new FutureTask<Boolean>(new Callable<Boolean>() {
      public Boolean call() { return UserNamePasswordDialog.invoke(null, null, db); }
    });
    new Thread(result).start();
    Window dialog = null;
    // Polls every 50 ms until a showing dialog of this class appears; there is no time limit on
    // this wait.
    while (dialog == null) {
      Thread.sleep(50);
      for (Window w : Window.getWindows())
        if (w instanceof UserNamePasswordDialog && w.isShowing()) dialog = w;
    }
    assertEquals("jdbc:sample:sales", ((UserNamePasswordDialog)dialog).getTitle());
    collect(dialog);
    // The user name field starts filled from the connection: "guest" on the first call, "ann" on
    // the second.
    assertEquals(db.getConnection().getUserName(), userName.getText());
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // Text is typed before Cancel, so the test shows that cancelling discards what the user
        // entered.
        userName.setText("bob");
        password.setText("typed");
        if (!enter) {
          cancel.doClick();
          return;
        }
        userName.setText("ann");
        password.setText("secret");
        // Enter goes to the password field as a press and release pair, the way a real keystroke
        // arrives; the test expects this to confirm the dialog.
        for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED})
          password.dispatchEvent(new KeyEvent(password, id, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
      }
    });
    // Waits up to ten seconds for invoke to return: true after Enter, false after Cancel, as the
    // test asserts.
    return result.get(10, TimeUnit.SECONDS);
  }

  void collect(Component c) {
    // The password check must come first, because JPasswordField is a subclass of JTextField and
    // would otherwise be taken as the user name field.
    if (c instanceof JPasswordField) password = (JPasswordField)c;
    else if (c instanceof JTextField) userName = (JTextField)c;
    else if (c instanceof AbstractButton && Res._Cancel.equals(((AbstractButton)c).getText())) cancel = (AbstractButton)c;
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents()) collect(child);
  }
}
