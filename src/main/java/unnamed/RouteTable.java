package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds every route row plus a derived list of valid rows. An optional default route is kept apart
 * and counted after the valid rows.
 */
public final class RouteTable extends StatefulTableModel implements RoutingModel, RouteChangeable
{
	// All route entries, and detached entries by interface name:
	private final List entries         = new ArrayList();
	/**
	 * Routes whose port is not present, keyed by port name, until the interfaces reload and
	 * reattach them.
	 */
	private final Map  entriesByKey    = new HashMap();
	private       PortRegistry   interfaceSet;
	private       InterfaceManager   routeSource;
	/**
	 * Rebuilt from entries after every change, in entries order. It never holds a default route.
	 */
	private final List validEntries    = new ArrayList();
	private       RouteEntry defaultRoute;
	public        boolean    enabled3;

	public RouteTable(PortRegistry interfaceSet, InterfaceManager routeSource, ViewContext screen)
	{
		super(screen);
		Preconditions.requireNotNull(interfaceSet, routeSource);
		
		// Save source models for data
		this.interfaceSet = interfaceSet;
		this.routeSource  = routeSource;
		
		addDependency(this.interfaceSet);
		addDependency((Displayable) this.routeSource);

		// Request list change events from interface models...
		observe((Observable) this.interfaceSet);
		observe((Observable) this.routeSource);

		autoRefresh = false;
	}

	// Completely remove all data when clearing...
	public final void clearAll()
	{
		// Remove track info...
		entriesByKey.clear();
		// Detached routes are dropped as well, so none are reattached after a clear.
		clear();
	}

	// Completely remove all row data when loading...
	public final void load()
	{
		// Remove track info...
		entriesByKey.clear();
		refresh();
	}

	////////////////////////////////////////////
	// RoutingModel & RouteChangeable Support: //
	////////////////////////////////////////////
	public final void setAddress(int row, Ipv4Address address)
	{
		Preconditions.requireNotNull(address);
		// Setting an equal value is a no-op: no rebuild and no change event. The same holds for
		// the other setters.
		if(!entry(row).address.equals(address))
		{
			entry(row).address = address;
			rebuildValidEntries();
			notifyChanged(true);
		}
	}

	public final void setNetmask(int row, Ipv4Address netmask)
	{
		Preconditions.requireNotNull(netmask);
		if(!entry(row).netmask.equals(netmask))
		{
			entry(row).netmask = netmask;
			rebuildValidEntries();
			notifyChanged(true);
		}
	}

	public final void setInterface(int row, InterfaceSlot rport)
	{
		Preconditions.requireNotNull(rport);
		if(!entry(row).port.equals(rport))
		{
			entry(row).port = rport;
			rebuildValidEntries();
			notifyChanged(true);
		}
	}

	public final void setGateway(int row, Ipv4Address gateway)
	{
		Preconditions.requireNotNull(gateway);
		if(!entry(row).gateway.equals(gateway))
		{
			entry(row).gateway = gateway;
			rebuildValidEntries();
			notifyChanged(true);
		}
	}

	public final Ipv4Address getAddress(int row)
	{
		return entry(row).address;
	}

	public final Ipv4Address getNetmask(int row)
	{
		return entry(row).netmask;
	}

	public final InterfaceSlot getInterface(int row)
	{
		return entry(row).port;
	}

	public final Ipv4Address getGateway(int row)
	{
		return entry(row).gateway;
	}

	////////////////////////////////
	// RoutingModel Implementation //
	////////////////////////////////
	public final RouteEntry removeEntry(int row)
	{
		// The copy is taken before removal, because the row index no longer refers to this entry
		// afterwards.
		RouteEntry removed = new RouteEntry(getAddress(row), getNetmask(row), getInterface(row), getGateway(row));
		entries.remove(row);
		rebuildValidEntries();
		notifyChanged(true);
		return removed;
	}

	public final int addEntry()
	{
		entries.add(new RouteEntry(interfaceSet.findByType(InterfaceType.ETHERNET_PORT)));
		rebuildValidEntries();
		notifyChanged(true);
		// The new entry is appended, so its row is the last one.
		return entryCount() - 1;
	}

	public final void clear()
	{
		setEnabled(false);
		this.defaultRoute = null;
		entries.clear();
		validEntries.clear();
	}

