/*
 * Prints one month as a text grid on standard output. The year and month come from the first two
 * arguments, or from Month.getInstance() when fewer than two are given. It finds the first
 * Saturday to work out how many empty cells lead the first row. It then writes each day as a
 * four-character cell and starts a new indented row after every Saturday.
 */
package calendar.view;

import calendar.core.Day;
import calendar.core.Month;

import java.io.PrintStream;
import java.util.Calendar;

/**
 * カレンダーの一ヶ月間を表示する<br>
 * 
 * <dl><dt><b>目的:</b></dt><dd>
 * 「カレンダーの一ヶ月を表示する」アプリケーションを作成する。
 * </dd><dt><b>概要:</b></dt><dd>
 * 与えられた年および月のカレンダーをテキストベースで
 * 表示する。
 * </dd></dl>
 */
public final class ConsoleView {

	/**
	 * システム標準出力(=画面出力)
	 */
	private final static PrintStream out =
		System.out;

	/**
	 * タイトル名(テキスト)
	 */
	private final static String TITLE =
		"\u65e5\u672c\u306e\u795d\u65e5\u30AB\u30EC\u30F3\u30C0\u30FC";

	/**
	 * インデント用
	 */
	private final static String INDENT = "  ";


	/**
	 * 表示の開始
	 * @param args 表示する月を指定する場合は、年月をコマンドライン引数に
	 * 与える。指定しない場合はシステムの年月が表示される。
	 * @see calendar.core.Month Month クラス
	 */
	public static void main(String args[]) {
		final Month calendarMonth;

		// Both values go through Integer.parseInt, so non-numeric arguments throw
		// NumberFormatException, and arguments after the second are ignored.
		if (args.length < 2) {
			calendarMonth = Month.getInstance();
		} else{
			calendarMonth = Month.getInstance(
				Integer.parseInt(args[0]),
				Integer.parseInt(args[1]));
		}

		out.println(TITLE);
		out.println();
		out.println(calendarMonth);
		out.println("===============================");
		out.println();
		out.println("   \u65e5  \u6708  \u706b  \u6c34  \u6728  \u91d1  \u571f");
		out.println("  === === === === === === === ");

		// 月の初日の曜日を算出する。
		// 初日の曜日を調べ、それを含む週の土曜日から
		// カレンダーを表示していく。
		// (曜日の値は 7 が土曜日)
		int firstSaturday = 7;
		final int numberOfDays = calendarMonth.getNumberOfDays();
		for ( int i = 1; i <= numberOfDays; i++ ) {
			final Day day = calendarMonth.getDay(i);
			if (day.getDayOfWeek() == Calendar.SATURDAY) {
				firstSaturday = i;
				break;
			}
		}

		out.print(INDENT);
		// Day 1 lands in column 8 - firstSaturday; e.g. a first Saturday on the 4th gives 7 - 4 =
		// 3 blank cells, so day 1 sits under the fourth column, and a month starting on Sunday
		// gets 0.
		final int blankWeek = 7-firstSaturday;
		if (blankWeek != 0) {
			for (int j = 0; j < blankWeek; j++) {
				out.print("    ");
			}
		}

		for ( int i = 1; i <= numberOfDays; i++ ) {
			final Day day = calendarMonth.getDay(i);
			// Each cell is four characters, matching the blanks: a '*' on both sides marks a
			// holiday, spaces otherwise, and numbers below 10 get a leading space.
			if (day.isHoliday()) {
				out.print('*');
			} else {
				out.print(' ');
			}
			
			if (i<10) {
				out.print(' ');
			}
			out.print(i);
			
			if (day.isHoliday()) {
				out.print('*');
			} else {
				out.print(' ');
			}

			if (day.getDayOfWeek() == Calendar.SATURDAY) {
				out.println();
				out.print(INDENT);
			}
		}

		out.println();
		out.println();
		out.println("===============================");
	}
}
