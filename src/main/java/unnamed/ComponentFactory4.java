/*
 * Builds the view model for each component type of one unit, with indoor and outdoor terminals
 * getting different readers, event OIDs and unit classes. create dispatches on the type. Many
 * builders fetch the components they depend on through lookup, some from the primary or secondary
 * channel, so those must be obtainable when a type is requested. Where a model is paired with a
 * command or handler, the command is built over the model and then set on it, linking the two both
 * ways. Types with no branch go to createDefault.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class ComponentFactory4 extends ComponentFactoryBase {
  public ComponentFactory4(
      ComponentHost sessionContext,
      TerminalType terminalType,
      Bus channelPlan,
      CommandKey binding,
      ChannelState module,
      Timing timing) {
    super(sessionContext, terminalType, channelPlan, binding, module, timing);
  }

  public final Observable create(ComponentType type, ViewContext viewContext) {
    // Types are compared by identity. SESSION_VIEW and STATUS share one builder, and any type not
    // listed falls through to createDefault.
    if (type == ComponentType.ALARM_REGISTRY) {
      return createMainView(viewContext);
    } else if (type == ComponentType.ALARM_IO) {
      return createCompositeView(viewContext);
    } else if (type == ComponentType.ALARM_LIST) {
      return createListView(viewContext);
    } else if (type == ComponentType.SAMPLE_COLLECTOR) {
      return createPollingView(viewContext);
    } else if (type == ComponentType.ALARM_IO_SUMMARY) {
      return createSummaryView(viewContext);
    } else if (type == ComponentType.EVENT_LOG) {
      return createEventView(viewContext);
    } else if (type == ComponentType.TABLE_VIEW) {
      return createTableView(viewContext);
    } else if (type == ComponentType.PANEL_VIEW) {
      return createPanelView(viewContext);
    } else if (type == ComponentType.AUX_PORT) {
      return createStatusView(viewContext);
    } else if (type == ComponentType.AUX_PORT_MODEL) {
      return createChartView(viewContext);
    } else if (type == ComponentType.GAUGE_VIEW) {
      return createGraphView(viewContext);
    } else if (type == ComponentType.LABEL_VIEW) {
      return createLabelView(viewContext);
    } else if (type == ComponentType.AUX_PORTS) {
      return createSplitView(viewContext);
    } else if (type == ComponentType.RECORD_VIEW) {
      return createRecordView(viewContext);
    } else if (type == ComponentType.DETAIL_VIEW) {
      return createDetailView(viewContext);
    } else if (type == ComponentType.SESSION_VIEW || type == ComponentType.STATUS) {
      return createSessionView(viewContext);
    }
    return createDefault(type, viewContext);
  }

  private Observable createMainView(ViewContext viewContext) {
    // An AUX's alarms are ready with the unit: only a RAC waits for its ODU.
    AlarmRegistry alarmRegistry = new AlarmRegistry(null, viewContext);
    // The reader is created over the registry and then added to it, so it reports into the same
    // registry that is returned.
    alarmRegistry.addCatalog(terminalType.isIndoor()
        ? new IndoorAlarmReader(viewContext.getName(), alarmRegistry)
        : new OutdoorAlarmReader(viewContext.getName(), alarmRegistry));

    return alarmRegistry;
  }

  private Observable createCompositeView(ViewContext viewContext) {
    // Retrieve existing view components.
    AlarmList alarmList = (AlarmList)lookup(ComponentType.ALARM_LIST);
    AbstractCollector statusPanel = (AbstractCollector)lookup(ComponentType.SAMPLE_COLLECTOR);

    // Create a new observable component and register dependencies.
    AlarmIoModel view = new AlarmIoModel(alarmList, statusPanel, viewContext);

    // Add action behaviour to the component.
    final AlarmSequenceSender sequenceSender =
        new AlarmSequenceSender(viewContext.getName(), this.channelPlan, this.binding, view);
    // The sender writes from this model and the model holds the sender, so the model can start the
    // write sequence.
    view.setSequenceSender(sequenceSender);

    return view;
  }

  private Observable createListView(ViewContext viewContext) {
    AlarmList alarmList = new AlarmList(viewContext);

    // Bind a recipient for alarm actions.
    AlarmListCommand alarmActionRecipient = new AlarmListCommand(viewContext.getName(), this.channelPlan, this.binding, alarmList);
    // Same two-way link as the alarm IO model: the command works on this list and the list holds
    // the command.
    alarmList.setListCommand(alarmActionRecipient);

    return alarmList;
  }

  private Observable createPollingView(ViewContext viewContext) {
    SampleCollector statusPanel = new SampleCollector(viewContext.getName(), this.channelPlan, this.binding, viewContext);
    statusPanel.setPollInterval(4000);
    return statusPanel;
  }

  private Observable createSummaryView(ViewContext viewContext) {
    AbstractCollector statusPanel = (AbstractCollector)lookup(ComponentType.SAMPLE_COLLECTOR);
    AlarmIoModel alarmList = (AlarmIoModel)lookup(ComponentType.ALARM_IO);

    return new AlarmIoSummary(alarmList, statusPanel, viewContext);
  }

  private Observable createEventView(final ViewContext viewContext) {
    // The event log OID differs between indoor and outdoor terminals; polling runs against the
    // session view of the primary channel.
    EventOID eventLogOid = terminalType.isIndoor()
        ? new EventOID("7.4.1.5")
        : new EventOID("7.3.1.5");
    Subsystem sys = (Subsystem)lookup(ComponentType.SESSION_VIEW, ChannelType.PRIMARY);
    TimedTask eventPolling =
        new TimedTask(this.channelPlan, this.binding, sys, eventLogOid, viewContext);
    eventPolling.setPollInterval(4000);
    eventPolling.setSensorName(viewContext.getName());
    return eventPolling;
  }

  private Observable createTableView(ViewContext viewContext) {
    AsyncSettingsTarget tableView = new AsyncSettingsTarget(viewContext);
    AuxAsyncCapabilitySettings tableViewUpdate =
        new AuxAsyncCapabilitySettings(viewContext.getName(), this.channelPlan, this.binding, tableView);
    tableView.setHandler(tableViewUpdate);
    return tableView;
  }

  private Observable createPanelView(ViewContext viewContext) {
    LoopbackModel2 panelView = new LoopbackModel2(viewContext);
    LoopbackHandler panelViewUpdate =
        new LoopbackHandler(viewContext.getName(), this.channelPlan, this.binding, panelView);
    panelView.setHandler(panelViewUpdate);
    return panelView;
  }

  private Observable createStatusView(ViewContext viewContext) {
    // The port status depends on the port model, the panel view and the record view, so all three
    // must be obtainable through lookup.
    AuxPortModel chartModel = (AuxPortModel)lookup(ComponentType.AUX_PORT_MODEL);
    LoopbackModel2 panelView = (LoopbackModel2)lookup(ComponentType.PANEL_VIEW);
    AlarmTreeView snrGauge = (AlarmTreeView)lookup(ComponentType.RECORD_VIEW);
    return new PortModel(viewContext.getName(), chartModel, panelView, snrGauge, viewContext);
  }

  private Observable createChartView(ViewContext viewContext) {
    // The port model is built over the table and label views of the primary channel;
    // createGraphView and createDetailView then reuse it.
    AsyncSettingsTarget tableView = (AsyncSettingsTarget)lookup(ComponentType.TABLE_VIEW, ChannelType.PRIMARY);
    LabelView labelView = (LabelView)lookup(ComponentType.LABEL_VIEW, ChannelType.PRIMARY);
    AuxPortModel chartModel = new AuxPortModel(tableView, labelView, viewContext);
    AuxPortSettingsHandler badgeView =
        new AuxPortSettingsHandler(viewContext.getName(), this.channelPlan, this.binding, chartModel);
    chartModel.setHandler(badgeView);
    return chartModel;
  }

  private Observable createGraphView(ViewContext viewContext) {
    // The ports over the async formats the unit reports are its port model.
    return lookup(ComponentType.AUX_PORT_MODEL);
  }

  private Observable createLabelView(ViewContext viewContext) {
    // The device comes from the secondary channel, while the endpoint name is this channel's own.
    final RadioDevice term = (RadioDevice)lookup(ComponentType.TERMINAL, ChannelType.SECONDARY);
    String trafficEndpoint = this.channel.getName();
    return new LabelView(trafficEndpoint, term, viewContext);
  }

  private Observable createSplitView(ViewContext viewContext) {
    AuxPortModel chartModel = (AuxPortModel)lookup(ComponentType.AUX_PORT_MODEL, ChannelType.PRIMARY);
    AlarmTreeView snrGauge = (AlarmTreeView)lookup(ComponentType.RECORD_VIEW);
    return new PortSyncModel(viewContext, chartModel, snrGauge);
  }

  private Observable createRecordView(ViewContext viewContext) {
    boolean indoor = this.terminalType.isIndoor();
    ObjectRegistry objectRegistry = (ObjectRegistry)lookup(ComponentType.OBJECT_REGISTRY);
    AlarmListener alarmListener = (AlarmListener)lookup(ComponentType.ALARM_LISTENER);
    // These asserts only take effect when assertions are enabled; otherwise a missing registry or
    // listener is passed on.
    assert objectRegistry != null;
    assert alarmListener != null;
    return new AlarmTreeView(objectRegistry, alarmListener, viewContext);
  }

  private Observable createDetailView(ViewContext viewContext) {
    AuxPortModel gaugeView = (AuxPortModel)lookup(ComponentType.GAUGE_VIEW, ChannelType.PRIMARY);
    return new AuxPortComponent(gaugeView, viewContext);
  }

  private Observable createSessionView(ViewContext viewContext) {
    Monitor mainView = (Monitor)lookup(ComponentType.ALARM_REGISTRY);
    AlarmListener alarmListener = (AlarmListener)lookup(ComponentType.ALARM_LISTENER);
    ModelFactory2 confFactory = (ModelFactory2)lookup(ComponentType.MODEL_FACTORY, ChannelType.SECONDARY);
    Poll session = this.host.getPoll();

    // Indoor terminals get ExtendedUnit and others BasicUnit, both built from the same
    // dependencies.
    return terminalType.isIndoor()
        ? new ExtendedUnit(viewContext.getName(), mainView, alarmListener, confFactory, session, channel, viewContext)
        : new BasicUnit(viewContext.getName(), mainView, alarmListener, confFactory, session, channel, viewContext);
  }
}
