/*
 * Reads dates typed as year/month/day from standard input in a loop and reports whether each is a
 * holiday, naming the holiday when it is. Each line is split at its first two slashes and parsed
 * as integers. The day is then checked against the day count of the Month built from year and
 * month, and only after that looked up with getDay. An IOException from reading prints its stack
 * trace, then the closing message follows as on exit.
 */
package calendar.view;

import calendar.core.Day;
import calendar.core.Month;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * ある年月日が祝日かどうかを調べる。<br>
 * 
 * <dl><dt><b>目的:</b></dt><dd>
 * 「ある年月日が祝日かどうかを調べる」アプリケーションを作成する。
 * </dd><dt><b>概要:</b></dt><dd>
 * キーボードから入力した年月日が祝日かどうかを調べ、結果を
 * 表示する。終了は 'exit' 文字列入力による。
 * </dd><dt><b>特記事項:</b></dt><dd>
 * {@link java.io.BufferedReader#readLine readLine} の EOF (null) は
 * 'exit' と同じく終了とみなす。
 * </dd></dl>
 */
public final class HolidayChecker {

	/**
	 * システム標準出力(=画面出力)
	 */
	private final static PrintStream out =
		System.out;

	/**
	 * タイトル名(テキスト)
	 */
	private final static String TITLE =
		"\u795d\u65e5\u30c1\u30a7\u30c3\u30ab\u30fc";

	/**
	 * 起動部
	 */
	public static void main(String args[]) {
		out.println();
		out.println("***  \u795d\u65e5\u30c1\u30a7\u30c3\u30ab\u30fc  ***");
		out.println("'exit' \u3067\u7d42\u4e86");
		out.println();

		final BufferedReader reader = new BufferedReader(
			new InputStreamReader(System.in));

		try {
			while (true) {
				out.print(
					"\u5e74\u6708\u65e5\u3092\u5165\u529b(yyyy/mm/dd) > "); // 年月日を入力(yyyy/mm/dd) >
				final String input = reader.readLine();
				// Any mix of upper and lower case in exit ends the loop, and so does the end of input.
				if (input == null || input.equalsIgnoreCase("EXIT")) break;

				// Blank or whitespace-only lines are skipped without a message.
				if (input.trim().length() == 0) continue;

				final int slash1 = input.indexOf('/');
				// The second slash is searched after the first; e.g. "1/2/3" gives slash1 = 1 and
				// slash2 = 3.
				final int slash2 = input.indexOf('/', slash1+1);
				if (slash1 == -1 || slash2 == -1) {
					out.println(
						"\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u306f yyyy/mm/dd \u3067\u3059!");
				}
				else {
					// 指定した年月日が妥当かどうかを調べる。
					int year, month, day;
					try {
						year = Integer.parseInt(input.substring(0, slash1));
						month = Integer.parseInt(input.substring(slash1+1, slash2));
						// Everything after the second slash is the day, so a third slash or
						// surrounding spaces make parseInt throw.
						day = Integer.parseInt(input.substring(slash2+1));
					} catch (final NumberFormatException error) {
					    out.println(
				"yyyy, mm, dd \u306f\u5168\u3066\u6574\u6570\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044!");
					    continue;
					}

					final Month yearMonth;
					try {
						yearMonth = Month.getInstance(year, month);
						final int numberOfDays = yearMonth.getNumberOfDays();
						// The range comes from the Month itself, so 30 in a 28-day month is
						// rejected before getDay is called.
						if (day < 1 || day > numberOfDays) {
							out.println(
								"\u65e5\u4ed8\u3068\u3057\u3066\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093!");
						    continue;
						}
					} catch (Exception error) {
						// Any exception from building the Month prints its message and the loop
						// asks again.
						out.println(error.getMessage());	
						continue;
					}
					// ここから結果の表示
					out.print(new StringBuffer()
						.append(year)
						.append("\u5e74") // 年
						.append(month)
						.append("\u6708") // 月
						.append(day)
						.append("\u65e5") // 日
						.append(" \u306f") // は
						.toString());
					// day is within 1..numberOfDays here, as checked above.
					final Day date = yearMonth.getDay(day);

					if (date.isHoliday()) {
						out.print(new StringBuffer()
							.append("\u300c") // 「
							.append(date.getHolidayName())
							.append("\u300d\u3067\u3001") // 」で、
							.append("\u795d\u65e5\u3067\u3059") // 祝日です
							.toString());
					} else {
						out.print(
						"\u795d\u65e5\u3067\u306f\u3042\u308a\u307e\u305b\u3093"); // 祝日ではありません
					}
					out.println("\u3002"); // 。
				}
			}
		} catch (final IOException error) {
			error.printStackTrace();
		}

		out.println(
			"\u795d\u65e5\u30c1\u30a7\u30c3\u30ab\u30fc  "+ // 祝日チェッカー
			"\u304a\u308f\u308a"); // おわり
	}
}
