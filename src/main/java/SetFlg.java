import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The settings dialog of flowergd. It shows flowergd's static rules; 変更 stores the choices
 * there and sets chngfl, and any other way out leaves them as they were.
 */
public class SetFlg extends Dialog
	implements ActionListener
{
	private static final long serialVersionUID = 1L;

	Choice stch,bach,sqch;								// 方向、並び、シークエンス選択
	Checkbox msgck;										// メッセージ表示選択
	Button okbt,cnbt;									// 変更ボタン、取消ボタン

	public SetFlg( Frame owner, String title, boolean modal ) {
		super( owner, title, modal );
		setLayout( new GridLayout( 5, 2, 10, 5 ) );
		add( new Label( "重ねるマーク" ) );				// 方向設定 stfl 0..3
		add( stch = new Choice() );
		stch.add( "同じマーク" );
		stch.add( "赤黒交互" );
		stch.add( "同じ色" );
		stch.add( "自由" );
		stch.select( flowergd.stfl );
		add( new Label( "空き列に置く札" ) );			// 並び設定 bafl 1..3
		add( bach = new Choice() );
		bach.add( "Ｋのみ" );
		bach.add( "自由" );
		bach.add( "開始数字の一つ下" );
		bach.select( flowergd.bafl - 1 );
		add( new Label( "列から動かす札" ) );			// シークエンス設定 sqfl 0..2
		add( sqch = new Choice() );
		sqch.add( "一番下のみ" );
		sqch.add( "並びの先頭から" );
		sqch.add( "並びの途中から" );
		sqch.select( flowergd.sqfl );
		add( new Label( "手詰まり表示" ) );				// メッセージ表示設定
		add( msgck = new Checkbox( "表示する", flowergd.msgfl ) );
		add( okbt = new Button( "変更" ) );
		add( cnbt = new Button( "取消" ) );
		okbt.addActionListener( this );
		cnbt.addActionListener( this );
		addWindowListener( new WindowAdapter() {		// 閉じるボタンは取消と同じ
			public void windowClosing( WindowEvent e ) {
				dispose();
			}
		} );
		pack();
		setLocationRelativeTo( owner );
	}

	public void actionPerformed( ActionEvent evt ) {	// ボタン押下処理
		if ( evt.getSource() == okbt ) {
			flowergd.stfl = stch.getSelectedIndex();
			flowergd.bafl = bach.getSelectedIndex() + 1;
			flowergd.sqfl = sqch.getSelectedIndex();
			flowergd.msgfl = msgck.getState();
			flowergd.chngfl = true;
		}
		dispose();
	}
}
