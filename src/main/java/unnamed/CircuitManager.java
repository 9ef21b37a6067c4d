/*
 * Keeps the list of circuit connections between ports of circuits taken from the selection model,
 * plus one fixed NCC end whose ports number 1 to 6. The circuit list is rebuilt lazily: any lookup
 * first compares the selection's version with the last synced one and re-collects circuits when
 * they differ. Names that match no selected circuit get pending placeholder circuits, which are
 * dropped once a rebuilt circuit matches them. Changes go through createConnection and
 * removeConnection, which recompute the next unnamed-circuit number, mark the manager dirty and
 * publish a named event; each publish also empties the per-circuit port-info cache. Module and
 * selection change events trigger refresh or rebuild notifications.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single owner of the connection list; every query and edit below runs on the calling
 * thread except ensureUpToDate, which is synchronized.
 */
public final class CircuitManager extends AbstractTributary implements Refreshable,
    Snapshotable,Validatable,Observer2
{
  /**
   * Source of the selected components and of the version number that decides when allConnectables
   * must be rebuilt.
   */
  private final PairSelectionModel selection;
  private final ModuleSource module;
  /**
   * All connections, whether compatible or visible or not; the get* helpers filter this list.
   */
  private final ProtectionGroupList connections;
  /**
   * One more than the highest number found in names of the form "Unnamed circuit N"; recomputed
   * after every add or remove.
   */
  private int unnamedCounter;
  /**
   * Change mark that feeds hasPendingChanges; set by every notifyChange and by migrations, cleared
   * on start, stop and notifyChanged(false).
   */
  private boolean dirty2;
  private boolean updatePending;
  /**
   * Set when the selection changes; commit consumes it and publishes a full refresh.
   */
  private boolean recreateAll;
  /**
   * Circuits collected from the selection at the last rebuild; only read after ensureUpToDate.
   */
  private Circuit[] allConnectables;
  // Fixed connectable that stands for the NCC with its six NMS ports
  private final Circuit nccConnectable = new Circuit(){
    public PortKind getPortKind() {return PortKind.NCC;}
    public SignalType getSignalType() {return SignalType.MANAGEMENT;}
    public int getChildCount() {return 6;}
    public String getPortName(final int port) {return "";}
    // Accepts only ports 1 to 6, so port 0 or 7 makes checkPortRange throw.
    public boolean isValidPort(final int port) {
      boolean c;
      {
        if(port > 0 && port <= 6){
          c = true;
        }else{
          c = false;
        }
      }
      return c;
    }
    public IconItem getIcon() {return UnitComponentType.NCC;}
    public String getDescription() {return "";}
    public String getDisplayName() {return "NMS";}
    // Positive when the other circuit has more than six ports, zero for exactly six.
    public int compareCapacity(final Circuit other) {return other.getChildCount() - 6;}
    public Bus2 getBus() {return null;}
    public String toString(){return "NCC Connectable";}
    // Any instance of this anonymous class equals any other, so identity of the NCC end depends
    // only on its class.
    public boolean equals(final Object o) {return o != null && o.getClass() == getClass();}
    public int hashCode(){return toString().hashCode();}
    // The id "idu" is also the name that lookupConnectable maps straight to this object.
    public String getId(){return "idu";}
    public AbstractTributaryList getParent(){return null;}
    // Port indices pass through unchanged for the NCC end.
    public int toPortIndex(final int idx){return idx;}
    public boolean isEnabled(){return true;}
    public String getName(){return "idu";}
    public boolean isPlaceholder(){return false;}
    public String getTypeName(){return "NMS";}
  };
  /**
   * Placeholder circuits created for names not yet present in the selection; collectConnectables
   * removes a placeholder when a real circuit with the same name and role appears.
   */
  private final List pendingConnectables;
  /**
   * Maps a circuit to the CircuitInfo array built for it by buildPortInfos; emptied on every
   * rebuild and publish.
   */
  private Map cache;
  /**
   * Selection version at the last rebuild, or -1 to force a rebuild on the next lookup.
   */
  private int syncVersion;
  private final RadioDevice settings;
  public CircuitManager(final ViewContext context,
      final PairSelectionModel selection,final ModuleSource module,
        final ProtectionModel protectionModel,
          final RadioDevice settings
      )
  {
    super(context);
    connections = new ProtectionGroupList();
    pendingConnectables = new ArrayList();
    cache = new HashMap();
    syncVersion = -1;
    unnamedCounter = 0;
    dirty2 = false;
    updatePending = false;
    recreateAll = false;
    // Settings is not part of this null check, but it is used unconditionally by addDependency and
    // hasPendingChanges.
    Preconditions.requireNotNull(selection,module,protectionModel);
    this.selection = selection;
    this.module = module;
    this.settings = settings;
    // Each of these four models is registered as a dependency of this tributary; protection model
    // and settings are cast to Displayable for that.
    addDependency(this.selection);
    addDependency(this.module);
    addDependency((Displayable)protectionModel);
    addDependency((Displayable)this.settings);
    // The module and the selection are observed so that onChange can react to their events.
    observe(this.module);
    observe((Observable)this.selection,false);
  }
  /**
   * Returns every known circuit, including placeholders, whose port kind has the given role, in
   * the order getAllConnectables yields them.
   */
  public Circuit[] getConnectables(final CircuitRole role)
  {
    ensureUpToDate();
    final List circuits = new ArrayList();
    final Circuit[] all = getAllConnectables(true);
    Circuit circuit;
    for(int i = 0;i < all.length;i++){
      circuit = all[i];
      if(circuit.getPortKind().role.equals(role)){
        circuits.add(circuit);
      }
    }
    return (Circuit[])circuits.toArray(new Circuit[circuits.size()]);
  }
  /**
   * Adds each circuit that has at least one port or is a placeholder, and drops any pending
   * placeholder it now stands in for.
   */
  private void collectConnectables(final AbstractTributaryList source,final List list)
  {
    final Circuit[] circuits = source.getCircuits();
    Circuit circuit;
    for(int i = 0;i < circuits.length;i++){
      circuit = circuits[i];
      if(circuit.getChildCount() > 0 || circuit.isPlaceholder()){
        list.add(circuit);
        removePendingFor(circuit);
      }
    }
  }
  /**
   * Removes every pending entry whose name and role match the circuit, not just the first.
   */
  private void removePendingFor(final Circuit circuit)
  {
    PhysicalCircuit pending;
    for(final Iterator iter = pendingConnectables.iterator();iter.hasNext();){
      pending = (PhysicalCircuit)iter.next();
      if(circuit.matches(pending.getName(),pending.portKind.role)){
        iter.remove();
      }
    }
  }
  public ProtectionGroup[] getConnectionsOf(final Circuit circuit)
  {
    return getConnectionsFor(circuit);
  }
  /**
   * Lists only connections compatible with the current module, checked with the first flag false;
   * invisible ones are included.
   */
  public ProtectionGroup[] getCircuitConnections()
  {
    final List list = getConnections(false,false,true);
    return (ProtectionGroup[])list.toArray(new ProtectionGroup[list.size()]);
  }
  /**
   * Name comparison is case-insensitive, so "Link1" and "LINK1" count as the same name here and in
   * hasDuplicate.
   */
  public boolean hasConnection(final String s)
  {
    boolean c;
    {
      if(countNamed(s) > 0){
        c = true;
      }else{
        c = false;
      }
    }
    return c;
  }
  public boolean hasDuplicate(final String s)
  {
    boolean c;
    {
      if(countNamed(s) > 1){
        c = true;
      }else{
        c = false;
      }
    }
    return c;
  }
  /**
   * Counts over all connections regardless of compatibility or visibility; a null name fails the
   * precondition.
   */
  private int countNamed(final String name)
  {
    Preconditions.requireNotNull(name);
    final List connections = getConnections(true,true,true);
    int n = 0;
    ProtectionGroup connection;
    for(int i2 = 0;i2 < connections.size();i2++){
      connection = (ProtectionGroup)connections.get(i2);
      if(connection.name.equalsIgnoreCase(name)){
        ++n;
      }
    }
    return n;
  }
  public void connect(final CommandKey cmdKey,final PortKind kind,final int port,final CommandKey cmdKey2,final PortKind kind2,final int port2)
  {
    connectAll(cmdKey,kind,cmdKey2,kind2,new PortPair[] {
          new PortPair(port,port2)
    });
  }
  /**
   * Both ends must share a circuit role, checked only by assertion; batch mode is switched off in
   * finally so a failing pair still ends the batch.
   */
  public void connectAll(final CommandKey cmdKey,final PortKind kind,final CommandKey cmdKey2,final PortKind kind2,
      final PortPair[] array)
  {
    Preconditions.requireNotNull(cmdKey,cmdKey2);
    assert kind.role.equals(kind2.role);
    setBatchUpdate(true);
    try{
      connectPorts(cmdKey,kind,cmdKey2,kind2,array);
    }finally{
      setBatchUpdate(false);
    }
  }
  /**
   * Each pair is linked under the current next unnamed name; because createConnection recomputes
   * the counter, a second new pair gets the next number.
   */
  private void connectPorts(final CommandKey cmdKey,final PortKind kind,final CommandKey cmdKey2,final PortKind kind2,final PortPair[] array)
  {
    for(int i = 0;i < array.length;++i){
      link(nextUnnamedName(),lookupConnectableIn(cmdKey.getKey().getKey(),kind),array[i].first,lookupConnectableIn(cmdKey2.getKey().getKey(),kind2),array[i].second);
    }
  }
  /**
   * True when port n of the named circuit is connected to one of the NCC ports.
   */
  public boolean isPortConnected(final String s,final int n)
  {
    assert this.getComponent(s).getKind() == UnitComponentType.AUX;
    boolean c;
    if(findConnection(s,n) != null){
      c = true;
    }else{
      c = false;
    }
    return c;
  }
  /**
   * Searches the NCC's connections for one whose far end has name s and uses port n on that end.
   */
  private ProtectionGroup findConnection(final String s,final int n)
  {
    final ProtectionGroup[] connectionsOf = getConnectionsOf(nccConnectable);
    ProtectionGroup connection;
    for(int i = 0;i < connectionsOf.length;++i){
      connection = connectionsOf[i];
      if(connection.getOtherEnd(nccConnectable).getName().equals(s) && connection.getOtherPort(nccConnectable) == n){
        return connection;
      }
    }
    return null;
  }
  /**
   * Returns the ports of the named circuit that lead to the NCC, in the order getConnectionsOf
   * sorts the connections; an unknown name gives an empty array.
   */
  public int[] getPortIndices(final String s)
  {
    final Circuit connectableByName = findConnectableByName(s);
    if(connectableByName == null){
      return new int[0];
    }
    final ProtectionGroup[] connectionsOf = getConnectionsOf(connectableByName);
    final int[] array = new int[10];
    int count = 0;
    ProtectionGroup connection;
    for(int i = 0;i < connectionsOf.length;i++){
      connection = connectionsOf[i];
      if(connection.getOtherEnd(connectableByName) == nccConnectable){
        array[count++] = connection.getPort(connectableByName);
      }
    }
    final int[] dst = new int[count];
    System.arraycopy(array,0,dst,0,count);
    return dst;
  }
  /**
   * Finds the connection on port n of the named circuit and returns its port at the NCC end; when
   * there is none it throws IllegalArgumentException.
   */
  public int getConnectionIndex(final String s,final int n)
  {
    final ProtectionGroup matchingPort = findMatchingPort(findConnectableByName(s),n);
    if(matchingPort == null){
      throw new IllegalArgumentException(new StringBuffer().append("ContextID ").append(s).append(" Port ").append(n).append("is not connected to the NCC").toString());
    }
    return matchingPort.getPort(nccConnectable);
  }
  /**
   * Drops any connection on aux port n, compacts the NCC port numbers, and when b is true creates
   * a management connection from that aux port to an NMS port chosen by findFreeNmsPort.
   */
  public void setAuxPort(final String s,final int n,final boolean b)
  {
    assert getComponent(s).getKind() == UnitComponentType.AUX;
    final Circuit connectableByName = findConnectableByName(s);
    final ProtectionGroup matchingPort = findMatchingPort(connectableByName,n);
    if(matchingPort != null){
      removeConnection(matchingPort);
    }
    assignNccPorts();
    if(b){
      final int freeNmsPort = findFreeNmsPort();
      // The connection is non-editable-flagged differently from user links (second argument false)
      // and uses the no-disconnect path, so an occupied port makes createConnection throw.
      createConnection(new StringBuffer().append("Aux port ").append(n).append(" NMS port ").append(freeNmsPort).toString(),false,CircuitRole.MANAGEMENT,true,connectableByName,n,nccConnectable,freeNmsPort,false,PortCheckResult.ok);
    }
  }
  /**
   * Renumbers the NCC port of each NCC connection to 1, 2, 3 and so on, in the order
   * getConnectionsOf returns them.
   */
  private void assignNccPorts()
  {
    final ProtectionGroup[] connectionsOf = getConnectionsOf(nccConnectable);
    final ProtectionGroup[] sortPortsBy = sortPortsBy(connectionsOf,nccConnectable);
    for(int j = 0;j < sortPortsBy.length;++j){
      connectionsOf[j].setPort(nccConnectable,j + 1);
    }
  }
  /**
   * Selection sort on the port used at the given circuit: each round takes the smallest remaining
   * port and removes that group from the working list.
   */
  private ProtectionGroup[] sortPortsBy(final ProtectionGroup[] array,final Circuit circuit)
  {
    final ProtectionGroup[] dst = new ProtectionGroup[array.length];
    final List remaining = new ArrayList(Arrays.asList(array));
    for(int i = 0;i < dst.length;++i){
      dst[i] = findMinPort((ProtectionGroup[])remaining.toArray(new ProtectionGroup[remaining.size()]),circuit);
      remaining.remove(dst[i]);
    }
    return dst;
  }
  /**
   * With equal ports the later candidate wins because of the >= test; an empty array would leave
   * min null.
   */
  private static ProtectionGroup findMinPort(final ProtectionGroup[] array,final Circuit circuit)
  {
    ProtectionGroup min = null;
    for(int i = 0;i < array.length;++i){
      final ProtectionGroup candidate = array[i];
      if(min == null || min.getPort(circuit) >= candidate.getPort(circuit)){
        min = candidate;
      }
    }
    assert min != null;
    return min;
  }
  /**
   * Walks the NCC connections in ascending NCC port order against a counter starting at 1; with no
   * NCC connections the result is 1.
   */
  private int findFreeNmsPort()
  {
    final ProtectionGroup[] sortPortsBy = sortPortsBy(getConnectionsOf(nccConnectable),nccConnectable);
    int n = 1;
    ProtectionGroup connection;
    for(int i = 0;i < sortPortsBy.length;++i){
      connection = sortPortsBy[i];
      if(connection.getPort(nccConnectable) > n++){
        return n;
      }
    }
    return n;
  }
  /**
   * Returns the last connection in sorted order whose port at this circuit equals n, or null.
   */
  private ProtectionGroup findMatchingPort(final Circuit circuit,final int n)
  {
    final ProtectionGroup[] connectionsOf = getConnectionsOf(circuit);
    ProtectionGroup connection = null;
    for(int k = 0;k < connectionsOf.length;++k){
      if(connectionsOf[k].getPort(circuit) == n){
        connection = connectionsOf[k];
      }
    }
    return connection;
  }
  /**
   * Matches by exact name and by the identical PortKind instance, with placeholders and pending
   * circuits included.
   */
  private Circuit lookupConnectableIn(final String s,final PortKind kind)
  {
    ensureUpToDate();
    final Circuit[] allConnectables = getAllConnectables(true);
    Circuit circuit;
    for(int k = 0;k < allConnectables.length;++k){
      circuit = allConnectables[k];
      if(circuit.getName().equals(s) && circuit.getPortKind() == kind){
        return circuit;
      }
    }
    return null;
  }
  /**
   * Applies at most one change per call, in this order: name, the end at circuit, the other end,
   * the port at circuit, the port at the other end; later differences need further calls.
   */
  public void updateConnection(final Circuit circuit, final int port, final String name,
      final Circuit end1, final int port1,
        final Circuit end2,
        final int port2)
  {
    assert end1.getPortKind().role.equals(end2.getPortKind().role);
    checkPortRange(end1,port1);
    checkPortRange(end2,port2);
    // Only the connection currently on the given port of circuit is edited; finding none is
    // treated as a caller error by assertion and otherwise ignored.
    final ProtectionGroup connection = findConnectionAt(false,circuit,port);
    if(connection == null){
      assert false : "Nothing to do!";
      return;
    }
    final Circuit other = connection.getOtherEnd(circuit);
    if(!name.equals(connection.name)){
      connection.name = name;
      notifyChange("ChangeConnection",connection);
    }else if(!connection.getEnd(circuit).equals(end1)){
      reconnectEnd(connection,circuit,end1,port1);
    }else if(!connection.getEnd(other).equals(end2)){
      reconnectEnd(connection,other,end2,port2);
    }else if(connection.getPort(circuit) != port1){
      changePort(connection,circuit,port1);
    }else if(connection.getPort(other) != port2){
      changePort(connection,other,port2);
    }
    // Recomputed even when only the name changed, since a renamed "Unnamed circuit N" changes the
    // highest N.
    updateUnnamedCounter();
  }
  /**
   * Replaces one end by removing the old connection and linking a new one with the same name to
   * the new end and port; a connection already on that new port is removed first.
   */
  private void reconnectEnd(final ProtectionGroup connection,final Circuit circuit,final Circuit newEnd,final int n)
  {
    final String name = connection.name;
    final Circuit other = connection.getOtherEnd(circuit);
    final int otherPort = connection.getOtherPort(circuit);
    final ProtectionGroup existing;
    if((existing = findConnectionAt(false,newEnd,n)) != null){
      removeConnection(existing);
    }
    removeConnection(connection);
    link(name,newEnd,n,other,otherPort);
  }
  /**
   * When the target port already carries a connection, that connection is handed the old port and
   * then removed, so the group moves and nothing ends up sharing a port.
   */
  private void changePort(final ProtectionGroup group,final Circuit circuit,final int n)
  {
    final int oldPort = group.getPort(circuit);
    if(hasOtherEnd(false,group.getEnd(circuit),n)){
      final ProtectionGroup existing = findConnectionAt(false,circuit,n);
      group.setPort(circuit,n);
      existing.setPort(circuit,oldPort);
      removeConnection(existing);
    }else{
      group.setPort(circuit,n);
    }
    // Listeners get the move event with old and new port before the generic change event.
    notifyChange("ConnectionMove",new ConnectionMoveEvent(group,circuit,oldPort,n));
    notifyChange("ChangeConnection",group);
  }
  /**
   * Removes only the first connection touching port n of the circuit found by name and kind; if
   * none does, IllegalArgumentException names the key, kind and port.
   */
  public void disconnect(final CommandKey cmdKey,final PortKind kind,final int n)
  {
    Preconditions.requireNotNull(cmdKey,kind);
    final Circuit lookupConnectableIn = lookupConnectableIn(cmdKey.getKey().getKey(),kind);
    ProtectionGroup connection;
    for(final Iterator iterator = connections.iterator();iterator.hasNext();){
      connection = (ProtectionGroup)iterator.next();
      if(touchesPort(connection,lookupConnectableIn,n)){
        removeConnection(connection);
        return;
      }
    }
    throw new IllegalArgumentException(new StringBuffer().append("Unknown Circuit connection ").append(cmdKey).append(" ").append(kind).append(" ").append(n).toString());
  }
  public ProtectionGroup[] getActiveConnections()
  {
    return (ProtectionGroup[])getConnections(true,true,true).toArray(new ProtectionGroup[0]);
  }
  /**
   * Returns cached infos when present, otherwise builds and caches them; the cache is emptied on
   * every publish, so entries live only until the next change event.
   */
  public CircuitInfo[] getPortInfos(final Circuit circuit)
  {
    Preconditions.requireNotNull(circuit);
    CircuitInfo[] portInfos;
    if(hasCachedInfos(circuit)){
      portInfos = getCachedInfos(circuit);
    }else{
      portInfos = buildPortInfos(circuit);
    }
    return portInfos;
  }
  private CircuitInfo[] getCachedInfos(final Circuit circuit)
  {
    return (CircuitInfo[])cache.get(circuit);
  }
  private boolean hasCachedInfos(final Circuit circuit)
  {
    return cache.containsKey(circuit);
  }
  private void cacheInfos(final Circuit circuit,final CircuitInfo[] infos)
  {
    cache.put(circuit,infos);
  }
  private void clearCache()
  {
    cache.clear();
  }
  /**
   * Infos are numbered from 1 to the circuit's port count; ports already in use get an HTML
   * warning naming the circuit at the far end.
   */
  private CircuitInfo[] buildPortInfos(final Circuit circuit)
  {
    final CircuitInfo[] array = new CircuitInfo[circuit.getChildCount()];
    for(int i = 0;i < array.length;++i){
      array[i] = new CircuitInfo(i + 1,circuit.getPortName(i + 1));
      if(hasOtherEnd(true,circuit,i + 1)){
        array[i].warning = buildWarning(findOtherConnected(false,circuit,i + 1));
      }
    }
    cacheInfos(circuit,array);
    return array;
  }
  /**
   * Checks run in this order and the first failure decides the message: unknown component, missing
   * component, port out of range, incompatible with the current module type.
   */
  public ValidityCheckResult validateConnection(final Object o)
  {
    Preconditions.requireNotNull(o);
    Preconditions.requireInstance(ProtectionGroup.class,o);
    final ProtectionGroup connection = (ProtectionGroup)o;
    final ValidityCheckResult validityCheckResult;
    if(connection.isUnknownComponent()){
      validityCheckResult = ValidityCheckResult.create(MessageKey.ERROR,new String[] {
            "Connected to unknown component"
          });
    }else if(connection.isMissingComponent()){
      validityCheckResult = ValidityCheckResult.create(MessageKey.ERROR,new String[] {
            "Connected to missing component"
          });
    }else if(!connection.isPortInRange(false)){
      validityCheckResult = ValidityCheckResult.create(MessageKey.ERROR,new String[] {
            "Connection port is out of range."
          });
    }else if(!connection.isCompatible(false,module.getModuleType())){
      validityCheckResult = ValidityCheckResult.create(MessageKey.ERROR,new String[] {
            "This circuit is connected to an incompatible module."
          });
    }else{
      validityCheckResult = ValidityCheckResult.getValid();
    }
    return validityCheckResult;
  }
  /**
   * Resolves both ends by name and role, creating pending placeholders for unknown names, converts
   * ports with toPortIndex, and adds the connection without disconnecting anything.
   */
  public void addConnection(final String s,final CircuitRole role,final boolean b,final String str,final int n,final String str2,final int n2,final PortCheckResult checkResult)
  {
    Preconditions.requireNotNull(str,str2);
    Circuit circuit = findOrCreate(str,role);
    Circuit circuit2 = findOrCreate(str2,role);
    if(circuit == null){
      circuit = createPlaceholder(str,role);
    }
    if(circuit2 == null){
      circuit2 = createPlaceholder(str2,role);
    }
    final int index = circuit.toPortIndex(n);
    final int index2 = circuit2.toPortIndex(n2);
    // The second argument is true only when neither end is the NCC.
    createConnection(s,(circuit != nccConnectable && circuit2 != nccConnectable),role,b,circuit,index,circuit2,index2,false,checkResult);
  }
  private Circuit findOrCreate(final String str,final CircuitRole role)
  {
    final Circuit found = lookupConnectable(str,role);
    final Circuit result;
    if(found == null){
      result = createPlaceholder(str,role);
    }else{
      result = found;
    }
    return result;
  }
  /**
   * Reuses a pending placeholder with the same name and role, so repeated loads of one unknown
   * name share a single placeholder.
   */
  private Circuit createPlaceholder(final String serialNo,final CircuitRole elementType)
  {
    Circuit pending;
    for(final Iterator iter = pendingConnectables.iterator();iter.hasNext();){
      pending = (Circuit)iter.next();
      if(pending.matches(serialNo,elementType)){
        return pending;
      }
    }
    final PhysicalCircuit physicalCircuit = new PhysicalCircuit(FieldId.parse(serialNo),elementType);
    if(!pendingConnectables.contains(physicalCircuit)){
      pendingConnectables.add(physicalCircuit);
    }
    return physicalCircuit;
  }
  /**
   * Besides emptying connections and placeholders, forces the next lookup to rebuild, and resets
   * the unnamed counter to 1.
   */
  public void clearAll()
  {
    connections.clear();
    pendingConnectables.clear();
    invalidate();
    updateUnnamedCounter();
  }
  public int getConnectionCount()
  {
    return getVisibleConnections().size();
  }
  /**
   * Sums BigDecimal costs of connections with the role and rounds up away from zero, since
   * rounding mode 0 is ROUND_UP: costs 2.1 and 0.3 give 2.4, returned as 3.
   */
  public int getTotalCost(final CircuitRole role)
  {
    final List connections = getConnections(true,true,true);
    BigDecimal add = BigDecimal.valueOf(0L,1);
    ProtectionGroup connection;
    for(int i = 0;i < connections.size();++i){
      connection = (ProtectionGroup)connections.get(i);
      if(connection.role.equals(role)){
        add = add.add(connection.getCost());
      }
    }
    return add.setScale(0,0).intValue();
  }
  /**
   * Builds one table row from the visible connections: name, role, editable flag, first id, first
   * port, second id, second port, with ports converted by toPortIndex.
   */
  public Object[] getConnectionRow(final int index)
  {
    final ProtectionGroup connection = (ProtectionGroup)getVisibleConnections().get(index);
    final Circuit first = (Circuit)connection.getFirst();
    final Circuit second = (Circuit)connection.getSecond();
    final int a = first.toPortIndex(connection.firstPort);
    final int a2 = second.toPortIndex(connection.secondPort);
    final Object[] array = new Object[7];
    array[0] = connection.name;
    array[1] = connection.role;
    array[2] = connection.editable;
    array[3] = ((Circuit)connection.getFirst()).getId();
    array[4] = new Integer(a);
    array[5] = ((Circuit)connection.getSecond()).getId();
    array[6] = new Integer(a2);
    return array;
  }
  public boolean isBusy()
  {
    return hasPendingChanges();
  }
  public Circuit resolveConnectable(final String s,final CircuitRole role)
  {
    return lookupConnectable(s,role);
  }
  /**
   * The name "idu" always resolves to the NCC end; otherwise the first circuit, placeholders
   * included, that matches name and role wins, or null.
   */
  private Circuit lookupConnectable(final String str,final CircuitRole role)
  {
    ensureUpToDate();
    final Circuit result;
    if(str.equals("idu")){
      result = nccConnectable;
    }else{
      Circuit match = null;
      final Circuit[] allConnectables = getAllConnectables(true);
      for(int k = 0;allConnectables != null && k < allConnectables.length;++k){
        if(allConnectables[k].matches(str,role)){
          match = allConnectables[k];
          break;
        }
      }
      result = match;
    }
    return result;
  }
  /**
   * Rebuilds at once if the selection version moved, then tells listeners that everything must be
   * recreated; commit later consumes the flag.
   */
  private void recreateAllFlag()
  {
    recreateAll = true;
    ensureUpToDate();
    notifyChanged(false,"RecreateAll",null);
  }
  /**
   * True only when both ports are occupied and resolve to equal connections, so two free ports
   * never count as the same connection.
   */
  public boolean isSameConnection(final Circuit circuit,final int n,final Circuit circuit2,final int n2)
  {
    final ProtectionGroup connection = findConnectionAt(false,circuit,n);
    final ProtectionGroup connection2 = findConnectionAt(false,circuit2,n2);
    final boolean c;
    if(connection == null || connection2 == null){
      c = false;
    }else{
      c = connection.equals(connection2);
    }
    return c;
  }
  /**
   * Matches are collected first and removed afterwards so the connection list is not changed while
   * it is being iterated.
   */
  private void disconnectMatching(final String s)
  {
    final List match = findMatching(s);
    for(final Iterator iterator = match.iterator();iterator.hasNext();){
      removeConnection((ProtectionGroup)iterator.next());
      dirty2 = true;
    }
  }
  private List findMatching(final String s)
  {
    final List list = new ArrayList();
    ProtectionGroup connection;
    for(final Iterator iterator = connections.iterator();iterator.hasNext();){
      connection = (ProtectionGroup)iterator.next();
      if(s.equals(connection.firstId) || s.equals(connection.secondId)){
        list.add(connection);
      }
    }
    return list;
  }
  /**
   * Rewrites id s to s2 in every connection; only when at least one changed is the manager marked
   * dirty and RecreateAll sent.
   */
  private void updateConnections(final String s,final String s2)
  {
    boolean b = false;
    ProtectionGroup connection;
    boolean a;
    for(final Iterator iterator = connections.iterator();iterator.hasNext();){
      connection = (ProtectionGroup)iterator.next();
      a = connection.replaceId(s,s2);
      b = (a || b);
    }
    if(b){
      dirty2 = true;
      notifyChanged(true,"RecreateAll",null);
    }
  }
  /**
   * With b false, placeholders among the rebuilt circuits are skipped, yet pending placeholders
   * are always appended; a copy of the pending list is iterated.
   */
  private Circuit[] getAllConnectables(final boolean b)
  {
    ensureUpToDate();
    final List list = new ArrayList();
    for(int k = 0;k < allConnectables.length;++k){
      if(b || !allConnectables[k].isPlaceholder()){
        list.add(allConnectables[k]);
      }
    }
    for(final Iterator iterator = new ArrayList(pendingConnectables).iterator();iterator.hasNext();){
      list.add((Circuit)iterator.next());
    }
    return (Circuit[])list.toArray(new Circuit[list.size()]);
  }
  private synchronized void ensureUpToDate()
  {
    if(isStale()){
      rebuild();
    }
  }
  /**
   * Stale when never synced or invalidated (-1) or when the selection reports a different version;
   * a version of -1 from the selection is always stale.
   */
  private boolean isStale()
  {
    boolean b;
    if(syncVersion == selection.getVersion() && syncVersion != -1){
      b = false;
    }else{
      b = true;
    }
    return b;
  }
  private void invalidate()
  {
    syncVersion = -1;
  }
  /**
   * Collects circuits from every selected element, records the version, then revalidates the
   * connections; if that reports a change, the manager is marked dirty and RecreateAll is
   * published.
   */
  private void rebuild()
  {
    final CircuitComponent[] elements = selection.getElements();
    final List list = new ArrayList();
    for(int k = 0;k < elements.length;++k){
      collectConnectables(elements[k],list);
    }
    allConnectables = (Circuit[])list.toArray(new Circuit[list.size()]);
    syncVersion = selection.getVersion();
    clearCache();
    if(connections.revalidate()){
      dirty2 = true;
      publish("RecreateAll",null);
    }
  }
  private Circuit findConnectableByName(final String s)
  {
    ensureUpToDate();
    final Circuit[] allConnectables = getAllConnectables(true);
    for(int i = 0;i < allConnectables.length;++i){
      final Circuit circuit = allConnectables[i];
      if(circuit.getName().equals(s)){
        return circuit;
      }
    }
    return null;
  }
  /**
   * The counter is refreshed before committing, and a pending selection change turns into one
   * RefreshAll event before the parent commit.
   */
  public void commit()
  {
    updateUnnamedCounter();
    if(recreateAll){
      recreateAll = false;
      refreshOnSelf();
    }
    super.commit();
  }
  /**
   * Starting clears the change mark before publishing, so the refresh does not count as a pending
   * change.
   */
  public void onStart()
  {
    super.onStart();
    dirty2 = false;
    refreshOnSelf();
  }
  /**
   * Stopping clears both change flags and resets the connection list's own state.
   */
  public void onStop()
  {
    super.onStop();
    updatePending = (dirty2 = false);
    connections.resetState();
  }
  /**
   * A module change asks listeners to refresh; a selection change goes through recreateAllFlag;
   * other sources are ignored.
   */
  public void onChange(final ChangeEvent2 changeEvent)
  {
    final Object source = changeEvent.getSource();
    if(source == module){
      refreshAll();
    }else if(source == selection){
      recreateAllFlag();
    }
  }
  /**
   * Same circuit at both ends throws. If both ports already belong to the same active connection
   * nothing happens; if neither port has an active connection, inactive ones on either port are
   * removed and a new connection is made; otherwise the active connection on one port is edited
   * through updateConnection.
   */
  private void link(final String unit,final Circuit circuit,final int n,final Circuit circuit2,final int n2)
  {
    Preconditions.requireNotNull(circuit,circuit2);
    if(circuit.equals(circuit2)){
      throw new IllegalArgumentException();
    }
    checkPortRange(circuit,n);
    checkPortRange(circuit2,n2);
    final ProtectionGroup active = findConnectionAt(true,circuit,n);
    final ProtectionGroup active2 = findConnectionAt(true,circuit2,n2);
    if(isSameGroup(active,active2)){
      return;
    }
    if(active == null && active2 == null){
      final ProtectionGroup existing = findConnectionAt(false,circuit,n);
      final ProtectionGroup existing2 = findConnectionAt(false,circuit2,n2);
      if(existing != null){
        removeConnection(existing);
      }
      if(existing2 != null){
        removeConnection(existing2);
      }
    }
    if(active == null && active2 == null){
      assert circuit.getPortKind().role.equals(circuit2.getPortKind().role);
      createConnection(unit,true,circuit.getPortKind().role,true,circuit,n,circuit2,n2,true,PortCheckResult.ok);
    }else if(active != null){
      // The first end's active connection takes priority; only when it has none is the second
      // end's connection edited, with the arguments swapped.
      updateConnection(active.getEnd(circuit),active.getPort(circuit),active.name,circuit,n,circuit2,n2);
    }else{
      updateConnection(active2.getEnd(circuit2),active2.getPort(circuit2),active2.name,circuit2,n2,circuit,n);
    }
  }
  /**
   * Identity test, and two nulls do not count as the same group.
   */
  private static boolean isSameGroup(final ProtectionGroup group,final ProtectionGroup group2)
  {
    final boolean b;
    if(group == null || group != group2){
      b = false;
    }else{
      b = true;
    }
    return b;
  }
  private boolean hasOtherEnd(final boolean b,final Circuit circuit,final int n)
  {
    final boolean b3;
    if(findOtherConnected(b,circuit,n) != null){
      b3 = true;
    }else{
      b3 = false;
    }
    return b3;
  }
  /**
   * Builds the HTML tooltip for an occupied port, naming the far end by its display name.
   */
  private static String buildWarning(final Circuit circuit)
  {
    final HtmlBuilder builder;
    (builder = new HtmlBuilder()).beginHtml();
    builder.addCells(new String[] {
      HtmlBuilder.paragraphOpen(),
      HtmlBuilder.fontSpan("This port is used for a connection to " + circuit.getDisplayName() + ".",false,false,3),
      HtmlBuilder.lineBreak(),
      HtmlBuilder.fontSpan("If you select this port the existing connection will be disconnected.",false,false,3),
      HtmlBuilder.paragraphClose()
    });
    builder.endHtml();
    return builder.getHtml();
  }
  /**
   * Returns the far end of the connection on the given port, or null when the port is free; b
   * picks the filtered list over the full one.
   */
  private Circuit findOtherConnected(final boolean b,final Circuit circuit,final int port)
  {
    final ProtectionGroup connection = findConnectionAt(b,circuit,port);
    Circuit other = null;
    if(connection != null){
      other = connection.getOtherEnd(circuit);
    }
    return other;
  }
  private void refreshAll()
  {
    refreshOnSelf();
  }
  private void refreshOnSelf()
  {
    publish("RefreshAll",null);
  }
  // A load's notifyChanged(false) clears the manager's own change mark too.
  public void notifyChanged(final boolean b)
  {
    dirty2 = b;
    super.notifyChanged(b);
  }
  /**
   * Every editing path uses this, so any edit sets the change mark before listeners hear of it.
   */
  private void notifyChange(final String s,final Object o)
  {
    dirty2 = true;
    publish(s,o);
  }
  /**
   * The pending flag is read before notification and passed along with the event name and payload;
   * the port-info cache is dropped first so listeners rebuild fresh infos.
   */
  private void publish(final String s,final Object o)
  {
    final boolean hasPendingChanges = hasPendingChanges();
    clearCache();
    notifyChanged(hasPendingChanges,s,o);
  }
  /**
   * Changes count as pending only when the device supports traffic or management circuits;
   * otherwise this is false even after edits.
   */
  private boolean hasPendingChanges()
  {
    final boolean b = settings.supports(CircuitRole.TRAFFIC) || settings.supports(CircuitRole.MANAGEMENT);
    final boolean b2;
    if((dirty2 || updatePending) && b){
      b2 = true;
    }else{
      b2 = false;
    }
    return b2;
  }
  /**
   * b3 chooses between clearing both ports first and refusing occupied ports with
   * IllegalArgumentException; passing the same circuit object twice also throws.
   */
  private void createConnection(final String s,final boolean b,final CircuitRole role,final boolean b2,final Circuit circuit,final int port,
      final Circuit circuit2,final int port2,
        final boolean b3,
        final PortCheckResult checkResult)
  {
    if(circuit == circuit2){
      throw new IllegalArgumentException();
    }
    if(b3){
      disconnectPort(circuit,port);
      disconnectPort(circuit2,port2);
    }else if(isPortInUse(circuit,port) || isPortInUse(circuit2,port2)){
      new StringBuffer().append("isConnectablePortInUse(").append(circuit).append(", ").append(port).append(") = ").append(isPortInUse(circuit,port)).toString();
      new StringBuffer().append("isConnectablePortInUse(").append(circuit2).append(", ").append(port2).append(") = ").append(isPortInUse(circuit2,port2)).toString();
      throw new IllegalArgumentException("The specified ports are already in use!");
    }
    // The connection stores the circuits' ids, not the circuit objects, together with this
    // manager.
    final ProtectionGroup connection = new ProtectionGroup(s,b,role,b2,circuit.getId(),port,circuit2.getId(),port2,this,checkResult);
    connections.add(connection);
    updateUnnamedCounter();
    notifyChange("AddConnection",connection);
  }
  /**
   * b true searches the active list, b false the raw list; the first connection touching the port
   * is returned.
   */
  private ProtectionGroup findConnectionAt(final boolean b,final Circuit circuit,final int n)
  {
    final Iterator iterator = b ? activeConnectionList().iterator() : connections.iterator();
    while(iterator.hasNext()){
      final ProtectionGroup connection = (ProtectionGroup)iterator.next();
      if(touchesPort(connection,circuit,n)){
        return connection;
      }
    }
    return null;
  }
  private void disconnectPort(final Circuit circuit,final int n)
  {
    final ProtectionGroup connection;
    if((connection = findConnectionAt(false,circuit,n)) != null){
      removeConnection(connection);
    }
  }
  private boolean isPortInUse(final Circuit circuit,final int n)
  {
    final boolean b;
    if(findConnectionAt(false,circuit,n) != null){
      b = true;
    }else{
      b = false;
    }
    return b;
  }
  /**
   * Throws IllegalArgumentException naming the port, the circuit's display name and its port
   * count.
   */
  static void checkPortRange(final Circuit circuit,final int port)
  {
    if(!circuit.isValidPort(port)){
      throw new IllegalArgumentException(new StringBuffer().append("Port ").append(port).append(" is not within component ").append(circuit.getDisplayName()).append(" capacity of ").append(circuit.getChildCount()).toString());
    }
  }
  /**
   * A connection touches the port when the circuit equals its first end with firstPort n, or its
   * second end with secondPort n; a null argument gives false.
   */
  private static boolean touchesPort(final ProtectionGroup connection,final Circuit circuit,final int n)
  {
    final boolean b;
    if(connection == null || circuit == null){
      assert false : new StringBuffer().append("isPointInCircuitConnection() false because parameter is null! connection: ").append(connection).append(", connectable: ").append(circuit).toString();
      b = false;
    }else if((circuit.equals(connection.getFirst()) && connection.firstPort == n) || (circuit.equals(connection.getSecond()) && connection.secondPort == n)){
      b = true;
    }else{
      b = false;
    }
    return b;
  }
  /**
   * Listeners and the counter are updated only when the connection was actually in the list.
   */
  private void removeConnection(final ProtectionGroup connection)
  {
    if(connections.remove(connection)){
      updateUnnamedCounter();
      notifyChange("RemoveConnection",connection);
    }
    assert !connections.contains(connection);
  }
  /**
   * Scans names with the prefix "Unnamed circuit " and keeps the largest numeric suffix;
   * non-numeric suffixes are skipped. Names 3 and 7 plus "Link A" give a counter of 8; no
   * connections give 1.
   */
  private void updateUnnamedCounter()
  {
    int n = 0;
    final Iterator iterator = connections.iterator();
    while(iterator.hasNext()){
      final String name;
      if((name = ((ProtectionGroup)iterator.next()).name).startsWith("Unnamed circuit ")){
        try{
          n = Math.max(n,Integer.parseInt(name.substring("Unnamed circuit ".length())));
        }catch(NumberFormatException ex){}
      }
    }
    unnamedCounter = n + 1;
  }
  private String nextUnnamedName()
  {
    return new StringBuffer().append("Unnamed circuit ").append(unnamedCounter).toString();
  }
  /**
   * b true skips the module compatibility test, else b2 is passed to isCompatible; b3 true keeps
   * invisible connections too.
   */
  private List getConnections(final boolean b,final boolean b2,final boolean b3)
  {
    ensureUpToDate();
    final List list = new ArrayList();
    final Iterator iterator = connections.iterator();
    while(iterator.hasNext()){
      final ProtectionGroup connection = (ProtectionGroup)iterator.next();
      final boolean b5 = b ? true : connection.isCompatible(b2,module.getModuleType());
      if(b5 & (b3 || connection.isVisible())){
        list.add(connection);
      }
    }
    return list;
  }
  private List getVisibleConnections()
  {
    return getConnections(true,true,false);
  }
  private List activeConnectionList()
  {
    return getConnections(true,true,true);
  }
  /**
   * Matches the circuit at either end among all connections and sorts the result by the
   * connections' natural order.
   */
  private ProtectionGroup[] getConnectionsFor(final Circuit circuit)
  {
    Preconditions.requireNotNull(circuit);
    final List list = new ArrayList();
    final List activeConnections = activeConnectionList();
    for(int k = 0;k < activeConnections.size();++k){
      final ProtectionGroup connection = (ProtectionGroup)activeConnections.get(k);
      if(connection.getFirst().equals(circuit) || connection.getSecond().equals(circuit)){
        list.add(connection);
      }
    }
    final ProtectionGroup[] array = new ProtectionGroup[list.size()];
    list.toArray(array);
    Arrays.sort(array);
    return array;
  }
  /**
   * Adds the line-port counts of active components, subtracts one per traffic connection with a
   * line end, and clamps at zero: two active components with 4 line ports and 3 such connections
   * give 5.
   */
  public int getUnconnectedCount()
  {
    final List connections = getConnections(true,true,true);
    final ComponentModel[] components = selection.getSummaries();
    int childCount = 0;
    for(int i = 0;i < components.length;++i){
      if(components[i].getOwner().isActive()){
        childCount += components[i].getConnectable(PortKind.LINE).getChildCount();
      }
    }
    ProtectionGroup connection;
    for(int j = 0;j < connections.size();++j){
      connection = (ProtectionGroup)connections.get(j);
      if(connection.role.equals(CircuitRole.TRAFFIC) && (connection.getFirst().getPortKind().equals(PortKind.LINE) || connection.getSecond().getPortKind().equals(PortKind.LINE))){
        --childCount;
      }
    }
    if(childCount > 0){
      return childCount;
    }
    return 0;
  }
  private ChannelState getComponent(final String s)
  {
    return selection.findEntry(s.toString());
  }
  /**
   * Removes connections that reference the primary or secondary id, then moves references from the
   * protection id to the primary id, inside one batch.
   */
  public void migrateBreakProtection(final FieldId field_id,final FieldId field_id2,final FieldId field_id3)
  {
    new StringBuffer().append("migrate break protection - from prot: ").append(field_id).append(", to primary: ").append(field_id2).append(" and secondary: ").append(field_id3).toString();
    setBatchUpdate(true);
    disconnectMatching(field_id2.getKey());
    disconnectMatching(field_id3.getKey());
    updateConnections(field_id.getKey(),field_id2.getKey());
    setBatchUpdate(false);
  }
  /**
   * Moves references from the primary id to the protection id, then removes connections that still
   * reference the secondary id.
   */
  public void migrateCreateProtection(final FieldId field_id,final FieldId field_id2,final FieldId field_id3)
  {
    new StringBuffer().append("migrate create protection - from primary: ").append(field_id).append(" and secondary: ").append(field_id2).append(", to prot: ").append(field_id3).toString();
    setBatchUpdate(true);
    updateConnections(field_id.getKey(),field_id3.getKey());
    disconnectMatching(field_id2.getKey());
    setBatchUpdate(false);
  }
  public void migrateChangeProtection(final FieldId field_id,final FieldId field_id2)
  {
    new StringBuffer().append("migrate change protection - from old: ").append(field_id).append(", to new: ").append(field_id2).toString();
    setBatchUpdate(true);
    updateConnections(field_id.getKey(),field_id2.getKey());
    setBatchUpdate(false);
  }
  /**
   * Despite its name, this removes each given connection whose far end, seen from circuit, equals
   * circuit2, inside one batch.
   */
  public void moveConnection(final ProtectionGroup[] array,final Circuit circuit,final Circuit circuit2)
  {
    setBatchUpdate(true);
    for(int i = 0;i < array.length;++i){
      final ProtectionGroup connection = array[i];
      if(connection.getOtherEnd(circuit).equals(circuit2)){
        removeConnection(connection);
      }
    }
    setBatchUpdate(false);
  }
  public boolean supportsKind(final CircuitRole role)
  {
    return settings.supports(role);
  }
  /**
   * Checks the first circuit's connections for one that also connects the second circuit; passing
   * the same circuit twice is ruled out by assertion only.
   */
  public boolean isConnectedBetween(final Circuit circuit,final Circuit circuit2)
  {
    assert circuit != circuit2;
    final ProtectionGroup[] connectionsOf = getConnectionsOf(circuit);
    for(int i = 0;i < connectionsOf.length;++i){
      final ProtectionGroup connection = connectionsOf[i];
      if(connection.connects(circuit2)){
        return true;
      }
    }
    return false;
  }
}
