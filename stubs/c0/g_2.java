// Stand-in for the ads SDK's full-screen content callback base (outside code): only the members this app calls.
package c0;

public abstract class g_2 {
    /** Dismissed. */
    public void c() {
    }

    /** Failed to show. */
    public void e() {
    }

    /** Shown. */
    public void g() {
    }
}
