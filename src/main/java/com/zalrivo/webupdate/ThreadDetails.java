/*
 * Runs WebUpdate.StartDetails on a new background thread each time StartThread is called.
 */
package com.zalrivo.webupdate;

public class ThreadDetails implements Runnable 
{
    public final void StartThread() 
    {
        new Thread(this).start();
    }
    
    public void run() 
    {
        WebUpdate.StartDetails();
    }
}
