// Stand-in for the Play tasks library's task (outside code): only the members this app calls.
package pending;

import java.util.concurrent.Executor;

import tasks.ListenerQueue;
import tasks.OnCompleteListener;
import tasks.OnFailureListener;

/**
 * A result that comes later. Whoever completes it sets complete and result or exception under
 * lock, then flushes listeners; a listener added to a complete task runs at once.
 */
public final class PendingTask {
	public final Object lock = new Object();
	public boolean complete;
	public Object result;
	public Exception exception;
	public final ListenerQueue listeners = new ListenerQueue();

	public boolean isSuccessful() {
		synchronized (lock) {
			return complete && exception == null;
		}
	}

	public Object getResult() {
		synchronized (lock) {
			if (!complete) {
				throw new IllegalStateException("Task is not yet complete");
			}
			if (exception != null) {
				throw new RuntimeException(exception);
			}
			return result;
		}
	}

	/** The listener runs on the thread that completes the task (at once if already complete). */
	public PendingTask addOnCompleteListener(OnCompleteListener<?> listener) {
		listeners.add(null, listener, null);
		flushIfComplete();
		return this;
	}

	/** The listener runs through executor, and only if the task failed. */
	public PendingTask addOnFailureListener(Executor executor, OnFailureListener listener) {
		listeners.add(executor, null, listener);
		flushIfComplete();
		return this;
	}

	private void flushIfComplete() {
		synchronized (lock) {
			if (!complete) {
				return;
			}
		}
		listeners.flush(this);
	}
}
