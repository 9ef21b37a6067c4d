/*
 * Lists channel entries for the current selection and tracks the protection pairs of the
 * ProtectionModel. A change to the selection or to the pairs reloads rows from the
 * ComponentLoader, increments version, and notifies Callback2 listeners through notifier. Pairs
 * are snapshotted into PairComparator-ordered sets and diffed against pendingPairs for Observer2
 * listeners. Entries are then polled, and ResultCallback or RefreshCallback finishes the work when
 * the poll completes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps the protection pair entries in step with the selection and the
 * protection model.
 */
public final class PairSelectionModel extends AbstractItem implements PairTableSource {
  private final RowStore rows = new RowStore();

  private final ComponentLoader dataSource;

  private final ProtectionModel protection;

  private Set pairListeners = new HashSet();

  /**
   * The pair set last seen by pairsChanged, used only to detect change.
   */
  private final Set lastPairs = new HashSet();

  /**
   * The pair set last reported to pair listeners; syncPairs diffs against it.
   */
  private final Set pendingPairs = new HashSet();

  final Notifier notifier = new Notifier();

  private Callbacks selector;

  /**
   * Starting at -1 makes the first refresh reload, unless the selector's id is itself -1.
   */
  private int lastSelection = -1;

  /**
   * Package-visible so that CounterListener can increment it.
   */
  int version = 0;

  private final Poller poller = new Poller(new CounterListener(this));

  public PairSelectionModel(ViewContext context, Callbacks selector, ProtectionModel protection, ComponentLoader sources) {
    super(context);

    Preconditions.requireNotNull(selector, protection, sources);

    this.selector = selector;
    this.protection = protection;
    this.dataSource = sources;

    addDependency(this.selector);
    addDependency(this.protection);
    addDependency(this.dataSource);

    autoRefresh = false;

    observe((Observable) this.protection);
    observe((Observable) this.selector);
  }

  public final void addListener(Callback2 listener) {
    notifier.add(listener);
  }

  public final void removeListener(Callback2 listener) {
    notifier.remove(listener);
  }

  public final void addPairListener(Observer2 listener) {
    Preconditions.requireNotNull(listener);

    pairListeners.add(listener);
  }

  public final ChannelState[] getEntries() {
    sync();
    return rows.getEntries();
  }

  public final ChannelState findEntry(String key) {
    sync();
    return rows.find(key);
  }

  public final CircuitComponent[] getElements() {
    sync();
    return rows.getElements();
  }

  public final ComponentModel[] getSummaries() {
    sync();
    return rows.getSummaries();
  }

  public final int getVersion() {
    return version;
  }

  public final void dispose() {
    super.dispose();
  }

  // The poller stops with the last start, not with the first user that lets the registry go.
  public final void onStop() {
    poller.stop();
  }

  public final void refresh() {
    // pairsChanged also replaces lastPairs, so it must run before the snapshot below, which serves
    // as the baseline for the next check.
    boolean selectionChanged = isSelectionChanged();
    boolean protectionChanged = pairsChanged();
    Set initialPairs = snapshotPairs();

    if (selectionChanged || protectionChanged) {
      reloadRows();
      fireChanged();
    }

    // If the pairs changed during the reload or the listener calls, lastPairs is emptied so the
    // next check reports a change, and the earlier snapshot is merged into the baseline before the
    // diff.
    if (!initialPairs.equals(snapshotPairs())) {
      lastPairs.clear();
      pendingPairs.addAll(initialPairs);

      protectionChanged = true;
    }

    if (protectionChanged)
      syncPairs();

    // The poll runs on every refresh, even when nothing changed; ResultCallback then runs the
    // inherited refresh.
    poller.poll(getEntries(), new ResultCallback(this));
  }

  // Runs the inherited refresh without the pair bookkeeping above.
  void superRefresh() {
    super.refresh();
  }

  private boolean isSelectionChanged() {
    if (lastSelection != selector.getSelectionId())
      return true;

    return false;
  }

  private void reloadRows() {
    LoadResult result = dataSource.load(selector.getSelection());
    ChannelState[] states = result.states;

    // The id is recorded before any error is handled, so a failed load is not retried until the
    // selection changes.
    lastSelection = selector.getSelectionId();

    // The error is only reported as a warning; the returned states still replace the rows.
    if (result.error != null) {
      String[] errors = { result.error, "" };

      warn(errors);
    }

    for (int i = 0; i < states.length; i++) {
      ChannelState state = states[i];

      state.addListener(new SourceChangeListener(this));
    }

    ArrayList states2 = new ArrayList(Arrays.asList(states));

    rows.setEntries(states2);

    // version rises once per reload, and CounterListener raises it on each poll change.
    version++;
  }

  private Set snapshotPairs() {
    // The set is ordered by PairComparator, so pairs that compare equal collapse into one. It
    // stores the clone of each pair.
    Set result = new TreeSet(new PairComparator());
    Iterator pairs = protection.pairs();

    while (pairs.hasNext()) {
      ProtectionPair pair = (ProtectionPair) pairs.next();

      result.add(pair.clone());
    }

    return result;
  }

  void notifyProtection(Boolean state) {
    notifier.fire(new PairEvent(this, PairEventKind.PROTECTION, state));
  }

  public final void onChange(ChangeEvent2 evt) {
    // Events from sources other than the protection model and the selector are ignored.
    if (evt.getSource() == protection) {
      onProtectionChanged();
      return;
    }

    if (evt.getSource() == selector)
      reloadAndNotify();
  }

  private void onProtectionChanged() {
    new StringBuffer().append("protection changed - pairs were: ").append(lastPairs).append(", pairs now: ").append(snapshotPairs()).toString();

    if (pairsChanged())
      reloadAndNotify();
  }

  /**
   * Listeners first get a PROTECTION event with FALSE. RefreshCallback sends TRUE once the poll
   * succeeds.
   */
  void reloadAndNotify() {
    reloadRows();

    notifyProtection(Boolean.FALSE);

    poller.poll(getEntries(), new RefreshCallback(this));
  }

  void syncPairs() {
    Set currentPairs = snapshotPairs();

    // Pair listeners receive the difference from the last reported set, and that set then becomes
    // the current one.
    diffPairs(currentPairs, pendingPairs);

    pendingPairs.clear();
    pendingPairs.addAll(currentPairs);
  }

  private void diffPairs(Set currentPairs, Set oldPairs) {
    Iterator iterator = pairListeners.iterator();

    while (iterator.hasNext()) {
      Observer2 listener = (Observer2) iterator.next();
      // A new PairDiffer is built for each listener from the same two sets.
      PairDiffer differ = new PairDiffer(oldPairs, currentPairs);

      differ.report(listener);
    }
  }

  private boolean pairsChanged() {
    Set currentPairs;

    if ((currentPairs = snapshotPairs()).equals(lastPairs))
      return false;

    lastPairs.clear();
    lastPairs.addAll(currentPairs);

    return true;
  }

  private void sync() {
    synchronized (this) {
    }
  }
}
