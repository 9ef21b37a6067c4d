/*
 * Builds view components for a ComponentType and wires each to its handler or to components
 * already built. create picks a builder by comparing the type against the constants and falls back
 * to createDefault for any other type. Leaf builders attach a listener bound to the context name,
 * bus and commandKey. Composite builders fetch their parts through lookup or lookupOnChannel and
 * cast them, so those parts must already exist with the expected class before the composite is
 * requested.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class ComponentFactory3 extends ComponentFactoryBase {
	
	/**
	 * Create a new component factory.
	 */
	public ComponentFactory3(
			ComponentHost host, TerminalType terminal, Bus bus, CommandKey key,
			ChannelState channel, Timing timing) {
		super(host, terminal, bus, key, channel, timing);
	}
	
	/**
	 * Types are tested in order with ==, so each constant must be a single shared instance;
	 * SUMMARY_VIEW is served by createMultiplexedTributary, and an unmatched type reaches
	 * createDefault, whose result must also pass the final cast to Observable.
	 */
	public final Observable create(final ComponentType type,
			final ViewContext context) {
		Object obj = null;
		obj =
				type == ComponentType.ALARM_REGISTRY ? createAlarmRegistry(context) :
						type == ComponentType.TIMED_TASK ? createTimedTask(context) :
								type == ComponentType.SENSOR_VIEW ? createSensorView(context) :
										type == ComponentType.CHANNEL_COMPONENT ? createChannelComponent(context) :
												type == ComponentType.DISPLAY ? createDisplay(context) :
														type == ComponentType.TRIBUTARY_PANEL ? createTributaryPanel(context) :
																type == ComponentType.METER ? createMeter(context) :
																		type == ComponentType.SUMMARY_VIEW ? createMultiplexedTributary(context) :
																				type == ComponentType.DUAL_EDITOR_PANEL ? createDualEditorPanel(context) :
																						type == ComponentType.CONSOLE ? createConsole(context) :
																								type == ComponentType.SAMPLE_TABLE ? createSampleTable(context) :
																										type == ComponentType.STATUS ? createStatus(context) :
																												type == ComponentType.DUAL_MODEL ? createDualModel(context) :
																														type == ComponentType.TRACKER ? createTracker(context) :
																																type == ComponentType.BUTTON ? createButton(context) :
																																		type == ComponentType.CONNECTION_PANEL ? createConnectionPanel(context) :
																																				type == ComponentType.TREND ? createTrend(context) :
																																						type == ComponentType.LOG ? createLog(context) :
																																								type == ComponentType.PANEL ? createPanel(context) :
																																										type == ComponentType.TRIBUTARY_REGISTRY ? createTributaryRegistry(context) :
																																												type == ComponentType.SENSOR_VIEW_ALT ? createSensorViewAlt(context) :
																																														type == ComponentType.CHANNEL_COMPONENT_ALT ? createChannelComponentAlt(context) :
																																																type == ComponentType.RECORDER ? createRecorder(context) :
																																																		type == ComponentType.CALIBRATION ? createCalibration(context) : createDefault(type, context);
		return (Observable) obj;
	}
	
	private Observable createAlarmRegistry(ViewContext context) {
		AlarmRegistry alarms = new AlarmRegistry(session, context);
		// The registry is given a ControlListener built from the context name and the registry
		// itself.
		alarms.addCatalog(new ControlListener(context.getName(), alarms));
		return alarms;
	}
	
	private Observable createTimedTask(ViewContext context) {
		Subsystem subsystem = (Subsystem) lookupOnChannel(
				ComponentType.STATUS, ChannelType.PRIMARY);
		EventOID oid = new EventOID("7.3.1.10");
		TimedTask task = new TimedTask(bus, commandKey, subsystem, oid, context);
		// Polls every 4000, a shorter interval than the 5000 the sensor drivers use.
		task.setPollInterval(4000);
		task.setSensorName(context.getName());
		return task;
	}
	
	private Observable createSensorView(ViewContext context) {
		String string = context.getName() + "Sensor";
		// The driver is built with true and 84 is passed to the view; createSensorViewAlt builds
		// the same chain with false and 5 instead, and both drivers start disabled.
		SensorDriver driver = new SensorDriver(true, bus, commandKey, context);
		driver.setEnabled(false);
		driver.setPollInterval(5000);
		SensorView view = new SensorView(context, true, driver, 84);
		view.setHandler(new SensorListener(context.getName(), bus, commandKey, view));
		return view;
	}
	
	private Observable createChannelComponent(ViewContext context) {
		// Needs DISPLAY, METER and SENSOR_VIEW built first; the METER component must be a Gauge,
		// and the last three constructor arguments are left null.
		Display display = (Display) lookup(ComponentType.DISPLAY);
		Gauge gauge = (Gauge) lookup(ComponentType.METER);
		SensorView sensor = (SensorView) lookup(ComponentType.SENSOR_VIEW);
		ChannelComponent panel = new ChannelComponent(display, gauge, sensor,
				null, null, null, context);
		return panel;
	}
	
	private Observable createDisplay(ViewContext context) {
		Display panel = new Display(context);
		// The display and its TributaryModel refer to each other: the model is built with the
		// panel, then set as its handler.
		TributaryModel model = new TributaryModel(context.getName(), bus, commandKey, panel);
		panel.setHandler(model);
		return panel;
	}
	
	private Observable createTributaryPanel(ViewContext context) {
		Display display = (Display) lookup(ComponentType.DISPLAY);
		// The compatibility filter is taken from the SHARED channel rather than looked up
		// directly.
		CompatibilityFilterModel filter = (CompatibilityFilterModel) lookupOnChannel(
			ComponentType.COMPATIBILITY_FILTER, ChannelType.SHARED);
		TributaryPanel panel = new TributaryPanel(display, filter, context);
		return panel;
	}
	
	private Observable createMeter(ViewContext context) {
		// createRecorder takes the same two inputs; the two builders differ only in the class they
		// construct.
		ObjectRegistry intervals = (ObjectRegistry) lookup(ComponentType.OBJECT_REGISTRY);
		AlarmListener alarms = (AlarmListener) lookup(ComponentType.ALARM_LISTENER);
		Meter meter = new Meter(context.getName(), intervals, alarms, context);
		return meter;
	}
	
	private Observable createMultiplexedTributary(ViewContext context) {
		// Needs PANEL, DISPLAY and BUTTON in place before this view is requested.
		Panel connection = (Panel) lookup(ComponentType.PANEL);
		Display primary = (Display) lookup(ComponentType.DISPLAY);
		Button button = (Button) lookup(ComponentType.BUTTON);
		MultiplexedTributary multiplexed = new MultiplexedTributary(connection,
				primary, button, context);
		return multiplexed;
	}
	
	private Observable createDualEditorPanel(ViewContext context) {
		// Both channel components must exist; the ALT one is passed before the primary one, and
		// the session's frame is passed last.
		ChannelComponent connection = (ChannelComponent) lookup(ComponentType.CHANNEL_COMPONENT_ALT);
		ChannelComponent multiplexed = (ChannelComponent) lookup(ComponentType.CHANNEL_COMPONENT);
		DualEditorPanel panel = new DualEditorPanel(
				context,
				connection,
				multiplexed, session
						.getFrame());
		return panel;
	}
	
	private Observable createConsole(ViewContext context) {
		Console console = new Console(context);
		console.setHandler(new ConsoleListener(context.getName(), bus, commandKey, console));
		return console;
	}
	
	private Observable createSampleTable(ViewContext context) {
		SampleTable table = new SampleTable(bus, commandKey, context);
		return table;
	}
	
	private Observable createStatus(ViewContext context) {
		// The ALARM_REGISTRY component is read back as a Monitor, the model factory comes from the
		// SHARED channel and the poll comes from the host.
		Monitor panel = (Monitor) lookup(ComponentType.ALARM_REGISTRY);
		AlarmListener alarms = (AlarmListener) lookup(ComponentType.ALARM_LISTENER);
		ModelFactory2 connection = (ModelFactory2) lookupOnChannel(
				ComponentType.MODEL_FACTORY, ChannelType.SHARED);
		Poll poll = host.getPoll();
		OidBasedUnit status = new OidBasedUnit(context.getName(), panel, alarms,
				connection, poll, "7.3.1.10", session, context);
		return status;
	}
	
	private Observable createDualModel(ViewContext context) {
		// All three parts come from the PRIMARY channel, including the CALIBRATION component read
		// as an Alarm; the other three slots are null.
		Alarm data = (Alarm) lookupOnChannel(ComponentType.CALIBRATION, ChannelType.PRIMARY);
		TributaryPanel primaryPanel = (TributaryPanel) lookupOnChannel(ComponentType.TRIBUTARY_PANEL,
				ChannelType.PRIMARY);
		Button button = (Button) lookupOnChannel(ComponentType.BUTTON, ChannelType.PRIMARY);
		DualModelTableModel dualModel = new DualModelTableModel(data, null,
				primaryPanel, null, button, null, context);
		return dualModel;
	}

	private Observable createTracker(ViewContext context) {
		// The device model is read from the SHARED channel, and the tracker also receives the host
		// itself.
		DeviceModel model = (DeviceModel) lookupOnChannel(ComponentType.DEVICE_MODEL,
				ChannelType.SHARED);
		Tracker panel = new Tracker(host, model, commandKey, context);
		return panel;
	}
	
	private Observable createConnectionPanel(ViewContext context) {
		// Same two components as createDualEditorPanel, but here the primary CHANNEL_COMPONENT is
		// passed first.
		ChannelComponent primary = (ChannelComponent) lookup(ComponentType.CHANNEL_COMPONENT);
		ChannelComponent secondary = (ChannelComponent) lookup(ComponentType.CHANNEL_COMPONENT_ALT);
		ConnectionPanel panel = new ConnectionPanel(context, primary, secondary,
				session);
		return panel;
	}
	
	private Observable createButton(ViewContext context) {
		Button button = new Button(context);
		// The button's handler is a SignalDegradeSettings bound to the context name and the
		// button.
		button.setHandler(new SignalDegradeSettings(context.getName(), bus, commandKey, button));
		
		return button;
	}
	
	private Observable createTrend(ViewContext context) {
		Trend trend = new Trend(context);
		trend.setHandler(new TrendListener(context.getName(), bus, commandKey, trend));
		return trend;
	}
	
	private Observable createLog(ViewContext context) {
		Log log = new Log(context);
		log.setHandler(new IndexOffsetElement(context.getName(), bus, commandKey, log));
		return log;
	}
	
	private Observable createPanel(ViewContext context) {
		// Needs TREND, LOG and TRIBUTARY_REGISTRY; since createTributaryRegistry itself needs LOG,
		// LOG must be built before both.
		Trend trend = (Trend) lookup(ComponentType.TREND);
		Log log = (Log) lookup(ComponentType.LOG);
		TributaryRegistry tributaries = (TributaryRegistry) lookup(ComponentType.TRIBUTARY_REGISTRY);
		Panel panel = new Panel(context, trend, log, tributaries);
		panel.setHandler(new TributaryCountCommand(context.getName(), bus, commandKey, panel));
		return panel;
	}
	
	private Observable createTributaryRegistry(ViewContext context) {
		Log log = (Log) lookup(ComponentType.LOG);
		TributaryRegistry panel = new TributaryRegistry(log, context);
		// The caps handler is built with true as its last argument and then attached to the
		// registry.
		TributaryCapsHandler capabilities = new TributaryCapsHandler(context
				.getName(), bus, commandKey, panel, true);
		panel.setHandler(capabilities);
		return panel;
	}	
	
	private Observable createSensorViewAlt(ViewContext context) {
		String string = context.getName() + "Sensor";
		SensorDriver driver = new SensorDriver(false, bus, commandKey, context);
		driver.setEnabled(false);
		driver.setPollInterval(5000);
		SensorView view = new SensorView(context, false, driver, 5);
		view.setHandler(new SensorListener(context.getName(), bus, commandKey, view));
		return view;
	}
	
	private Observable createChannelComponentAlt(ViewContext context) {
		// Mirrors createChannelComponent, but uses PANEL in place of DISPLAY, the RECORDER
		// component as the gauge and the ALT sensor view.
		Panel system = (Panel) lookup(ComponentType.PANEL);
		Gauge gauge = (Gauge) lookup(ComponentType.RECORDER);
		SensorView sensor = (SensorView) lookup(ComponentType.SENSOR_VIEW_ALT);
		ChannelComponent panel = new ChannelComponent(system, gauge, sensor,
				null, null, null, context);
		return panel;
	}
	
	private Observable createRecorder(ViewContext context) {
		ObjectRegistry intervals = (ObjectRegistry) lookup(ComponentType.OBJECT_REGISTRY);
		AlarmListener alarms = (AlarmListener) lookup(ComponentType.ALARM_LISTENER);
		Recorder recorder = new Recorder(context.getName(), intervals, alarms,
				context);
		return recorder;
	}
	
	private Observable createCalibration(ViewContext context) {
		// Depends on PANEL and RECORDER as createChannelComponentAlt does, plus the compatibility
		// filter from the SHARED channel.
		Panel panel = (Panel) lookup(ComponentType.PANEL);
		Gauge gauge = (Gauge) lookup(ComponentType.RECORDER);
		CompatibilityFilterModel filter = (CompatibilityFilterModel) lookupOnChannel(
				ComponentType.COMPATIBILITY_FILTER, ChannelType.SHARED);
		TrafficSettings calibration = new TrafficSettings(context, panel, gauge, filter);
		return calibration;
	}
		
}
