/*
 * Holds one calendar date, cut down to year, month and day, together with an optional holiday flag
 * and holiday name. It formats the date with Japanese weekday and date labels.
 */
package calendar.core;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Day.java
 * １日の情報を取り扱うクラスです。
 */
public final class Day {

	// カレンダークラス
	private Calendar calendar;

	// 祝日かどうか
	private boolean holiday;

	// 祝日の名前
	private String holidayName;


	protected Day(Calendar calendar) {
		// A plain day is not a holiday and has an empty name.
		this(calendar, false, "");
	}


	protected Day(Calendar calendar, boolean holiday, String holidayName) {
		initialize(calendar);
		this.holiday = holiday;
		this.holidayName = holidayName;
	}


	private void initialize(Calendar calendar) {
		int year	= calendar.get(Calendar.YEAR);
		int month	= calendar.get(Calendar.MONTH);
		int date	= calendar.get(Calendar.DATE);
		// Rebuilding the calendar from only year, month and date drops the time of day and
		// detaches this object from later changes to the caller's calendar.
		this.calendar = new GregorianCalendar(year, month, date);
	}


	public int getNumber() {
		return calendar.get(Calendar.DATE);
	}


	public int getDayOfWeek() {
		return calendar.get(Calendar.DAY_OF_WEEK);
	}


	public String getDayOfWeekToString() {
		switch(getDayOfWeek()) {
		case Calendar.SUNDAY:
			return "日";

		case Calendar.MONDAY:
			return "月";

		case Calendar.TUESDAY:
			return "火";

		case Calendar.WEDNESDAY:
			return "水";

		case Calendar.THURSDAY:
			return "木";

		case Calendar.FRIDAY:
			return "金";

		case Calendar.SATURDAY:
			return "土";
		}
		// The switch covers all seven DAY_OF_WEEK constants, so this line runs only for a value
		// outside SUNDAY..SATURDAY.
		return "？";
	}


	public boolean isHoliday() {
		return holiday;
	}


	public String getHolidayName() {
		return holidayName;
	}


	public String toString() {
		StringBuffer buffer	= new StringBuffer();
		buffer.append("西暦 ");
		buffer.append(calendar.get(Calendar.YEAR));
		buffer.append("年 ");
		// MONTH is zero-based, so January prints as 1.
		buffer.append(calendar.get(Calendar.MONTH) + 1);
		buffer.append("月 ");
		buffer.append(calendar.get(Calendar.DATE));
		buffer.append("日 ");
		buffer.append(getDayOfWeekToString());
		buffer.append("曜日");
		if(holiday) {
			buffer.append("    祝日・");
			buffer.append(holidayName);
		}
		return buffer.toString();
	}
}
