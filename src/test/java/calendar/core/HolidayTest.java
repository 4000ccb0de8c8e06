/*
 * Checks the holiday names Holiday gives for dates, through a helper that reduces each Day to its
 * name or null. Cases cover the equinox days, Monday-shifted holidays against their older fixed
 * dates, substitute holidays and where they start, national holidays between two holidays, and the
 * years before 1949, where only the equinoxes are named.
 */
package calendar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * 祝日の規則のテストです。
 */
public class HolidayTest {

	private final Holiday holiday = new Holiday();

	/**
	 * 祝日の名前を返します。祝日でなければ null を返します。
	 */
	private String name(int year, int month, int date) {
		// month - 1 turns the one-based month into the zero-based month GregorianCalendar takes,
		// so name(2024, 3, 20) asks for March 20.
		Day day = holiday.getDay(new GregorianCalendar(year, month - 1, date));
		return day.isHoliday() ? day.getHolidayName() : null;
	}

	@Test
	public void equinoxDays() {
		assertEquals("春分の日", name(2024, 3, 20));
		assertEquals("秋分の日", name(2023, 9, 23));
	}

	@Test
	public void happyMondays() {
		assertEquals("成人の日（ハッピーマンデー）", name(2024, 1, 8));
		// Once the holiday is moved to a Monday, its old fixed date is an ordinary day, while 1999
		// still keeps January 15.
		assertNull(name(2024, 1, 15));
		assertEquals("成人の日", name(1999, 1, 15));
		assertEquals("海の日（ハッピーマンデー）", name(2024, 7, 15));
		assertEquals("敬老の日（ハッピーマンデー）", name(2024, 9, 16));
		assertEquals("敬老の日", name(2002, 9, 15));
		assertEquals("体育の日（ハッピーマンデー）", name(2000, 10, 9));
		assertNull(name(2000, 10, 10));
		assertEquals("体育の日", name(1999, 10, 10));
	}

	@Test
	public void substituteHolidayFromApril1973() {
		assertEquals("振替休日", name(2024, 9, 23));
		assertEquals("振替休日", name(1973, 4, 30));
		// 1971 precedes the April 1973 start in the test name, so the Monday after that Sunday
		// holiday gets no substitute.
		assertNull(name(1971, 10, 11));
	}

	@Test
	public void nationalHolidays() {
		assertEquals("国民の休日", name(2024, 5, 4));
		// The same May 4 is expected to be no holiday in 2003 and 1985 and a substitute holiday in
		// 2009, so the result depends on year and weekday, not on the date alone.
		assertNull(name(2003, 5, 4));
		assertEquals("振替休日", name(2009, 5, 4));
		assertNull(name(1985, 5, 4));
		assertEquals("国民の休日", name(2009, 9, 22));
	}

	@Test
	public void onlyEquinoxesBefore1949() {
		assertNull(name(1948, 1, 1));
		assertEquals("春分の日 (祝日？)", name(1948, 3, 21));
	}
}
