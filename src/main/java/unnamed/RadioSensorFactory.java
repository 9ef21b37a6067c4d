/*
 * Builds the component for a requested ComponentType, with create dispatching either to a
 * dedicated builder or, for many sensor types, to createAggregatedSensor with a SensorContext
 * carrying a fixed name string. Builders form a dependency graph through lookup: ODU_PRESENCE
 * feeds most controllers, READBACK_SOURCE joins PORT_FEATURE_MAP and CAPACITY_MODULATION, and
 * RADIO_METRICS registers names that match readings produced by other builders here. The usual
 * pattern builds a model, then a command object that takes the model as its last argument, then
 * links the two with setHandler, so the model must exist first. Platform differences come from
 * platform.isExtended(), and unmatched types go to createDefault.
 */
package unnamed;

import wmt.common.framework.EventOID;
import wmt.radiodist.sensormodels.CurrentBerValueInterface;
import wmt.radiodist.sensormodels.FrameLossSecondsValueInterface;

public final class RadioSensorFactory extends ComponentFactoryBase
{

	/**
	 * Hands every collaborator to ComponentFactoryBase. That base class supplies the platform,
	 * binding, channelPlan, session and modelRegistry fields used by the builders below.
	 */
	public RadioSensorFactory(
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
		// Types are compared with ==, so each branch matches one ComponentType constant. The
		// exception is BASE_UNIT and STATUS, which share createBaseUnit.
		Observable createdComponent=null;
		if(model == ComponentType.ATPC)
		{
			// ATPC is served by createBerMonitor, whose result is an AtpcModel with an
			// AtpcParameters handler. Follow the branch, not the builder name.
			createdComponent = createBerMonitor(context);
		}
		else if(model == ComponentType.EVENT_MONITOR)
		{
			createdComponent = createPowerControl(context);
		}
		else if(model == ComponentType.ALARM_REGISTRY)
		{
			createdComponent = createOidMonitor(context);
		}
		else if(model == ComponentType.ATPC_TX_POWER)
		{
			// These sensor types all reuse createAggregatedSensor and differ only in the
			// SensorContext name. For example, ATPC_TX_POWER becomes a SensorMonitor for
			// "AtpcTxPower" at rate 1500.
			createdComponent = createAggregatedSensor(new SensorContext(context, "AtpcTxPower"));
		}
		else if(model == ComponentType.CABLE_AGC)
		{
			createdComponent = createAggregatedSensor(new SensorContext(context, "CableAgc"));
		}
		else if(model == ComponentType.SUMMARY_VIEW)
		{
			createdComponent = createCombinedSensor(context);
		}
		else if(model == ComponentType.CONSTELLATION_PANEL)
		{
			createdComponent = createOduControl(context);
		}
		else if(model == ComponentType.EDITOR_PANEL)
		{
			createdComponent = createAtpcController(context);
		}
		else if(model == ComponentType.PORT)
		{
			// The RAC's controls as one side of a ring.
			createdComponent = lookup(ComponentType.EDITOR_PANEL);
		}
		else if(model == ComponentType.ATPC_FADE_MARGIN)
		{
			createdComponent = createAggregatedSensor(new SensorContext(context, "AtpcFadeMargin"));
		}
		else if(model == ComponentType.FORWARD_POWER)
		{
			createdComponent = createAggregatedSensor(new SensorContext(context, "ForwardPower"));
		}
		else if(model == ComponentType.BAND_TABLE)
		{
			createdComponent = createAgcController(context);
		}
		else if(model == ComponentType.THRESHOLD_MODEL)
		{
			createdComponent = createTemperatureController(context);
		}
		else if(model == ComponentType.BAND_CALIBRATOR)
		{
			createdComponent = createRslController(context);
		}
		else if(model == ComponentType.CHANNEL_SELECTOR)
		{
			createdComponent = createPowerSensor(context);
		}
		else if(model == ComponentType.CHANNEL_SETTINGS)
		{
			createdComponent = createFadeController(context);
		}
		else if(model == ComponentType.ERROR_STATISTICS)
		{
			createdComponent = createErrorStatistics(context);
		}
		else if(model == ComponentType.IF1_AGC)
		{
			createdComponent = createAggregatedSensor(new SensorContext(context, "If1Agc"));
		}
		else if(model == ComponentType.IF2_AGC)
		{
			createdComponent = createAggregatedSensor(new SensorContext(context, "If2Agc"));
		}
		else if(model == ComponentType.IF_TEMP)
		{
			createdComponent = createAggregatedSensor(new SensorContext(context, "IfTemp"));
		}
		else if(model == ComponentType.CONSTELLATION_MODEL)
		{
			createdComponent = createConstellationModel(context);
		}
		else if(model == ComponentType.TRIBUTARY)
		{
			createdComponent = createTributary(context);
		}
		else if(model == ComponentType.CAPACITY_MODULATION)
		{
			createdComponent = createCapacityModulation(context);
		}
		else if(model == ComponentType.READBACK_SOURCE)
		{
			createdComponent = createReadbackSource(context);
		}
		else if(model == ComponentType.PORT_FEATURE_MAP)
		{
			createdComponent = createPortFeatureMap(context);
		}
		else if(model == ComponentType.BUS_SETTINGS)
		{
			createdComponent = createBusSettings(context);
		}
		else if(model == ComponentType.PANEL_WRAPPER)
		{
			createdComponent = createPanelWrapper(context);
		}
		else if(model == ComponentType.PRIMARY_TOGGLE)
		{
			createdComponent = createPrimaryToggle(context);
		}
		else if(model == ComponentType.SECONDARY_TOGGLE)
		{
			createdComponent = createSensorPair(context);
		}
		else if(model == ComponentType.THRESHOLD_PAIR_HOLDER)
		{
			createdComponent = createThresholdPairHolder(context);
		}
		else if(model == ComponentType.SUPPLY_MINUS_48V)
		{
			// This name, like "Rsl", "AtpcFadeMargin", "ForwardPower" and "IfTemp", also appears
			// as a metric name in createRadioMetrics.
			createdComponent = createAggregatedSensor(new SensorContext(context, "-48VSupply"));
		}
		else if(model == ComponentType.PERFORMANCE_HISTORY)
		{
			createdComponent = createPerformanceHistory(context);
		}
		else if(model == ComponentType.ODU_PRESENCE)
		{
			createdComponent = createOduPresence(context);
		}
		else if(model == ComponentType.PA_TEMP)
		{
			createdComponent = createAggregatedSensor(new SensorContext(context, "PaTemp"));
		}
		else if(model == ComponentType.PEER_CHANNEL)
		{
			createdComponent = createPeerChannel(context);
		}
		else if(model == ComponentType.BASE_UNIT || model == ComponentType.STATUS)
		{
			createdComponent = createBaseUnit(context);
		}
		else if(model == ComponentType.SENSOR_GROUP)
		{
			createdComponent = createSensorGroup(context);
		}
		else if(model == ComponentType.SUMMARY_CONTAINER)
		{
			createdComponent = createSummaryContainer(context);
		}
		else if(model == ComponentType.RSL)
		{
			createdComponent = createAggregatedSensor(new SensorContext(context, "Rsl"));
		}
		else if(model == ComponentType.RX_GAIN)
		{
			createdComponent = createAggregatedSensor(new SensorContext(context, "RxGain"));
		}
		else if(model == ComponentType.BER_READING)
		{
			// BER_READING gets a BerReadingMonitor with two attributes rather than a
			// SensorMonitor. createRadioMetrics registers both attribute names under this type.
			createdComponent = createFrameLossMonitor(context);
		}
		else if(model == ComponentType.RX_TEMP)
		{
			createdComponent = createAggregatedSensor(new SensorContext(context, "RxTemp"));
		}
		else if(model == ComponentType.RADIO_METRICS)
		{
			createdComponent = createRadioMetrics(context);
		}
		else if(model == ComponentType.SNR)
		{
			createdComponent = createAggregatedSensor(new SensorContext(context, "Snr"));
		}
		else if(model == ComponentType.TX_POWER)
		{
			createdComponent = createTxPower(context);
		}
		else if(model == ComponentType.ODU_SLOT)
		{
			createdComponent = createOduSlot(context);
		}
		else
		{
			// Any other type, including null, reaches createDefault.
			createdComponent = createDefault(model, context);
		}
		return createdComponent;
	}

