/*
 * Represents one calendar month as a list of Day objects, one per date, each classified by a new
 * Holiday instance. Instances are created only through the getInstance methods, which share a
 * static CacheMap keyed by year and month. Repeated requests for the same month return the same
 * object until the cache evicts it. getRelative shifts by a number of months and goes through the
 * same cache.
 */
package calendar.core;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/**
 * Month.java
 *
 */
public final class	Month {

	// 内部で保持するカレンダー
	private GregorianCalendar		calendar;

	// 日
	private List					days;

	// 月の情報が詰まったオブジェクト
	private static Map				cache	= new CacheMap();


	private Month(Calendar calendar) {
		int year	= calendar.get(Calendar.YEAR);
		int month	= calendar.get(Calendar.MONTH);
		// The day of the passed calendar is kept here, but only year and month decide the day list
		// and the cache key.
		this.calendar	= new GregorianCalendar(year, month, calendar.get(Calendar.DATE));

		Holiday holiday = new Holiday();
		days = new ArrayList();
		int size	= getNumberOfDays();
		for(int i = 1; i <= size; i++) {
			GregorianCalendar newCalendar = new GregorianCalendar(year, month, i);
			days.add(holiday.getDay(newCalendar));
		}
	}


	public int getYearNumber() {
		return calendar.get(Calendar.YEAR);
	}


	public int getMonthNumber() {
		return calendar.get(Calendar.MONTH) + 1;
	}

	// 1-indexed.
	// (ex.) If number is 1, index is 0.
	public Day getDay(int number) {
		// A number outside 1..getNumberOfDays makes the list throw IndexOutOfBoundsException.
		return (Day)days.get(number - 1);
	}


	public int getNumberOfDays() {
		switch(calendar.get(Calendar.MONTH)) {
		case Calendar.FEBRUARY:
			// isLeapYear follows the Gregorian rule, so February 2024 has 29 days and February
			// 2100 has 28.
			return 28 + (isLeapYear()? 1: 0);

		case Calendar.APRIL:
		case Calendar.JUNE:
		case Calendar.SEPTEMBER:
		case Calendar.NOVEMBER:
			return 30;

		default:
			return 31;
		}
	}


	public boolean isLeapYear() {
		return calendar.isLeapYear(getYearNumber());
	}


	public Month getRelative(int amount) {
		Calendar newCalendar = Calendar.getInstance();
		newCalendar.setTime(calendar.getTime());
		// amount is a month offset, e.g. -1 for the previous month. Adding clamps the day, so
		// January 31 plus 1 gives the last day of February.
		newCalendar.add(Calendar.MONTH, amount);
		return Month.getInstance(newCalendar);
	}


	/**
	 * システム日時のインスタンスを返します。
	 * 
	 *
	 */
	public static Month getInstance() {
		return Month.getInstance(Calendar.getInstance());
	}


	public static Month getInstance(int year, int month) {
		// Not lenient, so a month outside 1-12 or a year below 1 throws IllegalArgumentException
		// when getInstance(Calendar) first reads a field.
		GregorianCalendar calendar	= new GregorianCalendar(year, month - 1, 1);
		calendar.setLenient(false);
		return Month.getInstance(calendar);
	}


	public static Month getInstance(Calendar calendar) {
		// For February 2024 the key is the string "202402".
		String key = String.valueOf(calendar.get(Calendar.YEAR) * 100 + (calendar.get(Calendar.MONTH) + 1));
		Month month	= (Month)cache.get(key);
		if(month == null) {
			month = new Month(calendar);
			cache.put(key, month);
		}
		return month;
	}


	public String toString() {
		StringBuffer buffer	= new StringBuffer();
		buffer.append("西暦 ");

		switch(calendar.get(Calendar.ERA)) {
		// BC years print with a prefix because YEAR alone does not carry the era.
		case GregorianCalendar.BC:
			buffer.append("紀元前 ");
			break;
		}

		buffer.append(calendar.get(Calendar.YEAR));
		buffer.append("年 ");
		buffer.append(calendar.get(Calendar.MONTH) + 1);
		buffer.append("月");
		return buffer.toString();
	}
}
