package com.zalrivo.webupdate;

/**
 * Runs the work of construct() on a thread of its own, so that the
 * dialog stays responsive while the updater works.
 */
public abstract class SwingWorker
{
    // The work to be done on the worker thread
    public abstract Object construct();

    // Start the worker thread
    public void start()
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                construct();
            }
        }).start();
    }
}
