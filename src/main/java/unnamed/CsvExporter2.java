/*
 * Provides an export button that asks for a save location and writes the given JTable to a CSV
 * file. The file holds the module name, then the entries of the optional source's extras map, then
 * the column names in upper case and every row. Each section is separated by two blank rows.
 * Failures are shown in a message dialog rather than thrown. A static helper fills a map with
 * date, time, module and site details.
 */
package unnamed;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public final class CsvExporter2 {

	private final JTable table;

	public BasePanel panel = new BasePanel(new GridBagLayout());

	private final String moduleName;
	private JButton exportButton = new JButton("Export...");

	/**
	 * Optional; when null, no extras rows are written, but the blank rows around that section
	 * still are.
	 */
	public ExportSource source;

	public CsvExporter2(JTable table, String moduleName) {
		this.table = table;
		this.moduleName = moduleName;
		buildUi();
	}

	private void buildUi() {
		exportButton.setMnemonic('x');
		exportButton.setToolTipText("Exports the performance data to a comma seperated value (CSV) file");
		exportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				chooseFile();
			}
		});

		panel.add(exportButton, LayoutFactory.cell(0, 0, new Insets(0, 0, 0, 0)));
		panel.add(new JPanel(), LayoutFactory.fill(1, 1));
	}

	private void chooseFile() {
		JFileChooser chooser = FileUtil.createChooser("csv");

		if(chooser.showSaveDialog(MainFrame.findMainFrame()) == JFileChooser.APPROVE_OPTION) {
			final File file = FileUtil.ensureExtension(chooser.getSelectedFile(), "csv");
			FileUtil.ensureParent(file);
			exportTo(file);
		}
	}

	/**
	 * Exports the table data to the given file.
	 */
	private void exportTo(File file) {
		CsvExporter exporter = new CsvExporter();

		// When CSV export is disabled in the settings, the method returns silently with no file
		// and no message.
		if(!Settings.isCsvEnabled()) {
			return;
		}

		try {
			writeHeader(exporter);
			exporter.addEmptyRow();
			exporter.addEmptyRow();
			writeExtras(exporter);
			exporter.addEmptyRow();
			exporter.addEmptyRow();

			// get data from table model
			//
			TableModel tableModel = table.getModel();
			int rows = tableModel.getRowCount();
			int cols = tableModel.getColumnCount();
			// A single array sized to the column count is refilled for the header and for each row
			// before it is passed to addRow.
			Object[] values = new Object[cols];

			// copy header values
			//
			for(int i = 0; i < cols; i++) {
				values[i] = tableModel.getColumnName(i).toUpperCase(Locale.US);
			}
			exporter.addRow(values);

			// copy row values
			//
			for(int i = 0; i < rows; i++) {
				for(int j = 0; j < cols; j++) {
					// Null cells become empty strings; other values are written through toString.
					values[j] = tableModel.getValueAt(i, j) == null ? "" : tableModel.getValueAt(i, j).toString();
				}

				exporter.addRow(values);
			}

			// write to file
			//
			exporter.exportTo(file);

		} catch(Exception ex) {
			// Any exception from building or writing the export ends up here, and its message is
			// passed through TextUtil.wrap with a width of 60.
			JOptionPane.showMessageDialog(MainFrame.findMainFrame(), "Export failed:\n\n" + TextUtil.wrap(ex.getMessage(), 60));
		}
	}

	/**
	 * Writes exporter header information.
	 */
	private void writeHeader(CsvExporter exporter) {
		// add module header information
		//
		exporter.addRow(new String[] { moduleName });
	}

	/**
	 * Write any extra information.
	 */
	private void writeExtras(CsvExporter exporter) {
		if(source == null) {
			return;
		}
		Map extras = source.getExtras();
		// Rows follow the map's own iteration order, with one key and value pair per row.
		for(Iterator i = extras.keySet().iterator(); i.hasNext();) {
			Object key = i.next();
			Object value = extras.get(key);
			exporter.addRow(new Object[] { key, value });
		}
	}

	public static void fillHeader(Map map, DataSource source, SiteSettings siteInfo, DeviceModel context) {
		// The date uses the medium default-locale format and the time uses the full one, each from
		// its own read of the current time.
		map.put("Date", DateFormat.getDateInstance(DateFormat.MEDIUM).format(new java.util.Date(System.currentTimeMillis())));
		map.put("Time", DateFormat.getTimeInstance(DateFormat.FULL).format(new java.util.Date(System.currentTimeMillis())));
		map.put("Card/Module Name", source.getName());
		map.put("Card/Module ID", source.getId());
		map.put("Site", siteInfo.getSite());
		map.put("Terminal", siteInfo.getName());
		map.put("IP Address", context.getSelectionName());
	}
}
