package unnamed;

/**
 * <p>This interface allows to display the information contained
 * in a model element. The information can be retrieved using the
 * get methods provided in this interface.</p>
 */
public interface ElementProvider extends Displayable, ChangeSource
{

	/**
	 * Retrieves the title for this element.
	 * @return	the title for this element.
	 */
	String getName();

	/**
	 * Retrieves the type of this element.
	 * @return	the type of this element.
	 */
	SignalType getType();

	/**
	 * This will retrieve the index for the given role.
	 */
	int indexOf(CellRole role);

	/**
	 * This will get the string for the given role and index.
	 */
	String formatValue(CellRole role, int index);

	/**
	 * This will get the list of options for this element.
	 * @return	the list of options for this element.
	 */
	ProtectionType[] getOptions();

}
