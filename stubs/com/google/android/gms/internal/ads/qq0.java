// Stand-in for an ads SDK update payload (outside code): a plain value DispatchRunnable passes on.
package com.google.android.gms.internal.ads;

public class qq0 {
}
