/*
 * Handles a connection result without a binder: success goes to the progress callbacks, and
 * failure either starts the client's fallback with code 16 or is reported and passed to the
 * client.
 */
package app.connect;

import android.os.Bundle;

import common.ConnectionStatus;

public final class FallbackConnectTask extends ConnectionTask {
    final ServiceClient client;

    public FallbackConnectTask(ServiceClient client, int statusCode, Bundle extras) {
        // The extras argument is not used; the superclass receives null.
        super(client, statusCode, null);
        this.client = client;
    }

    @Override
    protected final void handleFailure(ConnectionStatus result) {
        if (this.client.isFallbackEnabled() && client.shouldAttemptFallback()) {
            client.startFallback(16);
        } else {
            this.client.progressCallbacks.onReport(result);
            this.client.onConnectionFailure(result);
        }
    }

    @Override
    protected final boolean handleSuccess() {
        this.client.progressCallbacks.onReport(ConnectionStatus.SUCCESS);
        return true;
    }

}
