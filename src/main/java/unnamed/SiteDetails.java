package unnamed;

/**
 * The site's contact, grid square and notes, each note under a description. A note exists only
 * while it has a description; the terminal holds five of each.
 */
public final class SiteDetails extends StatefulTableModel implements SiteRecord, ValidatedModel {
    private String contact = "";
    private String gridSquare = "";
    private final String[] descriptions = new String[5];
    private final String[] notes = { "", "", "", "", "" };

    public SiteDetails(ViewContext context) {
        super(context);
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        check(contact, getContactMaxLength());
        if (!contact.equals(this.contact)) {
            this.contact = contact;
            notifyChanged(true);
        }
    }

    public int getContactMaxLength() {
        return 64;
    }

    public String getGridSquare() {
        return gridSquare;
    }

    public void setGridSquare(String gridSquare) {
        check(gridSquare, getGridMaxLength());
        if (!gridSquare.equals(this.gridSquare)) {
            this.gridSquare = gridSquare;
            notifyChanged(true);
        }
    }

    public int getGridMaxLength() {
        return 40;
    }

    public boolean hasNote(int index) {
        return descriptions[index] != null;
    }

    public String getNote(int index) {
        return notes[index];
    }

    public void setNote(int index, String note) {
        check(note, getNoteMaxLength());
        if (!note.equals(notes[index])) {
            notes[index] = note;
            notifyChanged(true);
        }
    }

    // Null when the note is not in use.
    public String getDescription(int index) {
        return descriptions[index];
    }

    public void setDescription(int index, String description) {
        if (description != null) {
            check(description, getNoteMaxLength());
        }
        descriptions[index] = description;
        fireChanged();
    }

    public int getNoteMaxLength() {
        return 64;
    }

    public void setBatchMode(boolean batchMode) {
        setBatchUpdate(batchMode);
    }

    private static void check(String value, int limit) {
        if (value.length() > limit) {
            throw new InvalidSettingException("At most " + limit + " characters");
        }
    }

    // The helpdesk text: the site's contact, valid once read.
    public boolean isValid() {
        return isReady();
    }

    public String getText() {
        return getContact();
    }
}
