/*
 * Checks the filter model. It covers how single criteria match text and dates, and how month and
 * relative-day ranges cover their days. It checks that serialize and parse round-trip a filter and
 * turn unrecognized text into an any-value criterion. It also checks that the bundled project.tsv
 * reads into rows, entries, group names and a group prefix lookup.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigTest {

    /**
     * Loads from the test classpath, so project.tsv must sit at the root of the test resources.
     */
    static String project() throws Exception {
        return new java.io.File(ConfigTest.class.getResource("/project.tsv").toURI()).getPath();
    }

    private static Date date(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(text);
    }

    @Test
    void criteriaMatchAnyEqualTextAndDatesWithinThePeriod() throws Exception {
        // IS_ANY_VALUE ignores both values and matches any text.
        assertTrue(new FilterCriteria(0, FilterOp.IS_ANY_VALUE, null, null, true).matches("x"));

        FilterCriteria equal = new FilterCriteria(0, FilterOp.EQUALS, "open", null, true);
        assertTrue(equal.matches("open"));
        // EQUALS compares the whole text, so "opened" fails against "open".
        assertFalse(equal.matches("opened"));

        Date from = date("2026-12-01");
        Date to = date("2026-12-14");
        // Field 2 is a date field, and the last flag decides whether the ends count. The inclusive
        // range accepts 1 and 14 December, the exclusive one rejects both, and an empty date never
        // matches.
        FilterCriteria inclusive = new FilterCriteria(2, FilterOp.BETWEEN, from, to, true);
        assertTrue(inclusive.matches("2026-12-07"));
        assertTrue(inclusive.matches("2026-12-01"));
        assertTrue(inclusive.matches("2026-12-14"));
        assertFalse(inclusive.matches("2026-12-15"));
        assertFalse(inclusive.matches(""));

        FilterCriteria exclusive = new FilterCriteria(2, FilterOp.BETWEEN, from, to, false);
        assertTrue(exclusive.matches("2026-12-07"));
        assertFalse(exclusive.matches("2026-12-01"));
        assertFalse(exclusive.matches("2026-12-14"));
    }

    @Test
    void periodsCoverTheirDays() throws Exception {
        // February 2026 has 28 days, so the range runs from the 1st to the 28th, and the days just
        // outside each end must fail. The month range is expected to report mode 3.
        FilterCriteria month = GroupedRanges.ofMonth(2026, GregorianCalendar.FEBRUARY).getFirst();
        assertEquals(3, month.getMode());
        assertTrue(month.matches("2026-02-01"));
        assertTrue(month.matches("2026-02-28"));
        assertFalse(month.matches("2026-03-01"));
        assertFalse(month.matches("2026-01-31"));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        GregorianCalendar day = new GregorianCalendar();
        // Preset1 covers today back to seven days ago, with eight days ago outside it; Preset0
        // covers today only.
        FilterCriteria week = Preset1Ranges.range().getFirst();
        FilterCriteria today = Preset0Ranges.range().getFirst();
        assertTrue(week.matches(format.format(day.getTime())));
        assertTrue(today.matches(format.format(day.getTime())));
        day.add(GregorianCalendar.DAY_OF_YEAR, -7);
        assertTrue(week.matches(format.format(day.getTime())));
        assertFalse(today.matches(format.format(day.getTime())));
        day.add(GregorianCalendar.DAY_OF_YEAR, -1);
        assertFalse(week.matches(format.format(day.getTime())));
    }

    @Test
    void serializeAndParseRoundTrip() throws Exception {
        Config config = new Config();
        // Two dates plus the two names from "alice, bob" make three criteria, so order must
        // survive: the BETWEEN stays at index 0 and bob at index 2.
        LinkedList<FilterCriteria> filter = PeriodRanges.between(3, date("2026-12-01"), date("2026-12-14"));
        filter.addAll(ListResolver.parse("alice, bob"));

        LinkedList<FilterCriteria> parsed = config.parse(config.serialize(filter));
        assertEquals(3, parsed.size());
        assertEquals(FilterOp.BETWEEN, parsed.get(0).getOp());
        assertEquals(3, parsed.get(0).getMode());
        assertEquals(date("2026-12-14"), parsed.get(0).getValue2());
        assertEquals("bob", parsed.get(2).getValue());
        // Serializing the parsed list again gives the same string, so the format loses nothing
        // these criteria carry.
        assertEquals(config.serialize(filter), config.serialize(parsed));

        // Each of these strings parses to exactly one IS_ANY_VALUE criterion rather than an error
        // or an empty list.
        for (String unknown : Arrays.asList("", "any", "EQUALS\tx")) {
            List<FilterCriteria> any = config.parse(unknown);
            assertEquals(1, any.size());
            assertEquals(FilterOp.IS_ANY_VALUE, any.get(0).getOp());
        }
    }

    @Test
    void readsAProjectFile() throws Exception {
        Config config = Config.read(project());

        List<Wallet> rows = config.rootNode().getChildren();
        // The resource holds five rows. The third, "Refactor login", has an empty column 3, which
        // reads as "" and not null.
        assertEquals(5, rows.size());
        assertEquals("Refactor login", rows.get(2).getValue(Config.NAME));
        assertEquals("", rows.get(2).getValue(3));

        List<Item> entries = config.getEntries();
        // The entries come back as alice, bob, carol and dave, the first in group web. getNames
        // gives the three groups core, docs and web.
        assertEquals(Arrays.asList("alice", "bob", "carol", "dave"),
                entries.stream().map(Item::getLabel).toList());
        assertEquals("web", entries.get(0).getGroup());
        assertEquals(Arrays.asList("core", "docs", "web"), List.copyOf(config.getNames()));

        // The prefix lookup for group web yields one criterion per member, alice and dave, the
        // same pair the toolbar stores for " web".
        List<FilterCriteria> web = PrefixResolver.parse("web", config);
        assertEquals(Arrays.asList("alice", "dave"), web.stream().map(FilterCriteria::getValue).toList());
    }
}
