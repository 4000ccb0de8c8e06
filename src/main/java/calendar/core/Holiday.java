/*
 * Works out whether a date is a Japanese national holiday. For each year it builds a table from
 * month/day to holiday name, using year thresholds, the equinox formulas and nth-Monday rules, and
 * keeps that table in a CacheMap keyed by year. getDay looks the date up in the table and, for
 * Mondays, falls back to a substitute-holiday check. It then wraps the result in a Day.
 */
package calendar.core;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Holiday.java
 * 祝日を取り扱うクラスです。
 * このクラスは、パッケージアクセスの範囲的権限を持ちます。
 */
class Holiday {

	// キャッシュとして使用する Map です
	private Map cache;

	Holiday() {
		cache = new CacheMap();
	}



	Day getDay(Calendar calendar) {
		Integer	year	= new Integer(calendar.get(Calendar.YEAR));
		Map	map	= (Map)cache.get(year);
		if(map == null) {
			map = createNewHolidayMap(year);
			// The cache stores a copy of the table, while this call goes on using the map it just
			// built.
			cache.put(year, new HashMap(map));
		}

		Entry	entry	= new Entry(calendar);
		if(map.containsKey(entry)) {
			String name = (String)map.get(entry);
			return new Day(calendar, true, name);
		}

		// 1973年4月12日以降
		if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY
		   && calendar.after(new GregorianCalendar(1973, Calendar.APRIL, 12))) {
			// A Monday after 1973-04-12 becomes a substitute holiday when the day before it is in
			// the table; only that single previous day is checked.
			Calendar yesterday	= new GregorianCalendar();
			yesterday.setTime(calendar.getTime());
			yesterday.add(Calendar.DATE, -1);
			if(map.containsKey(new Entry(yesterday))) {
				return new Day(calendar, true, "振替休日");
			}
		}

