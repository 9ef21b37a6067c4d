/*
 * Value object for a parameter's key, description and data type; all three are required, and
 * equality and hash code use all three.
 */
package unnamed;

public final class ParameterInfo
{

    public ParameterInfo(String key, String description, Class dataType)
    {
        // Rejecting nulls here lets equals and hashCode use the fields without null checks.
        if(key == null || description == null || dataType == null)
        {
            throw new NullPointerException();
        } else
        {
            this.key = key;
            this.description = description;
            this.dataType = dataType;
            return;
        }
    }

    public final String toString()
    {
        StringBuffer buffer = new StringBuffer();
        // Object.toString calls the overridden hashCode, so equal instances get the same prefix.
        buffer.append(super.toString());
        buffer.append(" key = ");
        buffer.append(key);
        buffer.append(" description = ");
        buffer.append(description);
        buffer.append(" data type = ");
        buffer.append(dataType);
        return buffer.toString();
    }

    public final boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(!(o instanceof ParameterInfo))
            return false;
        ParameterInfo info = (ParameterInfo)o;
        if(!dataType.equals(info.dataType))
            return false;
        if(!description.equals(info.description))
            return false;
        if(!key.equals(info.key))
            return false;
        else
            return true;
    }

    public final int hashCode()
    {
        // Combines the same three fields equals compares, so equal instances always hash alike.
        int code = 29 * key.hashCode() + description.hashCode();
        code = 29 * code + dataType.hashCode();
        return code;
    }

    public final String key;
    public final String description;
    public final Class dataType;
}
