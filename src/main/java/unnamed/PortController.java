/*
 * Exposes port information for two slots and cell counts from a PortAccess, using a STATUS session
 * opened by refresh. Counts and alarm modes come from that session only while it exists and is
 * active. Otherwise counts read as 0, modes read as NORMAL, and the mode setters do nothing. Free
 * counts are the provider's totals minus the used count, and they are only computed while the
 * provider is connected or enabled.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class PortController
{

    public PortController(PortAccess access)
    {
        status = null;
        provider = access;
    }

    public final void refresh()
    {
        // refresh must run before counts or modes reflect the device. Each call opens a new status
        // session and replaces the handler. The AUXILIARY session is opened but its handle is not
        // kept.
        status = (SessionHandler)provider.openSession(ComponentType.STATUS, ChannelType.DEFAULT, true);
        provider.setHandler(status);
        provider.openSession(ComponentType.AUXILIARY, ChannelType.DEFAULT, true);
    }

    public final int getCount(CellRole role)
    {
        if(role == CellRole.PRIMARY_USED)
        {
            int i;
            // A count of zero is read a second time, and that second value is returned as it is.
            if((i = countIfPresent()) == 0)
                i = countIfPresent();
            return i;
        }
        if(role == CellRole.PRIMARY_FREE)
            return remainingFor(CellRole.PRIMARY, countIfPresent());
        if(role == CellRole.PRIMARY_OTHER_FREE)
            return remainingOtherFor(CellRole.PRIMARY, countIfPresent());
        // Secondary roles use a base count of 0, so SECONDARY reports 0 and the secondary free
        // counts equal the provider's totals.
        if(role == CellRole.SECONDARY)
            return baseCount();
        if(role == CellRole.SECONDARY_FREE)
            return remainingFor(CellRole.SECONDARY, baseCount());
        if(role == CellRole.SECONDARY_OTHER_FREE)
            return remainingOtherFor(CellRole.SECONDARY, baseCount());
        // Any other role fails when assertions are enabled and returns 0 otherwise.
        if(!$assertionsDisabled)
            throw new AssertionError();
        else
            return 0;
    }

    private static int baseCount()
    {
        return 0;
    }

    public static int getSlotCount()
    {
        return 2;
    }

    public final InterfaceType getPort(int i)
    {
        checkIndex(i);
        Poll poll;
        // Slot 0 maps from the input port's address and slot 1 from the output port's address.
        return InterfaceType.forSlotChar((poll = i != 0 ? provider.getOutputPort() : provider.getInputPort()).address);
    }

    private void checkIndex(int i)
    {
        // Only slots 0 and 1 are accepted.
        Preconditions.requireInRange(i, 0, getSlotCount() - 1);
    }

    public final String getLabel(int i)
    {
        checkIndex(i);
        String s = i != 0 ? provider.getDescription() : provider.getName();
        // Slot 0 uses the provider's name and slot 1 its description. Either one follows the
        // tagged status and ": ", and the label ends with " NMS".
        return (new StringBuilder()).append(CompositeValueStore.formatWithTag(provider.getStatus(), provider.getSerial())).append(": ").append(s).append(" NMS").toString();
    }

    private int countIfPresent()
    {
        if(hasStatus())
            return status.getCount();
        else
            return 0;
    }

    private boolean hasStatus()
    {
        if(status == null || !status.isActive())
            return false;
        else
            return true;
    }

    public final AlarmCriteria getMode()
    {
        if(!hasStatus())
            return AlarmCriteria.NORMAL;
        else
            return status.getMode();
    }

    public final void setMode(AlarmCriteria mode)
    {
        if(hasStatus())
            status.setMode(mode);
    }

    public final AlarmCriteria getOtherMode()
    {
        if(!hasStatus())
            return AlarmCriteria.NORMAL;
        else
            return status.getOtherMode();
    }

    public final void setOtherMode(AlarmCriteria mode)
    {
        if(hasStatus())
            status.setOtherMode(mode);
    }

    private int remainingFor(CellRole role, int i)
    {
        // For example, a provider value of 8 with 3 used gives 5. A disconnected provider gives 0,
        // and a used count above the total gives a negative result.
        if(provider.isConnected())
            return provider.indexOf(role) - i;
        else
            return 0;
    }

    private int remainingOtherFor(CellRole role, int i)
    {
        // Same subtraction as remainingFor, but gated on isEnabled and using countOf.
        if(provider.isEnabled())
            return provider.countOf(role) - i;
        else
            return 0;
    }

    public static CellRole[] getTypes()
    {
        List list;
        // Only the three primary roles, in a new array on each call.
        return (CellRole[])(list = Arrays.asList(new CellRole[] {
            CellRole.PRIMARY_USED, CellRole.PRIMARY_FREE, CellRole.PRIMARY_OTHER_FREE
        })).toArray(new CellRole[list.size()]);
    }

    private final PortAccess provider;
    private SessionHandler status;
    public static final boolean $assertionsDisabled = !(unnamed.PortController.class$Mq == null ? (unnamed.PortController.class$Mq = unnamed.PortController.class) : unnamed.PortController.class$Mq).desiredAssertionStatus();
    public static Class class$Mq;
    private static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }
}
