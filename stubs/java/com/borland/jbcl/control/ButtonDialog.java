// Stand-in for Borland's JBCL ButtonDialog (no registry serves JBCL): a modal
// dialog with a center panel over a row of the buttons that a mask names.
package com.borland.jbcl.control;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class ButtonDialog extends JDialog {
  public static final int OK = 1;
  public static final int CANCEL = 8;

  private int result;
  private Component centerPanel;
  private JButton okButton;

  public ButtonDialog(Frame frame, String title, Component centerPanel, int buttons) {
    super(frame, title, true);
    JPanel buttonPanel = new JPanel(new FlowLayout());
    if ((buttons & OK) != 0)
      buttonPanel.add(okButton = createButton(Res._OK, OK));
    if ((buttons & CANCEL) != 0)
      buttonPanel.add(createButton(Res._Cancel, CANCEL));
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    setCenterPanel(centerPanel);
  }

  private JButton createButton(String text, final int id) {
    JButton button = new JButton(text);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        result = id;
        dispose();
      }
    });
    return button;
  }

  public void setCenterPanel(Component panel) {
    if (centerPanel != null)
      getContentPane().remove(centerPanel);
    centerPanel = panel;
    if (panel != null)
      getContentPane().add(panel, BorderLayout.CENTER);
    pack();
    setLocationRelativeTo(getOwner());
  }

  /** Enter presses OK. */
  public void setEnterOK(boolean enterOK) {
    getRootPane().setDefaultButton(enterOK ? okButton : null);
  }

  /** The button that closed the dialog, 0 where none did. */
  public int getResult() {
    return result;
  }
}
