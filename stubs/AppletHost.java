/*
 * AppletHost.java
 * アプレットのホスト（ブラウザやアプレットビューア）の代わりをする簡易スタンドインです。
 * ホストの役目だけを行います: GraphicView を引数なしのコンストラクタで作り、
 * JFrame に入れて init() と start() を呼び、フレームの大きさを決めて表示します。
 */
import calendar.view.GraphicView;

import javax.swing.JFrame;

public final class AppletHost {

	public static void main(String args[]) {
		final GraphicView applet = new GraphicView();
		final JFrame frame = new JFrame();
		frame.getContentPane().add(applet);
		applet.init();
		applet.start();
		frame.setSize(480, 360);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
