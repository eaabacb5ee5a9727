// Stand-in for the ads SDK's executor initialization task (outside code).
package adsinit;

import android.content.Context;

public class InitOnExecutorTask implements Runnable {
    public final AdsInitManager manager;
    public final Context context;

    public InitOnExecutorTask(AdsInitManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.startInitialization(context);
    }
}
