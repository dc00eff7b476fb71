package app.connect;

import android.os.Bundle;

import common.ConnectionStatus;

/**
 * The result of a connection attempt, handed to the task's success or failure handling.
 */
public abstract class ConnectionTask {

    /** Reported when the attempt succeeded but its result could not be used. */
    private static final int INTERNAL_ERROR = 8;

    private final int statusCode;

    /** The subclasses keep the client; the extras carry nothing that this task reads. */
    protected ConnectionTask(ServiceClient client, int statusCode, Bundle extras) {
        this.statusCode = statusCode;
    }

    protected abstract void handleFailure(ConnectionStatus result);

    /** Returns false when the successful attempt still leaves the client unconnected. */
    protected abstract boolean handleSuccess();

    /** Hands the attempt's status to handleSuccess or handleFailure. */
    public final void deliverResult() {
        // Only the success code reaches handleSuccess. Any other code, including an unknown one,
        // goes to handleFailure unchanged.
        if (statusCode == ConnectionStatus.SUCCESS.statusCode) {
            if (!handleSuccess()) {
                // A success that the subclass cannot use is reported as INTERNAL_ERROR rather than
                // dropped, so failure handling still runs.
                handleFailure(new ConnectionStatus(INTERNAL_ERROR));
            }
        } else {
            handleFailure(new ConnectionStatus(statusCode));
        }
    }
}
