/*
 * Shows the current rows in a JTable whose model reads straight from the rows list. The view
 * registers itself with FilterRegistry when built, so onFilterChanged swaps in each filtered list
 * and repaints. The same list feeds getLevelCount, which sizes the toolbar's level box, and
 * exportTo, which writes it out as tab-separated lines. Both therefore see only the rows currently
 * shown.
 */
package com.brabeza.spv;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Config;
import com.brabeza.ExportException;
import com.brabeza.Item;
import com.brabeza.Wallet;
import com.brabeza.settings.DataSource;
import com.brabeza.settings.FilterField;
import com.brabeza.settings.FilterHost;
import com.brabeza.settings.FilterListener;
import com.brabeza.settings.FilterRegistry;
import com.brabeza.settings.FilterToolBar;

/**
 * The project view: a table of the shown rows, which follows each new filter result.
 */
public class ProjectView extends JTable implements FilterHost, DataSource, FilterListener {

    /**
     * getColumnName indexes this array directly, so it needs at least Config.COLUMNS entries.
     */
    private static final String[] columns = {"Status", "Type", "Date", "Level", "Resource", "Name", "Group"};

    /**
     * The model keeps no copy: the row count and values come from the rows field on every call, so
     * a refresh only needs to replace rows and fire a change.
     */
    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return Config.COLUMNS;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column];
        }

        public Object getValueAt(int row, int column) {
            return rows.get(row).getValue(column);
        }
    };

    private List<Wallet> rows;

    public ProjectView(List<Wallet> rows) {
        this.rows = rows;
        setModel(model);
        FilterRegistry.instance().register(this);
    }

    // the highest level among the shown rows
    public int getLevelCount() {
        int max = 0;
        for (Wallet row : rows) {
            try {
                // Each level is trimmed before parsing, so rows with levels " 2", "3" and "" give
                // 3. If no level parses, the result stays 0.
                max = Math.max(max, Integer.parseInt(row.getValue(FilterField.LEVEL.ordinal()).trim()));
            } catch (NumberFormatException ex) {
                // a blank level
            }
        }
        return max;
    }

    // writes the shown rows as a project file
    public void exportTo(String path) throws ExportException {
        List<String> lines = new ArrayList<>();
        for (Wallet row : rows) {
            String[] values = new String[Config.COLUMNS];
            for (int column = 0; column < values.length; column++) {
                values[column] = row.getValue(column);
            }
            // Each row becomes one line of its first Config.COLUMNS values joined by tabs.
            // Files.write then ends every line with a line separator and replaces any existing
            // file.
            lines.add(String.join("\t", values));
        }
        try {
            Files.write(Paths.get(path), lines, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            // Any IO failure reaches the caller as an ExportException wrapping the cause.
            throw new ExportException(ex);
        }
    }

    public void refresh(boolean full, FilterToolBar bar) {
        model.fireTableDataChanged();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onFilterChanged(Wallet parent, List<Wallet> wallets) {
        // Keeps the list passed in rather than a copy, so later changes to that list show in the
        // table.
        rows = wallets;
        model.fireTableDataChanged();
    }

    public void onResultsLoaded(List<Item> results) {
    }
}
