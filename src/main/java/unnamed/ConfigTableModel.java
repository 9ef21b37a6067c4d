package unnamed;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * A simple table model that is appropriate for use with read-only or editable tables where values
 * are set directly.
 *
 *
 */
public final class ConfigTableModel extends AbstractTableModel {

	// the ordered collection of columns
	private final ArrayList columns = new ArrayList();

	private final ArrayList rows = new ArrayList();

	// return the number of columns
	public int getColumnCount(){
		return columns.size();
	}

	// return the number of rows
	public int getRowCount(){
		return rows.size();
	}

	// return the name of the given column
	public String getColumnName(int column){
		ColumnEntry entry = (ColumnEntry)columns.get(column);

		return entry.name;
	}

	// return the table row value of the given view column
	public Object getValueAt(int row, int column){
		// Column 0 shows the row value and column 1 its text. Any other column gives null.
		switch(column){
			case 0:
				return ((RowEntry)rows.get(row)).value;
			case 1:
				return ((RowEntry)rows.get(row)).text;
			default:
				return null;
		}
	}

	// triggered when an editable table value is changed
	public void setValueAt(Object value, int row, int column){
		// Only column 1 can be written. Any other column is rejected.
		switch(column){
			case 1:
				((RowEntry)rows.get(row)).text = (String)value;
				break;
			default:
				Preconditions.checkArgument(false, "Column " + column + " is not editable");
		}

		fireTableCellUpdated(row, column);
	}

	// set the datatype for a column datatype based on the value - no
	// nulls
	public Class getColumnClass(int column){
		// This must be called only when a row exists, because getValueAt(0, ...) calls
		// rows.get(0), which throws on an empty list. A null in row 0 reports Object.
		Class columnType = Object.class;

		// retrieve an arbitrary value of the appropriate column type from
		// the first row
		Object entry = getValueAt(0, column);
		// if not null
		if(entry != null){
			columnType = entry.getClass();
		}

		return columnType;
	}

	// return true if value is editable
	public boolean isCellEditable(int row, int column){
		ColumnEntry entry = (ColumnEntry)columns.get(column);
		return entry.editable;
	}

	// add an editable row to a table
	public void putRow(String key, String column){
		// if an existing entry then only set the value
		if(indexOfRow(key) == -1){
			RowEntry mapping = new RowEntry();
			
			mapping.value = column;

			mapping.key = key;

			mapping.text = "----";
			rows.add(mapping);
		}else{

			RowEntry entry = (RowEntry)rows.get(indexOfRow(key));
			entry.value = column;
		}
	}

	// sets the text of the row with the given key
	public void setRowValue(String key, String value){
		int index = indexOfRow(key);

		// check index
		if(index >= 0 && index < rows.size()){
			setValueAt(value, index, 1);
		}
	}

	// add a column
	public void addColumn(String column, boolean editable){
		ColumnEntry entry = new ConfigTableModel.ColumnEntry();
		
		entry.editable = editable;
		entry.name = column;       
		this.columns.add(entry);

		// Adding a column fires a structure change, which makes listeners reread all columns.
		fireTableStructureChanged();
	}

	// remove all rows
	public void clearRows(){
		rows.clear();

		// row update
		fireTableDataChanged();
	}

	// return the index of the entry with the matching ID or -1
	private int indexOfRow(String id){
		// loop
		for(int index = 0; index < rows.size(); index++){
			// id must not be null. Rows with a null key never match.
			if(id.equals(((RowEntry)rows.get(index)).key)){
				return index;
			}
		}

		// otherwise not found
		return -1;
	}
	
	/**
	 * A table row: its key, value and text
	 */
	private static class RowEntry{
		
		// row identifier
		public String key;
		
		public String text;
		
		public String value;
		
		private RowEntry(){
			super();
		}
	}
	
	/**
	 * A private class which contains the column name and editable flag
	 */
	private static class ColumnEntry{
		public String name;
		public boolean editable;
		
		private ColumnEntry(){
			super();
		}
	}

}
