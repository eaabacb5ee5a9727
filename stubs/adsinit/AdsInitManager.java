// Stand-in for the ads SDK's initialization manager (outside code): only the members this app calls; no network.
package adsinit;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ot;

import initialization.InitializationListener;

import java.util.ArrayList;

/**
 * One shared instance. Tests reset it by setting the public fields back
 * (initializing = false, initialized = false, listeners cleared, client = null).
 */
public class AdsInitManager {
    private static final AdsInitManager INSTANCE = new AdsInitManager();

    public final Object initLock = new Object();
    public final Object settingsLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<InitializationListener> listeners = new ArrayList<>();
    public Client client;

    public static AdsInitManager getInstance() {
        return INSTANCE;
    }

    /** True once initialization has completed. */
    public boolean getStatus() {
        synchronized (initLock) {
            return initialized;
        }
    }

    public void ensureClient(Context context) throws RemoteException {
        if (client == null) {
            client = new Client();
        }
    }

    /** Runs the client's initialization, which completes through the registered InitCallback. */
    public void startInitialization(Context context) {
        Client c = client;
        if (c != null) {
            c.initialize();
        }
    }

    /** The local client the callback and component are registered with. */
    public static class Client {
        public InitCallback initCallback;
        public ot component;

        public void registerInitCallback(InitCallback callback) {
            initCallback = callback;
        }

        public void registerComponent(ot component) {
            this.component = component;
        }

        void initialize() {
            InitCallback callback = initCallback;
            if (callback != null) {
                callback.onInitializationComplete();
            }
        }
    }
}