	private Observable createFrameLossMonitor(ViewContext context)
	{
		// The two attribute names equal the metric names createRadioMetrics registers for
		// BER_READING. The poll interval of 1500 matches the aggregated sensors and the error
		// statistics.
		BerReadingMonitor berMonitor = new BerReadingMonitor(binding, channelPlan, context);
		berMonitor.addAttribute("FrameLossSeconds");
		berMonitor.addAttribute("CurrentBerReading");
		berMonitor.setPollInterval(1500);
		return berMonitor;
	}

	private Observable createBerMonitor(ViewContext context)
	{
		// Needs ODU_PRESENCE and TX_POWER. The TX_POWER builder in turn looks up ODU_PRESENCE and
		// THRESHOLD_PAIR_HOLDER.
		final OduPresenceModel radioPresence = (OduPresenceModel) lookup(ComponentType.ODU_PRESENCE);
		final TxPower powerLevel = (TxPower) lookup(ComponentType.TX_POWER);
		final AtpcModel theModel = new AtpcModel(context, radioPresence, powerLevel);

		// AtpcParameters takes the model itself, so it can only be built after theModel exists,
		// and it is then attached as its handler.
		theModel.setHandler(
				new AtpcParameters(
						context.getName(),
						channelPlan,
						binding,
						theModel));
		return theModel;
	}

