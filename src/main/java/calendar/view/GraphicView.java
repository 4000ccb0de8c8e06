/*
 * Shows one month as a Swing grid of day buttons, either as an applet through init or in a JFrame
 * through main. Both entry points call createMainWindow and then setCalendar, and that order is
 * needed because setCalendar writes into the panels and text fields that createMainWindow creates.
 * The navigation buttons and Enter in either text field all route through doEvents, which tells
 * the sources apart by listener identity and redraws through setCalendar. currentMonth is the
 * shared state that relative moves start from. Clicking a day writes that day's text into the
 * message field.
 */
package calendar.view;

import calendar.core.Day;
import calendar.core.Month;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.text.JTextComponent;

/**
 * カレンダーの一ヶ月間を表示する<br>
 * 
 * <dl><dt><b>目的:</b></dt><dd>
 * 「カレンダーの一ヶ月を表示する」アプリケーションを作成する。
 * </dd><dt><b>概要:</b></dt><dd>
 * 現在の年月を調べ、その年月のカレンダーを表示する。
 * </dd></dl>
 */
public final class GraphicView extends JApplet {
	/**
	 * アプリケーションのタイトル ("日本の祝日カレンダー")
	 */
	private static final String TITLE = "日本の祝日カレンダー";

	/**
	 * 土曜日部分で、土曜日の色
	 */
	private static final Color SATURDAY_COLOR =
		new Color(224, 224, 255);

	/**
	 * 日曜日および祝日部分で、日曜日の色
	 */
	private static final Color SUNDAY_COLOR =
		new Color(255, 224 ,224);

	/**
	 * 祝日部分の色
	 */
	private static final Color HOLIDAY_COLOR =
		new Color(255, 168, 168);

	/**
	 * Enter キーの KeyStroke
	 */
	private static final KeyStroke ENTER_KEY =
		KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

	// 画面部品 //
	/**
	 * メインウィンドウ (このクラスからの出力はこのコンテナの
	 * コンテントペインに対して行われる)
	 */
	private RootPaneContainer rootPane;

	/**
	 * 表示上部、年月文字列部パネル
	 */
	private JPanel topPanel;

	/**
	 * {@link #calendarMainPanel} のレイアウト：6x7のグリッド。
	 */
	private GridLayout calendarMainGrid;

	/**
	 * カレンダー本体部分(6x7のGridLayout)
	 */
	private JPanel calendarMainPanel;

	/**
	 * メッセージ表示部
	 */
	private JTextComponent messageArea;

	/**
	 * 現在の年月の前年同月を表示するボタン
	 */
	private JButton previousYearButton;
	
	/**
	 * 現在の年月の翌年同月を表示するボタン
	 */
	private JButton nextYearButton;
	
	/**
	 * 現在の年月の前月を表示するボタン
	 */
	private JButton previousMonthButton;
	
	/**
	 * 現在の年月の翌月を表示するボタン
	 */
	private JButton nextMonthButton;

	/**
	 * 年月フィールドの、指定した年月に飛ぶボタン
	 */
	private JButton absoluteButton;
	
	/**
	 * 年入力フィールド
	 */
	private JTextField textYear;
	
	/**
	 * 月入力フィールド
	 */
	private JTextField textMonth;

	// 表示情報 //
	/**
	 * 現在表示している年月
	 */
	private Month currentMonth;

	/**
	 * コンストラクタ。
	 */
	public GraphicView() {
		// The applet is its own root pane container, so the components go into its own content
		// pane.
		rootPane = this;
	}

	/**
	 * コンストラクタ。
	 * @param rootPane このアプレットの画面出力先になるコンテナ
	 */
	public GraphicView(RootPaneContainer rootPane) {
		this.rootPane = rootPane;
	}

