/*
 * Snapshot of a Swing table column's minimum, maximum and preferred widths, read once in the
 * constructor so they can be put back after the column is hidden.
 */
package converters.ToDiagramConverter.Table.tablecolumnselector;

import javax.swing.table.TableColumn;

public class ColumnWidth {

	private int min;
	private int max;
	private int preferred;

	public ColumnWidth(TableColumn col) {
		min = col.getMinWidth();
		max = col.getMaxWidth();
		preferred = col.getPreferredWidth();
	}

	public int getMax() {
		return this.max;
	}

	public int getMin() {
		return this.min;
	}

	public int getPreferred() {
		return this.preferred;
	}

	public String toString() {
		return "min: " + min + "  max: " + max + "  preferred: " + preferred;
	}

}
