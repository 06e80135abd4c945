/*
 * Runs the SPV frame end to end on a project file from the test resources: it opens the file,
 * dispatches filter requests to the shown view and exports the filtered rows. The frame's active
 * view, config, project config and toolbar are reached through static calls, so each test calls
 * SPVFrame.open first to get a freshly loaded project. The helpers build the filter states that
 * dispatch takes: selecting serializes one criteria list into one of five field slots, and equalTo
 * makes a one-item equals criteria list.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Config;
import com.brabeza.ExportException;
import com.brabeza.FilterCriteria;
import com.brabeza.FilterOp;
import com.brabeza.PrefixResolver;
import com.brabeza.settings.FilterRequest;
import com.brabeza.settings.FilterState;

class SPVFrameTest {

    /**
     * Goes through the resource's URI so escaped characters in the path come out as a plain file
     * path; getResource returns null when the resource is missing, which makes this throw.
     */
    static String project() throws Exception {
        return new File(SPVFrameTest.class.getResource("/project.tsv").toURI()).getPath();
    }

    // one selection for each field: any, but the given field
    static ArrayList<String> selecting(int field, LinkedList<FilterCriteria> filter) {
        Config config = SPVFrame.getConfig();
        // The list always has exactly five slots, so field must be 0 to 4 or set throws
        // IndexOutOfBoundsException.
        ArrayList<String> filters = new ArrayList<>(Collections.nCopies(5, ""));
        filters.set(field, config.serialize(filter));
        return filters;
    }

    static LinkedList<FilterCriteria> equalTo(String value) {
        // A LinkedList holding the single criterion, because selecting and config.serialize take
        // that type.
        return new LinkedList<>(Collections.singletonList(new FilterCriteria(0, FilterOp.EQUALS, value, null, true)));
    }

    @Test
    void startShowsTheProjectsRows() throws Exception {
        SPVFrame.open(project());
        ProjectView view = SPVFrame.getActiveView();
        assertTrue(SPVFrame.isReady());
        assertEquals(5, view.getRowCount());
        assertEquals("Write docs", view.getValueAt(1, Config.NAME));
        assertEquals(3, view.getLevelCount());
        assertEquals(0, SPVFrame.getProjectConfig().getDateFormat().getValue());

        // Opening a path that does not exist raises nothing here; it leaves an empty view and a
        // project config with no date format.
        SPVFrame.open(project() + ".missing");
        assertEquals(0, SPVFrame.getActiveView().getRowCount());
        assertEquals(null, SPVFrame.getProjectConfig().getDateFormat());
    }

    @Test
    void dispatchShowsTheMatchingRowsAndTheLevelBoxFollows() throws Exception {
        SPVFrame.open(project());
        ProjectView view = SPVFrame.getActiveView();
        Config config = SPVFrame.getConfig();

        SPVFrame.dispatch(new FilterRequest(config.rootNode(), new FilterState("", selecting(0, equalTo("closed")))));
        assertEquals(2, view.getRowCount());
        assertEquals("Login timeout", view.getValueAt(1, Config.NAME));
        // Checks that the level box is rebuilt after dispatch to match the two filtered rows, not
        // left as it was after open.
        assertEquals(2 + 2, SPVFrame.toolBar.getLevelBox().getItemCount());

        // A text query and a field-4 selection apply together, so only a row matching both is
        // kept.
        SPVFrame.dispatch(new FilterRequest(config.rootNode(),
                new FilterState("login", selecting(4, PrefixResolver.parse("web", config)))));
        assertEquals(1, view.getRowCount());
        assertEquals("Refactor login", view.getValueAt(0, Config.NAME));

        // Equality with the empty string is a real criterion that matches the row whose column 3
        // is blank, unlike an empty slot from selecting, which matches any value.
        SPVFrame.dispatch(new FilterRequest(config.rootNode(), new FilterState("", selecting(3, equalTo("")))));
        assertEquals(1, view.getRowCount());
        assertEquals("", view.getValueAt(0, 3));

        // An empty selection list drops every criterion, so all five rows show again.
        SPVFrame.dispatch(new FilterRequest(config.rootNode(), new FilterState("", new ArrayList<>())));
        assertEquals(5, view.getRowCount());
    }

    @Test
    void exportWritesTheShownRowsAsAProjectFile(@TempDir Path dir) throws Exception {
        SPVFrame.open(project());
        Config config = SPVFrame.getConfig();
        SPVFrame.dispatch(new FilterRequest(config.rootNode(), new FilterState("", selecting(1, equalTo("task")))));

        String path = dir.resolve("out.tsv").toString();
        // Exports only the rows currently shown, here those whose field 1 equals "task"; reading
        // the file back with Config.read checks the round trip, blank column 3 included.
        SPVFrame.getActiveView().exportTo(path);
        Config exported = Config.read(path);
        assertEquals(2, exported.rootNode().getChildren().size());
        assertEquals("Refactor login", exported.rootNode().getChildren().get(1).getValue(Config.NAME));
        assertEquals("", exported.rootNode().getChildren().get(1).getValue(3));

        // A directory cannot be written as a file, so the export fails with ExportException.
        assertThrows(ExportException.class, () -> SPVFrame.getActiveView().exportTo(dir.toString()));

        ExportFileFilter filter = new ExportFileFilter();
        assertTrue(filter.hasExtension(path));
        assertFalse(filter.hasExtension(dir.resolve("out").toString()));
        assertEquals(".tsv", filter.getExtension());
    }
}
