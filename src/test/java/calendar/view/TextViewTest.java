/*
 * Runs the main methods of ConsoleView and HolidayChecker and compares their output, captured in
 * one buffer that run clears before each program and decodes as UTF-8. check also feeds a string
 * as System.in and restores the previous input stream even if the program throws.
 */
package calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ConsoleView と HolidayChecker のテストです。
 * 両クラスはロード時の System.out を保持するため、ロード前に一度だけ差し替えます。
 */
public class TextViewTest {

	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

	private static PrintStream systemOut;

	@BeforeClass
	public static void replaceOut() throws Exception {
		systemOut = System.out;
		// Autoflush and UTF-8 make the bytes decoded by run match the expected Japanese text
		// exactly.
		System.setOut(new PrintStream(output, true, "UTF-8"));
	}

	@AfterClass
	public static void restoreOut() {
		System.setOut(systemOut);
	}

	private static String run(Runnable program) throws Exception {
		output.reset();
		program.run();
		return output.toString("UTF-8");
	}

	@Test
	public void consoleViewPrintsMonth() throws Exception {
		String text = run(() -> ConsoleView.main(new String[] {"2024", "5"}));
		assertTrue(text, text.contains("\n西暦 2024年 5月\n"));
		// 1日は水曜日の列、3日から6日は祝日
		assertTrue(text, text.contains("\n" + "  " + "            " + "  1   2 * 3** 4*\n"));
		assertTrue(text, text.contains("\n" + "  " + "* 5** 6*  7   8 "));
	}

	private static String check(String input) throws Exception {
		InputStream systemIn = System.in;
		System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
		try {
			return run(() -> HolidayChecker.main(new String[0]));
		} finally {
			System.setIn(systemIn);
		}
	}

	@Test
	public void holidayCheckerAnswersEachLine() throws Exception {
		// Lines cover, in order, a holiday, an ordinary day, a blank line that only prompts again,
		// missing parts, a non-integer month, an invalid date, an out-of-range month whose Month
		// message is printed, and exit.
		String text = check("2024/5/3\n2024/5/7\n\n2024\n2024/x/1\n2024/2/30\n2024/13/1\nexit\n");
		String prompt = "年月日を入力(yyyy/mm/dd) > ";
		assertEquals("\n***  祝日チェッカー  ***\n'exit' で終了\n\n"
			+ prompt + "2024年5月3日 は「憲法記念日」で、祝日です。\n"
			+ prompt + "2024年5月7日 は祝日ではありません。\n"
			+ prompt
			+ prompt + "フォーマットは yyyy/mm/dd です!\n"
			+ prompt + "yyyy, mm, dd は全て整数を指定してください!\n"
			+ prompt + "日付として正しくありません!\n"
			+ prompt + "MONTH\n"
			+ prompt + "祝日チェッカー  おわり\n", text);
	}

	@Test
	public void holidayCheckerEndsAtEndOfInput() throws Exception {
		// With no exit line, reaching end of input must still print the closing message after the
		// last prompt.
		assertTrue(check("2024/5/3").endsWith("> 祝日チェッカー  おわり\n"));
	}
}
