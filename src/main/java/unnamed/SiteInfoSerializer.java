/*
 * Moves a site record to and from the device as messages with numeric codes. reset queues reads
 * for twelve codes, and sendUpdate queues writes for the contact, the grid square and each note
 * the record has. apply takes the twelve replies in reset's order, stores them in the record and
 * truncates any value the record rejects. The record's batch mode is on only around the
 * description and note setters, and complete is called last.
 */
package unnamed;

/**
 * Fills and reads a site record through messages. The row indexes used in apply follow the
 * order of reset.
 */
public final class SiteInfoSerializer extends ActionCommand
{
    private SiteRecord siteRecord = null;

    public SiteInfoSerializer(final String requestName, final Bus server,
                          final CommandKey requestSet,
                          final SiteRecord siteRecord)
    {
        super(requestName, server, requestSet);

        // A missing record fails at construction instead of on the first read or write.
        if(siteRecord == null)
            throw new NullPointerException();

        this.siteRecord = siteRecord;
    }

    public final void reset(Transaction l)
    {
        // This order fixes the indexes that apply uses: rows[0] and rows[1] are codes 88 and 89,
        // rows[2] to rows[6] are the even codes 90 to 98, read as descriptions, and rows[7] to
        // rows[11] are the odd codes 91 to 99, read as notes.
        l.add(new Message(readTarget(), 88, 0));
        l.add(new Message(readTarget(), 89, 0));

        l.add(new Message(readTarget(), 90, 0));
        l.add(new Message(readTarget(), 92, 0));
        l.add(new Message(readTarget(), 94, 0));
        l.add(new Message(readTarget(), 96, 0));
        l.add(new Message(readTarget(), 98, 0));
        l.add(new Message(readTarget(), 91, 0));
        l.add(new Message(readTarget(), 93, 0));
        l.add(new Message(readTarget(), 95, 0));
        l.add(new Message(readTarget(), 97, 0));
        l.add(new Message(readTarget(), 99, 0));
    }

    public final void sendUpdate(Transaction l)
    {
        Message siteContact = new Message(writeTarget(), 88, 0);

        String value = siteRecord.getContact();
        siteContact.setValue(value);
        l.add(siteContact);

        Message siteGrid = new Message(writeTarget(), 89, 0);
        value = siteRecord.getGridSquare();
        siteGrid.setValue(value);
        l.add(siteGrid);

        // Only notes the record has are written, at the odd codes 91 to 99; the description codes
        // are read in reset but not written here.
        if(siteRecord.hasNote(0))
        {
            Message siteNote1 = new Message(writeTarget(), 91, 0);
            value = siteRecord.getNote(0);
            siteNote1.setValue(value);
            l.add(siteNote1);
        }

        if(siteRecord.hasNote(1))
        {
            Message siteNote2 = new Message(writeTarget(), 93, 0);
            value = siteRecord.getNote(1);
            siteNote2.setValue(value);
            l.add(siteNote2);
        }

        if(siteRecord.hasNote(2))
        {
            Message siteNote3 = new Message(writeTarget(), 95, 0);
            value = siteRecord.getNote(2);
            siteNote3.setValue(value);
            l.add(siteNote3);
        }

        if(siteRecord.hasNote(3))
        {
            Message siteNote4 = new Message(writeTarget(), 97, 0);
            value = siteRecord.getNote(3);
            siteNote4.setValue(value);
            l.add(siteNote4);
        }

        if(siteRecord.hasNote(4))
        {
            Message siteNote5 = new Message(writeTarget(), 99, 0);
            value = siteRecord.getNote(4);
            siteNote5.setValue(value);
            l.add(siteNote5);
        }
    }

    public final void apply(Object[] rows)
    {
        // check for contact validity and if the user entered
        // an invalid contact set the truncated value.
        String value = ((Message)rows[0]).value;
        try
        {
            // A rejected contact is cut to getContactMaxLength and set again; if that value is
            // still rejected, the exception leaves apply before any later field is set.
            siteRecord.setContact(value);
        }
        catch(InvalidSettingException is)
        {
            value = truncateValue("Contact", value, siteRecord.getContactMaxLength());
            siteRecord.setContact(value);
        }

        // check for grid square validity
        value = ((Message)rows[1]).value;
        try
        {
            siteRecord.setGridSquare(value);
        }
        catch(InvalidSettingException is)
        {
            value = truncateValue("Site grid", value, siteRecord.getGridMaxLength());
            siteRecord.setGridSquare(value);
        }


        // Batch mode covers only the description and note setters. It is switched off before
        // complete.
        siteRecord.setBatchMode(true);

        // validate the description fields
        setDescriptionField(0, ((Message)rows[2]).value);
        setDescriptionField(1, ((Message)rows[3]).value);
        setDescriptionField(2, ((Message)rows[4]).value);
        setDescriptionField(3, ((Message)rows[5]).value);
        setDescriptionField(4, ((Message)rows[6]).value);

        // validate the note fields
        setNoteField(0, ((Message)rows[7]).value);
        setNoteField(1, ((Message)rows[8]).value);
        setNoteField(2, ((Message)rows[9]).value);
        setNoteField(3, ((Message)rows[10]).value);
        setNoteField(4, ((Message)rows[11]).value);

        siteRecord.setBatchMode(false);
        complete();
    }

    private void setNoteField(int index, String value)
    {
        // Notes the record lacks are skipped, so their read values are dropped. The label passed
        // to truncateValue counts from 1, so index 0 is "Note 1".
        if(siteRecord.hasNote(index))
        {
            try
            {
                siteRecord.setNote(index, value);
            }
            catch(InvalidSettingException is)
            {
                value = truncateValue("Note " + (index + 1), value, siteRecord.getNoteMaxLength());
                siteRecord.setNote(index, value);
            }
        }
    }

    private void setDescriptionField(int index, String value)
    {
        // An empty string clears the description by setting null. A rejected value is truncated to
        // getNoteMaxLength, the same limit the notes use.
        if(!value.equals(""))
        {
            try
            {
                siteRecord.setDescription(index, value);
            }
            catch(InvalidSettingException is)
            {
                value = truncateValue("Description " + (index + 1), value,
                    siteRecord.getNoteMaxLength());
                siteRecord.setDescription(index, value);
            }
        }
        else
        {
            siteRecord.setDescription(index, null);
        }
    }

}
