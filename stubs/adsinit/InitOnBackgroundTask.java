// Stand-in for the ads SDK's background-thread initialization task (outside code).
package adsinit;

import android.content.Context;

public class InitOnBackgroundTask implements Runnable {
    public final AdsInitManager manager;
    public final Context context;

    public InitOnBackgroundTask(AdsInitManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.startInitialization(context);
    }
}