	private Observable createOidMonitor(ViewContext context)
	{
		AlarmRegistry panel = new AlarmRegistry(session, context);
		// Extended platforms get a RadioAlarmCatalog and others an AlarmCatalog, each constructed
		// with the context name and this registry.
		if(platform.isExtended())
		{
			new RadioAlarmCatalog(context.getName(), panel);
		}
		else
		{
			new AlarmCatalog(context.getName(), panel);
		}

		return panel;
	}

	private Observable createPowerControl(ViewContext context)
	{
		// The event id is picked by platform. BASE_UNIT is taken from the LOCAL channel, and the
		// task polls every 4000 under the context name.
		final EventOID eventOid = platform.isExtended() ? new EventOID("7.4.1.3") : new EventOID("7.3.1.3");
		final Subsystem powerSensor = (Subsystem) lookup(
				ComponentType.BASE_UNIT,
				ChannelType.LOCAL);
		final TimedTask monitor = new TimedTask(channelPlan, binding, powerSensor, eventOid, context);
		monitor.setPollInterval(4000);
		monitor.setSensorName(context.getName());
		return monitor;
	}

	private Observable createCombinedSensor(ViewContext context)
	{
		// SUMMARY_VIEW becomes a LinkSummary that combines READBACK_SOURCE and PEER_CHANNEL.
		final ReadbackSource readback = (ReadbackSource) lookup(ComponentType.READBACK_SOURCE);
		final PeerChannelInfo peerChannel = (PeerChannelInfo) lookup(ComponentType.PEER_CHANNEL);
		final LinkSummary panel = new LinkSummary(readback, peerChannel, context);
		return panel;
	}

	private Observable createOduControl(ViewContext context)
	{
		// CONSTELLATION_PANEL is only a view over the CONSTELLATION_MODEL component and attaches
		// no handler.
		final ConstellationModel diagram = (ConstellationModel) lookup(ComponentType.CONSTELLATION_MODEL);
		final ConstellationPanel plotter = new ConstellationPanel(context, diagram);
		return plotter;
	}

	private Observable createAtpcController(ViewContext context)
	{
		// EDITOR_PANEL is a DetailPanel built from PANEL_WRAPPER, PEER_CHANNEL and SENSOR_GROUP
		// plus the session frame. PORT also resolves to this component.
		final PanelWrapper table = (PanelWrapper) lookup(ComponentType.PANEL_WRAPPER);
		final PeerModelBase peerInfo = (PeerModelBase) lookup(ComponentType.PEER_CHANNEL);
		final SensorGroupAggregator groupAggregator = (SensorGroupAggregator) lookup(ComponentType.SENSOR_GROUP);

		final DetailPanel panel = new DetailPanel(
				context,
				table,
				peerInfo,
				groupAggregator,
				session.getFrame());

		return panel;
	}

	private Observable createAgcController(ViewContext context)
	{
		// BAND_TABLE depends on THRESHOLD_MODEL, ODU_PRESENCE and the ODU_SLOT component cast to
		// EnableControl. A TxRxBandCommand over the table becomes its handler.
		final ThresholdModel resetInfo = (ThresholdModel) lookup(ComponentType.THRESHOLD_MODEL);
		final OduPresenceModel presence = (OduPresenceModel) lookup(ComponentType.ODU_PRESENCE);
		final EnableControl enabler = (EnableControl) lookup(ComponentType.ODU_SLOT);

		final BandTable scanning = new BandTable(resetInfo, presence, enabler, context);
		final TxRxBandCommand scanner = new TxRxBandCommand(context.getName(), channelPlan, binding, scanning);

		scanning.setHandler(scanner);

		return scanning;
	}

