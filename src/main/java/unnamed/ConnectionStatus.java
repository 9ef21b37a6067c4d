package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Only the constants below exist because the constructor is private, so statuses can be compared
 * with ==.
 */
public final class ConnectionStatus {

	// Normal connection status.
	public static final ConnectionStatus connected = new ConnectionStatus( "Connection is up" );

	// No connection present.
	public static final ConnectionStatus disconnected = new ConnectionStatus( "Connection is down" );

	// Communications with the node have failed; used for errors
	// without a more specific status.
	public static final ConnectionStatus commFailed = new ConnectionStatus( "Communications with the node has failed" );

	/**
	 * The connection has failed due to out of resources.
	 */
	public static final ConnectionStatus outOfResources = new ConnectionStatus( "Communications with the node has failed" + " - Out of resources" );

	// Communications were disrupted by an I/O problem.
	public static final ConnectionStatus disrupted = new ConnectionStatus( "Communications with the nodes was disrupted" );

	// The connection has terminated due to timeout.
	public static final ConnectionStatus timedOut = new ConnectionStatus( "Communications with the node timed out" );

	// Waiting for a connection.
	public static final ConnectionStatus waiting = new ConnectionStatus( "Waiting for a connection" );

	/**
	 * The connection has failed because Portal has received corrupt
	 * information.
	 */
	public static final ConnectionStatus corruptInfo = new ConnectionStatus(
			"Portal has received corrupt information from the node" );

	public final String description;

	private ConnectionStatus( String description ) {
		this.description = description;
	}

	public String toString() {
		return description;
	}

	/**
	 * Get the appropriate ConnectionStatus for a specific thrown exception. For
	 * InterruptedIOException, timedOut is returned; for ParseException2,
	 * corruptInfo; for other IOExceptions, disrupted; and for others
	 * commFailed.
	 *
	 * @param thrown The exception that has occurred. This must be non-null.
	 * @return the ConnectionStatus appropriate to the passed exception.
	 */
	public static ConnectionStatus fromException( Throwable thrown ) {
		// InterruptedIOException is an IOException, so it must be tested before IOException or
		// timeouts would map to disrupted. ParseException2 also comes first, so it maps to
		// corruptInfo even if it is an IOException.
		Preconditions.requireNotNull( thrown );
		if (thrown instanceof InterruptedIOException) {
			return timedOut;
		}
		if (thrown instanceof ParseException2) {
			return corruptInfo;
		}
		if (thrown instanceof IOException) {
			return disrupted;
		}
		// connected, disconnected, waiting and outOfResources are never returned here.
		return commFailed;
	}

	/**
	 * Identity comparison is enough because every status is one of the shared constants.
	 */
	public boolean isCorruptInfo() {
		return this == corruptInfo;
	}

}
