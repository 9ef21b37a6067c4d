/*
 * Caches one ServerConnection per Ipv4Address, created through an EntryLoader and kept only after
 * an update check and a connection attempt both succeed. get looks up without waiting: on a miss
 * it starts a background thread to load the connection and returns null, so a later call finds it.
 * getWithListener loads on the calling thread instead. The cache listens to every connection it
 * creates, and evicts and disconnects one that reports disconnected, comm failed or disrupted. The
 * instance's lock guards the maps, but loading and connecting run outside it.
 */
package unnamed;

import java.util.HashMap;

public final class KeyedResourceCache implements CacheListener {

	/**
	 * Connections that passed validation, by address.
	 */
	private HashMap resolved = new HashMap();

	/**
	 * Addresses with a background load in progress, so that a second get does not start another
	 * one.
	 */
	private HashMap pending = new HashMap();

	private final EntryLoader factory;

	/**
	 * Passed to the loader with each connection it creates.
	 */
	private int priority = 26003;

	public KeyedResourceCache(final EntryLoader supplier) {
		if (supplier == null) {
			throw new NullPointerException();
		}
		this.factory = supplier;
	}

	/**
	 * Blocking mode loads and returns the connection or null; non-blocking mode only starts a load
	 * and always returns null.
	 */
	private ServerConnection resolve(final Ipv4Address address, final boolean blocking) {
		ServerConnection connection = null;
		if (blocking) {
			connection = load(address);
		} else {
			startLoading(address);
		}
		return connection;
	}

	public final ServerConnection get(final Ipv4Address address) {
		return lookup(address, false);
	}

	/**
	 * The listener is added only when a connection is returned.
	 */
	public final ServerConnection getWithListener(final Ipv4Address address, final CacheListener listener) {
		final ServerConnection result = lookup(address, true);
		attachListener(listener, result);
		return result;
	}

	public final boolean contains(final Ipv4Address address) {
		if (address == null) {
			return false;
		}
		synchronized (this) {
			return resolved.containsKey(address);
		}
	}

	/**
	 * Each cached connection stops notifying the cache and is disconnected; pending loads are left
	 * as they are.
	 */
	public final void clear() {
		synchronized (this) {
			for (final java.util.Iterator it = resolved.values().iterator(); it.hasNext();) {
				dispose((ServerConnection) it.next());
			}
			resolved.clear();
		}
	}

	private void dispose(final ServerConnection connection) {
		connection.removeListener(this);
		connection.disconnectIfConnected();
	}
	
	private static void attachListener(final CacheListener listener, final ServerConnection tx) {
		if ((listener != null) && (tx != null)) {
			tx.addListener(listener);
		}
	}

	private void store(final ServerConnection connection, final Ipv4Address address) {
		if (connection != null) {
			synchronized (this) {
				resolved.put(address, connection);
			}
		}
	}

	private static boolean isValid(final Ipv4Address address, final ServerConnection txNew) {
		if (!UpdateChecker.getInstance().checkForUpdate(address)) {
			return false;
		}
		return txNew.tryConnect();
	}

	/**
	 * Runs on the caller's thread; a connection that fails validation is not cached, and null is
	 * returned.
	 */
	private ServerConnection load(final Ipv4Address address) {
		final ServerConnection connection = factory.createConnection(address.toInetAddress(), priority);
		connection.addListener(this);
		final boolean valid = isValid(address, connection);
		if (valid) {
			store(connection, address);
			return connection;
		}
		return null;
	}

	/**
	 * Synchronized, so the pending and resolved checks and the pending mark happen together and
	 * two callers can't start the same load. The thread records its result through the static
	 * helpers, which clear the pending mark whether or not the load succeeded.
	 */
	private synchronized void startLoading(final Ipv4Address address) {
		Preconditions.requireNotNull(address);
		if (!isPending(address) && !resolved.containsKey(address)) {
			final ServerConnection connection = factory.createConnection(address.toInetAddress(), priority);
			connection.addListener(this);
			markPending(address, connection);
			(new Thread() {

				private final ServerConnection loader = connection;

				private final Ipv4Address key = address;

				public final void run() {
					final boolean valid = isLoadValid(KeyedResourceCache.this, key,loader);
					if (valid) {
						storeLoaded(KeyedResourceCache.this, loader, key);
					} else {
						releasePendingStatic(KeyedResourceCache.this, loader, key);
					}
				}
			}).start();
		}
	}

	private boolean isPending(final Ipv4Address address) {
		synchronized (this) {
			return pending.containsKey(address);
		}
	}

	private void markPending(final Ipv4Address key, final ServerConnection tx) {
		synchronized (this) {
			pending.put(key, tx);
		}
	}

	private void removePending(final Ipv4Address key) {
		synchronized (this) {
			pending.remove(key);
		}
	}

	private void finishLoad(final ServerConnection connection, final Ipv4Address address) {
		store(connection, address);
		removePending(address);
	}

	private void abandonPending(final Ipv4Address address) {
		removePending(address);
	}

	private ServerConnection lookup(final Ipv4Address address, final boolean blocking) {
		final ServerConnection connection;
		// contains and the read from resolved take the lock separately, so an eviction in between
		// yields null, which is then returned.
		if (contains(address)) {
			synchronized (this) {
				connection = (ServerConnection) resolved.get(address);
			}
		} else {
			connection = resolve(address, blocking);
		}
		// A connection the terminal closed, not yet evicted, has no socket to send on: none is handed out.
		return connection == null || connection.isConnected() ? connection : null;
	}

	/**
	 * Removes the first key mapped to this exact connection, then disposes of the connection
	 * outside the lock.
	 */
	private void evict(final ServerConnection tx) {
		synchronized (this) {
			for (final java.util.Iterator it = resolved.keySet().iterator(); it.hasNext();) {
				final Object key = it.next();
				if (tx == resolved.get(key)) {
					resolved.remove(key);
					break;
				}
			}
		}
		dispose(tx);
	}

	/**
	 * Any other status leaves the connection in the cache.
	 */
	public final void onEvent(final ValueEvent event) {
		final ServerConnection connection = (ServerConnection) event.getSource();
		final ConnectionStatus status = event.value;
		if ((status == ConnectionStatus.disconnected) || (status == ConnectionStatus.commFailed)
				|| (status == ConnectionStatus.disrupted)) {
			evict(connection);
		}
	}

	public static boolean isLoadValid(final KeyedResourceCache cache,
			final Ipv4Address address,final ServerConnection connection) {
		return isValid(address,connection);
	}

	public static void storeLoaded(final KeyedResourceCache cache, final ServerConnection connection,
			final Ipv4Address address) {
		cache.finishLoad(connection, address);
	}

	public static void releasePendingStatic(final KeyedResourceCache cache,
			final ServerConnection connection, final Ipv4Address address) {
		cache.abandonPending(address);
	}

}
