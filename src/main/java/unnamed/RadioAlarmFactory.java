/*
 * Builds the component asked for by a ComponentType and ViewContext, with create dispatching on
 * the type to one private builder. Many builders get their collaborators through lookup of other
 * types: PANEL uses TREND, LOG and TRIBUTARY_REGISTRY, and CHANNEL_COMPONENT uses PANEL, GAUGE,
 * CONSOLE, SAMPLE_TABLE and SENSOR_VIEW. A common pattern builds a model first, then builds a
 * handler that takes that model as its last argument, then links them with setHandler, so the
 * model must exist before its handler. Differences between platforms come from
 * platform.isExtended(), and types not matched here go to createDefault.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class RadioAlarmFactory extends ComponentFactoryBase
{
	/**
	 * Passes every collaborator to ComponentFactoryBase. Fields the builders use, such as
	 * platform, binding, channelPlan and session, are not declared in this class and come from
	 * that base class.
	 */
	public RadioAlarmFactory(
			ComponentHost host,
			TerminalType platform,
			Bus bus,
			CommandKey binding,
			ChannelState channelPlan,
			Timing timing)
	{
		super(host, platform, bus, binding, channelPlan, timing);
	}

	/**
	 * Builds the component for the given type; types not handled here go to the base factory.
	 */
	public final Observable create(final ComponentType model, ViewContext context)
	{
		// Branches compare with ==, so model must be one of the ComponentType constants. BASE_UNIT
		// and STATUS share createBaseUnit, which builds a new unit on each call.
		Observable createdComponent = null;
		if(model == ComponentType.ALARM_REGISTRY)
		{
			createdComponent = createAlarmRegistry(context);
		}
		else if(model == ComponentType.EVENT_MONITOR)
		{
			createdComponent = createEventMonitor(context);
		}
		else if(model == ComponentType.SUMMARY_VIEW)
		{
			createdComponent = createTributaryView(context);
		}
		else if(model == ComponentType.EDITOR_PANEL)
		{
			createdComponent = createEditorPanel(context);
		}
		else if(model == ComponentType.BASE_UNIT || model == ComponentType.STATUS)
		{
			createdComponent = createBaseUnit(context);
		}
		else if(model == ComponentType.CONSOLE)
		{
			createdComponent = createConsole(context);
		}
		else if(model == ComponentType.SAMPLE_TABLE)
		{
			createdComponent = createSampleTable(context);
		}
		else if(model == ComponentType.PANEL)
		{
			createdComponent = createPanel(context);
		}	
		else if(model == ComponentType.TREND)
		{
			createdComponent = createTrend(context);
		}	
		else if(model == ComponentType.LOG)
		{
			createdComponent = createLog(context);
		}		
		else if(model == ComponentType.TRIBUTARY_REGISTRY)
		{
			createdComponent = createTributaryRegistry(context);
		}
		else if(model == ComponentType.SENSOR_VIEW)
		{
			createdComponent = createSensorView(context);
		}
		else if(model == ComponentType.CHANNEL_COMPONENT)
		{
			createdComponent = createChannelComponent(context);
		}
		else if(model == ComponentType.GAUGE)
		{
			createdComponent = createGauge(context);
		}
		else if(model == ComponentType.CALIBRATION)
		{
			createdComponent = createCalibration(context);
		}
		else
		{
			// Any other type, including null (which matches no branch), is handed to createDefault
			// unchanged.
			createdComponent = createDefault(model, context);
		}		

		return createdComponent;
	}

	private Observable createAlarmRegistry(ViewContext context)
	{
		// The catalog depends on the platform: extended terminals get ExtendedAlarmCatalog and
		// others get StandardAlarmCatalog. Either one is built with the context name and this
		// registry, then added to it.
		final AlarmRegistry annunciator = new AlarmRegistry(session, context);

		annunciator.addCatalog(platform.isExtended() ? new ExtendedAlarmCatalog(context.getName(), annunciator) : new StandardAlarmCatalog(context.getName(), annunciator));
		
		return annunciator;
	}

	private Observable createEventMonitor(ViewContext context)
	{
		// The event id is chosen by platform. createGauge and createBaseUnit pick between the same
		// two strings, so all three must change together.
		final EventOID eventOid = platform.isExtended() ? new EventOID("7.4.1.4") : new EventOID("7.3.1.4");
		// BASE_UNIT is looked up on the LOCAL channel explicitly, unlike the one-argument lookups
		// used by most builders here.
		final Subsystem timecheck = (Subsystem) lookup(
				ComponentType.BASE_UNIT,
				ChannelType.LOCAL);
		final TimedTask monitor = new TimedTask(channelPlan, binding, timecheck, eventOid, context);
		// Uses the same poll interval value, 4000, that createSampleTable uses.
		monitor.setPollInterval(4000);
		monitor.setSensorName(context.getName());
		
		return monitor;
	}

	private Observable createCalibration(ViewContext context)
	{
		// CALIBRATION combines PANEL and GAUGE with the COMPATIBILITY_FILTER from the GLOBAL
		// channel. create has no branch of its own for COMPATIBILITY_FILTER.
		final Panel panel = (Panel) lookup(ComponentType.PANEL);
		final Gauge atpcFadeMargin = (Gauge) lookup(ComponentType.GAUGE);
		final CompatibilityFilterModel compat = (CompatibilityFilterModel) lookup(
				ComponentType.COMPATIBILITY_FILTER,
				ChannelType.GLOBAL);
		
		final TrafficSettings calibration = new TrafficSettings(context, panel, atpcFadeMargin, compat);
		
		return calibration;
	}

	private Observable createGauge(ViewContext context)
	{
		final ObjectRegistry registry = (ObjectRegistry) lookup(ComponentType.OBJECT_REGISTRY);
		final AlarmListener monitor = (AlarmListener) lookup(ComponentType.ALARM_LISTENER);
		
		// With assertions enabled, a null OBJECT_REGISTRY or ALARM_LISTENER fails here rather than
		// later inside OidGauge. With assertions disabled, the nulls are passed on.
		if(!assertionsDisabled && registry == null)
			throw new AssertionError();
		if(!assertionsDisabled && monitor == null)
			throw new AssertionError();
		
		// The boolean argument follows the platform: it is true with the extended id and false
		// with the standard one, so the id and the flag must stay in step.
		return platform.isExtended() ?
				new OidGauge(context.getName(), registry, monitor, "7.4.1.4", true, context) : new OidGauge(context.getName(), registry, monitor, "7.3.1.4", false, context);
	}

	private Observable createChannelComponent(ViewContext context)
	{
		// CHANNEL_COMPONENT needs five sibling components. The ModulationEventTask is the only
		// part built fresh here.
		final Panel panel = (Panel) lookup(ComponentType.PANEL);
		final Gauge atpcFadeMargin = (Gauge) lookup(ComponentType.GAUGE);
		final Console txPower = (Console) lookup(ComponentType.CONSOLE);
		final SampleTable receivePower = (SampleTable) lookup(ComponentType.SAMPLE_TABLE);
		final SensorView settings = (SensorView) lookup(ComponentType.SENSOR_VIEW);
		
		final ModulationEventTask modulationEventModel = new ModulationEventTask(binding, channelPlan, context);
		
		final ChannelComponent channelDetails = new ChannelComponent(
				panel,
				atpcFadeMargin,
				settings,
				txPower,
				receivePower,
				modulationEventModel,
				context);
		return channelDetails;
	}

	private Observable createSensorView(ViewContext context)
	{
		new StringBuffer().append(context.getName()).append("Sensor").toString();
		// The driver is disabled and given its poll interval before the view receives it. The
		// listener is made after the view because its constructor takes the finished view, and
		// setHandler then links them.
		final SensorDriver audibilityModel = new SensorDriver(false, channelPlan, binding, context);
		audibilityModel.setEnabled(false);
		audibilityModel.setPollInterval(5000);
		final SensorView audibilityPanel = new SensorView(context, false, audibilityModel, 32);
		
		final SensorListener audibilityInputListener = new SensorListener(context.getName(), channelPlan, binding, audibilityPanel);
		audibilityPanel.setHandler(audibilityInputListener);
		
		return audibilityPanel;
	}

	private Observable createTributaryRegistry(ViewContext context)
	{
		// TRIBUTARY_REGISTRY is built on the LOG model. Its TributaryCapsHandler gets false as the
		// final argument.
		final Log model = (Log)lookup(ComponentType.LOG); 
		final TributaryRegistry tributaryRegistry = new TributaryRegistry(model, context);
		
		final TributaryCapsHandler listener = new TributaryCapsHandler(context.getName(), channelPlan, binding, tributaryRegistry, false);
		tributaryRegistry.setHandler(listener);
		
		return tributaryRegistry;
	}

	private Observable createLog(ViewContext context)
	{
		// The IndexOffsetElement handler needs the Log it serves, so it is built after the Log and
		// then attached.
		final Log cableModel = new Log(context);
		final IndexOffsetElement cableLoss = new IndexOffsetElement(context.getName(), channelPlan, binding, cableModel);
		cableModel.setHandler(cableLoss);
		
		return cableModel;
	}

	private Observable createTrend(ViewContext context)
	{
		final Trend panel = new Trend(context);
		final TrendListener listItem = new TrendListener(context.getName(), channelPlan, binding, panel);
		panel.setHandler(listItem);
		
		return panel;
	}

	private Observable createPanel(ViewContext context)
	{
		// PANEL combines TREND, LOG and TRIBUTARY_REGISTRY. The TRIBUTARY_REGISTRY builder also
		// looks up LOG.
		final Trend txPowerEvents = (Trend) lookup(ComponentType.TREND);
		final Log capacityEvents = (Log) lookup(ComponentType.LOG);
		final TributaryRegistry registryPanel = (TributaryRegistry) lookup(ComponentType.TRIBUTARY_REGISTRY);
		
		final Panel jack = new Panel(context, txPowerEvents, capacityEvents, registryPanel);
		final TributaryCountCommand statusListener = new TributaryCountCommand(context.getName(), channelPlan, binding, jack);
		jack.setHandler(statusListener);
		
		return jack;
	}

	private Observable createSampleTable(ViewContext context)
	{
		// Unlike most builders here, no handler is attached. The table is only given a poll
		// interval of 4000.
		final SampleTable table = new SampleTable(channelPlan, binding, context);
		table.setPollInterval(4000);
		return table;
	}


	private Observable createConsole(ViewContext context)
	{
		final Console txPowerEventPanel = new Console(context);
		
		final ConsoleListener eventPanelListener = new ConsoleListener(context.getName(), channelPlan, binding, txPowerEventPanel);
		txPowerEventPanel.setHandler(eventPanelListener);
		
		return txPowerEventPanel;
	}

	private Observable createBaseUnit(ViewContext context)
	{
		// The unit receives the ALARM_REGISTRY result as its Monitor, the ALARM_LISTENER, the
		// GLOBAL MODEL_FACTORY and the session's Poll.
		final Monitor snap = (Monitor) lookup(ComponentType.ALARM_REGISTRY);
		final AlarmListener detector = (AlarmListener) lookup(ComponentType.ALARM_LISTENER);
		final ModelFactory2 factory = (ModelFactory2) lookup(ComponentType.MODEL_FACTORY, ChannelType.GLOBAL);
		final Poll poll = session.getPoll();
		final OidBasedUnit rider = platform.isExtended() ?
				 new OidBasedUnit(context.getName(), snap, detector, factory, poll, "7.4.1.4", session, context) : new OidBasedUnit(context.getName(), snap, detector, factory, poll, "7.3.1.4", session, context);
		return rider;
	}

	private Observable createEditorPanel(ViewContext context)
	{
		final ChannelComponent sensor = (ChannelComponent) lookup(
				ComponentType.CHANNEL_COMPONENT);

		// EDITOR_PANEL wraps the CHANNEL_COMPONENT together with the session's frame.
		return new SingleEditorPanel(context, sensor, session.getFrame());
	}

	private Observable createTributaryView(ViewContext context)
	{
		final Panel panel = (Panel) lookup(ComponentType.PANEL);
		return new TributaryView2(context, panel);
	}

	public static Class cachedClass;
	/**
	 * True when assertions are disabled for this class. It gates the null checks in createGauge.
	 */
	public static final boolean assertionsDisabled = !(cachedClass != null ? cachedClass : (cachedClass = RadioAlarmFactory.class)).desiredAssertionStatus();

	private static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
		}
	}

}