	public final int entryCount()
	{
		return entries.size();
	}

	public final int validCount()
	{
		// The default route counts as one extra row. For example, 3 valid entries plus an enabled
		// default route gives 4.
		return validEntries.size() + (hasDefault()? 1: 0);
	}

	private boolean hasDefault()
	{
		return enabled3 && defaultRoute != null;
	}

	public final boolean addRoute(Ipv4Address address, Ipv4Address netmask, InterfaceType type, Ipv4Address gateway)
	{
		// Look up the given interface using configured type:
		InterfaceSlot rport = interfaceSet.findByType(type);
		if(rport == null)
		{
			return false;
		}

		// See if this is the default route:
		RouteEntry route = new RouteEntry(address, netmask, rport, gateway);
		// A default route is never stored in entries. Enabling comes first because setDefaultRoute
		// asserts enabled3.
		if(route.isDefault())
		{
			// Add as default route:
			setEnabled(true);
			setDefaultRoute(route);
		}
		else
		{
			// Add a new entry and fill it in:
			int trackingID = addEntry();
			// Each setter rebuilds the valid list and notifies, so an added route triggers several
			// rebuilds.
			setAddress(trackingID, address);
			setNetmask(trackingID, netmask);
			setInterface(trackingID, rport);
			setGateway(trackingID, gateway);
		}
		
		return true;
	}

	public final RouteView getRouteView(int row)
	{
		// A row equal to the number of valid entries yields the default route. Callers should
		// bound rows by validCount.
		RouteEntry route = validEntryAt(row);
		return new RouteView(route.address, route.netmask, route.port.getType(), route.gateway);
	}

	public final boolean isEnabled()
	{
		return enabled3;
	}

	public final void setEnabled(boolean enabled)
	{
		if(enabled3 != enabled)
		{
			enabled3 = enabled;
			notifyChanged(true);
		}
	}

	public final RouteEntry getDefaultRoute()
	{
		return defaultRoute;
	}

	public final void setDefaultGateway(InterfaceSlot rport, String address)
	{
		// Validate that we have a suitable interface:
		if(!isValidGateway(rport, address))
		{
			throw new IllegalArgumentException("Invalid gateway: " + rport + " " + address);
		}

		// Create a suitable route for this interface:
		RouteEntry v = null;
		// A non-Ethernet default route always gets gateway 0.0.0.0.
		if(rport.getType().isEthernet())
		{
			Ipv4Address gateway = Ipv4Address.parse(address);
			v = new RouteEntry(rport, gateway);
		}
		else
		{
			v = new RouteEntry(rport, Ipv4Address.parse("0.0.0.0"));
		}
		// Store new default route:
		setDefaultRoute(v);
	}

	public final boolean isValidGateway(InterfaceSlot rport, String address)
	{
		// Non-Ethernet interfaces accept any string, even one that does not parse.
		if(!rport.getType().isEthernet())
		{
			return true;
		}
		try
		{
			Ipv4Address gateway = Ipv4Address.parse(address);
			return isInInterfaceRange(gateway, rport);
		}
		catch(Exception e)
		{
			// A parse failure is reported as invalid instead of propagating.
			return false;
		}
	}

	private boolean isInInterfaceRange(Ipv4Address a, InterfaceSlot interfaceIndex)
	{
		Ipv4Address interfaceAddress = routeSource.getAddress(interfaceIndex);
		Ipv4Address interfaceNetmask = routeSource.getNetmask(interfaceIndex);
		return a.isHostInRange(interfaceAddress, interfaceNetmask, Ipv4Address.parse("0.0.0.0"));
	}

	private void setDefaultRoute(RouteEntry route)
	{
		// Check if this is a new default entry:
		if(!route.equals(this.defaultRoute))
		{
			// Sanity check -- don't save invalid routes:
			assert route.isDefault();
			// These asserts run only with -ea.
			assert enabled3;

			// Store and signal the change:
			this.defaultRoute = route;
			notifyChanged(true);
		}
	}

	////////////////////////////////
	// Interface Support Methods: //
	////////////////////////////////
	public final InterfaceSlot[] getInterfaces()
	{
		return interfaceSet.getAll();
	}

	public final InterfaceType getInterfaceType(int row)
	{
		return getInterface(row).getType();
	}

