/*
 * Runs a Flower Garden solitaire applet. Cards 1 to 52 encode rank (n-1)%13+1 and suit (n-1)/13.
 * They are dealt into six columns held in ba and a sixteen-card hand in ho, and built up by suit
 * from rank difst onto four foundations in di. A background thread waits for the card sheets, cuts
 * them into per-card images and deals; after that, play runs on AWT event callbacks. Press, drag
 * and release handlers hit-test the layout computed in cardini and move cards through checkset,
 * daiken and sqncheck, and cardcheck then decides whether any move remains. Every frame is drawn
 * into offscreen images that paint copies to the screen.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;

public class flowergd extends Applet
	implements ActionListener,MouseListener,MouseMotionListener,Runnable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Indexed by card number: cardini fills slots 1 to 52, and slots 0 and 53 stay unset.
	 */
	Image cardimg[] = new Image[54];				    // カード用
	Image darkimg[] = new Image[54];					// カード暗表示用
	static Image backimg[] = new Image[13];				// カード裏面用
	Image cdimg ;													// イメージ読み込み用
	Image bkimg ;													// 裏面イメージ読み込み用
	Image dkimg ;													// 暗表示イメージ作成用
	Graphics gfix,gbf,gdr;								// グラフィックデバイス
	Image imgfix,imgbf,imgdr;							// 固定表示、裏座席イメージ場
	MediaTracker mt;										// イメージ読み込み進捗確認用
	Thread th = null;										// スレッド
	int mtnum;												// 待ち処理用ステータス
	/**
	 * Row 0 holds each column's card count. Rows 1 to count hold card numbers from the first-dealt
	 * card to the top card, so a column holds at most 30 cards, which the moves keep with their
	 * less-than-30 tests.
	 */
	int ba[][] = new int[31][6];						// ベース＆裏座席配列
	/**
	 * Per foundation, row 0 is the suit, row 1 the top rank (0 while empty) and row 2 the top card
	 * number.
	 */
	int di[][] = new int[3][4];							// ダイヤ座席配列
	/**
	 * Row in ba where the run that ends at the column's top card starts, or 0 for an empty column;
	 * sqncheck keeps it current.
	 */
	int sq[] = new int[6];								// シークエンス開始位置
	/**
	 * Hand cards sit in slots 0 to honum-1 with no gaps; removals shift later cards down and zero
	 * the freed slot.
	 */
	int ho[] = new int[16];								// 手札座席配列
	static int cdw,cdh;									// カード幅、カード高さ
	static int backmax;									// 裏面イメージ数
	static int backnum;									// 裏面イメージ番号
	static boolean chngfl;								// 設定変更ボタン押下フラグ
	/**
	 * checkset, sqncheck and the move code read stfl, bafl and sqfl. stfl is the suit rule for
	 * stacking (0 same suit, 1 different suit parity, 2 same parity, 3 any). bafl is what an empty
	 * column accepts (1 rank 13 only, 2 any card, 3 rank difst-1, or 13 when difst is 1). sqfl is
	 * how much of a column may move (0 top card only, 1 the whole run from sq, 2 any card inside
	 * the run).
	 */
	static int stfl;										// 方向設定
	static int bafl;										// 並び設定
	static int sqfl;										// シークエンス設定
	static boolean msgfl;								// メッセージ表示設定
	int w,h,hw,hh;										// 表示用間隔
	/**
	 * dinum counts cards on the foundations; 52 means the game is won.
	 */
	int difst,dinum,stnum;							// ダイヤ最小数字、総数、種別数
	int honum;												// 手札枚数
	Button trybt,setbt;									// 開始ボタン、設定ボタン
	int bax,bay,dix,diy,hox,hoy;				// 配列表示初期座標
	int disth,dsh,dspm = 21;						// ベース表示間隔、最大数字
	/**
	 * Column or foundation index and row or hand slot of the last press; choy stays 0 for an empty
	 * column.
	 */
	int chox,choy;											// 選択座標
	boolean chofl;											// 選択フラグ
	/**
	 * Where the last press landed: 1 column, 2 hand, 3 foundation, 0 nothing.
	 */
	int prspl;												// 選択場所
	int dr1stx,dr1sty;									// ドラッグ開始位置
	boolean dspfl;										// 表示リトライフラグ
	boolean finishfl;										// 完了フラグ
	boolean drgst;											// ドラッグ1回目
	int drx,dry;											// ドラッグ場所
	int distx,disty;										// カード選択点の距離
	/**
	 * A pending click selection in the same place codes as prspl; chofl says whether one exists.
	 */
	int bfx,bfy,bfpl;									// 記録された位置
	boolean hntfl;										// ヒントモード
	/**
	 * Counts right clicks in the top-right corner; mouseMoved resets it.
	 */
	int hntcnt;												// ヒント開始用の右クリック回数
	final int zx = 8;										// 表示枠左位置
	final int zy = 38;									// 表示枠上位置
	int allx,ally;
	Font f1 = new Font( "TimesRoman", Font.BOLD, 30 );
	String kans = "CONGRATULATION!";
	/**
	 * Width of the completion text in f1, used to center it at (allx-kanlen)/2.
	 */
	int kanlen = getFontMetrics( f1 ).stringWidth( kans );

	/**
	 * Builds the offscreen surfaces, buttons and listeners, and queues both image files under
	 * MediaTracker ID 0. Card size is unknown until run sees the loaded images, so the layout is
	 * computed later in cardini.
	 */
	public void init() {								// 初期化処理
		setLayout ( null );									// ヌルレイアウト設定
		// The board area is inset zx pixels on each side; ally leaves room for the title row above
		// and the footer text below.
		allx = getSize().width - zx * 2;		// 表示枠幅
		ally = getSize().height - 61;			// 表示枠高さ
		setBackground ( new Color(0xd0, 0x9e, 0) );// for cls
		setForeground ( Color.black );	// for setColor
		// imgfix covers the whole applet and holds the frame drawn by dspset; paint copies imgbf
		// into it at (zx, zy) before showing it.
		imgfix = createImage ( getSize().width , getSize().height );// イメージイメージ作成
		gfix =  imgfix.getGraphics();			// グラフィックの関連付け
		// This green stays the background, so later getBackground() calls clear the board in
		// green.
		setBackground ( new Color ( 0 , 0x80 , 0 ));
		setForeground ( Color.black );
		imgbf = createImage ( allx, ally );	// イメージ作成
		gbf =  imgbf.getGraphics();						// グラフィックの関連づけ
		// imgdr keeps the still part of the board during a drag, so each drag event redraws only
		// the moving cards over a copy of it.
		imgdr = createImage ( allx ,ally );	// イメージ作成
		gdr =  imgdr.getGraphics();						// グラフィックの関連づけ
		dspfl = true;												// 表示リトライフラグ設定
		mtnum = 0;														// 待ち処理用ステータス設定
		difst = 1;														// ダイヤ最小数字
		add (trybt = new Button("開　始"));		// 開始ボタン表示
		trybt.setBounds(50,10,60,20);
		add (setbt = new Button("設　定"));		// 設定ボタン表示
		setbt.setBounds(130,10,60,20);
		trybt.addActionListener(this);
		setbt.addActionListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		mt = new MediaTracker( this );							// イメージ読み込み進捗
		cdimg = 										 // カードシートイメージ読み込み
			getImage( getCodeBase(), "trump.gif" );
		mt.addImage( cdimg, 0 );
		bkimg =																						// 裏面イメージ読み込み
			getImage( getCodeBase(), "back.gif" );
		mt.addImage( bkimg, 0 );
		backnum = 1;
		dspset( gfix );
	}

	/**
	 * Called once from run, after both sheets are loaded and cdw, cdh and backmax are known. It
	 * queues every derived image under MediaTracker ID 1 so run can wait for them, then sets
	 * default rules, computes the layout and deals.
	 */
	public void cardini() {																				// カード画像初期化処理
		mt = new MediaTracker( this );
		// The darkened sheet is made once and cropped per card like the normal sheet, giving
		// darkimg for selection highlighting.
		ImageFilter filter = new DarkFilter();
		ImageProducer producer = 
			new FilteredImageSource( cdimg.getSource(), filter );
		dkimg = createImage( producer );
		mt.addImage( dkimg, 1 );
		for( int i = 0; i < 4; i++ ) {
			for( int j = 0; j < 13 ; j++ ) {
				// The sheet has four rows of thirteen cards, so row i and column j give card
				// i*13+j+1; row 1, column 0 is card 14, rank 1 of suit 1.
				int k = i * 13 + j + 1;
				cardimg[ k ] = createImage( new FilteredImageSource( cdimg.getSource(), 
					new CropImageFilter( j * cdw, i * cdh, cdw, cdh ) ) );
				darkimg[ k ] = createImage( new FilteredImageSource( dkimg.getSource(),
					new CropImageFilter( j * cdw, i * cdh, cdw, cdh ) ) );
				mt.addImage( cardimg[ k ], 1 );
				mt.addImage( darkimg[ k ], 1 );
			}
		}
		// Card backs sit side by side in a single row of back.gif.
		for( int i = 0; i < backmax; i++ ) {
			backimg[ i ] = createImage( new FilteredImageSource( bkimg.getSource(),
				new CropImageFilter( i * cdw, 0, cdw, cdh ) ) );
			mt.addImage( backimg[ i ], 1 );
		}
		stfl = 3;							// 方向設定
		bafl = 2;							// 並び設定
		sqfl = 0;							// シークエンス設定
		hw = 10;							// 手札の枚数表示間隔
		msgfl = true;					// メッセージ表示設定
		// Six columns with five gaps of w, a 15-pixel gap and the hand fanned over cdw+7*hw fill
		// the width. The 30 here and the 15 in bax leave bax at about 7.
		w = (allx - (4+3) * cdw-30-7 * hw) / 5;	//１間隔
		// h is the vertical step between cards in a column, chosen so dspm (21) cards fit below
		// the foundation row and then clamped. For example, ally 540 and cdh 97 give
		// (540-194-10)/20 = 16, inside the range 15 to 20.
		h = ((ally - cdh*2     -5-5) / (dspm-1));	//２間隔
		if ( h < (int)(cdh/6.4)) {				// 高さ正当性チェック
			h = (int)(cdh/6.4);		// 狭い間隔
		} else {									//　高さチェック
			if ( h > cdh/5+1) {		// 広い間隔
				h = cdh/5+1;
			}
		}
		// dspm becomes the count that fits at the clamped step; with the numbers above, 336/16+1 =
		// 22. Longer columns are drawn with a tighter step.
		dspm = (ally - cdh*2    -5-5) / h +1;	// 裏座席最大表示枚数
		bax = (allx -(4+3) * cdw - 5*w - 7 * hw - 15)/2;		// 表示開始位置
		diy = 5;
		// The foundations start above the second column and span four column slots; the columns
		// start one card height plus 5 below them.
		dix = bax + cdw + w;
		bay = diy + cdh + 5;
		hox = bax + 6*cdw +5*w + 15;
		hoy = diy;
		// Fifteen steps of hh plus one card height fit all 16 hand cards into the board height.
		hh = (ally-cdh-diy-5-10) / 15;// 手札の枚数表示間隔
		// disth is the room for card tops in a column. playgame and the hit tests squeeze a column
		// of more than dspm cards to a step of disth/(count-1)+1.
		disth = ally - bay - cdh;		// ベース座席表示高さ
		restart();
	}

	/**
	 * Clears the columns, runs, foundations and hand, resets selection, hint and completion state,
	 * and deals. mtnum 2 lets a won game replay the completion animation.
	 */
	public void restart() {								// ゲームリスタート
		for (int i = 0;i < 6;i++) {
			for (int j = 0;j < 31;j++) {
				ba[j][i] = 0;
			}
			sq[i] = 0;
		}
		for (int i = 0;i < 4;i++) {
			for (int j = 0;j < 3;j++) {
				di[j][i] = 0;
			}
		}
		for (int i = 0;i < 16;i++) {
			ho[i] = 0;
		}
		dinum = 0;
		honum = 16;
		chofl = false;
		finishfl = true;
		hntfl = false;
		hntcnt = 0;
		mtnum = 2;
		// Redeals until cardcheck finds a legal move. With msgfl off, cardcheck always returns
		// true, so the first deal is kept.
		do {
			cardset();
		}	while (cardcheck() == false);
	}

	/**
	 * Shuffles 1 to 52, deals 36 cards into six columns of six and the other 16 into the hand,
	 * then computes each column's run start. It writes only the dealt slots, so it relies on
	 * restart having cleared the arrays.
	 */
	public void cardset() {// カードランダム設定
		int rd[] = new int[52];
		int num,es;
		for (int i = 0;i < 52;i++) {
			rd[i] = i + 1;
		}
		// Each step swaps slot i with a random slot from i to 51, so each order of the deck can
		// come up.
		for (int i = 0;i < 51;i++) {
			num = (int)(Math.random() * (52 - i));
			es = rd[num + i];
			rd[num + i] = rd[i];
			rd[i] = es;
		}
		num = 0;
		for (int i = 0;i < 6;i++) { // ベース座席設定
			for (int j = 0;j < 6;j++) {
				ba[i + 1][j] = rd[num];
				num++;
			}
			ba[0][i] = 6;
		}
		for (int i = 0;i < 16;i++) { // 手札場設定
			ho[i] = rd[num];
			num++;
		}
		for (int i = 0;i < 6;i++) {
			sqncheck(i);		// シークエンス確認
		}
	}

	/**
	 * Composites the board image into the framed full-size image and shows that. update calls this
	 * directly, so the screen is not cleared first.
	 */
	public void paint ( Graphics g ) {	// 描画処理
		gfix.drawImage( imgbf, zx, zy, this );			// イメージの処理
		g.drawImage( imgfix, 0, 0, this );				// イメージの処理
	}

	public void update ( Graphics g ) {	// 描画更新処理
		paint( g );											// ペイント処理
	}

	public void start() {								// スレッド開始処理
		if (th == null) {
			th = new Thread( this );
			th.start();
		}
		repaint();
	}

 	/**
 	 * Only drops the thread reference: start creates a new thread when the reference is null, and
 	 * run calls this at its ends for that reason.
 	 */
 	public void stop() {								// スレッド停止処理
		if( th != null ) {
			th = null;
		}
	}

 	public void destroy() {								// 終了処理
		gfix.dispose();												// グラフィックデバイスの解放
		gbf.dispose();												// グラフィックデバイスの解放
		gdr.dispose();												// グラフィックデバイスの解放
		removeMouseListener(this);						// マウスリスナの削除
		removeMouseMotionListener(this);			// マウスモーションリスナの削除
	}

 	/**
 	 * mtnum drives the thread. Below 2 it waits for the image files, cuts them and starts the
 	 * game. At 2, once all 52 cards are up, it plays the completion text; a start during a game
 	 * does nothing. Values above 2 count the animation steps.
 	 */
 	public void run() {// スレッド実行処理
		int kns;
		if ( mtnum < 2 ) {
			dspfl = true;
			while ( mt.checkID( 0, true ) == false ) {
				try {
					openwait ( gbf );
					Thread.sleep( 500 );
				}
				catch( InterruptedException e ){
				}
			}
			// Derives card size from the sheet's 13 by 4 grid; a sheet 948 pixels wide gives
			// (948+1)/13 = 73.
			cdw = ( cdimg.getWidth( this ) +1 )/13;
			cdh = ( cdimg.getHeight( this ) +1 )/4;
			// backmax is the number of whole card widths in back.gif, capped at 13 to fit backimg.
			backmax = ( bkimg.getWidth( this ) +1 )/cdw;
			if ( backmax > 13 ) {
				backmax = 13;
			}
			// From here on, openwait shows the setting text instead of the loading text.
			mtnum = 1;
			openwait ( gbf );
			cardini();
			while ( mt.checkID( 1, true ) == false ) {
				try {
					openwait ( gbf );
					Thread.sleep( 500 );
				}
				catch( InterruptedException e ){
				}
			}
			mtnum = 2;
			stop();
			playgame ( gbf );
		} else if ( ( mtnum == 2 ) && ( dinum == 52 ) ) {
			for ( kns = 0; kns < 15; kns++ ) {
				mtnum++;
				try {
					kansei ( gbf );
					Thread.sleep( 150 );
				}
				catch( InterruptedException e2 ) {
				}
			}
			stop();
		}
	}

	/**
	 * Clears the board on each call but draws the status text only on every other call, because
	 * dspfl flips each time. With the 500 ms sleeps in run, the text blinks on and off once per
	 * second.
	 */
	public void openwait ( Graphics g2 ) {// 動作状態待機
		g2.setColor( getBackground() );
		g2.fillRect( 0, 0, allx, ally );
		g2.setFont( new Font( "TimesRoman", Font.BOLD, 26 ));
		g2.setColor( new Color (0xff,0xff,0) );
		if ( dspfl == false ) {
			dspfl = true;
		} else {
			dspfl = false;
			if ( mtnum == 0 ) {
				g2.drawString( "Loading .....", (allx-130)/2, (ally-120)/2 );
			} else {
				g2.drawString( "Setting .....", (allx-130)/2, (ally-120)/2 );
			}
		}
		repaint();
	}

	/**
	 * Draws the first mtnum-2 letters of the message. run raises mtnum from 3 to 17, so the text
	 * grows by one letter every 150 ms until all 15 show. It does not clear first, which works
	 * because each string extends the one before.
	 */
	public void kansei ( Graphics g2 ) {// 完成待機
		g2.drawString( kans.substring( 0, mtnum-2 ), (allx-kanlen)/2, ally/2 );
		repaint();
	}

	/**
	 * Draws the outer frame, title and footer into the full-size image, called only from init. The
	 * board edge gets darker lines on the top and left and lighter ones on the right and bottom.
	 */
	public void dspset ( Graphics g2 ) {	// 表示枠生成処理
		g2.setColor ( new Color (0xd0, 0x9e, 0) );// for cls
		g2.fillRect ( 0, 0, getSize().width , getSize().height ); // CLS DISPLAY
		g2.setColor ( Color.black );
		g2.drawRect ( 5, 5, getSize().width - 11, getSize().height - 26 );// OUT WAKU
		g2.drawLine ( 5, zy - 3, allx + 10, zy - 3 );							// IN UE
		g2.setFont ( new Font( "TimesRoman", Font.BOLD, 26 ));		// フォント変更
		g2.drawString( "F L O W E R  G A R D E N", allx - 485, 30 );	// タイトル作成
		g2.setFont ( new Font( "TimesRoman", Font.PLAIN, 12 ));		// フォント変更
		g2.drawString( "F l o w e r G a r d e n  Ver1.0", 15, ally + 54 );
		g2.drawString( "Copyright (c) 2006- Kaito  All rights reserved", allx - 235, ally + 54 );
		g2.setColor ( new Color (0, 0x60, 0) );
		g2.drawLine ( zx - 2, zy - 2, allx+zx+1, zy - 2 );// 枠上フチ
		g2.drawLine ( zx - 2, zy - 1, allx+zx, zy - 1 );
		g2.drawLine ( zx - 2, zy, zx - 2, ally+zy+1 );		// 枠左フチ
		g2.drawLine ( zx - 1, zy, zx - 1, ally+zy );
		g2.setColor ( new Color (0, 0x9e, 0) );
		g2.drawLine ( allx+zx+1, zy - 1, allx+zx+1, ally+zy+1 );// 枠右フチ
		g2.drawLine ( allx+zx, zy, allx+zx, ally+zy+1 );
		g2.drawLine ( zx, ally+zy, allx+zx-1, ally+zy );			// 枠下フチ
		g2.drawLine ( zx - 1, ally+zy+1, allx+zx-1, ally+zy+1 );
	}

	/**
	 * Redraws the whole board into gbf from the current arrays, then repaints; every move, button
	 * press and hint ends here.
	 */
	public void playgame ( Graphics g2 ) {// ゲーム表示処理
		g2.setColor( getBackground() );// 表示クリア
		g2.fillRect ( 0, 0, allx, ally );
		g2.setColor( Color.black );
		g2.setFont( new Font( "TimesRoman", Font.BOLD, 14 ));
		g2.drawString( "残り枚数：" + String.valueOf( 52 - dinum ), dix + 4 * cdw + 3 * w + 10, diy + 20 );
		g2.setColor( new Color ( 0, 0x9e, 0 ));
		int mai;
		int prx,pry;
		for ( int i = 0; i < 4; i++ ) {			// ダイヤ座席処理
			prx = dix + i * ( cdw + w);
			if ( di[ 2 ][ i ] == 0 ) {
				g2.drawRect( prx, diy, cdw - 1, cdh - 1 );
			} else {
				g2.drawImage( cardimg[ di[ 2 ][ i ] ], prx, diy, this );
			}
		}
		for ( int i = 0; i < 6; i++ ) {			// ベース座席処理
			prx = bax + i * ( cdw + w );
			mai = ba[ 0 ][ i ];
			if ( mai > 0 ) {
				dsh= h;
				// For example, disth 300 and 26 cards give a step of 300/25+1 = 13.
				if ( mai > dspm ) {
					dsh = disth/(mai-1) +1;
				}
				// A selected column run is drawn dark from row bfy to the top card, showing what a
				// second click would move.
				if ( (chofl == true ) && ( bfpl == 1 ) && ( bfx == i ) ) {
					for ( int j = 1; j <= mai; j++ ) {
						pry = bay + j * dsh - dsh;
						if ( j >= bfy ) {
							g2.drawImage( darkimg[ ba[ j ][ i ] ], prx, pry, this );
						} else {
							g2.drawImage( cardimg[ ba[ j ][ i ] ], prx, pry, this );
						}
					}
				} else {
					for ( int j = 1; j <= mai; j++ ) {
						pry = bay + j * dsh - dsh;
						g2.drawImage( cardimg[ ba[ j ][ i ] ], prx, pry, this );
					}
				}
			} else {
				g2.drawRect( prx, bay, cdw - 1, cdh - 1 );	
			}
		}
		if ( honum > 0 ) {						// 手札座席
			for ( int i = 0; i < honum; i++ ) {
				pry = hoy + i * hh;
				// Hand cards fan right for slots 0 to 7 and back left for slots 8 to 15, while
				// each slot steps down by hh; slot 10 sits 5*hw right of hox.
				if ( i > 7 ) {
					prx = hox + ( 15 - i ) * hw;
				} else {
					prx = hox + i * hw;
				}
				g2.drawImage( cardimg[ ho[ i ] ], prx, pry, this );
			}
			// The selected hand card is drawn again, in its dark form, over the fanned hand.
			if( ( chofl == true ) && ( bfpl == 2 ) ) {
				pry = hoy + bfy * hh;
				if ( bfy > 7 ) {
					prx = hox + ( 15 - bfy ) * hw;
				} else {
					prx = hox + bfy * hw;
				}
				g2.drawImage( darkimg[ ho[ bfy ] ], prx, pry, this );
			}
		} else {																		// 手札エリア未描画
			g2.drawRect( hox , hoy, cdw - 1 , cdh - 1 );
		}
		if ( finishfl == false ) {// 手詰まりメッセージ
			g2.setColor( Color.red );
			g2.setFont( new Font( "TimesRoman", Font.BOLD, 14 ));
			g2.drawString( "これ以上、", dix + 4 * cdw + 3 * w + 10, diy + 50 );
			g2.drawString( "置けません。", dix + 4 * cdw + 3 * w + 10, diy + 70 );
		}
		// Winning with mtnum at 2 starts a thread whose run plays the growing message. Once that
		// has raised mtnum, later redraws print the full message instead.
		if ( dinum == 52 ) {
			g2.setColor( Color.black );
			g2.setFont( f1 );
			if ( mtnum == 2 ) {
				th = new Thread( this );
				th.start();
			} else {
				g2.drawString( kans, (allx-kanlen)/2, ally/2 );
			}
			finishfl = true;
		}
		repaint();
	}

	/**
	 * First layer of the drag background in imgdr: the cleared board, remaining count, foundations
	 * and stuck message, which no drag changes.
	 */
	public void dragimgfx ( Graphics g2 ) {// ドラッグイメージ固定情報処理
		g2.setColor( getBackground() );
		g2.fillRect ( 0, 0, allx, ally );
		g2.setColor( Color.black );
		g2.setFont( new Font( "TimesRoman", Font.BOLD, 14 ));
		g2.drawString( "残り枚数：" + String.valueOf( 52 - dinum ), dix + 4 * cdw + 3 * w + 10, diy + 20 );
		g2.setColor( new Color ( 0, 0x9e, 0 ));
		int prx;
		for ( int i = 0; i < 4; i++ ) {
			prx = dix + i * ( cdw + w);
			if ( di[ 2 ][ i ] == 0 ) {
				g2.drawRect( prx, diy, cdw - 1, cdh - 1 );
			} else {
				g2.drawImage( cardimg[ di[ 2 ][ i ] ], prx, diy, this );
			}
		}
		if ( finishfl == false ) {
			g2.setColor( Color.red );
			g2.drawString( "これ以上、", dix + 4 * cdw + 3 * w + 10, diy + 50 );
			g2.drawString( "置けません。", dix + 4 * cdw + 3 * w + 10, diy + 70 );
		}
	}

	/**
	 * Adds the columns and hand to the drag background. It leaves out column chox from row choy
	 * up, because dragameba draws those cards at the pointer.
	 */
	public void dragimgba ( Graphics g2 ) {// ドラッグイメージベース表示
		g2.setColor( new Color ( 0, 0x9e, 0 ));
		int mai,prx,pry;
		for ( int i = 0; i < 6; i++ ) {
			prx = bax + i * ( cdw + w );
			mai = ba[ 0 ][ i ];
			dsh= h;
			if ( mai > dspm ) {
				dsh = disth/(mai-1) +1;
			}
			if ( chox == i ) {
				// Dragging from row 1 takes the whole column, so only the empty-column outline is
				// left.
				if ( choy <= 1 ) {
					g2.drawRect( prx, bay, cdw - 1, cdh - 1 );
				} else {
					for ( int j = 1; j < choy; j++ ) {
						pry = bay + j * dsh - dsh;
						g2.drawImage( cardimg[ ba[ j ][ i ] ], prx, pry, this );
					}
				}
			} else {
				if ( mai > 0 ) {
					for ( int j = 1; j <= mai; j++ ) {
						pry = bay + j * dsh - dsh;
						g2.drawImage( cardimg[ ba[ j ][ i ] ], prx, pry, this );
					}
				} else {
					g2.drawRect( prx, bay, cdw - 1, cdh - 1 );
				}
			}
		}
		if ( honum > 0 ) {
			for( int i = 0; i < honum; i++ ) {
				pry = hoy + i * hh;
				if ( i > 7 ) {
					prx = hox + ( 15 - i ) * hw;
				} else {
					prx = hox + i * hw;
				}
				g2.drawImage( cardimg[ ho[ i ] ], prx, pry, this );
			}
		} else {
			g2.drawRect( hox , hoy, cdw - 1 , cdh - 1 );
		}
	}

	/**
	 * Adds the columns and the hand without slot choy, the card being dragged.
	 */
	public void dragimgho ( Graphics g2 ) {// ドラッグイメージ手札情報処理
		g2.setColor( new Color ( 0, 0x9e, 0 ));
		int mai,prx,pry;
		for ( int i = 0; i < 6; i++ ) {
			prx = bax + i * ( cdw + w );
			mai = ba[ 0 ][ i ];
			if ( mai > 0 ) {
				dsh= h;
				if ( mai > dspm ) {
					dsh = disth/(mai-1) +1;
				}
				for ( int j = 1; j <= mai; j++ ) {
					pry = bay + j * dsh - dsh;
					g2.drawImage( cardimg[ ba[ j ][ i ] ], prx, pry, this );
				}
			} else {
				g2.drawRect( prx, bay, cdw - 1, cdh - 1 );
			}
		}
		// With a single hand card, the dragged card is the whole hand, so the empty-hand outline
		// is drawn instead.
		if ( honum > 1 ) {
			for( int i = 0; i < honum; i++ ) {
				pry = hoy + i * hh;
				if ( i > 7 ) {
					prx = hox + ( 15 - i ) * hw;
				} else {
					prx = hox + i * hw;
				}
				if ( choy != i ) {
					g2.drawImage( cardimg[ ho[ i ] ], prx, pry, this );
				}
			}
		} else {
			g2.drawRect( hox , hoy, cdw - 1 , cdh - 1 );
		}
	}

	/**
	 * Copies the still drag background into gbf, then draws rows choy to the top at drx, dry. It
	 * keeps the source column's step, so the block looks as it did in place.
	 */
	public void dragameba ( Graphics g2 ) {				// ドラッグイメージ表示ベース
		g2.drawImage( imgdr, 0, 0, this );
		int mai = ba[ 0 ][ chox ];
		dsh= h;
		if ( mai > dspm ) {
			dsh = disth/(mai-1) +1;
		}
		for ( int i = choy; i <= mai; i++ ) {
			g2.drawImage( cardimg[ ba[ i ][ chox ] ], drx, dry + ( i - choy ) * dsh, this );
		}
	}

	/**
	 * Same as dragameba for the single hand card in slot choy.
	 */
	public void dragameho ( Graphics g2 ) {				// ドラッグイメージ表示手札
		g2.drawImage( imgdr, 0, 0, this );
		g2.drawImage( cardimg[ ho[ choy ] ], drx, dry, this );
	}

	/**
	 * The start button deals a new game at once. The settings button shows a SetFlg window and
	 * deals again only if chngfl, cleared before showing it, is true once setVisible returns.
	 */
	public void actionPerformed( ActionEvent evt ) {	// ボタン押下処理
		if ( evt.getSource() == trybt ) {
			restart();
			playgame ( gbf );
		} else if ( evt.getSource() == setbt ) {
			chngfl = false;
			SetFlg setei = new SetFlg ( getFrame(), "設　　定　　変　　更", true );
			setei.setVisible( true );
			if ( chngfl == true ) {
				chngfl = false;
				restart();
				playgame ( gbf );
			}
		}
	}

	/**
	 * Hit-tests the press against the columns, the hand and the foundations, in that order, using
	 * board-relative coordinates. It records the source in prspl, chox and choy, and the pointer
	 * offset inside the card in distx and disty. It also keeps the press point so mouseReleased
	 * can tell a click from a drag.
	 */
	public void mousePressed( MouseEvent e ) {			// マウスボタン押下処理
		int num,taka;
		int x =e.getX() - zx,y =e.getY() - zy;
		drgst = true;
		int sitenx = 0;
		int siteny = 0;
		chox = 0;
		choy = 0;
		prspl = 0;	// 選択場所　1 = ベース　２=手札　3=ダイヤ
		dr1stx = x;
		dr1sty = y;
		if( ( x >= bax ) && ( x <= bax + cdw * 6 + w * 5 )&&	// ベース座席枠内
			( y >= bay ) && ( y <= bay + 17 * h + cdh ) ) {
			for( int i = 0; i < 6; i++ ) {
				sitenx = bax + i * ( cdw + w );
				if( ( x >= sitenx ) && ( x <= sitenx + cdw ) ) {	// X座標確認
					num = ba[ 0 ][ i ];		// Max数値取り出し
					chox = i;
					if ( num != 0 ) {			// ベース座席使用中
						dsh= h;
						if ( num > dspm ) {
							dsh = disth/(num-1)+1;
						}
						// Each card but the top one exposes a strip of dsh pixels, and the top
						// card answers over its full height. With dsh 16 and bay 102, row 2 covers
						// y 118 to 133, so y 120 picks row 2.
						for ( int j = 1; j <= num; j++ ) {
							if ( j == num ) {
								taka = cdh;
							} else {
								taka = dsh;
							}
							siteny = bay + j * dsh - dsh;
							if (( y >= siteny ) && ( y < siteny + taka ) ) {
								choy = j;
								distx = ( x - sitenx );
								disty = ( y - siteny );
								prspl = 1;
								return;
							}
						}
						// A press in this column's x range but below its cards leaves prspl at 0,
						// so nothing is picked up.
						continue;
					} else {
						// An empty column is a press target only within its first card rectangle.
						if ( ( y >= bay ) && ( y <= bay + cdh ) ) {
							prspl = 1;
							break;
						}
					}
				}
			}
		} else if( ( x >= hox ) && ( x <= hox + 7 * hw + cdw )&&	// 手札座席枠内
			( y >= hoy ) && ( y <= hoy + hh * honum + cdh - hh ) ) {
			for ( int i = 0; i < honum; i++ ) {
				siteny = hoy + i * hh;
				if ( i == honum -1 ) {
					taka = cdh;
				} else {
					taka = hh;
				}
				if ( i > 7 ) {
					sitenx = hox + ( 15 - i ) * hw;
				} else {
					sitenx = hox + i * hw;
				}
				// Slots are tried from 0 up, and the first whose x span and y strip contain the
				// point wins; the last slot answers over its full height.
				if (( x > sitenx) && ( x <= sitenx + cdw ) ) {
					if (( y >= siteny ) && ( y <= siteny + taka ) ) {
						distx = ( x - sitenx );
						disty = ( y - siteny );
						choy = i;
						prspl = 2;
						break;
					}
				}
			}
		} else if( ( x >= dix ) && ( x <= dix + cdw * 4 + w * 3 )&&	// ダイヤ座席枠内
			( y >= diy ) && ( y <= diy + cdh ) ) {
			for ( int i = 0; i < 4; i++ ) {
				sitenx = dix + i * ( cdw + w );
				if ( ( x >= sitenx ) && ( x <= sitenx + cdw ) ) {	// X座標確認
					chox = i;
					prspl = 3;
					break;
				}
			}
		}
	}

	/**
	 * Hit-tests the release point the same way into rlspl, canx and cany. The gesture counts as a
	 * click when the pointer moved less than 7 pixels each way and stayed on the same card, and as
	 * a drag otherwise. Every outcome ends with a fresh cardcheck and redraw.
	 */
	public void mouseReleased( MouseEvent e ) {// マウスボタン解放処理
		int num = 0,taka = 0,canx = 0,cany = 0,sitenx,siteny;
		int x =e.getX() - zx,y =e.getY() - zy;
		int bfnum = 0,nxnum = 0,rlspl = 0;
		boolean okfl = false;
		if( ( x >= bax ) && ( x <= bax + cdw * 6 + w * 5 )&&	// ベース座席枠内
			( y >= bay ) && ( y <= bay + 17 * h + cdh ) ) {
			column:
			for( int i = 0; i < 6; i++ ) {
				sitenx = bax + i * ( cdw + w );
				if( ( x >= sitenx ) && ( x <= sitenx + cdw ) ) {	// X座標確認
					num = ba[ 0 ][ i ];		// Max数値取り出し
					canx = i;
					if ( num != 0 ) {			// ベース座席使用中
						dsh= h;
						if ( num > dspm ) {
							dsh = disth/(num-1)+1;
						}
						for ( int j = 1; j <= num; j++ ) {
							if ( j == num ) {
								taka = cdh;
							} else {
								taka = dsh;
							}
							siteny = bay + j * dsh - dsh;
							if (( y >= siteny ) && ( y < siteny + taka ) ) {
								cany = j;
								rlspl = 1;
								break column;
							}
						}
						continue;
					} else {
						if ( ( y >= bay ) && ( y <= bay + cdh ) ) {
							rlspl = 1;
							break;
						}
					}
				}
			}
		} else if( ( x >= hox ) && ( x <= hox + 7 * hw + cdw )&&	// 手札座席枠内
			( y >= hoy ) && ( y <= hoy + hh * honum + cdh - hh ) ) {
			for ( int i = 0; i < honum; i++ ) {
				siteny = hoy + i * hh;
				if ( i == honum -1 ) {
					taka = cdh;
				} else {
					taka = hh;
				}
				if ( i > 7 ) {
					sitenx = hox + ( 15 - i ) * hw;
				} else {
					sitenx = hox + i * hw;
				}
				if (( x > sitenx) && ( x <= sitenx + cdw ) ) {
					if (( y >= siteny ) && ( y <= siteny + taka ) ) {
						cany = i;
						rlspl = 2;
						break;
					}
				}
			}
		} else if( ( x >= dix ) && ( x <= dix + cdw * 4 + w * 3 )&&	// ダイヤ座席枠内
			( y >= diy ) && ( y <= diy + cdh ) ) {
			for ( int i = 0; i < 4; i++ ) {
				sitenx = dix + i * ( cdw + w );
				if ( ( x >= sitenx ) && ( x <= sitenx + cdw ) ) {	// X座標確認
					canx = i;
					rlspl = 3;
					break;
				}
			}
		}
		sitenx = Math.abs( x - dr1stx );
		siteny = Math.abs( y - dr1sty );
		if( ( sitenx < 7 ) && ( siteny < 7 ) &&
			( prspl > 0 )&& ( chox == canx ) && ( choy == cany ) ) {
			// First click with nothing selected. A column's top card or a hand card goes straight
			// to a fitting foundation if daiken finds one; otherwise it becomes the selection. A
			// deeper card becomes the selection only as sqfl allows, and clicks on a foundation
			// select nothing.
			if ( chofl == false ) {
				switch ( rlspl ) {
				case 1:
					num = ba[ 0 ][ canx ];
					bfnum = ba[ num ][ canx ];
					if( bfnum > 0 ) {
						if ( num == cany ) {
							if ( daiken ( bfnum, 1, canx, true, 0 ) == false ) {
								chofl = true;
								bfpl = 1;
								bfx = canx;
								bfy = cany;
							}
						} else if ( sqfl == 1 ) {
							if ( sq[canx] == cany ) {
								chofl = true;
								bfpl = 1;
								bfx = canx;
								bfy = cany;
							}
						} else if ( sqfl == 2 ) {
							if ( cany >= sq[canx] ) {
								chofl = true;
								bfpl = 1;
								bfx = canx;
								bfy = cany;
							}
						}
					}
					break;
				case 2:
					bfnum = ho[ cany ];
					if ( bfnum > 0 ) {
						if ( daiken ( bfnum, 2, cany, true, 0 ) == false ) {
							chofl = true;
							bfpl = 2;
							bfy = cany;
						}
					}
					break;
				}
			} else {
				// Second click: the clicked place is the target, and any second click ends the
				// selection, whether or not a move happened.
				switch ( rlspl ) {
				case 1:
					num = ba[ 0 ][ canx ];
					nxnum = ba[ num ][ canx ];
					switch ( bfpl ) {
					case 1:
						if ( canx != bfx ) {			// 同じ列には処理しない
							num = ba[ 0 ][ bfx ];
							bfnum = ba[ bfy ][ bfx ];
							if ( checkset ( nxnum, bfnum, 0, false ) == true ) {
								// Moving rows bfy to num adds num-bfy+1 cards, so this keeps the
								// target at 30 or fewer. For example, 25 cards plus rows 3 to 7
								// give 7+25-3 = 29 and a new count of 30.
								if ( num + ba[ 0 ][ canx ] - bfy < 30 ) {
									for ( int i = bfy; i <= num; i++ ) {
										ba[ ba[ 0 ][ canx ] + i - bfy +1 ][ canx ] = ba[ i ][ bfx ];
										ba[ i ][ bfx ] = 0;
									}
									ba[ 0 ][ canx ] = ba[ 0 ][ canx ] + num - bfy + 1;
									ba[ 0 ][ bfx ] = bfy -1;
									// The source's run start can change only when the moved block
									// began at it; a move from inside the run leaves sq valid.
									if ( sq[bfx] == bfy ) {
										sqncheck( bfx );
									}
									// A target that was empty before the move gets run start 1.
									// Otherwise its run start stays, since the placed cards
									// continue its run under the same rank and suit rule that
									// sqncheck uses.
									if ( ( ba[ 0 ][ canx ] - ( num - bfy + 1 ) ) == 0 ) {
										sq[canx] = 1;
									}
								}
							}
						}
						break;
					case 2:
						bfnum = ho[ bfy ];
						if ( checkset ( nxnum, bfnum, 0, false ) == true ) {
							// A hand move adds one card, so the target may hold at most 29 before
							// it.
							if ( num < 30 ){
								honum--;
								ba[ 0 ][ canx ]++;
								ba[ num + 1 ][ canx ] = bfnum;
								// honum is already reduced here, so slots after bfy shift down one
								// and the old last slot is zeroed.
								if ( honum != bfy ) {
									for ( int i = bfy; i < honum; i++ ) {
										ho[ i ] = ho[ i + 1 ];
									}
									ho[ honum ] = 0;
								} else {
									ho[bfy] = 0;
								}
								if ( num == 0 ) {
									sq[ canx ] = 1;
								}
							}
						}
						break;
					}
					break;
				case 2:
					break;
				case 3:
					switch ( bfpl ) {
					case 1:
						num = ba[ 0 ][ bfx ];
						if ( ( num > 0 ) && ( num == bfy ) ) {
							bfnum = ba[ num ][ bfx ];
							daiken ( bfnum, 1, bfx, true, canx + 1 );
						}
						break;
					case 2:
						bfnum = ho[ bfy ];
						if ( bfnum > 0 ) {
							daiken ( bfnum, 2, bfy, true, canx + 1 );
						}
						break;
					}
					break;
				}
				chofl = false;
			}
		} else {
			// Drop after a drag, handled only when no click selection is pending. From a column,
			// the top card moves, or a run from choy as sqfl allows. Onto a foundation, only a
			// column's top card or a hand card is sent, to that pile.
			if ( ( prspl > 0 ) && ( chofl == false ) ) {
				switch (rlspl) {
				case 1:
					num = ba[ 0 ][ canx ];
					nxnum = ba[ num ][ canx ];
					switch (prspl) {
					case 1:
						num = ba[ 0 ][ chox ];
						// Dropping back on the source column does nothing.
						if ( ( chox != canx ) && ( num > 0 ) ) {
							if ( choy == num ) {
								okfl = true;
							} else {
								if ( sqfl == 1 ) {
									if ( sq[ chox ] == choy ) {
										okfl = true;
									}
								} else if ( sqfl == 2 ) {
									if ( choy >= sq[ chox ] ) {
										okfl = true;
									}
								}
							}
							bfnum = ba[ choy ][ chox ];
							if ( ( okfl == true) && ( bfnum > 0 ) ) {
								if ( checkset ( nxnum, bfnum, 0, false ) == true ) {
									if ( num + ba[ 0 ][ canx ] - choy < 30 ) {
										for ( int i = choy; i <= num; i++ ) {
											ba[ ba[ 0 ][ canx ] + i - choy +1 ][ canx ] = ba[ i ][ chox ];
											ba[ i ][ chox ] = 0;
										}
										ba[ 0 ][ canx ] = ba[ 0 ][ canx ] + num - choy + 1;
										ba[ 0 ][ chox ] = choy -1;
										if ( sq[chox] == choy ) {
											sqncheck( chox );
										}
										if ( ( ba[ 0 ][ canx ] - ( num - choy + 1 ) ) == 0 ) {
											sq[canx] = 1;
										}
									}
								}
							}
						}
						break;
					case 2:
						bfnum = ho[ choy ];
						if ( bfnum > 0 ) {
							if ( checkset ( nxnum, bfnum, 0, false ) == true ) {
								if ( num < 30 ){
									honum--;
									ba[ 0 ][ canx ]++;
									ba[ num + 1 ][ canx ] = bfnum;
									if ( honum != choy ) {
										for ( int i = choy; i < honum; i++ ) {
											ho[ i ] = ho[ i + 1 ];
										}
										ho[ honum ] = 0;
									} else {
										ho[choy] = 0;
									}
									if ( num == 0 ) {
										sq[ canx ] = 1;
									}
								}
							}
						}
						break;
					}
					break;
				case 2:
					break;
				case 3:
					switch (prspl) {
					case 1:
						num = ba[ 0 ][ chox ];
						bfnum = ba[ num ][ chox ];
						if ( ( bfnum > 0 ) && ( num == choy ) ) {
							daiken ( bfnum, 1, chox, true, canx + 1 );
						}
						break;
					case 2:
						bfnum = ho[ choy ];
						if ( bfnum > 0 ) {
							daiken ( bfnum, 2, choy, true, canx + 1 );
						}
						break;
					}
					break;
				}
			}
		}
		// A false result makes playgame print the stuck message.
		finishfl = cardcheck();
		playgame ( gbf );
	}

	/**
	 * Two right clicks in the corner right of the board and above y 10 turn on hint mode;
	 * mouseMoved resets the count, so there must be no motion between them. The selection is
	 * cleared, then cardcheck marks the first move it finds as the pending click selection, drawn
	 * dark by playgame. This handler uses raw applet coordinates.
	 */
	public void mouseClicked( MouseEvent e ) {			// ボタンクリック処理
		int x =e.getX(),y =e.getY();
		if( ( x > allx + 10 )  && ( y < 10 ) ) {
			if ( e.getButton() == MouseEvent.BUTTON3 ) {
				hntcnt++;
				if ( hntcnt == 2 ) {
					hntcnt = 0;
					hntfl = true;
					chofl = false;
					bfpl = 0;
					bfx = 0;
					bfy = 0;
					cardcheck();
					playgame ( gbf );
				}
			}
		}
	}

	public void mouseMoved(MouseEvent e) {
		hntcnt = 0;
		hntfl = false;
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Moves the picked-up cards with the pointer, keeping the grab offset from the press; it is
	 * ignored while a click selection is pending.
	 */
	public void mouseDragged(MouseEvent e) {			// マウスドラッグ処理
		int x =e.getX() - zx,y =e.getY() - zy;
		if ( ( prspl > 0 ) && ( chofl == false ) ) {
			drx = x - distx;
			dry = y - disty;
			// The drag background is built once per press, on the first drag event, since
			// mousePressed sets drgst.
			if ( drgst == true ) {
				drgst = false;
				dragimgfx ( gdr );
				switch ( prspl ) {
				case 1:
					if ( ba[ 0 ][ chox ] > 0 ) {
						dragimgba ( gdr );
					}
					break;
				case 2:
					if ( ho[ choy ] > 0 ) {
						dragimgho ( gdr );
					}
					break;
				}
			}
			switch ( prspl ) {
			case 1:
				if ( ba[ 0 ][ chox ] > 0 ) {
					dragameba ( gbf );
				}
				break;
			case 2:
				if ( ho[ choy ] > 0 ) {
					dragameho ( gbf );
				}
				break;
			}
			repaint();
		}
	}

	/**
	 * Tells whether card bn may be placed on card nn, where nn 0 means an empty column, for which
	 * only bafl decides. Otherwise ud picks the rank direction (0: bn one below nn, 1: one above,
	 * 2: either), akfl lets ranks wrap between 13 and 1, and stfl checks the suits. With ud 0 and
	 * stfl 1, bn 16 (rank 3, suit 1) fits on nn 30 (rank 4, suit 2). Every call in this class
	 * passes ud 0 and akfl false.
	 */
	public boolean checkset( int nn, int bn, int ud, boolean akfl ) {
		boolean flg = false;
		boolean ofl = false;
		int nc,ns,bc,bs;
		if ( bn > 0 ) {
			// For nn 0 these give nc 0 and ns 0, which only the nonzero branch below would read.
			nc = ( nn - 1 ) % 13 + 1;												// カード数字設定
			ns = ( nn - 1 ) / 13;														// カード種別設定
			bc = ( bn - 1 ) % 13 + 1;												// カード数字設定
			bs = ( bn - 1 ) / 13;														// カード種別設定
			if ( nn == 0 ) {
				switch ( bafl ) {
				case 1:
					if ( bc == 13 ) {
						flg = true;
					}
					break;
				case 2:
					flg = true;
					break;
				case 3:
					if ( difst == 1 ) {
						if ( bc == 13 ) {
							flg = true;
						}
					} else {
						if ( bc == difst - 1 ) {
							flg = true;
						}
					}
					break;
				}
			} else {
				if ( bn > 0 ) {
					switch ( ud ) {
					case 0:
						if ( ( akfl == true ) && ( nc == 1 )  ) {
							nc = 14;
						}
						if ( bc + 1 == nc ) {
							ofl = true;
						}
						break;
					case 1:
						if ( ( akfl == true ) && ( nc == 13 )  ) {
							nc = 0;
						}
						if ( bc - 1 == nc ) {
							ofl = true;
						}
						break;
					case 2:
						if ( ( akfl == true ) && ( ( (bc == 1) && (nc == 13 ) ) ||
												 ( (bc == 13) && (nc == 1 ) ) ) ) {
							ofl = true;
						}
						if ( ofl == false ) {
							if ( bc - 1 == nc ) {
								ofl = true;
							}
							if ( bc + 1 == nc ) {
								ofl = true;
							}
						}
						break;
					}
					if ( ofl == true ) {
						switch ( stfl ) {
						case 0:
							if ( bs == ns ) {
								flg = true;
							}
							break;
						case 1:
							if ( ( 1 == bs % 2 ) != ( 1 == ns % 2 ) ) {
								flg = true;
							}
							break;
						case 2:
							if ( ( 1 == bs % 2 ) == ( 1 == ns % 2 ) ) {
								flg = true;
							}
							break;
						case 3:
							flg = true;
							break;
						}
					}
				}
			}
		}
		return flg;
	}

	/**
	 * Tests whether card num can go onto a foundation: an empty pile takes rank difst, a started
	 * pile the next rank of its suit. dp 0 or less searches the four piles and takes the first
	 * that fits; dp n tests only pile n-1. With ff true a fit is carried out: the pile's suit,
	 * rank and card are recorded, dinum rises, and the card leaves column xx (pl 1, which removes
	 * the top card) or hand slot xx (pl 2). With difst 1, card 14 goes on the first empty pile,
	 * and card 15 then fits only that pile.
	 */
	public boolean daiken ( int num, int pl, int xx, boolean ff, int dp ) {		// ダイヤ座席配置検査
		boolean sfl = false;
		int nst,ncd,bst,bcd,stn = 0;
		if ( num > 0 ) {
			ncd = ( num - 1 ) % 13 + 1;												// カード数字設定
			nst = ( num - 1 ) / 13;														// カード種別設定
			if ( dp <= 0 ) {
				for ( int i = 0; i < 4; i++ ) {
					bst = di[ 0 ][ i ];
					bcd = di[ 1 ][ i ];
					stn = i;
					if ( bcd == 0 ) {
						if ( ncd == difst ) {
							sfl = true;
							break;
						}
					} else {
						if ( bcd + 1 == ncd ) {
							if ( bst == nst ) {
								sfl = true;
								break;
							}
						}
					}
				}
			} else {
				dp--;
				stn = dp;
				bst = di[ 0 ][ dp ];
				bcd = di[ 1 ][ dp ];
				if ( bcd == 0 ) {
					if ( ncd == difst ) {
						sfl = true;
					}
				} else {
					if ( bcd + 1 == ncd ) {
						if ( bst == nst ) {
							sfl = true;
						}
					}
				}
			}
			if ( ( sfl == true ) && ( ff == true ) ) {
				di[ 1 ][ stn ] = ncd;
				di[ 2 ][ stn ] = num;
				dinum++;				// 	合計枚数を設定
				di[ 0 ][ stn ] = nst;
				switch ( pl ) {
				case 1:
					ba[ ba[ 0 ][ xx ] ][ xx ] = 0;
					ba[ 0 ][ xx ]--;
					sqncheck ( xx );
					break;
				// Here the slot is zeroed first; the shift then overwrites it unless it was the
				// last slot.
				case 2:
					ho[xx] = 0;
					honum--;
					if ( honum != xx ) {
						for ( int i = xx; i < honum; i++ ) {
							ho[ i ] = ho[ i + 1 ];
						}
						ho[ honum ] = 0;
					}
					break;
				}
			}
		}
		return sfl;
	}


	/**
	 * Recomputes sq[x] by walking down from the top card while each card above is one rank higher
	 * and passes the stfl suit rule. For example, with stfl 3, ranks 9, 5, 4 in rows 1 to 3 stop
	 * because 5+1 is not 9, giving sq 2, while 8, 7, 6 keep sq at 1. A single card gives 1 and an
	 * empty column 0.
	 */
	public void sqncheck ( int x ) {// シークエンス確認
		int num = ba[ 0 ][ x ],nxnum,bfnum;
		int bfcd,bfst,nxcd,nxst;
		boolean fl;
		sq[x] = 1;
		if ( num > 1 ) {
			bfnum = ba[ num ][ x ];
			bfcd = ( bfnum - 1 ) % 13 + 1;										// カード数字設定
			bfst = ( bfnum - 1 ) / 13;												// カード種別設定
			for ( int i = num-1; i > 0; i-- ) {
				nxnum = ba[ i ][ x ];
				nxcd = ( nxnum - 1 ) % 13 + 1;									 	// カード数字設定
				nxst = ( nxnum - 1 ) / 13;											// カード種別設定
				if ( bfcd + 1 == nxcd ) {
					fl = false;
					if ( stfl == 0 ) {
						if ( bfst == nxst ) {
							fl = true;
						}
					} else if ( stfl == 1 ) {
						if ( ( 1 == bfst % 2 ) != ( 1 == nxst % 2 ) ) {
							fl = true;
						}
					} else if ( stfl == 2 ) {
						if ( ( 1 == bfst % 2 ) == ( 1 == nxst % 2 ) ) {
							fl = true;
						}
					} else if ( stfl == 3 ) {
						fl = true;
					}
					if ( fl == false ) {
						sq[x] = i + 1;
						break;
					} else {
						bfcd = nxcd;
						bfst = nxst;
					}
				} else {
					sq[x] = i + 1;
					break;
				}
			}
		} else if ( num == 0 ) {
			sq[x] = 0;
		}
	}

	/**
	 * Returns whether a move exists, trying in order: a hand card to a foundation or onto a
	 * column, then a column's top card to a foundation, then a top card, a whole run or (with sqfl
	 * 2) a card inside a run onto another column. In hint mode, the source of the move found is
	 * stored as the click selection. Moving a top card that is not the start of its run counts
	 * only if the card below it could then go to a foundation.
	 */
	public boolean cardcheck() {			// カード移動検査
		int bfnum = 0;
		int nxnum;
		boolean chkfl = false;
		if ( honum > 0 ) {
			for( int i = 0; i < honum; i++ ) {
				bfnum = ho[ i ];
				if ( bfnum > 0 ){
					if ( daiken ( bfnum, 2, i, false, 0 ) == true ) {
						if ( hntfl == true ) {
							bfy = i;
							bfpl = 2;
							chofl = true;
						}
						chkfl = true;
						break;
					}
					for ( int j = 0; j < 6; j++ ) {
						int num = ba[ 0 ][ j ];
						// An empty column gives nxnum 0, so checkset applies the empty-column rule.
						nxnum = ba[ num ][ j ];
						if ( checkset ( nxnum, bfnum, 0, false ) == true ) {
							if ( num < 30 ){
								if ( hntfl == true ) {
									bfy = i;
									bfpl = 2;
									chofl = true;
								}
								chkfl = true;
								// Setting both counters past their limits ends both loops after
								// this pass.
								i = 9999;
								j = 9999;
							}
						}
					}
				}
			}
		}
		// Column checks run only when no hand move was found; nxnum is the top card of column i,
		// or 0 when the column is empty.
		if ( chkfl == false ) {
			search:
			for ( int i = 0; i < 6; i++ ) {
				int num = ba[ 0 ][ i ];
				nxnum = ba[ num ][ i ];
				if ( num > 0 ) {
					if ( daiken ( nxnum, 1, i, false, 0 ) == true ) {
						if ( hntfl == true ) {
							bfx = i;
							bfy = num;
							bfpl = 1;
							chofl = true;
						}
						chkfl = true;
						break;
					}
				}
				for ( int j = 0; j < 6; j++ ) {
					if ( i != j ) {
						int num2 = ba[ 0 ][ j ];
						if ( num2 > 0 ) {
							bfnum = ba[ num2 ][ j ];
							if ( checkset ( nxnum, bfnum, 0, false ) == true ) {
								if ( num + ba[0][j] - num2 < 30 ) {
									// A top card that starts its run moves alone. Onto an empty
									// column it counts only when its own column holds more cards,
									// since moving a column's only card to an empty column changes
									// nothing.
									if ( num2 == sq[ j ] ) {
										if ( num != 0 ) {
											if ( hntfl == true ) {
												bfx = j;
												bfy = num2;
												bfpl = 1;
												chofl = true;
											}
											chkfl = true;
											break search;
										} else if ( num2 > 1 ) {
											if ( hntfl == true ) {
												bfx = j;
												bfy = num2;
												bfpl = 1;
												chofl = true;
											}
											chkfl = true;
											break search;
										}
									} else if ( num2 >1 ) {				// 一枚ドラッグ？
										if ( daiken ( ba[ num2-1 ][ j ], 1, i, false, 0 ) == true ) {
											if ( hntfl == true ) {
												bfx = j;
												bfy = num2;
												bfpl = 1;
												chofl = true;
											}
											chkfl = true;
											break;
										}
									}
								}
							}
							// With run moves allowed, moving the whole run from sq[j] is tried
							// too; onto an empty column this counts only when the run does not
							// already start at row 1.
							if ( sqfl > 0 ) {
								bfnum = ba[ sq[ j ] ][ j ];
								if( checkset ( nxnum, bfnum, 0, false ) == true ) {
									if ( num + ba[ 0 ][ j ] - sq[ j ] < 30 ) {
										if( num != 0 ) {
											if ( hntfl == true ) {
												bfx = j;
												bfy = sq[ j ];
												bfpl = 1;
												chofl = true;
											}
											chkfl = true;
											break search;
										} else if ( sq[ j ] > 1 ) {
											if ( hntfl == true ) {
												bfx = j;
												bfy = sq[ j ];
												bfpl = 1;
												chofl = true;
											}
											chkfl = true;
											break search;
										}
									}
								}
								// With sqfl 2, each card inside the run above its start counts
								// only when the card under it could then go to a foundation.
								if ( sqfl == 2 ) {										// 途中移動
									if ( num2 > sq[ j ] ) {
										for ( int k = num2; k > sq[ j ]; k-- ) {
											bfnum = ba[ k ][ j ];
											if ( checkset ( nxnum, bfnum, 0, false ) == true ) {
												if ( num + ba[ 0 ][ j ] - k < 30 ) {
													if ( k > 1 ) {
														if ( daiken ( ba[ k-1 ][ j ], 1, j, false, 0 ) == true ) {
															if ( hntfl == true ) {
																bfx = j;
																bfy = k;
																bfpl = 1;
																chofl = true;
															}
															chkfl = true;
															break search;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// With messages off or the game won, the result is always true, so the stuck message never
		// shows.
		if ( ( msgfl == true ) && ( dinum != 52 ) ) {
		} else {
			chkfl = true;
		}
		return chkfl;
	}

	/**
	 * Walks up the container chain to the first Frame, which owns the settings window; returns
	 * null when there is none.
	 */
	public Frame getFrame() {					// フレーム取得処理
		Container parent = getParent();
		while ( !( parent instanceof Frame ) && parent != null )
			parent = parent.getParent();
		return( ( Frame ) parent );
	}
}