	private Observable createTemperatureController(ViewContext context)
	{
		final OduPresenceModel radioPresence = (OduPresenceModel) lookup(ComponentType.ODU_PRESENCE);
		// THRESHOLD_MODEL is built on ODU_PRESENCE and given a ThresholdPairCommand as its
		// handler.
		final ThresholdModel theModel = new ThresholdModel(radioPresence, context);
		final ThresholdPairCommand cmd = new ThresholdPairCommand(
				context.getName(),
				channelPlan,
				binding,
				theModel);

		theModel.setHandler(cmd);
		return theModel;
	}

	private Observable createRslController(ViewContext context)
	{
		// BAND_CALIBRATOR has the same dependencies as BAND_TABLE except THRESHOLD_MODEL, and its
		// handler is an OduTxBandCommand2.
		final OduPresenceModel presence = (OduPresenceModel) lookup(ComponentType.ODU_PRESENCE);
		final EnableControl enabler = (EnableControl) lookup(ComponentType.ODU_SLOT);
		final BandCalibrator calibrator = new BandCalibrator(context, presence, enabler);
		final OduTxBandCommand2 chooser = new OduTxBandCommand2(
				context.getName(),
				channelPlan,
				binding,
				calibrator);
		calibrator.setHandler(chooser);
		return calibrator;

	}

	private Observable createFadeController(ViewContext context)
	{
		// CHANNEL_SETTINGS has the widest set of dependencies here. The builders for those types
		// in turn look up THRESHOLD_MODEL, ODU_SLOT, PORT_FEATURE_MAP and CAPACITY_MODULATION.
		final BandCalibrator calibrator = (BandCalibrator) lookup(ComponentType.BAND_CALIBRATOR);
		final BandTable bandTable = (BandTable) lookup(ComponentType.BAND_TABLE);
		final OduPresenceModel presence = (OduPresenceModel) lookup(ComponentType.ODU_PRESENCE);
		final ReadbackSource readback = (ReadbackSource) lookup(ComponentType.READBACK_SOURCE);
		final ChannelSelector selector = (ChannelSelector) lookup(ComponentType.CHANNEL_SELECTOR);
		final RadioChannelSettings settings = new RadioChannelSettings(
				context,
				calibrator,
				presence,
				readback,
				bandTable,
				selector);
		final FrequencyResolutionCommand cmd = new FrequencyResolutionCommand(
				context.getName(),
				channelPlan,
				binding,
				settings);

		settings.setHandler(cmd);
		return settings;
	}

	private Observable createPowerSensor(ViewContext context)
	{
		final OduPresenceModel presence = (OduPresenceModel) lookup(ComponentType.ODU_PRESENCE);
		final EnableControl enabler = (EnableControl) lookup(ComponentType.ODU_SLOT);
		// CHANNEL_SELECTOR is a PowerChannelSelector, and createFadeController casts the looked-up
		// result to ChannelSelector.
		final PowerChannelSelector selector = new PowerChannelSelector(presence, enabler, context);
		final FrequencyBandCommand chooser = new FrequencyBandCommand(
				context.getName(),
				channelPlan,
				binding,
				selector);
		selector.setHandler(chooser);
		return selector;
	}

	private Observable createErrorStatistics(ViewContext context)
	{
		// These ten attribute names are exactly the ones createRadioMetrics registers under
		// ERROR_STATISTICS. Each has its own value class there, and polling is every 1500.
		final StatsPanel errorStats = new StatsPanel(channelPlan, binding, context);
		errorStats.addAttribute("As");
		errorStats.addAttribute("Bbe");
		errorStats.addAttribute("Bber");
		errorStats.addAttribute("Be");
		errorStats.addAttribute("Els");
		errorStats.addAttribute("Es");
		errorStats.addAttribute("Esr");
		errorStats.addAttribute("Ses");
		errorStats.addAttribute("Sesr");
		errorStats.addAttribute("Us");
		errorStats.setPollInterval(1500);
		return errorStats;
	}

