package unnamed;

import wmt.common.framework.EventOID;

public final class ComponentFactory4 extends ComponentFactoryBase {
  public ComponentFactory4(
      ComponentHost sessionContext,
      TerminalType terminalType,
      Bus channelPlan,
      CommandKey binding,
      Module module,
      Timing timing) {
    super(sessionContext, terminalType, channelPlan, binding, module, timing);
  }

  public final Observable createView(ComponentType type, ViewContext viewContext) {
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
    } else if (type == ComponentType.PORT_MODEL) {
      return createStatusView(viewContext);
    } else if (type == ComponentType.AUX_PORT_MODEL) {
      return createChartView(viewContext);
    } else if (type == ComponentType.GAUGE_VIEW) {
      return createGraphView(viewContext);
    } else if (type == ComponentType.LABEL_VIEW) {
      return createLabelView(viewContext);
    } else if (type == ComponentType.SPLIT_VIEW) {
      return createSplitView(viewContext);
    } else if (type == ComponentType.RECORD_VIEW) {
      return createRecordView(viewContext);
    } else if (type == ComponentType.DETAIL_VIEW) {
      return createDetailView(viewContext);
    } else if (type == ComponentType.SESSION_VIEW) {
      return createSessionView(viewContext);
    }
    return createDefaultView(type, viewContext);
  }

  private Observable createMainView(ViewContext viewContext) {
    AlarmRegistry alarmRegistry = new AlarmRegistry(this.module, viewContext);
    alarmRegistry.addAlarm(terminalType.isIndoor()
        ? new IndoorAlarmReader(viewContext.getName(), alarmRegistry)
        : new OutdoorAlarmReader(viewContext.getName(), alarmRegistry));

    return alarmRegistry;
  }

  private Observable createCompositeView(ViewContext viewContext) {
    // Retrieve existing view components.
    AlarmList alarmList = (AlarmList)getComponent(ComponentType.ALARM_LIST);
    AbstractCollector statusPanel = (AbstractCollector)getComponent(ComponentType.SAMPLE_COLLECTOR);

    // Create a new observable component and register dependencies.
    AlarmIoModel view = new AlarmIoModel(alarmList, statusPanel, viewContext);

    // Add action behaviour to the component.
    final AlarmSequenceSender sequenceSender =
        new AlarmSequenceSender(viewContext.getName(), this.channelPlan, this.binding, view);
    view.setSequenceSender(sequenceSender);

    return view;
  }

  private Observable createListView(ViewContext viewContext) {
    AlarmList alarmList = new AlarmList(viewContext);

    // Bind a recipient for alarm actions.
    AlarmListCommand alarmActionRecipient = new AlarmListCommand(viewContext.getName(), this.channelPlan, this.binding, alarmList);
    alarmList.setListCommand(alarmActionRecipient);

    return alarmList;
  }

  private Observable createPollingView(ViewContext viewContext) {
    SampleCollector statusPanel = new SampleCollector(viewContext.getName(), this.channelPlan, this.binding, viewContext);
    statusPanel.setPollInterval(4000);
    return statusPanel;
  }

  private Observable createSummaryView(ViewContext viewContext) {
    AbstractCollector statusPanel = (AbstractCollector)getComponent(ComponentType.SAMPLE_COLLECTOR);
    AlarmIoModel alarmList = (AlarmIoModel)getComponent(ComponentType.ALARM_IO);

    return new AlarmIoSummary(alarmList, statusPanel, viewContext);
  }

  private Observable createEventView(final ViewContext viewContext) {
    EventOID eventLogOid = terminalType.isIndoor()
        ? new EventOID("7.4.1.5")
        : new EventOID("7.3.1.5");
    Subsystem sys = (Subsystem)getChannelComponent(ComponentType.SESSION_VIEW, ChannelType.PRIMARY);
    TimedTask eventPolling =
        new TimedTask(this.channelPlan, this.binding, sys, eventLogOid, viewContext);
    eventPolling.setRepeatInterval(4000);
    eventPolling.setSessionContext(viewContext.getName());
    return eventPolling;
  }

  private Observable createTableView(ViewContext viewContext) {
    TableView tableView = new TableView(viewContext);
    TableViewUpdate tableViewUpdate =
        new TableViewUpdate(viewContext.getName(), this.channelPlan, this.binding, tableView);
    tableView.setTableUpdate(tableViewUpdate);
    return tableView;
  }

  private Observable createPanelView(ViewContext viewContext) {
    PanelView panelView = new PanelView(viewContext);
    PanelViewUpdate panelViewUpdate =
        new PanelViewUpdate(viewContext.getName(), this.channelPlan, this.binding, panelView);
    panelView.setPanelUpdate(panelViewUpdate);
    return panelView;
  }

  private Observable createStatusView(ViewContext viewContext) {
    AuxPortModel chartModel = (AuxPortModel)getComponent(ComponentType.AUX_PORT_MODEL);
    PanelView panelView = (PanelView)getComponent(ComponentType.PANEL_VIEW);
    Gauge snrGauge = (Gauge)getComponent(ComponentType.RECORD_VIEW);
    return new PortModel(viewContext.getName(), chartModel, panelView, snrGauge, viewContext);
  }

  private Observable createChartView(ViewContext viewContext) {
    TableView tableView = (TableView)getChannelComponent(ComponentType.TABLE_VIEW, ChannelType.PRIMARY);
    LabelView labelView = (LabelView)getChannelComponent(ComponentType.LABEL_VIEW, ChannelType.PRIMARY);
    AuxPortModel chartModel = new AuxPortModel(tableView, labelView, viewContext);
    AuxPortUpdate badgeView =
        new AuxPortUpdate(viewContext.getName(), this.channelPlan, this.binding, chartModel);
    chartModel.setPortUpdate(badgeView);
    return chartModel;
  }

  private Observable createGraphView(ViewContext viewContext) {
    TableView tableView = (TableView)getChannelComponent(ComponentType.TABLE_VIEW, ChannelType.PRIMARY);
    GaugeView gaugeView = new GaugeView(tableView, viewContext);
    GaugeViewUpdate gaugeViewUpdate =
        new GaugeViewUpdate(viewContext.getName(), this.channelPlan, this.binding, gaugeView);
    gaugeView.setGaugeUpdate(gaugeViewUpdate);
    return gaugeView;
  }

  private Observable createLabelView(ViewContext viewContext) {
    final TerminalModel term = (TerminalModel)getChannelComponent(ComponentType.TERMINAL, ChannelType.SECONDARY);
    String trafficEndpoint = this.module.getIdentity().getName();
    return new LabelView(trafficEndpoint, term, viewContext);
  }

  private Observable createSplitView(ViewContext viewContext) {
    AuxPortModel chartModel = (AuxPortModel)getChannelComponent(ComponentType.AUX_PORT_MODEL, ChannelType.PRIMARY);
    Gauge snrGauge = (Gauge)getComponent(ComponentType.RECORD_VIEW);
    return new SplitView(viewContext, chartModel, snrGauge);
  }

  private Observable createRecordView(ViewContext viewContext) {
    boolean indoor = this.terminalType.isIndoor();
    ObjectRegistry objectRegistry = (ObjectRegistry)getComponent(ComponentType.OBJECT_REGISTRY);
    AlarmListener alarmListener = (AlarmListener)getComponent(ComponentType.ALARM_LISTENER);
    assert objectRegistry != null;
    assert alarmListener != null;
    return new RecordView(viewContext.getName(), objectRegistry, alarmListener, indoor, viewContext);
  }

  private Observable createDetailView(ViewContext viewContext) {
    GaugeView gaugeView = (GaugeView)getChannelComponent(ComponentType.GAUGE_VIEW, ChannelType.PRIMARY);
    return new DetailView(gaugeView, viewContext);
  }

  private Observable createSessionView(ViewContext viewContext) {
    Monitor mainView = (Monitor)getComponent(ComponentType.ALARM_REGISTRY);
    AlarmListener alarmListener = (AlarmListener)getComponent(ComponentType.ALARM_LISTENER);
    ModelFactory confFactory = (ModelFactory)getChannelComponent(ComponentType.MODEL_FACTORY, ChannelType.SECONDARY);
    Poll session = this.module.getPoll();

    return terminalType.isIndoor()
        ? new IndoorSessionView(viewContext.getName(), mainView, alarmListener, confFactory, session, module, viewContext)
        : new OutdoorSessionView(viewContext.getName(), mainView, alarmListener, confFactory, session, module, viewContext);
  }
}
