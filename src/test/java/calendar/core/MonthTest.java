/*
 * Checks Month's day counts, including the century leap-year rule, relative months that carry
 * across a year end, and the IllegalArgumentException messages given for a zero month or year.
 */
package calendar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * 月の規則のテストです。
 */
public class MonthTest {

	@Test
	public void numberOfDays() {
		assertEquals(30, Month.getInstance(2024, 4).getNumberOfDays());
		assertEquals(31, Month.getInstance(2024, 5).getNumberOfDays());
		assertEquals(29, Month.getInstance(2024, 2).getNumberOfDays());
		assertEquals(28, Month.getInstance(2023, 2).getNumberOfDays());
		// 1900 is divisible by 100 but not by 400, so February has 28 days; 2000 is divisible by
		// 400, so it has 29.
		assertEquals(28, Month.getInstance(1900, 2).getNumberOfDays());
		assertEquals(29, Month.getInstance(2000, 2).getNumberOfDays());
	}

	@Test
	public void relativeMonths() {
		assertEquals("西暦 2025年 1月", Month.getInstance(2024, 12).getRelative(1).toString());
		// Going back one month from January 2025 must also lower the year, to December 2024.
		assertEquals("西暦 2024年 12月", Month.getInstance(2025, 1).getRelative(-1).toString());
		// 1月31日の翌月は3月ではなく2月
		Month january = Month.getInstance(new GregorianCalendar(2021, Calendar.JANUARY, 31));
		assertEquals("西暦 2021年 2月", january.getRelative(1).toString());
	}

	@Test
	public void outOfRangeRefused() {
		assertRefused(2024, 0, "MONTH");
		assertRefused(0, 1, "YEAR");
	}

	/**
	 * Fails the test if getInstance returns normally; otherwise the exception message must be
	 * exactly the given field name, such as MONTH for month 0.
	 */
	private void assertRefused(int year, int month, String message) {
		try {
			Month.getInstance(year, month);
			fail(year + "/" + month);
		} catch(IllegalArgumentException error) {
			assertEquals(message, error.getMessage());
		}
	}
}