	private Observable createConstellationModel(ViewContext context)
	{
		// CONSTELLATION_MODEL needs only channelPlan and binding, and no handler is attached.
		final ConstellationModel model = new ConstellationModel(
				channelPlan,
				binding,
				context);
		return model;
	}

	private Observable createTributary(ViewContext context)
	{
		// TRIBUTARY depends only on READBACK_SOURCE.
		final ReadbackSource readback = (ReadbackSource) lookup(ComponentType.READBACK_SOURCE);
		final Tributary tributary = new Tributary(readback, context);
		return tributary;
	}

	private Observable createCapacityModulation(ViewContext context)
	{
		// CAPACITY_MODULATION looks up nothing, so it is a leaf of the graph. The
		// BandwidthCapacityProperty handler takes the model, which is why the model is created
		// first.
		final CapacityModulation capacity = new CapacityModulation(context);
		capacity.setHandler(new BandwidthCapacityProperty(context.getName(), channelPlan, binding, capacity));
		return capacity;
	}

	private Observable createReadbackSource(ViewContext context)
	{
		// READBACK_SOURCE joins PORT_FEATURE_MAP and CAPACITY_MODULATION, both leaves with their
		// own handlers. TRIBUTARY, SUMMARY_VIEW, CHANNEL_SETTINGS and THRESHOLD_PAIR_HOLDER all
		// look it up.
		final PortFeatureMap featureMap = (PortFeatureMap) lookup(ComponentType.PORT_FEATURE_MAP);
		final CapacityModulation capacity = (CapacityModulation) lookup(ComponentType.CAPACITY_MODULATION);
		final ReadbackSource readback = new ReadbackSource(context, capacity, featureMap);
		return readback;
	}

	private Observable createPortFeatureMap(ViewContext context)
	{
		final PortFeatureMap featureMap = new PortFeatureMap(context);
		final CapabilityCommand cmd = new CapabilityCommand(context.getName(), channelPlan, binding, featureMap);
		featureMap.setHandler(cmd);
		return featureMap;
	}

	private Observable createBusSettings(ViewContext context)
	{
		// All three collaborators come from the GLOBAL channel and the connection comes from
		// binding. No handler is attached.
		final PairSelectionModel pairSelection = (PairSelectionModel) lookup(
				ComponentType.PAIR_SELECTION,
				ChannelType.GLOBAL);
		final PollBase mediator = (PollBase) lookup(ComponentType.POLL, ChannelType.GLOBAL);
		final CompatibilityFilterModel compat = (CompatibilityFilterModel) lookup(
				ComponentType.COMPATIBILITY_FILTER,
				ChannelType.GLOBAL);
		final BusSettingsController settings = new BusSettingsController(
				context,
				binding.getConnection(),
				pairSelection,
				mediator,
				compat);
		return settings;
	}

	private Observable createPanelWrapper(ViewContext context)
	{
		// SECONDARY_TOGGLE is cast to Visitor and PRIMARY_TOGGLE to PrimaryToggleModel. Both are
		// built by createSensorPair and createPrimaryToggle.
		final Visitor presence = (Visitor) lookup(ComponentType.SECONDARY_TOGGLE);
		final PrimaryToggleModel absorber = (PrimaryToggleModel) lookup(ComponentType.PRIMARY_TOGGLE);
		final PanelWrapper tdPanel = new PanelWrapper(presence, absorber, context);
		return tdPanel;
	}

	private Observable createSensorPair(ViewContext context)
	{
		// The config panel polls every 5000 under the context name plus "Sensor", for example
		// "RxSensor" for a context named "Rx". The toggle model wraps it, and a QueryToggleCommand
		// is its handler.
		final SecondaryConfigPanel sensorPanel = new SecondaryConfigPanel(channelPlan, binding, session, context);
		sensorPanel.setPollInterval(5000);
		sensorPanel.setSensorName(context.getName() + "Sensor");

		final SecondaryToggleModel toggleModel = new SecondaryToggleModel(session, sensorPanel, context);
		final QueryToggleCommand cmd = new QueryToggleCommand(
				context.getName(),
				channelPlan,
				binding,
				toggleModel);
		toggleModel.setHandler(cmd);

		return toggleModel;
	}

