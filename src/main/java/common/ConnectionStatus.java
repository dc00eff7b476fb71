package common;

/**
 * The status code of a connection attempt.
 */
public final class ConnectionStatus {

    /**
     * Code 0 means success; ConnectionTask compares status codes against it.
     */
    public static final ConnectionStatus SUCCESS = new ConnectionStatus(0);

    public final int statusCode;

    public ConnectionStatus(int statusCode) {
        this.statusCode = statusCode;
    }
}
