// Stand-in for the ads SDK's initialization callback (outside code): completes the manager's initialization.
package adsinit;

import android.os.Handler;
import android.os.Looper;

import initialization.InitializationListener;

import java.util.ArrayList;

public class InitCallback {
    public final AdsInitManager manager;

    public InitCallback(AdsInitManager manager) {
        this.manager = manager;
    }

    /** On the main looper: marks the manager initialized and runs every queued listener. */
    void onInitializationComplete() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<InitializationListener> queued;
                synchronized (manager.initLock) {
                    queued = new ArrayList<>(manager.listeners);
                    manager.listeners.clear();
                    manager.initializing = false;
                    manager.initialized = true;
                }
                for (InitializationListener listener : queued) {
                    listener.onInitialized();
                }
            }
        });
    }
}
