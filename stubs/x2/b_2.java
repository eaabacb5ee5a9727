// Stand-in for the Play services object wrapper interface (outside code): only the members this app calls.
package x2;

import android.os.IInterface;

/** An object passed across a binder, as its binder. */
public interface b_2 extends IInterface {
	String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
}
