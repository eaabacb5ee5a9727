// Stand-in for an ads SDK constants holder (outside code): only the members this app calls.
package com.google.android.gms.internal.ads;

public class wi1 {
    public static int a;
}
