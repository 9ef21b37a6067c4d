package unnamed;

/**
 * The site contact, grid square, descriptions and notes that SiteInfoSerializer reads and writes.
 * A setter refuses a value over its limit with InvalidSettingException.
 */
public interface SiteRecord {
    String getContact();

    void setContact(String contact);

    int getContactMaxLength();

    String getGridSquare();

    void setGridSquare(String gridSquare);

    int getGridMaxLength();

    boolean hasNote(int index);

    String getNote(int index);

    void setNote(int index, String note);

    void setDescription(int index, String description);

    int getNoteMaxLength();

    void setBatchMode(boolean batchMode);
}
