// Stand-in for the Play Core library's service connection manager (outside code): only the members this app calls.
package playservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import tasks.TaskSource;

/**
 * Binds the service of intent when a task is submitted, runs the waiting tasks once connected
 * (they read binder), then unbinds. A failed bind or a null binder fails the waiting sources.
 */
public final class ServiceConnector {
	public final Context context;
	public final Intent intent;
	/** The bound service's binder while tasks run; null otherwise. */
	public IBinder binder;

	private final List<Runnable> waitingTasks = new ArrayList<>();
	private final List<TaskSource> waitingSources = new ArrayList<>();
	private ServiceConnection connection;

	public ServiceConnector(Context context, Intent intent) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.intent = intent;
	}

	public void submit(Runnable task, TaskSource source) {
		Connection newConnection;
		synchronized (this) {
			waitingTasks.add(task);
			waitingSources.add(source);
			if (connection != null) {
				return;
			}
			newConnection = new Connection();
			connection = newConnection;
		}
		boolean bound;
		try {
			bound = context.bindService(intent, newConnection, Context.BIND_AUTO_CREATE);
		} catch (SecurityException e) {
			bound = false;
		}
		if (!bound) {
			finish(new RemoteException("Failed to bind to the service."));
		}
	}

	/** Fails the waiting sources with failure, forgets their tasks and unbinds. */
	private void finish(Exception failure) {
		List<TaskSource> sources;
		ServiceConnection old;
		synchronized (this) {
			sources = new ArrayList<>(waitingSources);
			waitingTasks.clear();
			waitingSources.clear();
			old = connection;
			connection = null;
			binder = null;
		}
		for (TaskSource source : sources) {
			source.trySetException(failure);
		}
		unbind(old);
	}

	private void unbind(ServiceConnection old) {
		if (old != null) {
			try {
				context.unbindService(old);
			} catch (IllegalArgumentException e) {
				// never bound
			}
		}
	}

	private final class Connection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			synchronized (ServiceConnector.this) {
				if (connection != this) {
					return;
				}
			}
			if (service == null) {
				finish(new RemoteException("The service returned no binder."));
				return;
			}
			while (true) {
				List<Runnable> tasks;
				synchronized (ServiceConnector.this) {
					if (waitingTasks.isEmpty()) {
						// Done: unbind. A task submitted from now on binds again.
						connection = null;
						binder = null;
						break;
					}
					binder = service;
					tasks = new ArrayList<>(waitingTasks);
					waitingTasks.clear();
					waitingSources.clear();
				}
				for (Runnable task : tasks) {
					task.run();
				}
			}
			unbind(this);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			synchronized (ServiceConnector.this) {
				if (connection != this) {
					return;
				}
			}
			finish(new RemoteException("The service disconnected."));
		}
	}
}
