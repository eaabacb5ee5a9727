// Stand-in for the Play tasks library's on-failure listener (outside code): only the members this app calls.
package tasks;

/** Called with the exception of a task that failed. */
public interface OnFailureListener {
	void onFailure(Exception exception);
}
