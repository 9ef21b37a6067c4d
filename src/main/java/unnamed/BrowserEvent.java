package unnamed;

import wmt.common.framework.EventOID;

/**
 * One entry of the terminal's event log as the event browser lists it. An entry raised while
 * active is RAISING_AND_ACTIVE until a later entry clears it; an entry that is not active clears
 * the earlier entry named by clearedId.
 */
public final class BrowserEvent {
    public final EventEntry definition;
    public final PhysicalComponent component;
    public final String name;
    public final String radioName;
    public final String notes;
    public final ZonedDate dateTime;
    public final int id;
    public final int clearedId;
    public final int entryType;
    public final String details;
    public String decoratedDetails;
    public final int index;
    public AlarmState state;

    public BrowserEvent(final EventEntry definition, final PhysicalComponent component, final String radioName,
            final boolean isActive, final String notes, final ZonedDate dateTime, final int id, final int clearedId,
            final String decoratedDetails, final String details, final int index) {
        Preconditions.requireNotNull(definition, component, dateTime);
        this.definition = definition;
        this.component = component;
        this.name = definition.name;
        this.radioName = radioName;
        this.notes = notes;
        this.dateTime = (ZonedDate) dateTime.clone();
        this.id = id;
        this.clearedId = clearedId;
        this.entryType = isActive ? 0 : 1;
        this.decoratedDetails = decoratedDetails;
        this.details = details;
        this.index = index;
        this.state = isActive ? AlarmState.RAISING_AND_ACTIVE : AlarmState.CLEARING;
    }

    // Called when a later entry clears this one: it was raised, and is active no more.
    public void clear() {
        state = AlarmState.RAISING;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return definition.code;
    }

    public EventOID getOid() {
        return definition.eventOid;
    }

    public Severity getSeverity() {
        return definition.severity;
    }

    public String getStatusText() {
        return decoratedDetails;
    }

    public boolean hasNotes() {
        return notes != null && notes.length() > 0;
    }

    public String getNotes() {
        return notes;
    }
}