		return new Day(calendar);
	}


	private Entry getVernalEquinoxDay(int year) {
		// 春分の日
		// Floor(21.4471 + 0.242377 × (y - 1900)) - Floor((y - 1900) ÷ 4)
		double day	= 21.447099685668945d + 0.24237699806690216d * (year - 1900);
		double leapDays	= (year - 1900)/4;
		// For 2024: 21.4471 + 0.242377 × 124 ≈ 51.50, which floors to 51; subtracting the integer
		// quotient 124 / 4 = 31 gives 20, so March 20.
		double date	= Math.floor(day) - Math.floor(leapDays);
		return new Entry(3, (int)date);
	}


	private Entry getAutumnalEquinoxDay(int year) {
		// 秋分の日
		// Floor(23.8896 + 0.242032 × (y - 1900)) - Floor((y - 1900) ÷ 4)
		double day	= 23.88960075378418d + 0.2420320063829422d * (year - 1900);
		double leapDays	= (year - 1900) / 4;
		// For 2009: 23.8896 + 0.242032 × 109 ≈ 50.27, which floors to 50; subtracting 109 / 4 = 27
		// gives September 23.
		double date	= Math.floor(day) - Math.floor(leapDays);
		return new Entry(9, (int)date);
	}


	/**
	 * 指定された年月の第 dayCount 月曜日を返します。
	 *
	 */
	private Entry getHappyMonday(int year, int month, int dayCount) {
		Calendar calendar	= new GregorianCalendar(year, month - 1, 1);
		for(int i=0; i < 31; i++) {
			// The walk starts at the 1st and stops at the first Monday whose DAY_OF_WEEK_IN_MONTH,
			// (date - 1) / 7 + 1, reaches dayCount. In January 2024 the 1st is a Monday in week 1,
			// so dayCount 2 stops on January 8.
			if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY
			   && calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) >= dayCount) {
				break;
			}
			calendar.add(Calendar.DATE, 1);
		}
		return new Entry(calendar);
	}


	private Map createNewHolidayMap(int year) {
		// Keys are Entry month/day pairs with 1-based months, and values are display names; a
		// later put on the same date replaces the earlier name.
		Map map	= new HashMap();

		// 1949年（昭和24年）以降
		if(year >= 1949) {
			// 元旦
			map.put(new Entry(1, 1), "元旦");

			// 成人の日
			if(year >= 2000) {
				map.put(getHappyMonday(year, 1, 2), "成人の日（ハッピーマンデー）");
			} else {
				map.put(new Entry(1, 15), "成人の日");
			}

			// 建国記念の日
			if(year >= 1967) {
				map.put(new Entry(2, 11), "建国記念の日");
			}

			// 春分の日
			map.put(getVernalEquinoxDay(year), "春分の日");

			// みどりの日
			if(year >= 1989) {
				map.put(new Entry(4, 29), "みどりの日");
			} else {
				map.put(new Entry(4, 29), "天皇誕生日");
			}

			// 憲法記念日
			map.put(new Entry(5, 3), "憲法記念日");

			// 子供の日
			map.put(new Entry(5, 5), "子供の日");

			// 海の日
			if(year >= 1996) {
				if(year >= 2003) {
					map.put(getHappyMonday(year, 7, 3), "海の日（ハッピーマンデー）");
				} else {
					map.put(new Entry(7, 19), "海の日");
				}
			}

			// 敬老の日
			Entry respectForTheAgedDay	= null;
			// respectForTheAgedDay stays null before 1966. It is dereferenced only in the year >=
			// 2003 branch below, where it has always been set.
			if(year >= 1966) {
				if(year >= 2003) {
					respectForTheAgedDay = getHappyMonday(year, 9, 3);
					map.put(respectForTheAgedDay, "敬老の日（ハッピーマンデー）");
				} else {
					respectForTheAgedDay = new Entry(9, 15);
					map.put(respectForTheAgedDay, "敬老の日");
				}
			}

			// 秋分の日
			Entry autumnalEquinoxDay = getAutumnalEquinoxDay(year);
			map.put(autumnalEquinoxDay, "秋分の日");

			// 体育の日
			if(year >= 1966) {
				if(year >= 2000) {
					//   現在は10月の第二月曜日です。
					//   しかし、元は10月10日でした。
					map.put(getHappyMonday(year, 10, 2), "体育の日（ハッピーマンデー）");
				} else {
					map.put(new Entry(10, 10), "体育の日");
				}
			}

			// 文化の日
			map.put(new Entry(11,	3), "文化の日");

			// 勤労感謝の日
			map.put(new Entry(11, 23), "勤労感謝の日");

			// 天皇誕生日
			if(year >= 1989) {
				map.put(new Entry(12, 23), "天皇誕生日");
			}

			// 国民の休日
			if(year >= 1986) {
				// A Monday is left out because a Sunday May 3 already makes it a substitute
				// holiday in getDay.
				int dayOfWeek	= (new GregorianCalendar(year, Calendar.MAY, 4)).get(Calendar.DAY_OF_WEEK);
				// Only a May 4 that falls on Tuesday through Saturday is added as 国民の休日.
				if(dayOfWeek != Calendar.SUNDAY && dayOfWeek != Calendar.MONDAY) {
					map.put(new Entry(5, 4), "国民の休日");
				}
			}

			if(year >= 2003) {
	    		// 敬老の日と秋分の日に挟まれた１日を「国民の休日」とする
	    		if(respectForTheAgedDay.date == autumnalEquinoxDay.date - 2) {
					map.put(new Entry(9, respectForTheAgedDay.date + 1), "国民の休日");
				}
			}
		} else {
			// 1948年（昭和23年）以前
			// 春分の日
			map.put(getVernalEquinoxDay(year), "春分の日 (祝日？)");

			// 秋分の日
			map.put(getAutumnalEquinoxDay(year), "秋分の日 (祝日？)");
		}

		return map;
	}


	/**
	 * 祝日の月日を格納するためのクラスです。
	 * 月は 1 から始まります。
	 *
	 */
	private static class Entry {
		int month;
		int date;

		Entry(int month, int date) {
			this.month = month;
			this.date = date;
		}


		Entry(Calendar calendar) {
			// Calendar.MONTH is zero-based, so 1 is added to match the 1-based months used as
			// table keys.
			this.month = (calendar.get(Calendar.MONTH) + 1);
			this.date = calendar.get(Calendar.DATE);
		}


		public boolean equals(Object obj) {
			if(obj instanceof Entry) {
				Entry entry	= (Entry)obj;
				return month == entry.month && date == entry.date;
			}
			return false;
		}


		public int hashCode() {
			// Since date is at most 31, month * 32 + date is distinct for every month/day pair;
			// September 15 hashes to 303.
			return (month * 32) + date;
		}

		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append(month);
			buffer.append('/');
			buffer.append(date);
			return buffer.toString();
		}
	}
}
