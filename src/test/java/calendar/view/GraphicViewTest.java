/*
 * Drives the Swing calendar end to end: main opens a frame found by its title, and helpers find
 * buttons by label, text fields by column count (4 for year, 2 for month, 0 for the day detail)
 * and the shown month by a label starting with 西暦. Each read or change of components runs on the
 * event dispatch thread through invokeAndWait, so each assertion sees the state after earlier
 * clicks were handled. The applet test calls init directly and reads from the applet's own content
 * pane.
 */
package calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import calendar.core.Month;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * GraphicView のウィンドウとアプレットとしての起動のテストです。ディスプレイが必要です。
 */
public class GraphicViewTest {

	/**
	 * Depth-first search that returns the first component, in child order, accepted by the
	 * predicate; a matching container is returned before its children are searched, and null means
	 * no match anywhere.
	 */
	private static Component find(Container container, Predicate<Component> test) {
		for(Component component : container.getComponents()) {
			if(test.test(component)) {
				return component;
			}
			if(component instanceof Container) {
				Component found = find((Container)component, test);
				if(found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static JButton button(Container pane, String text) {
		return (JButton)find(pane, c -> c instanceof JButton && text.equals(((JButton)c).getText()));
	}

	private static JTextField field(Container pane, int columns) {
		return (JTextField)find(pane, c -> c instanceof JTextField && ((JTextField)c).getColumns() == columns);
	}

	/**
	 * 表示中の年月の文字列を返します。
	 */
	private static String shown(Container pane) throws Exception {
		// The empty invokeAndWait lets events queued earlier run first, so the label read reflects
		// the last click.
		SwingUtilities.invokeAndWait(() -> {});
		return ((JLabel)find(pane, c -> c instanceof JLabel && ((JLabel)c).getText().startsWith("西暦"))).getText();
	}

	private static void click(Container pane, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> button(pane, text).doClick());
	}

	private static void type(Container pane, String year, String month) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field(pane, 4).setText(year);
			field(pane, 2).setText(month);
		});
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		// Polls at most 100 times at 100 ms, about ten seconds, and returns quietly on timeout,
		// leaving the caller's next assertion to fail.
		for(int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void windowShowsAndChangesMonth() throws Exception {
		GraphicView.main(new String[0]);
		JFrame frame = null;
		// Keeps the last showing JFrame with the expected title; if none matches, frame stays null
		// and getContentPane throws.
		for(Frame each : Frame.getFrames()) {
			if(each instanceof JFrame && each.isShowing() && "日本の祝日カレンダー".equals(each.getTitle())) {
				frame = (JFrame)each;
			}
		}
		Container pane = frame.getContentPane();
		Month now = Month.getInstance();
		assertEquals(now.toString(), shown(pane));

		click(pane, "次の月");
		assertEquals(now.getRelative(1).toString(), shown(pane));
		click(pane, "前の年");
		// Next month and then previous year is relative 1 then -12, for example May to June, then
		// June of the year before.
		assertEquals(now.getRelative(1).getRelative(-12).toString(), shown(pane));

		type(pane, "2024", "5");
		click(pane, "年月指定");
		assertEquals("西暦 2024年 5月", shown(pane));

		// 月フィールドで Enter
		JTextField monthField = field(pane, 2);
		type(pane, "2024", "1");
		// Robot sends Enter to whatever has focus, so the month field must own focus first;
		// waitFor covers focus arriving late.
		SwingUtilities.invokeAndWait(() -> monthField.requestFocusInWindow());
		waitFor(() -> monthField.isFocusOwner());
		Robot robot = new Robot();
		robot.keyPress(KeyEvent.VK_ENTER);
		robot.keyRelease(KeyEvent.VK_ENTER);
		robot.waitForIdle();
		assertEquals("西暦 2024年 1月", shown(pane));

		// January 1 2024 is a holiday, and its button is expected to have background 255, 168,
		// 168.
		assertEquals(new Color(255, 168, 168), button(pane, "1").getBackground());
		click(pane, "8");
		assertEquals("西暦 2024年 1月 8日 月曜日    祝日・成人の日（ハッピーマンデー）",
			field(pane, 0).getText());

		// A non-number gives the message of Integer parsing, and month 13 gives MONTH from Month;
		// both must appear in a dialog.
		assertDialog(pane, "x", "For input string: \"x\"");
		assertDialog(pane, "13", "MONTH");
	}

	/**
	 * 月フィールドの不正な値でダイアログが出て、表示中の年月が変わらないことを確かめます。
	 */
	private void assertDialog(Container pane, String month, String message) throws Exception {
		String before = shown(pane);
		type(pane, "2024", month);
		// invokeLater rather than invokeAndWait, since the modal dialog keeps the click from
		// returning until it closes, which would stall the test thread.
		SwingUtilities.invokeLater(() -> button(pane, "年月指定").doClick());
		// A one-element array lets the lambda store the dialog it finds.
		JDialog[] dialog = new JDialog[1];
		waitFor(() -> {
			for(Window window : Window.getWindows()) {
				if(window instanceof JDialog && window.isShowing()) {
					dialog[0] = (JDialog)window;
				}
			}
			return dialog[0] != null;
		});
		assertNotNull(dialog[0]);
		JOptionPane option = (JOptionPane)find(dialog[0].getContentPane(), c -> c instanceof JOptionPane);
		assertEquals(message, option.getMessage());
		// Disposing the dialog lets the pending click finish; the shown month must stay what it
		// was before the bad input.
		SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
		assertEquals(before, shown(pane));
	}

	@Test
	public void appletInitBuildsViewInOwnPane() throws Exception {
		GraphicView applet = new GraphicView();
		SwingUtilities.invokeAndWait(() -> applet.init());
		assertEquals(Month.getInstance().toString(), shown(applet.getContentPane()));
		assertNotNull(button(applet.getContentPane(), "年月指定"));
	}
}
