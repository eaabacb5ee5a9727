// Stand-in for the ads SDK's executors (outside code): only the members this app calls.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class o20 {
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ads-init");
            t.setDaemon(true);
            return t;
        }
    };

    public static final Executor a = Executors.newSingleThreadExecutor(DAEMON);
    public static final Executor b = Executors.newSingleThreadExecutor(DAEMON);
}
