/*
 * Keeps a software load state and an index number for each component in a Callbacks source's
 * current selection, and uses those states to decide which components an action may run on. Every
 * read and write first checks that the component is in the source's current selection, so while
 * the source is unavailable every lookup throws. getAvailableComponents combines isBusy,
 * allNonBlocking and SoftwareLoadState.appliesTo to pick targets, and clearStatuses empties both
 * maps together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ComponentStatusTracker extends ActivatableModule implements StatusListener {
    private final Callbacks statusSource;
    /**
     * Holds indices set through setIndex, each between -1 and 100; components never set read as
     * -1.
     */
    private final Map<PhysicalComponent, Integer> indexMap = new HashMap();
    /**
     * Components with no entry here read as checking through getStatus, but isBusy looks only at
     * the entries actually stored.
     */
    private final Map<PhysicalComponent, SoftwareLoadState> statusMap = new HashMap();
    // Whether the links of the tracker ask for one reply instead of subscribing.
    public boolean fastMode = false;

    public ComponentStatusTracker( Callbacks softwareLoadStateManager, ViewContext ls ) {
        super( ls );
        Preconditions.requireNotNull( softwareLoadStateManager );
        statusSource = softwareLoadStateManager;
        this.observe( statusSource );
    }

    public final PhysicalComponent[] getComponents() {
        if (statusSource.isAvailable()) {
            return statusSource.getSelection();
        } else {
            return new PhysicalComponent[ 0 ];
        }
    }

    public final int indexOf( PhysicalComponent component ) {
        checkComponentKnown( component );
        // A stored -1 and a missing entry both give -1, so callers cannot tell them apart.
        if (!indexMap.containsKey( component )) {
            return -1;
        } else {
            return ( (Integer) indexMap.get( component ) );
        }
    }

    public final SoftwareLoadState getStatus( PhysicalComponent component ) {
        checkComponentKnown( component );
        if (!statusMap.containsKey( component )) {
            return SoftwareLoadState.checking;
        }
        return ( (SoftwareLoadState) statusMap.get( component ) );

    }

    /**
     * True as soon as one stored state is transferring, activating or rollingBack; with no stored
     * states it is false.
     */
    public final boolean isBusy() {
        Iterator iterator = statusMap.values().iterator();
        while (iterator.hasNext()) {
            SoftwareLoadState status;
            if ((status = ((SoftwareLoadState) iterator.next())) == SoftwareLoadState.transferring
                    || status == SoftwareLoadState.activating
                    || status == SoftwareLoadState.rollingBack) {
                return true;
            }
        }
        return false;
    }

    /**
     *  Check if all of the modules with a state are not in a state conducive
     *  to running an action on them.
     */
    public final boolean allNonBlocking( PhysicalComponent[] allItems ) {
        // An empty array yields true, so getAvailableComponents returns nothing for it.
        for (int i = 0; i < allItems.length; i++) {
            if (getStatus( allItems[ i ] ).isActionable()) {
                return false;
            }
        }
        return true;
    }

    public final PhysicalComponent[] getAvailableComponents( PhysicalComponent[] allAvailable, SoftwareLoadAction operation ) {
        // Example: with nothing busy, statuses [awaitingActivation, okState] and ACTIVATE, the
        // first component is actionable, so filtering runs and only the awaitingActivation
        // component is returned; if either component were transferring, the result would be empty.
        if (!isBusy()) {
            if (!allNonBlocking( allAvailable )) {
                return filterByAction( allAvailable, operation );
            }
        }
        return new PhysicalComponent[ 0 ];
    }

    private PhysicalComponent[] filterByAction( PhysicalComponent[] allModules, SoftwareLoadAction operation ) {
        List filteredList = new ArrayList();
        for (int index = 0; index < allModules.length; index++) {
            if (getStatus( allModules[ index ] ).appliesTo( operation )) {
                filteredList.add( allModules[ index ] );
            }
        }
        return (PhysicalComponent[]) filteredList.toArray( new PhysicalComponent[ filteredList.size() ] );
    }

    public final void clearStatuses() {
        statusMap.clear();
        indexMap.clear();
    }

    public final void setIndex( PhysicalComponent component, int index ) {
        checkComponentKnown( component );
        // Any index outside -1..100 is rejected; for example, 101 throws IllegalArgumentException
        // before the map changes.
        if (index < -1 || index > 100) {
            throw new IllegalArgumentException();
        }
        indexMap.put( component, new Integer( index ) );
    }

    public final void setStatus( PhysicalComponent hardwareModule, SoftwareLoadState status ) {
        checkComponentKnown( hardwareModule );
        // Null is rejected, so getStatus never hands out a null state.
        if (status == null) {
            throw new NullPointerException();
        }
        statusMap.put( hardwareModule, status );
    }

    public void refresh() {
        resetState();
        notifyState();
    }

    public void onDetach() {
    }

    public void onProgress( int value ) {
    }

    /**
     * Every dispose ends in halt, and subclasses cannot override this step.
     */
    public final void onDispose() {
        halt();
    }

    private void checkComponentKnown( PhysicalComponent component ) {
        // Membership uses equals against a fresh copy of the current selection, so a component
        // dropped from the source can no longer be read or updated, even if it still has entries
        // in the maps.
        if (!Arrays.asList( getComponents() ).contains( component )) {
            throw new IllegalArgumentException( new StringBuffer()
                    .append( "Component '" )
                    .append( component )
                    .append( "' not known." ).toString() );
        }
    }

}
