// Stand-in for an ads SDK cancellable task (outside code): only the members this app calls.
package com.google.android.gms.internal.ads;

public class l30 {
    /** Settable by tests. */
    public boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }
}
