// Stand-in for the Play tasks library's listener queue (outside code): only the members this app calls.
package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import pending.PendingTask;

/** Listeners waiting for a task; flush hands each of them the complete task once. */
public final class ListenerQueue {
	private final ArrayDeque<Entry> queue = new ArrayDeque<>();

	private static final class Entry {
		final Executor executor;
		final OnCompleteListener<?> onComplete;
		final OnFailureListener onFailure;

		Entry(Executor executor, OnCompleteListener<?> onComplete, OnFailureListener onFailure) {
			this.executor = executor;
			this.onComplete = onComplete;
			this.onFailure = onFailure;
		}
	}

	public void add(Executor executor, OnCompleteListener<?> onComplete, OnFailureListener onFailure) {
		synchronized (queue) {
			queue.add(new Entry(executor, onComplete, onFailure));
		}
	}

	/** Runs (or hands to its executor) every queued listener of the complete task. */
	public void flush(final PendingTask task) {
		while (true) {
			final Entry entry;
			synchronized (queue) {
				entry = queue.poll();
			}
			if (entry == null) {
				return;
			}
			Runnable call;
			if (entry.onComplete != null) {
				call = new Runnable() {
					@Override
					public void run() {
						entry.onComplete.onComplete(task);
					}
				};
			} else {
				final Exception exception;
				synchronized (task.lock) {
					exception = task.exception;
				}
				if (exception == null) {
					continue;
				}
				call = new Runnable() {
					@Override
					public void run() {
						entry.onFailure.onFailure(exception);
					}
				};
			}
			if (entry.executor == null) {
				call.run();
			} else {
				entry.executor.execute(call);
			}
		}
	}
}