	private Observable createPrimaryToggle(ViewContext context)
	{
		// Same shape as createSensorPair, but with ConfigPanel, PrimaryToggleModel and
		// SetToggleCommand.
		final ConfigPanel sensorPanel = new ConfigPanel(channelPlan, binding, session, context);
		sensorPanel.setPollInterval(5000);
		sensorPanel.setSensorName(context.getName() + "Sensor");

		final PrimaryToggleModel tdModel = new PrimaryToggleModel(session, sensorPanel, context);
		final SetToggleCommand setToggleCommand = new SetToggleCommand(
				context.getName(),
				channelPlan,
				binding,
				tdModel);
		tdModel.setHandler(setToggleCommand);

		return tdModel;
	}

	private Observable createThresholdPairHolder(ViewContext context)
	{
		final ReadbackSource readback = (ReadbackSource) lookup(ComponentType.READBACK_SOURCE);
		// ODU_SLOT is cast to Owner here, the type createOduSlot builds, while the band and
		// channel builders cast it to EnableControl.
		final Owner relayer = (Owner) lookup(ComponentType.ODU_SLOT);
		final OduPresenceModel presence = (OduPresenceModel) lookup(ComponentType.ODU_PRESENCE);
		final ThresholdPairCommandHolder holder = new ThresholdPairCommandHolder(
				readback,
				relayer,
				presence,
				context);
		// The only handler in this factory whose constructor also receives platform.isExtended().
		final ThresholdHolderCommand pairCmd = new ThresholdHolderCommand(
				context.getName(),
				channelPlan,
				binding,
				platform.isExtended(),
				holder);
		holder.setHandler(pairCmd);
		return holder;
	}

	private Observable createPeerChannel(ViewContext context)
	{
		final PeerChannelModel peerInfo = new PeerChannelModel(context);
		final PeerChannelCommand cmd = new PeerChannelCommand(
				context.getName(),
				channelPlan,
				binding,
				peerInfo);
		peerInfo.setHandler(cmd);
		return peerInfo;
	}

	private Observable createAggregatedSensor(ViewContext context)
	{
		// Shared by every name-based sensor type. Each call builds a new SensorMonitor at rate
		// 1500, and context is the SensorContext built in create.
		final SensorMonitor summaryPanel = new SensorMonitor(channelPlan, binding, context);
		summaryPanel.setRate(1500);
		return summaryPanel;
	}

	private Observable createPerformanceHistory(ViewContext context)
	{
		// Two PerformanceHistory panes share the GLOBAL ALARM_LOG and HELP_CONTEXT but use
		// different sources, the bucket list and the collector. The LabelSource holding both is
		// what this type resolves to.
		final BucketListPanel bucketView = new BucketListPanel(channelPlan, binding, context);
		final PerformanceCollector collector = new PerformanceCollector(channelPlan, binding, context);
		final AlarmLog alarmLog = (AlarmLog) lookup(ComponentType.ALARM_LOG, ChannelType.GLOBAL);
		final HelpContext help = (HelpContext) lookup(ComponentType.HELP_CONTEXT, ChannelType.GLOBAL);

		final PerformanceHistory historyPane1 = new PerformanceHistory(context, bucketView, alarmLog, help);
		final PerformanceHistory historyPane2 = new PerformanceHistory(context, collector, alarmLog, help);
		final LabelSource splitter = new LabelSource(historyPane1, historyPane2, context);
		return splitter;
	}

	private Observable createOduPresence(ViewContext context)
	{
		// ODU_PRESENCE is the root that most controllers here depend on. It needs only the GLOBAL
		// PRESENCE_MEDIATOR and the session's Poll.
		final PresenceMediator mediator = (PresenceMediator) lookup(ComponentType.PRESENCE_MEDIATOR, ChannelType.GLOBAL);
		final Poll poll = session.getPoll();
		final OduPresenceModel srcPresence = new OduPresenceModel(poll, mediator, context);
		return srcPresence;
	}

	private Observable createBaseUnit(ViewContext context)
	{
		final Monitor summaryPanel = (Monitor) lookup(ComponentType.ALARM_REGISTRY);
		final AlarmListener monitor = (AlarmListener) lookup(ComponentType.ALARM_LISTENER);
		final ModelFactory2 factory = (ModelFactory2) lookup(
				ComponentType.MODEL_FACTORY,
				ChannelType.GLOBAL);
		final Poll poll = session.getPoll();
		// Here the platform chooses between two BaseUnit classes instead of passing different id
		// strings.
		final BaseUnit rider = platform.isExtended() ?
				new ExtendedBaseUnit(context.getName(), summaryPanel, monitor, factory, poll, session, context) : new StandardBaseUnit(context.getName(), summaryPanel, monitor, factory, poll, session, context);
		return rider;
	}

