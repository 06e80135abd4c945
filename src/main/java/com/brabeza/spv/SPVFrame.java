/*
 * Starts the program on the Swing event thread. First open reads the project and builds the shared
 * view and toolbar. Then start sets the locale and fonts, makes the window, applies a default
 * configuration, checks the licence and hands the project's entries to registered listeners. The
 * window's constructor reads the static toolBar and view, so open must run before start. dispatch
 * filters the root's children for a request and publishes the matching rows through
 * FilterRegistry.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.Config;
import com.brabeza.Configuration;
import com.brabeza.DateFormatConfig;
import com.brabeza.FilterCriteria;
import com.brabeza.ProjectConfig;
import com.brabeza.Wallet;
import com.brabeza.settings.ErrorLog;
import com.brabeza.settings.FilterLock;
import com.brabeza.settings.FilterRegistry;
import com.brabeza.settings.FilterRequest;
import com.brabeza.settings.FilterToolBar;
import com.brabeza.settings.OptionsDialog;
import com.brabeza.settings.ValuePickerDialog;

/**
 * The main window and the program's start: the open project's rows under the
 * filter toolbar, and a menu of the options, the value picker and the export.
 */
public class SPVFrame extends JFrame {

    /**
     * Set once start builds the window and null before that; LicenseNotice passes it on as the
     * dialog parent.
     */
    public static SPVFrame frame = null;
    public static boolean debug = false;
    public static boolean refreshPending = false;

    /**
     * Replaced by open and read by dispatch to parse each serialized filter.
     */
    private static Config config = new Config();
    private static ProjectConfig projectConfig = new ProjectConfig(null);
    private static ProjectView view = null;
    static FilterToolBar toolBar = null;

    public static void main(String[] args) {
        // All Swing work, including reading the project, runs on the event dispatch thread; only
        // the first argument is used, as the project path.
        SwingUtilities.invokeLater(() -> {
            open(args.length > 0 ? args[0] : null);
            start();
        });
    }

    // reads the project file (none: an empty project) and builds its view under the toolbar
    static void open(String path) {
        // Starts empty, so a failed read still leaves a usable empty project.
        config = new Config();
        if (path != null) {
            try {
                config = Config.read(path);
            } catch (IOException ex) {
                ErrorLog.error(ex.toString());
                // Clearing path makes the rest treat a failed read like no file: no date
                // configuration and an empty toolbar title.
                path = null;
            }
        }
        // A project file gets a year-first date configuration with "-" as separator; without one
        // the date configuration is null.
        projectConfig = new ProjectConfig(path == null ? null
                : new DateFormatConfig(DateFormatConfig.FormatFirst.YEAR_FIRST, 0, "-"));
        // The view registers with FilterRegistry in its constructor, so it follows filter results
        // from here on.
        view = new ProjectView(config.rootNode().getChildren());
        toolBar = new FilterToolBar(path == null ? "" : new File(path).getName(), view, view);
        // Sizes the level box from the highest level in the loaded rows.
        toolBar.setLevelCount(view.getLevelCount());
    }

    static void start() {
        try {
            // A failure in locale or font setup is logged and skipped, so the window still opens.
            UiFactory.initLocale();
        } catch (RuntimeException ex) {
            ErrorLog.error(ex.toString());
        }
        frame = new SPVFrame();
        try {
            UiFactory.applyFonts(frame);
        } catch (RuntimeException ex) {
            ErrorLog.error(ex.toString());
        }
        frame.setIconImage(UiFactory.getIcon());
        new UiFactory().applyConfig(new Configuration());
        frame.setVisible(true);
        UiFactory.checkLicenseState(false, 0, true);
        // The project's entries go to every listener registered with FilterRegistry, last of all,
        // once the window is showing.
        FilterRegistry.instance().resultsLoaded(config.getEntries());
    }

    private SPVFrame() {
        // The title comes from the toolbar, so toolBar must already exist when the frame is built.
        super(toolBar.getName());
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        JMenu menu = new JMenu("Project");
        addItem(menu, "Options...", e -> OptionsDialog.show(this));
        addItem(menu, "Pick value...",
                e -> ValuePickerDialog.showDialog(view, Math.max(0, view.getSelectedColumn())));
        addItem(menu, "Export...", e -> UiFactory.exportFile());
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menu);
        setJMenuBar(menuBar);

        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(view), BorderLayout.CENTER);
        setSize(900, 500);
        setLocationRelativeTo(null);
    }

    private static void addItem(JMenu menu, String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        menu.add(item);
    }

    public static boolean isReady() {
        return view != null;
    }

    public static Config getConfig() {
        return config;
    }

    public static ProjectConfig getProjectConfig() {
        return projectConfig;
    }

    // keeps the rows whose every field matches its selection and whose name holds the text
    public static void dispatch(FilterRequest request) {
        // The lock is held for the whole pass and released in finally even if parsing or a
        // listener throws. While it is held, FilterToolBar.setFilterState ignores new states, as
        // FilterToolBarTest shows.
        FilterLock.setLocked(true);
        try {
            List<String> filters = request.getState().getFilters();
            List<LinkedList<FilterCriteria>> selection = new ArrayList<>();
            // Filter strings come in field order, so selection.get(i) holds the criteria for
            // column i.
            for (String filter : filters) {
                selection.add(config.parse(filter));
            }
            List<Wallet> shown = new ArrayList<>();
            for (Wallet row : request.getRoot().getChildren()) {
                if (matches(row, selection)
                        && row.getValue(Config.NAME).contains(request.getState().getText())) {
                    shown.add(row);
                }
            }
            // Listeners get the root and the new list, and ProjectView takes that list as its
            // rows.
            FilterRegistry.instance().filterChanged(request.getRoot(), shown);
        } finally {
            FilterLock.setLocked(false);
        }
    }

    private static boolean matches(Wallet row, List<LinkedList<FilterCriteria>> selection) {
        // A row passes when each field has at least one matching criterion. For example, a level
        // list of EQUALS 2 and EQUALS 3 accepts level 2 or 3. An empty list for a field rejects
        // every row, and fields beyond selection.size() are not checked.
        for (int field = 0; field < selection.size(); field++) {
            boolean matched = false;
            for (FilterCriteria criteria : selection.get(field)) {
                // The || short-circuits, so once one criterion matches, the later ones in that
                // field are not evaluated.
                matched = matched || criteria.matches(row.getValue(field));
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    public static String getInstallDir() {
        try {
            // Resolves the folder that holds this class's jar or class directory and adds a
            // trailing separator. Any failure, such as a missing code source, gives the empty
            // string.
            File code = new File(SPVFrame.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return code.getParent() + File.separator;
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    public static ProjectView getActiveView() {
        return view;
    }

    public static void commitEdits() {
        // Stopping an active cell edit pushes the edited value into the model before anything
        // reads it.
        if (view != null && view.isEditing()) {
            view.getCellEditor().stopCellEditing();
        }
    }

    public static void refresh(boolean full) {
        // Does nothing until open has built a view.
        if (view != null) {
            view.refresh(full, toolBar);
        }
    }
}
