/*
 * Builds the list of bundles from the circuit manager's connections. It groups connections that
 * join the same two circuits regardless of order, and offers lookup of bundles by end circuit.
 * When data is ready, it observes the topology models and maps every circuit of each
 * circuit-providing item to the model found for the bundle-level column. It then builds the
 * bundles, with each end's severity read from that map. Change events rebuild the bundles from the
 * current map and notify listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds bundles in a topology. Provides access
 * to bundles by circuit. Will refresh as the underlying 
 * topology changes.
 */
public final class BundleController extends ModelBackedPanel implements BundleProvider {
    private final CircuitManager circuitManager;
    /**
     * The only column requested in onModelReady; mapSourceValues looks it up for each device to
     * find that device's level source.
     */
    private static final ColumnSpec bundleKey = 
        new ColumnSpec(ComponentType.BUNDLE_LEVEL, ChannelType.DEFAULT);
    /**
     * Maps each Circuit to the Observable found for its device. It is cleared and refilled by
     * mapSourceValues and read by getLevel, which casts each value to LevelSource.
     */
    private final Map valueByKey = new HashMap();
    /**
     * Starts empty so getBundles and getBundlesFor work before any data arrives; each rebuild
     * replaces the whole array.
     */
    private Bundle[] bundles = new Bundle[0];

    public BundleController(ViewContext viewContext, CircuitManager circuitManager, 
            PairSelectionModel selection, DeviceModel selectionModel) {
        super(viewContext, selection, selectionModel, false);
        
        this.circuitManager = circuitManager;
        addDependency(this.circuitManager);
        // The cast throws ClassCastException at run time if the circuit manager does not implement
        // Observable.
        observe((Observable) this.circuitManager);
    }
    
    public final void onModelReady(ModelLoader loader) {
        loader.require(new ColumnSpec[] { bundleKey });
    }
    
    // subscribes to the models, maps values and builds bundles
    public final void onDataReady() {
        fetchModels();
        // Must run before buildBundles, because createBundle reads levels from valueByKey and any
        // circuit missing there gets Severity.NOT_AVAILABLE.
        mapSourceValues();
        buildBundles();
    }
    
    //  unsubscribes from the models
    public final void onReset() {
        processSourcesLater();
    }

    private void fetchModels() {
        Observable[] subs = this.getTopology().getModels();        
        for (int i = 0; i < subs.length; i++) {
            observe(subs[i]);
        }
    }

    private void processSourcesLater() {
        Observable[] subs = this.getTopology().getModels();        
        for (int i = 0; i < subs.length; i++) {
            // Detaches this panel from each model that fetchModels observed.
            subs[i].removeCallback(this);
        }
    }

    private void mapSourceValues() {
        this.valueByKey.clear();
        
        final ModelSet values = this.getTopology();
        final ChannelState[] items = this.getItems();
        for (int i = 0; i < items.length; i++) {
            ChannelState deviceModel = items[i];
            // Only items that can list their circuits contribute levels; all others are skipped.
            if (deviceModel instanceof CircuitProvider) {
                Observable cps = values.lookup(bundleKey, deviceModel);
                this.putValues(deviceModel, cps);
            }
        }
    }

    private void putValues(final ChannelState deviceModel, final Observable models) {
        assert deviceModel instanceof CircuitProvider;

        // A missing model fails under assertions and is skipped otherwise, so that device's
        // circuits later report NOT_AVAILABLE.
        if (models == null) {
            assert false;
            return;
        }
        
        final CircuitProvider provider = (CircuitProvider) deviceModel;
        final Circuit[] circuits = provider.getCircuits();
        
        // All circuits of one device map to the same model; a circuit already mapped by an earlier
        // device is overwritten.
        for (int i = 0; i < circuits.length; i++) {
            final Circuit key = circuits[i];
            this.valueByKey.put(key, models);
        }
    }

    public final Bundle[] getBundles() {
        return this.bundles;
    }

    public final Bundle[] getBundlesFor(final Circuit key) {
        // A null key gives an empty array. Otherwise a bundle matches when the key equals either
        // end, and it is added at most once even when both ends match.
        if (key == null) {
            return new Bundle[0];
        }
        
        final List all = new ArrayList();
        for (int i = 0; i < this.bundles.length; i++) {
            Bundle bundle = this.bundles[i];
            if (key.equals(bundle.getStartKey()) ||
                key.equals(bundle.getEndKey())) {
                all.add(bundle);
            }
        }

        return (Bundle[]) all.toArray(new Bundle[all.size()]);
    }
    
    // rebuild bundles
    public final void handleEvent(ChangeEvent2 ce) {
        // valueByKey is not refreshed here, so the rebuild uses the levels mapped at the last
        // onDataReady.
        this.buildBundles();
        fireChanged();
    }

    private void buildBundles() {
        // Keyed by the unordered pair of a connection's circuits, so connections A-B and B-A share
        // the key {A, B} and land in one bundle.
        final Map bundleMap = new HashMap();
        
        final ProtectionGroup[] connections = this.circuitManager.getCircuitConnections();
        for (int i = 0; i < connections.length; i++) {
            final ProtectionGroup connection = connections[i];
            final Set bundle = addToGroup(connection, bundleMap);
            bundle.add(connection);
        }
        
        final List all = new ArrayList();
        Collection bundles = bundleMap.values();
        for (final Iterator iterator = bundles.iterator(); iterator.hasNext();) {
            Set group = (Set) iterator.next();
            // No group is empty, since each set is created for a connection that is then added to
            // it.
            all.add(this.createBundle(group));
        }
        
        // The order of the bundles follows HashMap iteration, not the order of the circuit
        // manager's connections.
        this.bundles = (Bundle[]) all.toArray(new Bundle[0]);
    }

    private Bundle createBundle(final Set s) {
        // Set order is unspecified, so which group supplies the stored start and end can change
        // between rebuilds; Bundle's getters hide this for keys and levels.
        final ProtectionGroup[] circuitPairs = (ProtectionGroup[]) s.toArray(new ProtectionGroup[0]);
        if (circuitPairs == null || circuitPairs.length < 1) {
            assert false;
            return null;
        }
        
        final Circuit startKey = circuitPairs[0].getFirst();
        final Circuit endKey = circuitPairs[0].getSecond();
        final Severity startLevel = this.getLevel(startKey);
        final Severity endLevel = this.getLevel(endKey);
        // The higher severity by compareTo wins; on a tie endLevel is taken, which ranks the same.
        final Severity maxLevel = (startLevel.compareTo(endLevel) > 0) ? startLevel : endLevel;
        
        
        return new Bundle(circuitPairs, startKey, endKey, maxLevel, startLevel, endLevel);
    }

    private Severity getLevel(final Circuit key) {
        // Throws ClassCastException if the stored model is not a LevelSource.
        LevelSource e = (LevelSource) this.valueByKey.get(key);
        if (e == null) {
            return Severity.NOT_AVAILABLE;
        }
        return e.getSeverity();
    }

    private Set addToGroup(final ProtectionGroup circuitPair, final Map bundleMap) {
        final Object key = groupKey(circuitPair);
        Set s = null;
        
        // if group does not exists, create it
        if (!bundleMap.containsKey(key)) {
            s = new HashSet();
            bundleMap.put(key, s);
        } else {
            s = (Set) bundleMap.get(key);
        }
        return s;
    }

    private static Object groupKey(final ProtectionGroup pair) {
        // A two-element set compares equal whichever order the circuits come in; if both circuits
        // are equal, the key holds a single element.
        final Set sk = new HashSet();
        sk.add(pair.getFirst());
        sk.add(pair.getSecond());
        return sk;
    }
}
