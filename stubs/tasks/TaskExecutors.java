// Stand-in for the Play tasks library's executors (outside code): only the members this app calls.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
	/** Posts to the main thread. */
	public static final Executor MAIN = new Executor() {
		private Handler handler;

		@Override
		public synchronized void execute(Runnable command) {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(command);
		}
	};

	private TaskExecutors() {
	}
}