	////////////////////////////////////////////////////////
	// Update state in case the interface data is changed: //
	////////////////////////////////////////////////////////
	public final void onChange(ChangeEvent2 notifier)
	{
		// Note: table clears and reloads when source changes, so we must reattach the routes to the newly loaded ports:
		if(notifier.getSource() == interfaceSet)
		{
			// Ports lacking a present interface are stashed by name first. The reattach then links
			// them to the newly loaded port objects with the same name.
			stashDetached();
			reattachInterfaces();
			rebuildValidEntries();
			notifyChanged(true);
		}
		// For a change of the route source, just notify the view:
		else if(notifier.getSource() == routeSource)
		{
			rebuildValidEntries();
			notifyChanged(false);
		}

		// Pass through to base class for row counts, etc...
		super.onChange(notifier);
	}

	private void reattachInterfaces()
	{
		// Restore detached routes that have been loaded on top (if present):
		if(entriesByKey.size() > 0 )
		{
			// Only matched names are removed. Unmatched routes stay stashed for a later reload.
			for(int i = 0; i < interfaceSet.getAll().length; i++)
			{
				// If we have a match with a saved value, restore it:
				InterfaceSlot rport = interfaceSet.getAll()[i];
				if(entriesByKey.containsKey(rport.getName()))
				{
					for(RouteEntry saved : (List<RouteEntry>) entriesByKey.get(rport.getName()))
					{
						saved.port = rport;
					}
					entriesByKey.remove(rport.getName());
				}
			}
		}
	}

	private void stashDetached()
	{
		// Temporarily detach any routes that do not have a matching interface loaded:
		entriesByKey.clear();
		for(RouteEntry entry : (List<RouteEntry>) entries)
		{
			if(!entry.port.isPresent())
			{
				List stashed = (List) entriesByKey.get(entry.port.getName());
				if(stashed == null)
				{
					stashed = new ArrayList();
					entriesByKey.put(entry.port.getName(), stashed);
				}
				stashed.add(entry);
			}
		}
	}

	private RouteEntry entry(int row)
	{
		return (RouteEntry) entries.get(row);
	}

	//////////////////////////////////////////////////////////////////
	// Retrieve route item, supporting entry for default gateway: //
	//////////////////////////////////////////////////////////////////
	private RouteEntry validEntryAt(int i)
	{
		// The index one past the valid entries maps to the default route, which may be null.
		if(i == validEntries.size())
		{
			return defaultRoute;
		}
		else
		{
			return (RouteEntry) validEntries.get(i);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Address and netmask of the interface used by the given route entry:   //
	///////////////////////////////////////////////////////////////////////////
	public final Ipv4Address getInterfaceAddress(int row)
	{
		InterfaceSlot  port    = getInterface(row);
		return routeSource.getAddress(port);
	}

	public final Ipv4Address getInterfaceNetmask(int row)
	{
		InterfaceSlot  port    = getInterface(row);
		return routeSource.getNetmask(port);
	}

	/////////////////////////////////////////////////////////////////////
	// Clear the valid entry list and check each entry for correctness: //
	/////////////////////////////////////////////////////////////////////
	private void rebuildValidEntries()
	{
		validEntries.clear();
		for(int i = 0; i < entries.size(); i++)
		{
			RouteEntry v = entry(i);
			if(isValidEntry(v))
			{
				validEntries.add(v);
			}
		}
	}

	//////////////////////////////////////////////////////////////
	// Validate a route entry as viable for stack programming: //
	//////////////////////////////////////////////////////////////
	private boolean isValidEntry(RouteEntry v)
	{
		// Don't allow a default route here:
		if(v.isDefault())
		{
			// Default routes are excluded here because they are held in defaultRoute.
			return false;
		}

		// Validate Ethernet interface:
		if(v.port.getType().equals(InterfaceType.ETHERNET_PORT))
		{
			// The gateway must also be in range of the interface's network:
			if(v.address.isRoutable() &&
			   v.netmask.isInNetwork(v.address) &&
			   v.gateway.isHostInRange(routeSource.getAddress(v.port), routeSource.getNetmask(v.port), v.address))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			// Validate other interfaces - only address and netmask are checked:
			if(v.address.isRoutable() &&
			   v.netmask.isInNetwork(v.address))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
}
