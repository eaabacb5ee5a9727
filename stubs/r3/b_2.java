// Stand-in for the Play tasks library's on-failure listener (outside code): only the members this app calls.
package r3;

/** Called with the exception of a task that failed. */
public interface b_2 {
	void c(Exception exception);
}
