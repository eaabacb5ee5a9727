// Stand-in for an ads SDK component registered with the client (outside code): a plain object.
package com.google.android.gms.internal.ads;

public class ot {
}