	/**
	 * 前年ボタンイベントリスナ
	*/
	private ActionListener onPressPreviousYearButton = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Passing this hands doEvents the very object stored in the field, which doEvents
			// compares by identity.
			doEvents(this);
		}
	};

	/**
	 * 翌年ボタンイベントリスナ
	*/
	private ActionListener onPressNextYearButton = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			doEvents(this);
		}
	};
	/**
	 * 前月ボタンイベントリスナ
	*/
	private ActionListener onPressPreviousMonthButton = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			doEvents(this);
		}
	};
	/**
	 * 翌月ボタンイベントリスナ
	*/
	private ActionListener onPressNextMonthButton = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			doEvents(this);
		}
	};

	/**
	 * 指定ボタンプレスリスナ
	*/
	private Action onPressAbsoluteButton = new AbstractAction() {
		// An Action rather than a plain listener, so the same object can also be bound to Enter in
		// the text fields' input maps.
		public void actionPerformed(ActionEvent e) {
			doEvents(this);
		}
	};


	/**
	 * ボタンおよびテキストフィールドから発してくる
	 * リスナからの動作を統括する。
	 * @param listener 動作の対象となるリスナ
	 */
	final void doEvents(final ActionListener listener) {
		// ボタンを無効にしておく
		previousYearButton.setEnabled(false);
		nextYearButton.setEnabled(false);
		previousMonthButton.setEnabled(false);
		nextMonthButton.setEnabled(false);
		absoluteButton.setEnabled(false);

		// Clears any day text left from an earlier click before the month changes.
		messageArea.setText("");

		try {
			// Year buttons pass ±12 and month buttons ±1 to currentMonth.getRelative; the pressed
			// button is enabled early so it can take focus back.
			if (listener == onPressPreviousYearButton) {
				setCalendar(currentMonth.getRelative(-12));
				previousYearButton.setEnabled(true);
				previousYearButton.requestFocus();
			} else if (listener == onPressNextYearButton) {
				setCalendar(currentMonth.getRelative(+12));
				nextYearButton.setEnabled(true);
				nextYearButton.requestFocus();
			} else if (listener == onPressPreviousMonthButton) {
				setCalendar(currentMonth.getRelative(-1));
				previousMonthButton.setEnabled(true);
				previousMonthButton.requestFocus();
			} else if (listener == onPressNextMonthButton) {
				setCalendar(currentMonth.getRelative(+1));
				nextMonthButton.setEnabled(true);
				nextMonthButton.requestFocus();
			} else if (listener == onPressAbsoluteButton) {
				// Non-numeric field text throws NumberFormatException, a subclass of
				// IllegalArgumentException, so it lands in the catch below together with any
				// IllegalArgumentException from Month.getInstance.
				setCalendar(Month.getInstance(
					Integer.parseInt(textYear.getText()), 
					Integer.parseInt(textMonth.getText())));
				absoluteButton.setEnabled(true);
				absoluteButton.requestFocus();
			} else if (listener == onPressPreviousYearButton) {
				setCalendar(
					currentMonth.getRelative(+12));
			}
		} catch (IllegalArgumentException error) {
			// When building the Month fails, setCalendar is not reached and currentMonth keeps the
			// last shown month; the return still runs the finally block.
			JOptionPane.showMessageDialog(
				rootPane.getContentPane(),
				error.getMessage());
			return;
		} finally {
			// Runs on success and failure alike, undoing the disabling at the top so no button
			// stays grey.
			previousYearButton.setEnabled(true);
			nextYearButton.setEnabled(true);
			previousMonthButton.setEnabled(true);
			nextMonthButton.setEnabled(true);
			absoluteButton.setEnabled(true);
		}
	}

	/**
	 * カレンダーのメインウィンドウを作成する。
	 */
	public void createMainWindow() {
		// Sunday-to-Saturday header; its column order must match the 7-wide day grid filled by
		// setCalendar.
		final JPanel weekdayPanel = new JPanel(new GridLayout(1, 7));
		weekdayPanel.add(new JButton("日"));
		weekdayPanel.add(new JButton("月"));
		weekdayPanel.add(new JButton("火"));
		weekdayPanel.add(new JButton("水"));
		weekdayPanel.add(new JButton("木"));
		weekdayPanel.add(new JButton("金"));
		weekdayPanel.add(new JButton("土"));

		final JPanel messagePanel = new JPanel(new BorderLayout());
		{
			// Every OnClickDayButton made later writes into this field, so it must exist before
			// setCalendar runs.
			messageArea = new JTextField() ;
			messageArea.setFont(new Font("SansSerif", Font.BOLD, 12));
			messagePanel.add(messageArea, BorderLayout.CENTER);
		}

		{
			previousYearButton = new JButton ("前の年");
			previousYearButton.addActionListener(onPressPreviousYearButton);

			nextYearButton = new JButton ("次の年");
			nextYearButton.addActionListener(onPressNextYearButton);

			previousMonthButton = new JButton ("前の月");
			previousMonthButton.addActionListener(onPressPreviousMonthButton);

			nextMonthButton = new JButton ("次の月");
			nextMonthButton.addActionListener(onPressNextMonthButton);

			absoluteButton = new JButton("年月指定");
			absoluteButton.addActionListener(onPressAbsoluteButton);

			textYear = new JTextField(4);
			{
				// The new map keeps the field's own bindings through its parent and adds only
				// Enter, which fires the same Action as the year-month button.
				InputMap inputMap = new InputMap();
				inputMap.setParent(textYear.getInputMap());
				inputMap.put(ENTER_KEY, onPressAbsoluteButton);
				textYear.setInputMap(JComponent.WHEN_FOCUSED, inputMap);
			}
			
			textMonth = new JTextField(2);
			{
				InputMap inputMap = new InputMap();
				inputMap.setParent(textMonth.getInputMap());
				inputMap.put(ENTER_KEY, onPressAbsoluteButton);
				textMonth.setInputMap(JComponent.WHEN_FOCUSED, inputMap);
			}
		}

			// 年月 [前の年][次の年][年月指定][前の月][次の月] のパネル
				final JPanel yearMonthButtonPanel = new JPanel();
				final JPanel yearMonthPanel = new JPanel();
				final JPanel yearButtonPanel = new JPanel();
				// Two rows: the year and month fields above, the jump button below.
				final JPanel yearMonthAbsolutePanel = new JPanel(new GridLayout(2, 1));
				final JPanel monthButtonPanel = new JPanel();

					yearMonthPanel.add(textYear);
					yearMonthPanel.add(new JLabel("年"));
					yearMonthPanel.add(textMonth);
					yearMonthPanel.add(new JLabel("月"));
					
					yearButtonPanel.add(previousYearButton);
					yearButtonPanel.add(nextYearButton);
				
					yearMonthAbsolutePanel.add(yearMonthPanel);
					yearMonthAbsolutePanel.add(absoluteButton);
					
					monthButtonPanel.add(previousMonthButton);
					monthButtonPanel.add(nextMonthButton);

				yearMonthButtonPanel.add(yearButtonPanel);
				yearMonthButtonPanel.add(yearMonthAbsolutePanel);
				yearMonthButtonPanel.add(monthButtonPanel);

			// Left empty here; setCalendar puts the month label into it on every redraw.
			topPanel = new JPanel();

			/**
			 * カレンダーを中位置に配置するパネル
			 */
			final JPanel centerPanel = new JPanel(new BorderLayout());
				// Six rows of seven cover the largest case: a 31-day month starting on Saturday
				// needs 6 leading blanks plus 31 days, 37 cells, which spill into a sixth row.
				calendarMainGrid = new GridLayout(6, 7);
				calendarMainPanel =
					new JPanel(calendarMainGrid);

				centerPanel.add(weekdayPanel, BorderLayout.NORTH);
				centerPanel.add(calendarMainPanel, BorderLayout.CENTER);
			centerPanel.add(messagePanel, BorderLayout.SOUTH);

		final JPanel mainPanel = new JPanel(new BorderLayout());
			mainPanel.add(topPanel, BorderLayout.NORTH);
			mainPanel.add(new JLabel("        "), BorderLayout.WEST);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
			mainPanel.add(new JLabel("        "), BorderLayout.EAST);
		mainPanel.add(yearMonthButtonPanel, BorderLayout.SOUTH);

		// 出力先のコンテントペインに配置する
		rootPane.getContentPane().add(mainPanel);
	}

	/**
	 * 祝日カレンダーの表示を行う
	 * @param month カレンダーとして表示する年月
	 */
	private void setCalendar(Month month) {
						// currentMonth is replaced first, so the next relative move starts from
						// this month.
						currentMonth = month;

						// Both panels are rebuilt from scratch on each call, so the previous day
						// buttons are removed before new ones are added.
						topPanel.removeAll();
						calendarMainPanel.removeAll();

						// Echoes the shown year and month into the input fields, so the jump
						// button starts from the current values.
						textYear.setText(String.valueOf(currentMonth.getYearNumber()));
						textMonth.setText(String.valueOf(currentMonth.getMonthNumber()));

						topPanel.add(new JLabel(currentMonth.toString()));

						// 月の初日の曜日を算出する。
						// 初日の曜日を調べ、それを含む週の土曜日から
						// カレンダーを表示していく。
						// (曜日の値は 1 が日曜日、7 が土曜日)
						int firstSaturday = 7;
						final int numberOfDays = currentMonth.getNumberOfDays();
						for ( int i = 1; i <= numberOfDays; i++ ) {
							final Day day = currentMonth.getDay(i);
							if (day.getDayOfWeek() == Calendar.SATURDAY) {
								firstSaturday = i;
								break;
							}
						}

						// Same leading-blank count as the text view: a first Saturday on the 3rd
						// gives 7 - 3 = 4 white cells, putting day 1 under Thursday.
						int blankWeek = 7-firstSaturday;
						if (blankWeek != 0) {
							for (int j = 0; j < blankWeek; j++) {
								JButton blankButton = new JButton();
								blankButton.setBackground(Color.white);
								calendarMainPanel.add(blankButton);
							}
						}

						for ( int i = 1; i <= numberOfDays; i++ ) {
							final Day day = currentMonth.getDay(i);
							final StringBuffer buffer = new StringBuffer();
							
							Color backgroundColor = Color.white;
							final int dayOfWeek = day.getDayOfWeek();
							// Weekend tints come first and a holiday overrides both, so a holiday
							// on a Sunday shows the holiday color.
							if (dayOfWeek == Calendar.SATURDAY) {
								backgroundColor = SATURDAY_COLOR;
							} else if (dayOfWeek == Calendar.SUNDAY) {
								backgroundColor = SUNDAY_COLOR;
							}
							if (day.isHoliday()) {
								backgroundColor = HOLIDAY_COLOR;
							}

							buffer.append(i);

							JButton button = new JButton(buffer.toString());
							button.setBackground(backgroundColor);

							button.addActionListener(
								new OnClickDayButton(messageArea, day));
							calendarMainPanel.add(button);
						}

						// Fills the rest of the 42 cells: e.g. 30 days after 4 leading blanks
						// leaves 42 - 30 - 4 = 8 trailing blanks.
						blankWeek = 42 - currentMonth.getNumberOfDays() - blankWeek;
						for (int j = 0; j < blankWeek; j++) {
							JButton blankButton = new JButton();
							blankButton.setBackground(Color.white);
							calendarMainPanel.add(blankButton);
						}

						// Lays both panels out again, since their children were replaced.
						topPanel.validate();
						calendarMainPanel.validate();
	}

	/**
	 * 日ボタンを押したときのリスナ
	 */
	private static class OnClickDayButton
	implements ActionListener {
		private JTextComponent text;
		private Day day;

		OnClickDayButton(JTextComponent text, Day day) {
			this.text = text;
			this.day = day;
		}
		/**
		 * Each listener holds its own Day, so a click shows that date's text in the shared message
		 * field without any lookup.
		 */
		public void actionPerformed(ActionEvent e) {
			// 押された日の情報をメッセージ表示部に表示する
			text.setText(day.toString());
		}
	}
	/**
	 * 祝日カレンダーの表示を行う
	 * @see JApplet#init
	 */
	public void init() {
				// Month.getInstance() with no arguments supplies the month shown first.
				createMainWindow();
				setCalendar(Month.getInstance());
	}

	/**
	 * フレーム上にカレンダーを表示する。
	 */
	public static void main(String args[]) {
		final JFrame frame = new JFrame();
		// Passing the frame makes it the target of createMainWindow; init is not called on this
		// path, so its two steps are repeated here.
		final GraphicView graphicView = new GraphicView(frame);
		graphicView.createMainWindow();
		graphicView.setCalendar(Month.getInstance());

		// JFrame の定義
		frame.setTitle(TITLE);
		frame.setSize(480, 360);
		// Closing the window ends the program.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.show();
		frame.validate();
	}
}
