/*
 * Handles a connection result that carries a binder. On success it checks that the binder's
 * interface descriptor matches the client's expected one, builds the service interface and moves
 * the client to state 4 before calling the connection callbacks. On failure it tells the optional
 * failure listener and then the client.
 */
package app.connect;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import common.ConnectionStatus;

public final class BinderVerifyTask extends ConnectionTask {

    final ServiceClient client;
    public final IBinder binder;

    public BinderVerifyTask(ServiceClient client, int statusCode, IBinder binder, Bundle extras) {
        super(client, statusCode, extras);
        this.client = client;
        this.binder = binder;
    }

    @Override
    protected final void handleFailure(ConnectionStatus result) {
        // The failure listener may be null and is then skipped, but the client's own
        // onConnectionFailure runs either way.
        if (client.failureListener != null) {
            client.failureListener.onConnectionFailed(result);
        }
        client.onConnectionFailure(result);
    }

    @Override
    protected final boolean handleSuccess() {
        try {
            Checks.checkNotNull(binder);
            String interfaceDescriptor = binder.getInterfaceDescriptor();
            // A mismatch returns false before any client state changes, so the client stays in
            // whatever state it was in.
            if (!client.getServiceDescriptor().equals(interfaceDescriptor)) {
                String valueOf = String.valueOf(client.getServiceDescriptor());
                String valueOf2 = String.valueOf(interfaceDescriptor);
                // The 34 extra characters are the literal text: 29 for "service descriptor
                // mismatch: " plus 5 for " vs. ".
                Log.e("GmsClient", new StringBuilder(valueOf.length() + 34 + valueOf2.length())
                        .append("service descriptor mismatch: ").append(valueOf).append(" vs. ")
                        .append(valueOf2).toString());
                return false;
            }
            // If the service is null or the client is in neither state 2 nor state 3, nothing
            // changes and the method returns false.
            IInterface service = client.createServiceInterface(binder);
            // Moves the client to state 4, coming from either state 2 or state 3
            if (service != null && (client.replaceState(2, 4, service)
                    || client.replaceState(3, 4, service))) {
                client.lastFailure = null;
                Bundle connectionHint = client.getConnectionHint();
                if (client.connectionCallbacks != null) {
                    client.connectionCallbacks.onConnected(connectionHint);
                }
                return true;
            }
            return false;
        } catch (RemoteException expc) {
            // A RemoteException from getInterfaceDescriptor is logged and treated as an
            // unsuccessful result rather than passed on.
            Log.w("GmsClient", "service probably died");
            return false;
        }
    }

}
