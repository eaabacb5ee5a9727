// Stand-in for the Play tasks library's on-complete listener (outside code): only the members this app calls.
package r3;

import pending.PendingTask;

/** Called once the task is complete, successful or not. */
public interface a_2<T> {
	void b(PendingTask task);
}
