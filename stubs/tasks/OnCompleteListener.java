// Stand-in for the Play tasks library's on-complete listener (outside code): only the members this app calls.
package tasks;

import pending.PendingTask;

/** Called once the task is complete, successful or not. */
public interface OnCompleteListener<T> {
	void onComplete(PendingTask task);
}