	private Observable createSensorGroup(ViewContext context)
	{
		// The cell table polls every 5000 under the context name plus "Sensor". SENSOR_GROUP is
		// the aggregator wrapping it, with a FlagCommand handler.
		final CellTable cellTable = new CellTable(session, channelPlan, binding, context);
		cellTable.setPollInterval(5000);
		cellTable.setSensorName(context.getName() + "Sensor");

		final SensorGroupAggregator groupAggregator = new SensorGroupAggregator(session, cellTable, context);
		final FlagCommand setSub = new FlagCommand(context.getName(), channelPlan, binding, groupAggregator);
		groupAggregator.setHandler(setSub);

		return groupAggregator;
	}

	private Observable createRadioMetrics(ViewContext context)
	{
		final DeviceModel chassis = (DeviceModel) lookup(ComponentType.DEVICE_MODEL, ChannelType.GLOBAL);
		// Each addMetric call passes an attribute name, the component type that serves it, a label
		// and a value class name. Each class name comes from a static field that is filled on
		// first use and reused afterwards.
		final Tracker theTracker = new Tracker(modelRegistry, chassis, binding, context);

		// These five readings share SensorReading. Their names match the SensorContext names used
		// in create, for example "Rsl" for RSL.
		theTracker.addMetric("Rsl", ComponentType.RSL, "RSL (dBm)", (sensorValueClass == null ? (sensorValueClass = SensorReading.class) : sensorValueClass).getName());
		theTracker.addMetric("AtpcFadeMargin", ComponentType.ATPC_FADE_MARGIN, "Remote Fade Margin (dB)", (sensorValueClass == null ? (sensorValueClass = SensorReading.class) : sensorValueClass).getName());
		theTracker.addMetric("ForwardPower", ComponentType.FORWARD_POWER, "Detected Tx Power (dBm)", (sensorValueClass == null ? (sensorValueClass = SensorReading.class) : sensorValueClass).getName());
		theTracker.addMetric("IfTemp", ComponentType.IF_TEMP, "ODU Temperature (Celsius)", (sensorValueClass == null ? (sensorValueClass = SensorReading.class) : sensorValueClass).getName());
		theTracker.addMetric("-48VSupply", ComponentType.SUPPLY_MINUS_48V, "-48V ODU Supply (Volt)", (sensorValueClass == null ? (sensorValueClass = SensorReading.class) : sensorValueClass).getName());
		// Both BER metrics point at BER_READING but use separate value interfaces, one for each
		// attribute the BerReadingMonitor registers.
		theTracker.addMetric("CurrentBerReading", ComponentType.BER_READING, "Current BER Reading", (berValueClass == null ? (berValueClass = CurrentBerValueInterface.class) : berValueClass).getName());
		theTracker.addMetric("FrameLossSeconds", ComponentType.BER_READING, "Frame Loss Seconds", (frameLossClass == null ? (frameLossClass = FrameLossSecondsValueInterface.class) : frameLossClass).getName());
		// Ten ERROR_STATISTICS metrics follow, one for each attribute added in
		// createErrorStatistics, and each has its own value class.
		theTracker.addMetric("Els", ComponentType.ERROR_STATISTICS, "Elapsed Seconds", (elapsedSecondsClass == null ? (elapsedSecondsClass = ElapsedSeconds.class) : elapsedSecondsClass).getName());
		theTracker.addMetric("As", ComponentType.ERROR_STATISTICS, "Available Seconds", (availableSecondsClass == null ? (availableSecondsClass = AvailableSeconds.class) : availableSecondsClass).getName());
		theTracker.addMetric("Us", ComponentType.ERROR_STATISTICS, "Unavailable Seconds", (unavailableSecondsClass == null ? (unavailableSecondsClass = UnavailableSeconds.class) : unavailableSecondsClass).getName());
		theTracker.addMetric("Es", ComponentType.ERROR_STATISTICS, "Errored Seconds", (erroredSecondsClass == null ? (erroredSecondsClass = ErroredSeconds.class) : erroredSecondsClass).getName());
		theTracker.addMetric("Esr", ComponentType.ERROR_STATISTICS, "Errored Seconds Ratio", (erroredSecondsRatioClass == null ? (erroredSecondsRatioClass = ErroredSecondsRatio.class) : erroredSecondsRatioClass).getName());
		theTracker.addMetric("Ses", ComponentType.ERROR_STATISTICS, "Severely Errored Seconds", (severelyErroredSecondsClass == null ? (severelyErroredSecondsClass = SeverelyErroredSeconds.class) : severelyErroredSecondsClass).getName());
		theTracker.addMetric("Sesr", ComponentType.ERROR_STATISTICS, "Severely Errored Seconds Ratio", (severelyErroredRatioClass == null ? (severelyErroredRatioClass = SeverelyErroredSecondsRatio.class) : severelyErroredRatioClass).getName());
		theTracker.addMetric("Be", ComponentType.ERROR_STATISTICS, "Block Errors", (blockErrorsClass == null ? (blockErrorsClass = BlockErrors.class) : blockErrorsClass).getName());
		theTracker.addMetric("Bbe", ComponentType.ERROR_STATISTICS, "Background Block Errors", (backgroundBlockErrorsClass == null ? (backgroundBlockErrorsClass = BackgroundBlockErrors.class) : backgroundBlockErrorsClass).getName());
		theTracker.addMetric("Bber", ComponentType.ERROR_STATISTICS, "Background Block Errors Ratio", (backgroundBlockRatioClass == null ? (backgroundBlockRatioClass = BackgroundBlockErrorsRatio.class) : backgroundBlockRatioClass).getName());
		return theTracker;
	}

