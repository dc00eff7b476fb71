package app.connect;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import common.ConnectionStatus;

/**
 * A client of a bound service. The client of a given service supplies its interface descriptor
 * and turns the service's binder into its interface. States: 1 disconnected, 2 connecting,
 * 3 connecting through the fallback, 4 connected.
 */
public abstract class ServiceClient {

    public interface FailureListener {
        void onConnectionFailed(ConnectionStatus result);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface ProgressCallbacks {
        void onReport(ConnectionStatus result);
    }

    public FailureListener failureListener;
    public ConnectionCallbacks connectionCallbacks;
    public ProgressCallbacks progressCallbacks;
    /** The last failed attempt's status; null once connected. */
    public ConnectionStatus lastFailure;

    private final boolean fallbackEnabled;
    private int state = 1;
    private IInterface service;
    private int fallbackReason;

    protected ServiceClient(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    /** The interface descriptor of the service's binder. */
    protected abstract String getServiceDescriptor();

    /** The service's interface over its binder, or null. */
    protected abstract IInterface createServiceInterface(IBinder binder);

    /** Moves from state from to state to with that service; false when the state is not from. */
    public synchronized boolean replaceState(int from, int to, IInterface service) {
        // A compare-and-set under the client's lock: of two threads moving from the same state,
        // only one succeeds.
        if (state != from) {
            return false;
        }
        state = to;
        // The service is replaced on every move, so a move with null drops the old interface.
        this.service = service;
        return true;
    }

    public void onConnectionFailure(ConnectionStatus result) {
        lastFailure = result;
    }

    /** Extra data for onConnected; this client has none. */
    public Bundle getConnectionHint() {
        return null;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    /** The fallback is tried once. */
    public boolean shouldAttemptFallback() {
        // fallbackReason stays 0 until startFallback sets it. This turns false after the first
        // fallback, as long as that reason is not 0.
        return fallbackReason == 0;
    }

    /** Connects again through the fallback; reason tells why the first attempt failed. */
    public synchronized void startFallback(int reason) {
        // Synchronized like replaceState, so the move to state 3 and the cleared service are seen
        // together.
        fallbackReason = reason;
        state = 3;
        service = null;
    }
}
