package unnamed;

import java.net.InetAddress;

public final class ServerConnection extends SocketConnection implements
		EventHandler
{
	public ServerConnection(InetAddress address, int port)
	{
		super(address, port);
	}

	/**
	 * Connects and sends a registration request; returns whether this succeeded.
	 */
	public final boolean tryConnect()
	{
		boolean status;
		try
		{
			// The lease is held only while connect() runs, and it is released even if connecting
			// throws.
			final ConnectionLease lease = new ConnectionLease(ipAddress);

			try
			{
				lease.acquire();
				connect();
			}
			finally
			{
				lease.release();
			}

			notifyListeners(ConnectionStatus.waiting);

			Transaction request = new Transaction();
			IntegerObject reqCommstestReg = new IntegerObject(ConstantPool.INTEGER, 10000);
			reqCommstestReg.value = 111111;
			request.add(reqCommstestReg);

			sendRequest(this, null, request, 8, 1, 0);

			// True means the request was sent. The connected status is reported later, by
			// handle.
			status = true;
		}
		catch (Exception e)
		{
			// Any failure while leasing, connecting or sending reports commFailed, and the method
			// returns false.
			notifyListeners(ConnectionStatus.commFailed);
			status = false;
		}

		return status;
	}

	public final void disconnectIfConnected()
	{

		if (isConnected())
		{
			Transaction request = new Transaction();
			IntegerObject reqCommstestReg = new IntegerObject(ConstantPool.INTEGER, 10000);
			reqCommstestReg.value = 222222;
			request.add(reqCommstestReg);

			try
			{
				sendRequest(this, null, request, 8, 1, 0);
			}
			catch (Exception e)
			{
				// A failed send is reported as disrupted, and the disconnect still goes ahead.
				notifyListeners(ConnectionStatus.disrupted);
			}

			disconnect();
			notifyListeners(ConnectionStatus.disconnected);
		}

		// Listeners are cleared even when no connection was open.
		clearListeners();
	}

	public final void handle(Event event)
	{
		// A registration the server refuses is a failed connection.
		notifyListeners(event.getTransaction().isFailure() ? ConnectionStatus.commFailed : ConnectionStatus.connected);
	}
}
