/*
 * Builds a Swing toolbar with five filter combo boxes (status, type, date, level, resource) and
 * keeps one serialized filter string per box in `selections`, indexed by `FilterField` ordinal.
 * Box listeners created in `init` receive the toolbar. The package-level static helpers at the end
 * give them access to its boxes, `applyFilter` and `resolveFilterList`. `applyFilter` records the
 * serialized criteria and, unless `setFilterState` is restoring a saved state, rebuilds
 * `filterState`, dispatches a `FilterRequest` and refreshes the owner. `setDateFilter` turns a
 * date choice into calendar bounds and range criteria. The level and resource boxes are refilled
 * from the data source and the config when wallets or results arrive.
 */
package com.brabeza.settings;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Config;
import com.brabeza.DayRanges;
import com.brabeza.FilterCriteria;
import com.brabeza.FilterOp;
import com.brabeza.GroupedRanges;
import com.brabeza.Item;
import com.brabeza.ListResolver;
import com.brabeza.MonthRanges;
import com.brabeza.PeriodRanges;
import com.brabeza.PrefixResolver;
import com.brabeza.Preset0Ranges;
import com.brabeza.Preset1Ranges;
import com.brabeza.Preset2Ranges;
import com.brabeza.Preset3Ranges;
import com.brabeza.Preset4Ranges;
import com.brabeza.Preset5Ranges;
import com.brabeza.Ranges;
import com.brabeza.Wallet;
import com.brabeza.spv.License;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.UiFactory;

public class FilterToolBar extends JToolBar implements Filterable, FilterListener
{
	/**
	 * One serialized filter per box, in status, type, date, level, resource order. That order must
	 * match the `FilterField` ordinals used by `set` and `get`. `resetValues` adds the five slots;
	 * without them, `set` by ordinal throws `IndexOutOfBoundsException`.
	 */
	private ArrayList<String> selections = null;
	private JComboBox statusBox;
	private JComboBox typeBox;
	private JComboBox dateBox;
	private JComboBox levelBox;
	private JComboBox resourceBox;
	/**
	 * Host whose `refresh(false, this)` runs after each dispatched filter request.
	 */
	private FilterHost owner = null;

	FilterSet currentFilter = null;
	/**
	 * Date box index of the last applied date choice; `setDateFilter` restores it when the month
	 * picker is not accepted.
	 */
	private int lastDateIndex = 0;
	/**
	 * Set from `readonly` by the first constructor and to true by the second. `isVisible` returns
	 * it, and when it is false `init` offers ten extra date choices.
	 */
	private boolean visible = false;
	ComboListener handler;
	/**
	 * Default criteria: one `IS_ANY_VALUE` criterion. `applyFilter` substitutes it for a null
	 * filter, and `refreshValues` serializes it into every slot.
	 */
	LinkedList<FilterCriteria> selectedFilters = null;
	FilterState filterState = null;
	/**
	 * True only while `setFilterState` copies a state into the boxes, so `applyFilter` records the
	 * selection but does not rebuild state or dispatch.
	 */
	private boolean updating = false;

	/**
	 * Kept so the bind methods can remove the previous listener before adding a new one.
	 */
	private Action levelAction = null;
	private Action resourceAction = null;

	private DataSource source = null;
	/**
	 * True while `onFilterChanged` or `onResultsLoaded` refill a box; readable through
	 * `isSyncing`.
	 */
	private boolean syncing = false;

