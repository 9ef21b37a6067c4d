package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Manages the system components.
 * 
 * Provides functionality like searching for a component by key or retrieving
 * the list of aux ports.
 * 
 */
public final class ComponentList {

    /**
     * Guarded by this. The getters sort this list in place, so even reads change its order.
     */
    private final List components;

    /**
     * Creates a new instance of the list.
     */
    public ComponentList() {
        components = new ArrayList();
    }

    /**
     * Returns all system components as an array.
     * 
     * @return Every {@link ChannelState component} building this system,
     * sorted as defined by its Comparator
     */
    public ChannelState[] getComponents() {
        Preconditions.checkState(components != null, "Components have not been built.");
        // Sorting reorders the stored list, so it runs under the lock. The elements must be
        // mutually Comparable, or the sort throws ClassCastException.
        synchronized (this) {
            return toSortedArray(components);
        }
    }

    /**
     * Finds the {@link ChannelState component} for the given key.
     * 
     * @param componentKey the key the requested {@link ChannelState component}
     * is registered with
     * @return the {@link ChannelState component} for the given key
     * @throws IllegalArgumentException if there is no {@link ChannelState component}
     * for the argument
     */
    public ChannelState getComponent(final String componentKey) {
        Preconditions.requireNotNull(componentKey);
        synchronized (this) {
            for (final Iterator it = components.iterator(); it.hasNext();) {
                final ChannelState component = (ChannelState) it.next();
                // The first match in the current order is returned.
                if (FieldId.matches(component.getIdentity().getKey(),
                        componentKey)) {
                    return component;
                }
            }
        }
        // Reached only when no component matches. The lock has already been released.
        throw new IllegalArgumentException("Component not found for " + componentKey);
    }

    /**
     * Returns all aux ports.
     * 
     * @return every {@link AuxPort aux port} building this system,
     * sorted as defined by its Comparator
     */
    public AuxPort[] getAuxPorts() {
        final List result = new ArrayList();

        synchronized (this) {
            // The stored list is sorted in place so the result follows the components' natural
            // order.
            Collections.sort(components);
            final ListIterator iter = components.listIterator();
            while (iter.hasNext()) {
                final ChannelState next = (ChannelState) iter.next();
                if (next instanceof AuxPort) {
                    result.add(next);
                }
            }
        }
        // Returns a new array, which is empty when no AuxPort is present.
        return (AuxPort[]) result.toArray(new AuxPort[result.size()]);
    }


    /**
     * Returns all commissioned component models.
     * 
     * @return All {@link ComponentModel#isOperational() commissioned} components
     */
    public ComponentModel[] getCommissionedComponents() {
        final List result = new ArrayList();
        // The copy comes sorted from getComponents. The filter runs outside the lock.
        final ChannelState[] allComponents = getComponents();
        for (int i = 0; i < allComponents.length; i++) {
            if (isCommissionable(allComponents[i])) {
                    result.add(allComponents[i]);
            }
        }
        return (ComponentModel[]) result.toArray(new ComponentModel[result.size()]);
    }

    /**
     * Sets the components.
     * 
     * @param newComponents every {@link ChannelState component} building this
     * system, any order
     */
    public void setComponents(final Collection newComponents) {
        synchronized (this) {
            // The old contents are dropped first. A non-SystemComponent element throws
            // ClassCastException, leaving only the elements added before it.
            components.clear();
            for (final Iterator it = newComponents.iterator(); it.hasNext();) {
                components.add((SystemComponent) it.next());
            }
        }
    }

    /**
     * Only a ComponentModel qualifies, and only when it is operational or enabled.
     */
    private static boolean isCommissionable(final ChannelState channelState) {
        if (channelState instanceof ComponentModel) {
                if (((ComponentModel) channelState).isOperational()
                    || ((ComponentModel) channelState).isEnabled()) {
                    return true;
                }
        }
        return false;
    }


    /**
     * Sorts the input and returns it as an array.
     * 
     * @param input What objects to sort and return
     * @return The input sorted as given by its Comparator
     */
    private static ChannelState[] toSortedArray(final List input) {
        Collections.sort(input);
        return (ChannelState[]) input.toArray(new ChannelState[input.size()]);
    }
}
