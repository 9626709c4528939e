/*
 * Runs the updater inside this JVM and polls its window every 100 ms for 30 seconds. It reads the
 * two message labels by reflection on static fields and finds the list and buttons by walking
 * every frame's component tree. Steps run strictly in order, one pair of arguments at a time. A
 * step that cannot yet act is retried on each poll. If the loop runs out, the process exits with
 * code 3, which the test's check on exit value 0 rejects.
 */
package com.zalrivo.webupdate;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * Test driver: starts WebUpdate.main with the arguments after "--", prints
 * each change of the window's two messages ("MESSAGE: one | two") and the
 * rows of the update list ("ROW: text"), and plays the user's steps in turn:
 * -await TEXT (a message holds TEXT), -uncheck N (click row N's check box),
 * -press TEXT (click the button that reads TEXT).
 */
public class WebUpdateDriver
{
    public static void main(String[] args) throws Exception
    {
        // split is the index of "--", and the steps are args before it. Without "--", split is -1:
        // every argument goes to the program and there are no steps.
        int split = Arrays.asList(args).indexOf("--");
        // The polling loop starts only once this call returns.
        WebUpdate.main(Arrays.copyOfRange(args, split + 1, args.length));
        String shown = "";
        JList list = null;
        int step = 0;
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end)
        {
            // Printed only when the pair changes, so each distinct message appears once in the
            // output, in the order seen.
            String message = label("mainMessage1") + " | " + label("mainMessage2");
            if (!message.equals(shown))
            {
                System.out.println("MESSAGE: " + message);
                shown = message;
            }
            // The list is searched for until it first shows; its rows are printed once then, and
            // later changes to the model are not printed.
            if (list == null && (list = (JList) find(JList.class, null)) != null)
            {
                for (int i = 0; i < list.getModel().getSize(); i++)
                    System.out.println("ROW: " + list.getModel().getElementAt(i));
            }
            // Steps come in pairs of flag and value, so step advances by two and stops at split.
            if (step < split && act(args[step], args[step + 1], message, list))
                step += 2;
            Thread.sleep(100);
        }
        System.exit(3);
    }

    /**
     * Returns true once the step has acted, so the caller moves on; false keeps the same step for
     * the next poll.
     */
    private static boolean act(String what, String value, String message, final JList list) throws Exception
    {
        if (what.equals("-await"))
            return message.contains(value);
        if (what.equals("-uncheck") && list != null && list.isShowing())
        {
            // The click lands 5 pixels in from the row's left edge and halfway down, where the
            // row's check box sits, with row numbers counting from 0.
            final Rectangle cell = list.getCellBounds(Integer.parseInt(value), Integer.parseInt(value));
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                                                      cell.x + 5, cell.y + cell.height / 2, 1, false));
                }
            });
            return true;
        }
        // The lookup runs for every step except -await and an -uncheck that acts, but only -press
        // uses it. An -uncheck before the list shows ends here with false and is retried.
        final AbstractButton button = (AbstractButton) find(AbstractButton.class, value);
        if (what.equals("-press") && button != null && button.isEnabled())
        {
            // The click is queued with invokeLater, so the driver does not wait for the button's
            // action to finish.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    button.doClick();
                }
            });
            return true;
        }
        return false;
    }

    private static String label(String name) throws Exception
    {
        // The labels are static fields of WebUpdateDlg, so get(null) reads them without an
        // instance; a missing field throws out of main and ends the driver.
        Field field = WebUpdateDlg.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((JLabel) field.get(null)).getText();
    }

    // A showing component of the type (with the text, for a button) in the open windows
    private static Component find(Class type, String text)
    {
        for (Frame frame : Frame.getFrames())
        {
            Component found = find(frame, type, text);
            if (found != null)
                return found;
        }
        return null;
    }

    private static Component find(Component c, Class type, String text)
    {
        // The text check casts to AbstractButton, so a text may be given only when the type is a
        // button class; the JList lookup passes null. The search is depth first and returns the
        // first match.
        if (type.isInstance(c) && c.isShowing() && (text == null || text.equals(((AbstractButton) c).getText())))
            return c;
        if (c instanceof Container)
        {
            for (Component child : ((Container) c).getComponents())
            {
                Component found = find(child, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