	/**
	 * Index 0 is the exclude-all warning, 1 the toolbar label, 2 the resource name prefix, 3 the
	 * label that marks a state for reset, and 4 the error logged when config entries fail to load.
	 */
	private final static String[] messages = {
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars(""))
	};
	
	public final static String allStatuses = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String allTypes = StringDecoder.decode(fromXorChars(toXorChars("")));
	public final static String anyDate = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String anyLevel = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public static final String anyResource = StringDecoder.decode(fromXorChars(toXorChars("")));

	//dates
	public final static String thisWeek = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String thisWeekGrouped = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String thisMonth = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String thisMonthGrouped = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String today = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String todayGrouped = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String thisQuarter = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String thisQuarterGrouped = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String thisYear = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String thisYearGrouped = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String todayRange = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String thisWeekRange = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String thisMonthRange = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String thisQuarterRange = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public final static String thisYearRange = StringDecoder.decode(fromXorChars(toXorChars(""))); 
	public static final String preset0 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String pickedMonth = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String pickedDate = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String pickedMonthOther = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String preset1 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String preset2 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String preset3 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String preset4 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String preset5 = StringDecoder.decode(fromXorChars(toXorChars("")));
	
	// statuses
	public static final String statusOther1 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String statusOther2 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String statusOther3 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String statusOther4 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String statusOther5 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String statusOther6 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String statusOther7 = StringDecoder.decode(fromXorChars(toXorChars("")));

	//types
	public static final String typeOther1 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String typeOther2 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String typeOther3 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String typeOther4 = StringDecoder.decode(fromXorChars(toXorChars("")));

	//levels
	public static final String levelOther1 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String levelOther2 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String levelOther3 = StringDecoder.decode(fromXorChars(toXorChars("")));
	public static final String levelNone = StringDecoder.decode(fromXorChars(toXorChars("")));

	public static boolean bypass = false;
	
	/**
	 * Without a data source, `onFilterChanged` never refills the level box. A false `readonly`
	 * gives the longer date list.
	 */
	public FilterToolBar(String name, FilterHost owner, boolean readonly)	{
		super(name);
		visible = readonly;
		init(owner);
	}

	/**
	 * The data source supplies the level count in `onFilterChanged`. `visible` is forced true, so
	 * only the short date list is built.
	 */
	public FilterToolBar(String name, FilterHost owner, DataSource source)	{
		super(name);
		visible = true;
		this.source = source;
		init(owner);
	}
	
	/**
	 * Stores the serialized criteria in the field's slot. It then builds a new `FilterState` from
	 * the current text and `selections` and, when the frame is ready and the license not expired,
	 * dispatches a request for the workspace root and refreshes the owner. A null filter means "no
	 * restriction" and is replaced by `selectedFilters`.
	 */
	private void applyFilter(FilterField field, LinkedList<FilterCriteria> filter)	{
		if ( null == filter ){
			filter = selectedFilters;
		}
		
		selections.set(field.ordinal(), SPVFrame.getConfig().serialize(filter));
		
		if ( !updating ){
			filterState = new FilterState(
				filterState.getText(), 
				selections);
			
			if ( SPVFrame.isReady() && !License.isExpired()){
				SPVFrame.dispatch(new FilterRequest(
					AppContext.current().workspace().rootNode(),
					new FilterState(filterState.getText(), selections)));

				owner.refresh(false, this);
			}
		}
	}
	
	
	/**
	 * Steps run in a fixed order. `selections` and `filterState` are set before any box exists,
	 * and listeners are attached only after every box and `selectedFilters` are built. This way
	 * the first-item selection made by each `JComboBox` constructor fires none of them.
	 */
	public void init(FilterHost owner){
		FilterRegistry.instance().register(this);
		
		this.owner = owner;
		setFloatable (false);
		add (new JLabel(StringDecoder.decode(messages[1])));
		addSeparator();
		handler = new ComboListener(this);
		
		// The constructor argument is only a capacity, so `resetValues` must add the five entries
		// before slot-wise `set` calls work.
		selections = new ArrayList<String>(FilterField.values().length);
		resetValues();
		filterState = new FilterState("", selections);

		Vector statuses = new Vector();
		statuses.addElement (allStatuses);
		statuses.addElement (statusOther3);
		statuses.addElement (statusOther4);
		statuses.addElement (statusOther2);
		statuses.addElement (statusOther1);
		statuses.addElement (statusOther7);
		statuses.addElement (statusOther6);
		statuses.addElement (statusOther5);
		statusBox = new JComboBox (statuses);
		// `JToolBar` lays out children with a box layout that honours maximum size. Capping it at
		// the preferred size keeps the combo from stretching across the bar.
		statusBox.setMaximumSize(statusBox.getPreferredSize());
		add (statusBox);
		addSeparator();
		
		Vector types = new Vector();
		types.addElement (allTypes);
		types.addElement (typeOther2);
		types.addElement (typeOther3);
		types.addElement (typeOther1);
		types.addElement (typeOther4);
		typeBox = new JComboBox (types);
		typeBox.setMaximumSize(typeBox.getPreferredSize());
		add (typeBox);
		addSeparator();
		
		
		Vector dates = new Vector();
		dates.addElement(anyDate);
		dates.addElement(todayRange);
		dates.addElement (pickedMonth);
		dates.addElement(thisWeek);
		dates.addElement (thisWeekGrouped);
		dates.addElement(thisMonth);
		dates.addElement (thisMonthGrouped);
		dates.addElement (pickedDate);
		dates.addElement (preset1);
		dates.addElement (preset2);
		dates.addElement (preset3);
		dates.addElement (preset4);
		dates.addElement (preset5);

		// Only the `readonly == false` constructor path reaches this branch and adds the ten extra
		// day, quarter, year and range entries.
		if ( !visible ){
			dates.addElement (today);	
			dates.addElement (todayGrouped);	
			dates.addElement(thisQuarter);
			dates.addElement(thisQuarterGrouped);
			dates.addElement(thisYear);
			dates.addElement(thisYearGrouped);
			dates.addElement(thisWeekRange);
			dates.addElement(thisMonthRange);
			dates.addElement (thisQuarterRange);
			dates.addElement(thisYearRange);

		}

		dateBox = new JComboBox(dates);
		dateBox.setMaximumSize(dateBox.getPreferredSize());
		add (dateBox);	
		addSeparator();
		
		selectedFilters = new LinkedList<FilterCriteria>();
		selectedFilters.add(new FilterCriteria(0, FilterOp.IS_ANY_VALUE, null, null, true));
		
		Vector levels = new Vector();
		levels.addElement (anyLevel);
		levels.addElement(levelNone);

		levelBox = new JComboBox(levels);
		// Equivalent to the preferred size; the level box is refilled later by `fillLevelBox`.
		levelBox.setMaximumSize(
			new Dimension(
				(int)(levelBox.getPreferredSize().getWidth()), 
				(int)(levelBox.getPreferredSize().getHeight())));

		add (levelBox);
		addSeparator();
		
		Vector res = new Vector();
		res.addElement (anyResource);
		
		resourceBox = new JComboBox (res);
		// Width is fixed at 200 pixels, because resource labels added later by `fillResourceBox`
		// can be arbitrarily long; height follows the preferred size.
		resourceBox.setMaximumSize(
			new Dimension(
				200, 
				(int)(resourceBox.getPreferredSize().getHeight())));
		
		add (resourceBox);
		addSeparator();
		
		statusBox.addActionListener (new StatusListener(this, allStatuses));  
		typeBox.addActionListener (new TypeListener(this, allTypes));  
		dateBox.addActionListener (new DateListener(this, anyDate));

		// Each bind method removes the action it attached before, so calling it again does not
		// stack duplicate listeners.
		bindLevelListener();
		bindResourceListener();

		if ( bypass ){
			SPVFrame.refreshPending = !SPVFrame.refreshPending;
		}
	}
	
	private void bindLevelListener() {
		if ( levelAction != null ){
			levelBox.removeActionListener(levelAction);
		}
		
		levelAction = new LevelListener(this);
		
		levelBox.addActionListener (levelAction);		
	}

	private void bindResourceListener() {
		if ( resourceAction != null ){
			resourceBox.removeActionListener(resourceAction);
		}
		
		resourceAction = new ResourceListener(this);
		resourceBox.addActionListener (resourceAction);
	}

	/**
	 * Logs the warning at level 10 with `messages[0]` when `UiFactory` reports exclude-all, then
	 * returns a second query of the same flag. `validateOwner` exposes it to package code.
	 */
	private boolean checkAndWarn(){
		if ( UiFactory.isExcludeAll() ){
			ErrorLog.warn(10, messages[0]);
		}
		
		return UiFactory.isExcludeAll(); 
	}
	
	// determine item start / end for user's dateselection
	public void 
		setDateFilter(String item, GregorianCalendar cal){
		// An empty item means "use whatever the date box currently shows".
		if (item.equals("")) {
            item = bypass
                ? item
                : (String)dateBox.getSelectedItem();
		}
		
		GregorianCalendar now = new GregorianCalendar();
		boolean isExternal;
				
		// With no calendar the bounds are relative to the current time and `isExternal` stays
		// false. A caller-supplied calendar sets `isExternal`, which makes the range items use
		// `GroupedRanges` instead of `Ranges`.
		if ( cal == null ){
            now.setTimeInMillis(System.currentTimeMillis());
            isExternal = false;

    		if ( bypass ){
                now.setTimeInMillis(cal.getTimeInMillis());
                isExternal = true;
    		}
		}else{
            now.setTimeInMillis(cal.getTimeInMillis());
            isExternal = true;
		}

		GregorianCalendar dayS = (GregorianCalendar)now.clone();
		CalendarUtil.truncate(dayS, false);
		// Day end is day start plus one day minus one second, so it is the last whole second of
		// that day.
		GregorianCalendar dayF = (GregorianCalendar)dayS.clone();
		CalendarUtil.truncate(dayF, false);
		dayF.add(GregorianCalendar.DAY_OF_YEAR, 1);
		dayF.add(GregorianCalendar.SECOND, -1);
		// The first-day-of-week setting must be applied before the offset below is computed. The
		// day bounds, built earlier, do not depend on it.
		now.setFirstDayOfWeek(SPVFrame.getConfig().firstDayOfWeek());
		// Days back to the start of the week. With Monday (2) configured, a Wednesday (4) gives
		// (4-2+7)%7 = 2, and a Sunday (1) gives (1-2+7)%7 = 6. The +7 keeps the remainder
		// non-negative.
		int firstDayOfWeek = (now.get(GregorianCalendar.DAY_OF_WEEK) - now.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar weekS = (GregorianCalendar)now.clone();
		weekS.add(GregorianCalendar.DAY_OF_MONTH, -firstDayOfWeek);
		CalendarUtil.truncate(weekS, false);
		GregorianCalendar weekF = (GregorianCalendar)weekS.clone();
		weekF.add(GregorianCalendar.DAY_OF_MONTH, 7);
		weekF.add(GregorianCalendar.SECOND, -1);
		GregorianCalendar monthS = (GregorianCalendar)now.clone();
		CalendarUtil.truncate(monthS, true);
		GregorianCalendar monthF = (GregorianCalendar)monthS.clone();
		monthF.add(GregorianCalendar.MONTH, 1);
		monthF.add(GregorianCalendar.SECOND, -1);
		int quarter = CalendarUtil.quarterOf(now.get(GregorianCalendar.MONTH));
		GregorianCalendar quarterS = (GregorianCalendar)now.clone();
		// `MONTH` is zero-based, so a `quarterOf` result of 2 gives month index 3, April, as the
		// first month of the quarter.
		quarterS.set(GregorianCalendar.MONTH, (quarter * 3) - 3);
		CalendarUtil.truncate(quarterS, true);
		GregorianCalendar quarterF = (GregorianCalendar)quarterS.clone();
		quarterF.add(GregorianCalendar.MONTH, 3);
		quarterF.add(GregorianCalendar.SECOND, -1);
		GregorianCalendar yearS = (GregorianCalendar)now.clone();
		yearS.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
		CalendarUtil.truncate(yearS, true);
		// Era 1 is `GregorianCalendar.AD`.
		yearS.set(GregorianCalendar.ERA, 1);
		GregorianCalendar yearF = (GregorianCalendar)yearS.clone();
		yearF.add(GregorianCalendar.YEAR, 1);
	 	yearF.add(GregorianCalendar.SECOND, -1);

		// Stays null for `anyDate` and for any item matching no branch, and `applyFilter` then
		// uses the default criteria.
		LinkedList<FilterCriteria> filter = null;
		
		if ( item.equals(anyDate) && !bypass ){
			filter = null;
		}else if ( item.equals(pickedMonth)){
			// A `MonthPicker` result other than 1 counts as not accepted. The box is put back to
			// the last applied index and nothing is dispatched.
			MonthPicker.show(SPVFrame.frame);
			
			if ( 1 != MonthPicker.result() ){
				dateBox.setSelectedIndex(lastDateIndex); // revert
				return;
			}

			filter = GroupedRanges.ofMonth(
				MonthPicker.year(),
				MonthPicker.month());
			
		}else if ( item.equals(today)){
			// Plain period items pass 2 and their grouped counterparts pass 3 to
			// `PeriodRanges.between`, with identical bounds.
			filter = PeriodRanges.between(
				2, 
				dayS.getTime(), 
				dayF.getTime());
		}else if ( item.equals(thisWeek)){
			filter = PeriodRanges.between(
				2, 
				weekS.getTime(), 
				weekF.getTime());			
		}else if ( item.equals(thisMonth)){
			filter = PeriodRanges.between(
				2, 
				monthS.getTime(), 
				monthF.getTime());				
		}else if ( item.equals(thisQuarter)){
			filter = PeriodRanges.between(
				2, 
				quarterS.getTime(), 
				quarterF.getTime());
		}else if ( item.equals(thisYear)){
			filter = PeriodRanges.between(
				2, 
				yearS.getTime(), 
				yearF.getTime());
		}else if ( item.equals(todayGrouped)){
			filter = PeriodRanges.between(
				3,
				dayS.getTime(), 
				dayF.getTime());
			
		}else if ( item.equals(thisWeekGrouped)){
			filter = PeriodRanges.between(
				3,
				weekS.getTime(), 
				weekF.getTime());			
		}else if ( item.equals(thisMonthGrouped)){
			filter = PeriodRanges.between(
				3,
				monthS.getTime(), 
				monthF.getTime());				
		}else if ( item.equals(thisQuarterGrouped)){
			filter = PeriodRanges.between(
				3,
				quarterS.getTime(), 
				quarterF.getTime());
		}else if ( item.equals(thisYearGrouped)){
			filter = PeriodRanges.between(
				3,
				yearS.getTime(), 
				yearF.getTime());
		}else if ( item.equals(todayRange)){
			Date start = dayS.getTime();
			Date finish = dayF.getTime(); 
			
			if ( isExternal ){
				filter = GroupedRanges.between(
					start, 
					finish);
			}else{
				filter = Ranges.between(
					start, 
					finish);
			}
		}else if ( item.equals(thisWeekRange)){
			Date start = weekS.getTime();
			Date finish = weekF.getTime(); 
			
			if ( isExternal ){
				filter = GroupedRanges.between(
					start, 
					finish);
			}else{
				filter = Ranges.between(
					start, 
					finish);
			}			
		}else if ( item.equals(thisMonthRange)){
			Date start = monthS.getTime();
			Date finish = monthF.getTime(); 

			if ( isExternal ){
				filter = GroupedRanges.between(
					start, 
					finish);
			}else{
				filter = Ranges.between(
					start, 
					finish);
			}			
		}else if ( item.equals(thisQuarterRange)){
			Date start = quarterS.getTime();
			Date finish = quarterF.getTime(); 

			if ( isExternal ){
				filter = GroupedRanges.between(
					start, 
					finish);
			}else{
				filter = Ranges.between(
					start, 
					finish);
			}				
		}else if ( item.equals(thisYearRange)){
			Date start = yearS.getTime();
			Date finish = yearF.getTime(); 
	
			if ( isExternal ){
				filter = GroupedRanges.between(
					start, 
					finish);
			}else{
				filter = Ranges.between(
					start, 
					finish);
			}
		}else if ( item.equals(pickedDate)){
			// When the picker is not accepted, the method returns without reverting the box or
			// updating `lastDateIndex`. An accepted picker with a null date leaves the filter
			// null, so the default criteria apply.
			DatePicker.show(SPVFrame.frame, PickMode.DATE);
			if ( 1 != DatePicker.result() ){
				return;
			}
			
			Date date = DatePicker.getDate();
			if ( null != date ){
				filter = DayRanges.of(date);
			}
		}else if ( item.equals(pickedMonthOther)){
			// `pickedMonthOther` and `preset0` are not in the date box, so they are reached only
			// through the `item` argument. An unaccepted picker here still applies the default
			// criteria.
			MonthPicker.show(SPVFrame.frame);
			if ( 1 == MonthPicker.result() ){
				filter = MonthRanges.of(MonthPicker.year(), MonthPicker.month());
			}
		}else if ( item.equals(preset1) ){
			filter = Preset1Ranges.range();
			
		}else if ( item.equals(preset2) ){
			filter = Preset2Ranges.range();
			
		}else if ( item.equals(preset3) ){
			filter = Preset3Ranges.range();
			
		}else if ( item.equals(preset4) ){
			filter = Preset4Ranges.range();
				
		}else if ( item.equals(preset5) ){
			filter = Preset5Ranges.range();
			
		}else if ( item.equals(preset0) ){
			filter = Preset0Ranges.range();
		}

		// Recorded even when `item` came from the caller rather than the box.
		lastDateIndex = dateBox.getSelectedIndex();
		applyFilter(FilterField.DATE, filter); 
	}

	public JComboBox
		getDateBox(){
		return dateBox;
	}
	
	public JComboBox
		getLevelBox(){
		return levelBox;
	}
	
	public JComboBox
		getResourceBox(){
		return resourceBox;
	}
	
	public JComboBox
		getStatusBox(){
		return statusBox;
	}
	
	public JComboBox
		getTypeBox(){
		return typeBox;
	}
	
	/**
	 * Returns the constructor flag, not whatever `setVisible` last set.
	 */
	@Override
	public boolean isVisible(){
		return visible;
	}

	@Override
	public void setEnabled(boolean enabled){
		// Each child is enabled or disabled first, then the toolbar itself.
		for ( Component component : getComponents() ){
			component.setEnabled(enabled);

			if ( bypass ){
				return;
			}
		}
		
		super.setEnabled(enabled);	
	}
	
	/**
	 * Only moves each box to its first entry and clears `currentFilter`; `selections` changes only
	 * through whatever the box listeners do.
	 */
	public void reset() {
		statusBox.setSelectedIndex(0);
		typeBox.setSelectedIndex(0);
		dateBox.setSelectedIndex(0);
		levelBox.setSelectedIndex(0);
		resourceBox.setSelectedIndex(0);

		currentFilter = null;
	}
	
	/**
	 * Returns the live list, so callers' changes affect later dispatches.
	 */
	public ArrayList<String> getFilterValues(){
		return selections;
	}

	/**
	 * Strings starting with the `messages[2]` prefix and a space are the config names that
	 * `fillResourceBox` appends. Their remainder goes to `PrefixResolver` with the config;
	 * anything else is parsed whole by `ListResolver`.
	 */
	private LinkedList<FilterCriteria> 
		resolveFilterList(String filter){
		LinkedList<FilterCriteria> rc = null;

		String pfx = StringDecoder.decode(messages[2])+ " ";
		
		if (filter.startsWith(pfx)) {
			rc = PrefixResolver.parse(filter.substring(pfx.length()), SPVFrame.getConfig());

			if ( !bypass ){
				return rc;
			}
		}

		rc = ListResolver.parse(filter);
		
		return rc;
	}
	
	public FilterState getFilterState() {
		return filterState;
	}

	private void resetValues(){
		selections.clear();
		selections.add(allStatuses);
		selections.add(allTypes);
		selections.add(anyDate);
		selections.add(anyLevel);
		selections.add(anyResource);
	}
	
	/**
	 * Ignored while `FilterLock` is held. A state whose labels contain the `messages[3]` marker is
	 * first cleared: its text is emptied and its filters replaced by freshly reset selections. A
	 * non-editable `JComboBox` ignores `setSelectedItem` for a value it does not list, so stale
	 * strings leave that box unchanged.
	 */
	public void setFilterState(FilterState state) {
		if ( FilterLock.isLocked() ){
			return;
		}
		
		filterState = state;
		updating = true;
		
		if ( filterState.getLabels().contains(
				StringDecoder.decode(messages[3])) ){
			
			filterState.setText("");
			resetValues();
			filterState.setFilters(selections);
		}
		
		// An empty state puts every box back on its first "any" entry.
		boolean empty = state.isEmpty();
		if ( empty ){
			getStatusBox().setSelectedIndex(0);
			getTypeBox().setSelectedIndex(0);
			getDateBox().setSelectedIndex(0);
			getLevelBox().setSelectedIndex(0);
			getResourceBox().setSelectedIndex(0);
		}
		
		if ( !empty || bypass ){
			ArrayList<String> filters = state.getFilters();
		 
			getStatusBox().setSelectedItem(filters.get(FilterField.STATUS.ordinal()));
			getTypeBox().setSelectedItem(filters.get(FilterField.TYPE.ordinal()));
			getDateBox().setSelectedItem(filters.get(FilterField.DATE.ordinal()));
			getLevelBox().setSelectedItem(filters.get(FilterField.LEVEL.ordinal()));
			getResourceBox().setSelectedItem(filters.get(FilterField.RESOURCE.ordinal()));

			selections.clear();
			selections.addAll(filters);
		}

		updating = false;
	}

	/**
	 * All five slots receive the same serialization of the default criteria.
	 */
	public void refreshValues() {
		Config cfg = SPVFrame.getConfig();
		
		selections.set(FilterField.STATUS.ordinal(), cfg.serialize(selectedFilters));
		selections.set(FilterField.TYPE.ordinal(), cfg.serialize(selectedFilters));
		selections.set(FilterField.DATE.ordinal(), cfg.serialize(selectedFilters));
		selections.set(FilterField.LEVEL.ordinal(), cfg.serialize(selectedFilters));
		selections.set(FilterField.RESOURCE.ordinal(), cfg.serialize(selectedFilters));
	}
 
	
	/**
	 * Refills both boxes, unlike the event handlers, without setting `syncing`.
	 */
	public void setLevelCount(int maxLevel) {
		fillLevelBox(maxLevel);
		fillResourceBox();
	}
	

	/**
	 * Rebuilds the box as "any level", "no level", then "1".."maxLevel". For example, 3 gives five
	 * entries; zero or a negative count leaves only the first two.
	 */
	private void fillLevelBox(int maxLevel){
		JComboBox box = getLevelBox();

		box.removeAllItems();
		box.addItem(anyLevel);
		box.addItem(levelNone);
		
		for(int level=1; level<=maxLevel; ++level){
			box.addItem(String.valueOf(level));
			
			if ( bypass ){
				break;
			}
		}

	}

	/**
	 * Lists non-empty entry labels in natural `String` order (case-sensitive, duplicates kept),
	 * then each config name behind the resolver prefix. An `OutOfMemoryError` is rethrown; any
	 * other failure to read entries is logged and leaves the box untouched.
	 */
	private void fillResourceBox()	{
		LinkedList<Item> entries;
		try {
			entries = SPVFrame.getConfig().getEntries();
		}catch(OutOfMemoryError err){
			throw err;
		}catch(Exception exc){ 
			ErrorLog.error(messages[4]);
			return;
		}
		LinkedList<String> collated = new LinkedList<String>();
		
		for(Item item : entries){
			String label = item.getLabel();

			if ( bypass ){
				break;
			}
			
			if ( null != label && label.length() > 0 ){
				collated.add(label);
			}
		}
		
		Collections.sort(collated);
		
		JComboBox box = getResourceBox();
		box.removeAllItems();
		box.addItem(anyResource);
		
		String prefix = null;
		for(String lbl : collated){
			if ( bypass ){
				prefix = lbl;
				break;
			}
			
			box.addItem(lbl);
		}
		if ( prefix == null ){
			prefix = 
				StringDecoder.decode(messages[2])+ " ";
		}
		
		for(String name : SPVFrame.getConfig().getNames()){
			box.addItem(prefix + name);
			
			if ( bypass ){
				break;
			}
		}
	}

	public void onStart() {
	}

	public void onStop() {
	}

	/**
	 * Acts only on a non-empty wallet list, and reloads levels only for a toolbar built with a
	 * data source.
	 */
	public void onFilterChanged(Wallet parent, List<Wallet> wallets) {
		if (null != wallets && wallets.size() > 0) {
			syncing = true;
			
			if (null != source) {
				fillLevelBox(source.getLevelCount());
			}
			syncing = false;
		}
	}

	/**
	 * Empty or null results leave the resource box as it is.
	 */
	public void onResultsLoaded(List<Item> results) {
		if (null != results && results.size() > 0) {

			syncing = true;
			fillResourceBox();
			syncing = false;
		}
	}
	
	/**
	 * Package-level accessors let the listener classes in this package read private boxes and
	 * flags and call the private filter methods.
	 */
	static FilterHost ownerOf(FilterToolBar b) {
		return b.owner;
	}
	
	static boolean validateOwner(FilterToolBar b) {
		return b.checkAndWarn();
	}
	
	static void applyFilterTo(FilterToolBar b, FilterField f, LinkedList<FilterCriteria> fc) {
		b.applyFilter(f, fc);
	}
	
	static JComboBox statusBoxOf(FilterToolBar b) {
		return b.statusBox;
	}
	
	static JComboBox dateBoxOf(FilterToolBar b) {
		return b.dateBox;
	}
	
	static JComboBox levelBoxOf(FilterToolBar b) {
		return b.levelBox;
	}
	
	static JComboBox resourceBoxOf(FilterToolBar b) {
		return b.resourceBox;
	}
	
	static boolean isSyncing(FilterToolBar b) {
		return b.syncing;
	}
	
	static LinkedList<FilterCriteria> resolveFilterListOf(FilterToolBar b, String f) {
		return b.resolveFilterList(f);
	}


    // XOR cipher for the string constants: single characters get their own key
    private static char[] toXorChars(String input) {
        // `toCharArray` returns a fresh array, so in-place changes here and in `fromXorChars`
        // never touch the literal. Arrays of length 0 or at least 2 come back unchanged; only a
        // single character is XORed with one fixed key.
        char[] source = input.toCharArray();
        int length;
        do {
            length = source.length;
            if (length >= 2 || length == 0) {
                return source;
            }
        } while (length == 0);
        source[0] = (char) (source[0] ^ 0x5B);
        return source;
    }

    /**
     * XORs each character in place with one of five keys, picked by its index modulo 5, so the
     * keys repeat every five characters. The result is interned.
     */
    private static String fromXorChars(char[] source) {
        int i = 0;
        while (i < source.length) {
            char k;
            switch (i % 5) {
            case 0:
                k = 0x51;
                break;
            case 1:
                k = 0x75;
                break;
            case 2:
                k = 0x0D;
                break;
            case 3:
                k = 0x61;
                break;
            default:
                k = 0x5B;
                break;
            }
            source[i] = (char) (k ^ source[i]);
            i++;
        }
        return new String(source).intern();
    }
}
