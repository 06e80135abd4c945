/*
 * Reads a project file into a root Wallet with no values whose children are the file's rows. On
 * the way it collects each distinct resource label with its group, and the sorted set of non-empty
 * groups. Only read fills these three; the getters hand them out afterwards. Filter criteria lists
 * also pass through here: serialize writes one criterion per line and parse reads such text back.
 */
package com.brabeza;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

/**
 * The open project, read from a project file: tab-separated text, one row a
 * line, the columns status, type, date (yyyy-MM-dd), level, resource, name
 * and group.
 */
public class Config
{
	public static final int RESOURCE = 4;
	public static final int NAME = 5;
	public static final int GROUP = 6;
	public static final int COLUMNS = 7;

	private final Wallet root = new Wallet(new String[0]);
	/**
	 * Keyed by label in first-seen order; a later row with the same label keeps the first row's
	 * group.
	 */
	private final LinkedHashMap<String, Item> entries = new LinkedHashMap<String, Item>();
	private final Set<String> names = new TreeSet<String>();

	public static Config read(String path) throws IOException {
		Config cfg = new Config();
		for(String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)){
			if ( line.trim().length() == 0 ){
				continue;
			}
			// The -1 limit keeps trailing empty fields, and copyOf then pads short rows with nulls
			// and cuts long ones. So "a\tb" becomes a, b and five empty strings.
			String[] values = Arrays.copyOf(line.split("\t", -1), COLUMNS);
			for(int i = 0; i < COLUMNS; ++i){
				if ( null == values[i] ){
					values[i] = "";
				}
			}
			cfg.root.add(new Wallet(values));
			String label = values[RESOURCE];
			if ( label.length() > 0 && !cfg.entries.containsKey(label) ){
				cfg.entries.put(label, new Item(label, values[GROUP]));
			}
			if ( values[GROUP].length() > 0 ){
				cfg.names.add(values[GROUP]);
			}
		}
		return cfg;
	}

	public LinkedList<Item> getEntries(){
		return new LinkedList<Item>(entries.values());
	}

	public Set<String> getNames(){
		return names;
	}

	public Wallet rootNode(){
		return root;
	}

	public int firstDayOfWeek(){
		return Calendar.getInstance().getFirstDayOfWeek();
	}

	// one criterion a line: op, mode, inclusive, value, value2 (tab-separated)
	public String serialize(LinkedList<FilterCriteria> filter){
		StringBuilder sb = new StringBuilder();
		for(FilterCriteria crit : filter){
			if ( sb.length() > 0 ){
				sb.append('\n');
			}
			sb.append(crit.getOp().name()).append('\t')
				.append(crit.getMode()).append('\t')
				.append(crit.isInclusive()).append('\t')
				.append(encode(crit.getValue())).append('\t')
				.append(encode(crit.getValue2()));
		}
		return sb.toString();
	}

	// an unknown or empty string parses to "any value"
	public LinkedList<FilterCriteria> parse(String text){
		LinkedList<FilterCriteria> rc = new LinkedList<FilterCriteria>();
		try {
			// Any failure below, such as too few fields, a bad number or an unknown op, drops
			// every criterion read so far. An empty text fails at f[1], and a null text fails at
			// the split.
			for(String line : text.split("\n")){
				String[] f = line.split("\t", -1);
				rc.add(new FilterCriteria(Integer.parseInt(f[1]), FilterOp.valueOf(f[0]),
					decode(f[3]), decode(f[4]), Boolean.parseBoolean(f[2])));
			}
		}catch(RuntimeException exc){
			rc.clear();
		}
		if ( rc.isEmpty() ){
			rc.add(new FilterCriteria(0, FilterOp.IS_ANY_VALUE, null, null, true));
		}
		return rc;
	}

	private static String encode(Object value){
		if ( null == value ){
			return "";
		}
		if ( value instanceof Date ){
			return "@" + ((Date)value).getTime();
		}
		return "=" + value;
	}

	/**
	 * Inverts encode: "" gives null, "@" plus millis gives a Date, and any other text loses its
	 * one-character prefix, so "=abc" gives the String abc.
	 */
	private static Object decode(String text){
		if ( text.length() == 0 ){
			return null;
		}
		if ( text.charAt(0) == '@' ){
			return new Date(Long.parseLong(text.substring(1)));
		}
		return text.substring(1);
	}
}
