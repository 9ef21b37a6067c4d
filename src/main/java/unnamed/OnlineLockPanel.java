/*
 * Shows which Rx and Tx paths of the unit selected in a TablePanel are online and which are
 * locked, as a unit diagram with link lines and explanatory notes. refresh defers the work to
 * refreshTask, whose runnable calls rebuild. rebuild reads the unit's lock and fallback states,
 * stores the derived selections and port sets in fields, builds the notes, swaps in a new module
 * view and redraws the links. The helpers share those fields, so their order inside rebuild
 * matters. LabelCentering reaches the private icon and diagram panel through static accessors.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class OnlineLockPanel {
   /**
    * Used when the primary Rx is online; keyed by the Rx source selection, with one icon and note
    * per source.
    */
   private final Map primaryStatuses;
   private final Map secondaryStatuses;
   /**
    * Plain online notes keyed by the primary selection, used when the online component is not a
    * RAC.
    */
   private final Map onlineNotes;
   private final TablePanel onlineConfig;
   private final Resolver viewContext;
   private final Icon lockIcon;
   private final CoalescingInvoker refreshTask;

   public final JPanel mainPanel;
   private final JPanel contentPanel;
   private final DescriptionPanel warningLabel;

   private final ValidationSettings layout;

   private HtmlNote rxNote;
   private JPanel diagramPanel;
   private HtmlNote txNote;

   private ComponentModel selectedUnit;
   private JComponent moduleView;

   /**
    * Each selection is the lock state when that state is active, otherwise a fallback; each set
    * holds the components a selection or lock state points at.
    */
   private SensorMode primarySelection;
   private Set primaryRxSet;
   private SensorMode secondarySelection;
   private Set secondaryRxSet;
   private SensorMode txSelection;
   private Set txSet;
   private SensorMode rxOnlineLockState;
   private SensorMode rxSourceLockState;
   private SensorMode txLockState;
   private Set primaryLockSet;
   private Set secondaryLockSet;
   private Set txLockSet;
   /**
    * Node views from the latest build, used to find the cell drawn for a component.
    */
   private HandlerRegistry viewFactory;

   private static final Color primaryColor;
   private static final Color secondaryColor;
   private static final Color lightColor;
   private static final Color mutedColor;

   public OnlineLockPanel(TablePanel onlineConfig,
         Resolver viewContext) {
      this.primaryStatuses = new HashMap();
      this.secondaryStatuses = new HashMap();
      this.onlineNotes = new HashMap();
      this.layout = new ValidationSettings();
      this.mainPanel = new BasePanel(new GridBagLayout());
      this.contentPanel = new BasePanel(new DiagramLayout());
      this.warningLabel = new DescriptionPanel();
      // The icon is scaled to 16 by 16 pixels; hint 4 is Image.SCALE_SMOOTH.
      this.lockIcon = new ImageIcon(IconLoader.loadIcon(this, "ring_lock.gif").getImage().getScaledInstance(16, 16, 4));
      this.diagramPanel = new BasePanel(new OverlayLayout());
      this.rxNote = new HtmlNote();
      this.txNote = new HtmlNote();
      this.refreshTask = new CoalescingInvoker(new Runnable() {
         public final void run() {
            OnlineLockPanel.rebuildFrom(OnlineLockPanel.this);
         }
      });
      Preconditions.requireNotNull(onlineConfig, viewContext);
      this.onlineConfig = onlineConfig;
      this.viewContext = viewContext;
      // Zero preferred height, with weight 1 and fill BOTH, lets the grid bag stretch the warning
      // across the row, while the diagram in column 0 keeps its preferred size; anchor 18 is
      // NORTHWEST.
      this.warningLabel.setPreferredSize(new Dimension(400, 0));
      this.warningLabel.setIcon(IconLoader.loadIcon(this, "warning24.gif"));
      this.warningLabel.setText("Removing the online module or using a lock to change the online module will cause traffic loss.");
      this.warningLabel.setFont(UiTheme.getUserFont());
      this.mainPanel.add(this.contentPanel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
      this.mainPanel.add(this.warningLabel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 18, 1, new Insets(0, 12, 0, 0), 0, 0));
      this.diagramPanel.setOpaque(false);
      this.contentPanel.add(this.diagramPanel);
      // Settings passed to TreeViewBuilder: 350-wide cells with no resizing, scrolling or border.
      this.layout.margin = 40;
      this.layout.resizable = false;
      this.layout.scrollable = false;
      this.layout.bordered = false;
      this.layout.cellSize = new Dimension(350, ValidationSettings.DEFAULT_SIZE.height);
      // Each text carries rxOnlineLock and rxSourceLock option tags, whose values updateRxNote
      // sets from the current lock states.
      this.primaryStatuses.put(SensorMode.PRIMARY, new StatusEntry("rx_switch_primaryonline_primarysource.png", "<xml>The primary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving data from the primary ODU.</xml>"));
      this.primaryStatuses.put(SensorMode.SECONDARY, new StatusEntry("rx_switch_primaryonline_secondarysource.png", "<xml>The primary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving data from the secondary ODU.</xml>"));
      this.primaryStatuses.put(SensorMode.BOTH, new StatusEntry("rx_switch_primaryonline_bothsource.png", "<xml>The primary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving from either the primary or secondary ODU.</xml>"));
      this.secondaryStatuses.put(SensorMode.PRIMARY, new StatusEntry("rx_switch_secondaryonline_primarysource.png", "<xml>The secondary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving data from the primary ODU.</xml>"));
      this.secondaryStatuses.put(SensorMode.SECONDARY, new StatusEntry("rx_switch_secondaryonline_secondarysource.png", "<xml>The secondary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving data from the secondary ODU.</xml>"));
      this.secondaryStatuses.put(SensorMode.BOTH, new StatusEntry("rx_switch_secondaryonline_bothsource.png", "<xml>The secondary Rx is <option name=\"rxOnlineLock\">locked </option>online (writing to bus) and is <option name=\"rxSourceLock\">locked to </option>receiving from either the primary or secondary ODU.</xml>"));
      this.onlineNotes.put(SensorMode.PRIMARY, new HtmlNote("<xml>The primary Rx is online (writing to bus)</xml>"));
      this.onlineNotes.put(SensorMode.SECONDARY, new HtmlNote("<xml>The secondary Rx is online (writing to bus)</xml>"));
   }

   public final void refresh() {
      // rebuild runs later through refreshTask, not during this call.
      this.refreshTask.post();
   }

   private void rebuild() {
      TreeViewBuilder viewBuilder = new TreeViewBuilder(this.layout);
      viewBuilder.setLabelPolicy(this.viewContext);
      ComponentModel unit = this.onlineConfig.getTableModel();
      this.selectedUnit = unit;
      // With no unit, the module view is removed and the content panel's preferred size drops to
      // zero.
      if (this.selectedUnit == null) {
         if (this.moduleView != null) {
            this.contentPanel.remove(this.moduleView);
         }

         this.moduleView = null;
         this.contentPanel.setPreferredSize(new Dimension(0, 0));
      } else {
         ProtectionCell unitView = viewBuilder.build(this.selectedUnit);
         ((CircuitCell)unitView.getChild()).setTitleText("BUS");
         // The min, max and default states are the Rx online, Rx source and Tx lock states; a
         // state of NONE counts as not locked.
         this.rxOnlineLockState = this.onlineConfig.getMinState();
         this.rxSourceLockState = this.onlineConfig.getMaxState();
         this.txLockState = this.onlineConfig.getDefaultState();
         // For example, a min state of PRIMARY gives PRIMARY whatever the ack state is, while a
         // min state of NONE falls back to the ack state.
         this.primarySelection = this.chooseSelection(this.onlineConfig.getAckState(), this.rxOnlineLockState);
         this.secondarySelection = this.chooseSelection(this.onlineConfig.getResetState(), this.rxSourceLockState);
         ProtectionType protection = unit.getMode();
         // In ring modes the Tx fallback is both sides; an active Tx lock state still overrides
         // it.
         SensorMode fallback = protection.isRing() ? SensorMode.BOTH : this.onlineConfig.getState();
         this.txSelection = this.chooseSelection(fallback, this.txLockState);
         this.primaryRxSet = this.collectTargets(this.primarySelection);
         this.secondaryRxSet = this.collectTargets(this.secondarySelection);
         this.txSet = this.collectTargets(this.txSelection);
         // Lock sets come straight from the lock states, so NONE yields an empty set and no lock
         // labels.
         this.primaryLockSet = this.collectTargets(this.onlineConfig.getMinState());
         this.secondaryLockSet = this.collectTargets(this.onlineConfig.getMaxState());
         this.txLockSet = this.collectTargets(this.onlineConfig.getDefaultState());
         // Must be set before updateRxLinks and addLinkViews, which look up cells through it.
         this.viewFactory = viewBuilder.nodeViews;
         // Both notes must be built before addLinkViews, which styles every line from rxNote and
         // txNote.
         this.updateRxLinks();
         this.updateTxNote();
         // Old link lines and their lock labels are cleared before the new ones are added.
         this.diagramPanel.removeAll();
         if (this.moduleView != null) {
            this.contentPanel.remove(this.moduleView);
         }

         this.moduleView = unitView.getComponent();
         this.contentPanel.add(this.moduleView);
         this.contentPanel.setPreferredSize(unitView.getComponent().getPreferredSize());
         this.addLinkViews(this.selectedUnit);
         this.contentPanel.revalidate();
         this.contentPanel.repaint();
      }
   }

   private SensorMode chooseSelection(SensorMode fallback, SensorMode preferred) {
      return isActive(preferred)
          ? preferred
          : fallback;
   }

   private static boolean isActive(SensorMode setting) {
      return setting != SensorMode.NONE;
   }

   private void updateRxLinks() {
      // Only PRIMARY or SECONDARY replace rxNote; for BOTH or NONE it keeps the note from an
      // earlier rebuild or the constructor's empty one.
      if (this.primarySelection == SensorMode.PRIMARY) {
         this.updateRxNote(this.selectedUnit.getLogicalComponent(), this.primaryStatuses);
      } else if (this.primarySelection == SensorMode.SECONDARY) {
         this.updateRxNote(this.selectedUnit.getPhysicalComponent(), this.secondaryStatuses);
      }
   }

   private void updateRxNote(ChannelState physicalPort,
         Map statusMap) {
      HtmlNote noteToUse;
      // For a RAC, the status entry chosen by the source selection also places its icon in that
      // component's cell.
      if (physicalPort.getKind() == UnitComponentType.RAC) {
         StatusEntry status = this.findStatus(statusMap);
         ProtectionCell rxView = this.viewFactory.lookup(physicalPort);
         rxView.setDetailComponent(status.iconLabel);
         noteToUse = status.note;
      } else {
         // Keyed by primarySelection, so the SECONDARY path picks the secondary online note.
         noteToUse = (HtmlNote)this.onlineNotes.get(this.primarySelection);
      }

      this.rxNote = noteToUse;
      // get returns null when primarySelection has no entry, and an empty note is used instead.
      if (this.rxNote == null) {
         this.rxNote = new HtmlNote();
      }

      // The maps' note objects are reused across rebuilds, so these flags are rewritten on every
      // call.
      this.rxNote.put("rxOnlineLock", isActive(this.rxOnlineLockState));
      this.rxNote.put("rxSourceLock", isActive(this.rxSourceLockState));
   }

   private void updateTxNote() {
      if (this.txSelection == SensorMode.PRIMARY) {
         // A fresh Tx note is made on each rebuild; any other selection gets an empty note.
         this.txNote = new HtmlNote("<xml>The primary Tx is <option name=\"txOnlineLock\">locked </option>online.</xml>");
      } else if (this.txSelection == SensorMode.SECONDARY) {
         this.txNote = new HtmlNote("<xml>The secondary Tx is <option name=\"txOnlineLock\">locked </option>online.</xml>");
      } else if (this.txSelection == SensorMode.BOTH) {
         this.txNote = new HtmlNote("<xml>Both the primary Tx and secondary Tx are <option name=\"txOnlineLock\">locked </option>online.</xml>");
      } else {
         this.txNote = new HtmlNote();
      }

      this.txNote.put("txOnlineLock", isActive(this.txLockState));
   }

   private StatusEntry findStatus(Map statusMap) {
      // A source selection of NONE has no entry and yields an empty StatusEntry.
      StatusEntry status = (StatusEntry)statusMap.get(this.secondarySelection);
      return status == null ? new StatusEntry() : status;
   }

   private Set collectTargets(SensorMode setting) {
      Set result = new HashSet();
      if (setting == SensorMode.PRIMARY) {
         // PRIMARY selects the logical component and SECONDARY the physical one; NONE gives an
         // empty set.
         result.add(this.selectedUnit.getLogicalComponent());
      } else if (setting == SensorMode.SECONDARY) {
         result.add(this.selectedUnit.getPhysicalComponent());
      } else if (setting == SensorMode.BOTH) {
         result.add(this.selectedUnit.getLogicalComponent());
         result.add(this.selectedUnit.getPhysicalComponent());
      }

      return result;
   }

   private void addLinkViews(ChannelState unit) {
      // The membership tests below compare these sources with the logical and physical components
      // collected into the sets, so they match only where the two are equal.
      DataSource[] ports = unit.getSources();
      ProtectionCell groupNode = this.viewFactory.lookup(unit).getChild();
      assert ports.length == 2;
      for(int i = 0; i < ports.length; ++i) {
         DataSource port = ports[i];
         // The first source's lines sit 8 above centre and the second's 8 below; Tx lines use the
         // opposite offset so that an Rx and Tx pair on one source do not overlap.
         int offsetY = i == 0 ? -8 : 8;
         ProtectionCell portNode = this.viewFactory.lookup(port).getChild();
         if (this.primaryRxSet.contains(port)) {
            LinkLine link = LinkLine.rxLine(portNode, groupNode, new Point(0, offsetY), primaryColor, secondaryColor, this.rxNote.style);
            if (this.primaryLockSet.contains(port)) {
               this.attachLabel(link);
            }

            this.diagramPanel.add(link);
            // In protected modes, a cross line runs from the other source (ports[1 - i]) into this
            // one: secondaryColor when the other source is in the secondary Rx set, muted
            // otherwise.
            if (isProtected(unit.getMode())) {
               DataSource other = ports[1 - i];
               Color color = this.secondaryRxSet.contains(other) ? secondaryColor : mutedColor;
               link = i == 0 ? LinkLine.crossFromLeft(this.viewFactory.lookup(other).getChild(), portNode, new Point(-2, 0), color, color, this.rxNote.style) : LinkLine.crossFromRight(this.viewFactory.lookup(other).getChild(), portNode, new Point(-2, 0), color, color, this.rxNote.style);
               this.diagramPanel.add(link);
            }
         }

         if (this.txSet.contains(port)) {
            LinkLine link = LinkLine.txLine(groupNode, portNode, new Point(0, -offsetY), primaryColor, lightColor, this.txNote.style);
            if (this.txLockSet.contains(port)) {
               this.attachLabel(link);
            }

            this.diagramPanel.add(link);
         }

         // A RAC source that is not enabled also gets internal links drawn between its two child
         // cells.
         if (port.getType() == UnitComponentType.RAC && !port.isEnabled()) {
            this.addSubLinkViews(port, offsetY);
         }
      }
   }

   private static boolean isProtected(ProtectionType mode) {
      return !mode.isUnprotected();
   }

   private void addSubLinkViews(DataSource rac, int offset) {
      // The RAC's cell must be a PanelStrip with at least two children, or the cast or the
      // indexing fails.
      PanelStrip strip = (PanelStrip)this.viewFactory.lookup(rac);
      ProtectionCell[] viewPair = strip.children;
      Color color = this.secondaryRxSet.contains(rac) ? secondaryColor : mutedColor;
      // Rx runs from child 1 to child 0 and Tx runs back, with the same offsets as the parent
      // source.
      LinkLine link = LinkLine.rxLine(viewPair[1], viewPair[0], new Point(0, offset), color, color, this.rxNote.style);
      if (this.secondaryLockSet.contains(rac)) {
         this.attachLabel(link);
      }

      this.diagramPanel.add(link);
      if (this.txSet.contains(rac)) {
         link = LinkLine.txLine(viewPair[0], viewPair[1], new Point(0, -offset), primaryColor, lightColor, this.txNote.style);
         if (this.txLockSet.contains(rac)) {
            this.attachLabel(link);
         }

         this.diagramPanel.add(link);
      }

   }

   private void attachLabel(LinkLine rxLink) {
      // LabelCentering adds the icon label to the diagram panel at once and keeps it centred as
      // the link moves or resizes.
      rxLink.addComponentListener(new LabelCentering(this, rxLink));
   }

   /**
    * These static accessors let the refresh runnable and LabelCentering reach private members.
    */
   public static void rebuildFrom(OnlineLockPanel panel) {
      panel.rebuild();
   }

   public static Icon getLockIcon(OnlineLockPanel panel) {
      return panel.lockIcon;
   }

   public static JPanel getDiagramPanel(OnlineLockPanel panel) {
      return panel.diagramPanel;
   }

   static {
      // Primary and secondary lines share one colour, so only muted lines stand out by colour.
      primaryColor = Color.BLACK;
      secondaryColor = Color.BLACK;
      lightColor = Color.WHITE;
      mutedColor = Color.GRAY;
   }
}
