/*
 * Hands out ServerConnection objects per address from a KeyedResourceCache, whose loader builds a
 * new ServerConnection from an address and a port. A JVM shutdown hook clears the cache through
 * shutdown.
 */
package unnamed;

import java.net.InetAddress;

public final class ConnectionManager
{
	private static ConnectionManager instance = null;

	private final KeyedResourceCache connectionPool;

	public ConnectionManager()
	{
		connectionPool = new KeyedResourceCache(new
		EntryLoader()
		{
			public final ServerConnection createConnection(final InetAddress address, final int port)
			{
				return new ServerConnection(address, port);
			}

		}
															   );
		// The hook thread, named "Event Shutdown", clears the pool when the JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable()
		{
			public final void run()
			{
				ConnectionManager.this.shutdown();
			}
		}
		, "Event Shutdown"));
	}

	public static ConnectionManager getInstance()
	{
		// Created on the first call. Each new ConnectionManager registers its own shutdown hook.
		if (instance == null)
		{
			instance = new ConnectionManager();
		}
		return instance;
	}

	public final ServerConnection connect(final Ipv4Address address)
	{
		return connectionPool.get(address);
	}

	public final ServerConnection connectWithOptions(final Ipv4Address address, final CacheListener listener)
	{
		return connectionPool.getWithListener(address, listener);
	}

	public final boolean isConnected(final Ipv4Address address)
	{
		return connectionPool.contains(address);
	}

	public final void shutdown()
	{
		connectionPool.clear();
	}
}
