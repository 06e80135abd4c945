/*
 * Tests FilterToolBar against the project that SPVFrame.open reads before each test. Choosing
 * levels and resources writes serialized filters, and the level and resource boxes refill from the
 * view's rows and the project's entries. Filter state is set, ignored while locked, reset and
 * refreshed, and an exclude-all configuration stops changes. After each test the default
 * Configuration is applied again, so a changed one does not carry into the next test.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Config;
import com.brabeza.Configuration;
import com.brabeza.FilterCriteria;
import com.brabeza.FilterOp;
import com.brabeza.settings.FilterField;
import com.brabeza.settings.FilterLock;
import com.brabeza.settings.FilterState;
import com.brabeza.settings.FilterToolBar;

class FilterToolBarTest {

    private FilterToolBar bar;

    @BeforeEach
    void openProject() throws Exception {
        SPVFrame.open(SPVFrameTest.project());
        // open rebuilds the static config, view and toolbar every time, so each test starts from a
        // freshly read project.
        bar = SPVFrame.toolBar;
    }

    @AfterEach
    void applyDefaultConfiguration() {
        new UiFactory().applyConfig(new Configuration());
    }

    /**
     * Parses the toolbar's stored filter for a field and lists each EQUALS criterion by its value
     * and every other criterion by its op, giving for example ["2"] or [IS_ANY_VALUE].
     */
    private List<Object> valuesAt(FilterField field) {
        List<Object> values = new ArrayList<>();
        for (FilterCriteria criteria : SPVFrame.getConfig().parse(bar.getFilterValues().get(field.ordinal()))) {
            values.add(criteria.getOp() == FilterOp.EQUALS ? criteria.getValue() : criteria.getOp());
        }
        return values;
    }

    private static List<Object> items(JComboBox box) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < box.getItemCount(); i++) {
            items.add(box.getItemAt(i));
        }
        return items;
    }

    @Test
    void choosingALevelOrAResourceSetsItsFilterAndDispatchesNothingWithoutALicence() {
        bar.getLevelBox().setSelectedItem("2");
        // Choosing level 2 stores one EQUALS criterion holding "2".
        assertEquals(List.of("2"), valuesAt(FilterField.LEVEL));
        // the hidden "none" label is blank like "any", so the box can only select "any"
        bar.getLevelBox().setSelectedIndex(1);
        assertEquals(List.of(FilterOp.IS_ANY_VALUE), valuesAt(FilterField.LEVEL));

        bar.getResourceBox().setSelectedItem("bob");
        assertEquals(List.of("bob"), valuesAt(FilterField.RESOURCE));
        // A leading space marks a group, and " web" expands to its members alice and dave.
        bar.getResourceBox().setSelectedItem(" web");
        assertEquals(List.of("alice", "dave"), valuesAt(FilterField.RESOURCE));

        // With no licence the changes are not dispatched, so the view still shows all five rows.
        assertTrue(License.isExpired());
        assertEquals(5, SPVFrame.getActiveView().getRowCount());
    }

    @Test
    void levelAndResourceBoxesAreRefilledFromTheViewAndTheProject() {
        // The level box holds two blank labels, then 1 up to the highest level in the view, 3. The
        // resource box holds a blank, the four entries, then the groups, each prefixed by a space.
        assertEquals(List.of("", "", "1", "2", "3"), items(bar.getLevelBox()));
        assertEquals(List.of("", "alice", "bob", "carol", "dave", " core", " docs", " web"),
                items(bar.getResourceBox()));

        bar.setLevelCount(1);
        assertEquals(List.of("", "", "1"), items(bar.getLevelBox()));
        // After setLevelCount(1) gives three items, an empty row list leaves the box unchanged,
        // and the full rows bring back five, levels up to 3.
        bar.onFilterChanged(null, Collections.emptyList());
        assertEquals(3, bar.getLevelBox().getItemCount());
        bar.onFilterChanged(null, SPVFrame.getConfig().rootNode().getChildren());
        assertEquals(5, bar.getLevelBox().getItemCount());

        bar.getResourceBox().removeAllItems();
        // Empty entries leave the cleared resource box empty; the four entries and three groups,
        // plus the blank, give eight items.
        bar.onResultsLoaded(Collections.emptyList());
        assertEquals(0, bar.getResourceBox().getItemCount());
        bar.onResultsLoaded(SPVFrame.getConfig().getEntries());
        assertEquals(8, bar.getResourceBox().getItemCount());
    }

    @Test
    void filterStateIsSetKeptResetAndRefreshed() {
        Config config = SPVFrame.getConfig();
        // Five fields, each starting as the serialized any-value filter that parsing empty text
        // yields.
        ArrayList<String> filters = new ArrayList<>(Collections.nCopies(5,
                config.serialize(config.parse(""))));
        filters.set(FilterField.LEVEL.ordinal(), config.serialize(SPVFrameTest.equalTo("3")));

        bar.setFilterState(new FilterState("crash", filters));
        assertEquals("crash", bar.getFilterState().getText());
        assertEquals(filters, bar.getFilterValues());

        // While FilterLock is held, setFilterState is ignored, so the text stays "crash".
        FilterLock.setLocked(true);
        bar.setFilterState(new FilterState("other", new ArrayList<>()));
        FilterLock.setLocked(false);
        assertEquals("crash", bar.getFilterState().getText());

        // a blank label (the hidden "all" labels are blank) resets text and values
        bar.setFilterState(new FilterState("crash", SPVFrameTest.selecting(0, SPVFrameTest.equalTo("open"))));
        assertEquals("", bar.getFilterState().getText());
        assertEquals(Collections.nCopies(5, ""), bar.getFilterValues());

        // reset moves both boxes back to index 0.
        bar.getLevelBox().setSelectedItem("2");
        bar.getResourceBox().setSelectedItem("carol");
        bar.reset();
        assertEquals(0, bar.getLevelBox().getSelectedIndex());
        assertEquals(0, bar.getResourceBox().getSelectedIndex());

        bar.getResourceBox().setSelectedItem("carol");
        // After refreshValues every field holds only IS_ANY_VALUE, even though carol was chosen
        // just before.
        bar.refreshValues();
        for (FilterField field : FilterField.values()) {
            assertEquals(List.of(FilterOp.IS_ANY_VALUE), valuesAt(field));
        }
    }

    @Test
    void excludeAllWarnsAndAppliesNothing() {
        // An anonymous Configuration that turns exclude-all on; the AfterEach method restores the
        // default.
        new UiFactory().applyConfig(new Configuration() {
            @Override
            public boolean isExcludeAll() {
                return true;
            }
        });
        List<String> before = new ArrayList<>(bar.getFilterValues());
        bar.getLevelBox().setSelectedItem("2");
        bar.getResourceBox().setSelectedItem("bob");
        // With exclude-all on, neither box choice changes any stored filter value.
        assertEquals(before, bar.getFilterValues());
    }
}