	private Observable createSummaryContainer(ViewContext context)
	{
		final PanelWrapper panel = (PanelWrapper) lookup(ComponentType.PANEL_WRAPPER);
		final SensorGroupAggregator model = (SensorGroupAggregator) lookup(ComponentType.SENSOR_GROUP);
		final PeerModelBase peer = (PeerModelBase) lookup(ComponentType.PEER_CHANNEL);
		// SUMMARY_CONTAINER uses the same three components as EDITOR_PANEL (PANEL_WRAPPER,
		// SENSOR_GROUP and PEER_CHANNEL), plus the session.
		final SummaryContainer container = new SummaryContainer(context, panel, model, peer, session);
		return container;
	}

	private Observable createTxPower(ViewContext context)
	{
		final OduPresenceModel presence = (OduPresenceModel) lookup(ComponentType.ODU_PRESENCE);
		// TX_POWER needs THRESHOLD_PAIR_HOLDER, whose builder looks up READBACK_SOURCE, ODU_SLOT
		// and ODU_PRESENCE.
		final ThresholdPairCommandHolder temperature = (ThresholdPairCommandHolder) lookup(ComponentType.THRESHOLD_PAIR_HOLDER);
		final TxPower depicter = new TxPower(presence, temperature, context);
		final TxPowerCommand cmd = new TxPowerCommand(
				context.getName(),
				channelPlan,
				binding,
				depicter);
		depicter.setHandler(cmd);
		return depicter;
	}

	private Observable createOduSlot(ViewContext context)
	{
		final OduPresenceModel model = (OduPresenceModel) lookup(ComponentType.ODU_PRESENCE);
		// ODU_SLOT is an Owner over ODU_PRESENCE with an OduSlotRequest handler. Other builders
		// cast it to EnableControl or Owner.
		final Owner manager = new Owner(context, model);
		final OduSlotRequest command = new OduSlotRequest(context.getName(), channelPlan, binding, manager);
		manager.setHandler(command);
		return manager;
	}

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

	/**
	 * Class caches for createRadioMetrics, each filled on first use there. They are public and
	 * static, so every instance in the same class loader shares them.
	 */
	public static Class sensorValueClass;
	public static Class berValueClass;
	public static Class frameLossClass;
	public static Class elapsedSecondsClass;
	public static Class availableSecondsClass;
	public static Class unavailableSecondsClass;
	public static Class erroredSecondsClass;
	public static Class severelyErroredSecondsClass;
	public static Class erroredSecondsRatioClass;
	public static Class severelyErroredRatioClass;
	public static Class blockErrorsClass;
	public static Class backgroundBlockErrorsClass;
	public static Class backgroundBlockRatioClass;
}
