// Stand-in for the Play tasks library's task completion source (outside code): only the members this app calls.
package tasks;

import pending.PendingTask;

/** Owns task and completes it once, with a result or an exception. */
public final class TaskSource {
	public final PendingTask task = new PendingTask();

	/** Returns false when the task was already complete. */
	public boolean trySetResult(Object result) {
		synchronized (task.lock) {
			if (task.complete) {
				return false;
			}
			task.complete = true;
			task.result = result;
		}
		task.listeners.flush(task);
		return true;
	}

	/** Returns false when the task was already complete. */
	public boolean trySetException(Exception exception) {
		synchronized (task.lock) {
			if (task.complete) {
				return false;
			}
			task.complete = true;
			task.exception = exception;
		}
		task.listeners.flush(task);
		return true;
	}
}
