/*
 * Stand-in for the cloud antivirus SDK's scan listener. Called on the main thread.
 */
package com.trustlook.sdk.cloudscan;

import java.util.List;

public abstract class c {
    /** The scan started. */
    public abstract void e();

    /** The scan was cancelled. */
    public abstract void a();

    /** One more app was scanned: progress of total. */
    public abstract void d(int progress, int total, com.trustlook.sdk.c.b result);

    /** The scan ended with every app's result. */
    public abstract void c(List<com.trustlook.sdk.c.b> results);

    /** The scan failed. */
    public abstract void b(int code, String message);
}
