/*
 * Drives one flowergd applet through AppletHost: each test opens a fresh host, waits for the
 * applet's loading thread, and closes the host afterwards. Most tests build a position by writing
 * the applet's arrays directly (ba columns, ho hand, di foundations), then send synthetic mouse or
 * button events and compare the arrays or pixels of the off-screen image imgbf. The rule settings
 * stfl, bafl, sqfl and msgfl are static fields of flowergd, so a value one test assigns stays for
 * later tests in the same JVM unless they set it again.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the applet, through it as the stand-in host starts it, then the rules they rest on.
 */
public class flowergdTest
{
	AppletHost host;
	flowergd fg;

	@Before
	public void open() throws Exception {
		host = new AppletHost();
		fg = host.applet;
		// Waits at most 20 seconds for the thread started by start(); if it is already null there
		// is nothing to wait for. mtnum must then be 2 before any test runs.
		Thread th = fg.th;									// 読み込みスレッドの終了待ち
		if ( th != null ) {
			th.join( 20000 );
		}
		assertEquals( 2, fg.mtnum );
	}

	@After
	public void close() {
		host.dispose();
	}

	/**
	 * Cards are numbered 1..52 in blocks of 13 per suit, so H + 9 is 22, the nine of the second
	 * suit.
	 */
	static final int S = 0, H = 13, C = 26, D = 39;		// 種別ごとのカード番号の起点

	// 盤面: 列 cols は上から、手札 hand、台は空
	void lay( int cols[][], int ... hand ) {
		// restart() comes first so that everything the loops below do not overwrite starts from a
		// fresh state.
		fg.restart();
		for ( int i = 0; i < 6; i++ ) {
			int n = i < cols.length ? cols[ i ].length : 0;
			// Row 0 of ba holds the column's card count; rows 1..30 hold the cards top down, and
			// rows past the count are cleared to 0.
			fg.ba[ 0 ][ i ] = n;
			for ( int j = 1; j <= 30; j++ ) {
				fg.ba[ j ][ i ] = j <= n ? cols[ i ][ j - 1 ] : 0;
			}
			// sq is recomputed for every column because the cards were written directly, not moved
			// through the game.
			fg.sqncheck( i );
		}
		// The hand is zeroed first so that slots past the new hand size hold no cards from the
		// deal.
		Arrays.fill( fg.ho, 0 );
		System.arraycopy( hand, 0, fg.ho, 0, hand.length );
		fg.honum = hand.length;
		// Redraws into the buffer that pixel checks such as stuckShown read back from imgbf.
		fg.playgame( fg.gbf );
	}

	// n 枚の列: 続かない札 1, 2, ... の下に last
	static int[] col( int n, int ... last ) {
		int c[] = new int[ n ];
		for ( int j = 0; j < n; j++ ) {
			// For col( 25, D + 10, C + 9 ) the first 23 cards are 1..23 and the last two are D10
			// and C9.
			c[ j ] = j < n - last.length ? j + 1 : last[ j - n + last.length ];
		}
		return c;
	}

	/**
	 * Decodes the card into its suit index and rank: for H + 9 = 22, ( 21 ) / 13 = 1 and 21 % 13 +
	 * 1 = 9.
	 */
	void found( int i, int card ) {						// 台 i の一番上
		fg.di[ 0 ][ i ] = ( card - 1 ) / 13;
		fg.di[ 1 ][ i ] = ( card - 1 ) % 13 + 1;
		fg.di[ 2 ][ i ] = card;
	}

	String board() {
		return Arrays.deepToString( fg.ba ) + Arrays.toString( fg.sq ) + Arrays.toString( fg.ho )
			+ Arrays.deepToString( fg.di ) + fg.dinum;
	}

	// 表示枠内の座標 (x, y) へのマウス操作
	void mouse( int id, int x, int y, int bt ) {
		// Dragged events carry the button-1 mask; zx and zy shift the display-area point into the
		// applet's coordinates.
		int mod = id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0;
		fg.dispatchEvent( new MouseEvent( fg, id, System.currentTimeMillis(), mod,
			x + fg.zx, y + fg.zy, 1, false, bt ) );
	}

	void click( int x, int y, int bt ) {
		mouse( MouseEvent.MOUSE_PRESSED, x, y, bt );
		mouse( MouseEvent.MOUSE_RELEASED, x, y, bt );
		mouse( MouseEvent.MOUSE_CLICKED, x, y, bt );
	}

	void drag( int x, int y, int tox, int toy ) {
		mouse( MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1 );
		mouse( MouseEvent.MOUSE_DRAGGED, tox, toy, MouseEvent.NOBUTTON );
		mouse( MouseEvent.MOUSE_RELEASED, tox, toy, MouseEvent.BUTTON1 );
	}

	int colx( int i ) {
		// The +20 and +5 offsets aim the point inside the card, not at its edge.
		return fg.bax + i * ( fg.cdw + fg.w ) + 20;
	}

	int rowy( int j ) {									// 圧縮されない列の j 枚目
		return fg.bay + ( j - 1 ) * fg.h + 5;
	}

	int handx( int i ) {
		return fg.hox + i * fg.hw + 5;
	}

	int handy( int i ) {
		return fg.hoy + i * fg.hh + 5;
	}

	int foundx( int i ) {
		return fg.dix + i * ( fg.cdw + fg.w ) + 20;
	}

	void clickBa( int i, int j ) {
		click( colx( i ), rowy( j ), MouseEvent.BUTTON1 );
	}

	void clickHo( int i ) {
		click( handx( i ), handy( i ), MouseEvent.BUTTON1 );
	}

	static void press( Button bt ) {
		bt.dispatchEvent( new ActionEvent( bt, ActionEvent.ACTION_PERFORMED, bt.getLabel() ) );
	}

	/**
	 * Checks a fresh deal: six columns of six, a hand of 16, so each of the 52 cards appears
	 * exactly once, empty foundations, and at least one move available.
	 */
	void assertDealt() {
		boolean seen[] = new boolean[53];
		for ( int i = 0; i < 6; i++ ) {
			assertEquals( 6, fg.ba[ 0 ][ i ] );
			for ( int j = 1; j <= 6; j++ ) {
				assertFalse( seen[ fg.ba[ j ][ i ] ] );
				seen[ fg.ba[ j ][ i ] ] = true;
			}
		}
		assertEquals( 16, fg.honum );
		for ( int i = 0; i < 16; i++ ) {
			assertFalse( seen[ fg.ho[ i ] ] );
			seen[ fg.ho[ i ] ] = true;
		}
		for ( int n = 1; n <= 52; n++ ) {
			assertTrue( seen[ n ] );
		}
		assertEquals( 0, fg.dinum );
		for ( int i = 0; i < 4; i++ ) {
			assertEquals( 0, fg.di[ 2 ][ i ] );
		}
		assertTrue( fg.cardcheck() );
	}

	@Test
	public void startLoadsTheCardsAndDeals() {
		assertEquals( 72, flowergd.cdw );
		assertEquals( 96, flowergd.cdh );
		assertDealt();
		// 最後の手札の白地: 選択されると暗く描かれる
		int x = fg.hox + 5, y = fg.hoy + 15 * fg.hh + 85;
		fg.playgame( fg.gbf );
		assertEquals( 0xffffff, ( (BufferedImage)fg.imgbf ).getRGB( x, y ) & 0xffffff );
		fg.chofl = true;
		fg.bfpl = 2;
		fg.bfy = 15;
		fg.playgame( fg.gbf );
		// 0x7f7f7f is DarkFilter's half brightness of white: ( 0xffffff >> 1 ) & 0x7f7f7f.
		assertEquals( 0x7f7f7f, ( (BufferedImage)fg.imgbf ).getRGB( x, y ) & 0xffffff );
	}

	@Test
	public void startButtonDealsANewGame() {
		// Changes the board first so that the deal after the start button is a real reset.
		fg.daiken( 1, 2, 0, true, 1 );						// 手札の先頭を台へ
		press( fg.trybt );
		assertDealt();
	}

	SetFlg openSettings( Thread t ) throws Exception {
		t.start();
		// The dialog is modal, so pressing the button blocks in thread t; this thread polls the
		// open windows every 50 ms for up to about 10 seconds.
		for ( int i = 0; i < 200; i++ ) {
			for ( Window wd : Window.getWindows() ) {
				if ( wd instanceof SetFlg && wd.isShowing() ) {
					return (SetFlg)wd;
				}
			}
			Thread.sleep( 50 );
		}
		throw new AssertionError( "no settings dialog" );
	}

	@Test
	public void settingsChangeTheRulesOnlyThroughChange() throws Exception {
		// dinum is a marker: it returns to 0 only when 変更 starts a new game.
		fg.dinum = 5;
		Thread t = new Thread( () -> press( fg.setbt ) );
		SetFlg dlg = openSettings( t );
		assertEquals( 3, dlg.stch.getSelectedIndex() );	// 現在値の表示
		dlg.stch.select( 1 );
		dlg.bach.select( 0 );
		dlg.sqch.select( 2 );
		dlg.msgck.setState( false );
		press( dlg.okbt );
		t.join( 5000 );
		assertEquals( 1, flowergd.stfl );
		assertEquals( 1, flowergd.bafl );
		assertEquals( 2, flowergd.sqfl );
		assertFalse( flowergd.msgfl );
		assertEquals( 0, fg.dinum );						// 新しいゲーム

		fg.dinum = 5;
		t = new Thread( () -> press( fg.setbt ) );
		dlg = openSettings( t );
		dlg.stch.select( 0 );
		dlg.msgck.setState( true );
		// Closing the window must leave all rules as they were, even with new choices in the
		// controls.
		dlg.dispatchEvent( new WindowEvent( dlg, WindowEvent.WINDOW_CLOSING ) );
		t.join( 5000 );
		assertFalse( t.isAlive() );
		assertEquals( 1, flowergd.stfl );
		assertFalse( flowergd.msgfl );
		assertFalse( flowergd.chngfl );
		assertEquals( 5, fg.dinum );
	}

	@Test
	public void closingTheWindowStopsTheApplet() {
		// Closing runs stop and destroy, which must remove the applet's mouse listeners, then
		// disposes the host.
		host.dispatchEvent( new WindowEvent( host, WindowEvent.WINDOW_CLOSING ) );
		assertEquals( 0, fg.getMouseListeners().length );
		assertEquals( 0, fg.getMouseMotionListeners().length );
		assertFalse( host.isDisplayable() );
	}

	@Test
	public void clickSelectsThenMovesWhatTheRulesAllow() {
		// With sqfl 1 a run can be picked up only from its first card.
		flowergd.sqfl = 1;
		lay( new int[][] { { S + 5, S + 10, H + 9 }, {}, { C + 11 }, { D + 3 } }, H + 8, C + 2 );
		// Selecting records the place: bfpl 1 for a column, bfx the column, bfy the row.
		clickBa( 0, 2 );									// 列の始まり S10
		assertTrue( fg.chofl );
		assertEquals( 1, fg.bfpl );
		assertEquals( 0, fg.bfx );
		assertEquals( 2, fg.bfy );
		String b = board();
		clickBa( 3, 1 );									// D3 には置けない
		assertFalse( fg.chofl );
		// A refused target clears the selection and leaves the board unchanged.
		assertEquals( b, board() );
		clickBa( 0, 2 );
		clickBa( 1, 1 );									// 空き列へ S10, H9
		assertEquals( 1, fg.ba[ 0 ][ 0 ] );
		assertEquals( 1, fg.sq[ 0 ] );
		assertEquals( 2, fg.ba[ 0 ][ 1 ] );
		assertEquals( H + 9, fg.ba[ 2 ][ 1 ] );
		assertEquals( 1, fg.sq[ 1 ] );
		clickHo( 0 );										// 手札 H8 を H9 へ
		clickBa( 1, 1 );
		assertEquals( 3, fg.ba[ 0 ][ 1 ] );
		assertEquals( H + 8, fg.ba[ 3 ][ 1 ] );
		assertEquals( 1, fg.honum );
		// The hand closes up: C2 moves from slot 1 to slot 0 and slot 1 becomes 0.
		assertEquals( C + 2, fg.ho[ 0 ] );
		assertEquals( 0, fg.ho[ 1 ] );
		assertFalse( fg.chofl );
	}

	@Test
	public void firstClickSendsAFittingCardToAFoundation() {
		lay( new int[][] { { S + 5, H + 1 } }, C + 2, D + 1 );
		found( 0, C + 1 );
		fg.dinum = 1;
		// H1 goes to foundation 1 because foundation 0 already holds C1.
		clickBa( 0, 2 );									// H1 は空きの台へ
		assertEquals( H + 1, fg.di[ 2 ][ 1 ] );
		assertEquals( 1, fg.ba[ 0 ][ 0 ] );
		clickHo( 0 );										// C2 は C1 の上へ
		assertEquals( C + 2, fg.di[ 2 ][ 0 ] );
		assertEquals( 1, fg.honum );
		assertEquals( D + 1, fg.ho[ 0 ] );
		// dinum counts foundation cards: the laid C1 (set by hand to 1) plus H1 and C2 gives 3.
		assertEquals( 3, fg.dinum );
		assertFalse( fg.chofl );
	}

	@Test
	public void dragMovesWhereTheRulesAllowOnly() {
		flowergd.sqfl = 2;
		lay( new int[][] { col( 25, D + 10, C + 9 ), { D + 11 } }, C + 5, C + 1 );
		BufferedImage im = (BufferedImage)fg.imgbf;
		// A 25-card column is drawn with spacing disth / 24 + 1 instead of h, so y is the top of
		// the 24th card.
		int dsh = fg.disth / 24 + 1;						// 25 枚に圧縮された列の間隔
		int y = fg.bay + 23 * dsh, dx = 2 * ( fg.cdw + fg.w ), dy = -200;
		// Saves the column's pixels from the 24th card down, to compare after the drag moves them
		// by dx, dy.
		int before[] = im.getRGB( fg.bax, y, fg.cdw, fg.ally - y, null, 0, fg.cdw );
		mouse( MouseEvent.MOUSE_PRESSED, colx( 0 ), y + 5, MouseEvent.BUTTON1 );
		mouse( MouseEvent.MOUSE_DRAGGED, colx( 0 ) + dx, y + 5 + dy, MouseEvent.NOBUTTON );
		// 24, 25 枚目は列と同じ間隔でポインタに付いて動く
		assertArrayEquals( before, im.getRGB( fg.bax + dx, y + dy, fg.cdw, fg.ally - y, null, 0, fg.cdw ) );
		mouse( MouseEvent.MOUSE_DRAGGED, colx( 1 ), rowy( 1 ), MouseEvent.NOBUTTON );
		mouse( MouseEvent.MOUSE_RELEASED, colx( 1 ), rowy( 1 ), MouseEvent.BUTTON1 );
		// D10 and C9 leave column 0 (25 to 23) and land under D11, making column 1 three cards.
		assertEquals( 23, fg.ba[ 0 ][ 0 ] );
		assertEquals( 3, fg.ba[ 0 ][ 1 ] );
		assertEquals( C + 9, fg.ba[ 3 ][ 1 ] );
		String b = board();
		drag( handx( 0 ), handy( 0 ), colx( 1 ), rowy( 1 ) );	// C5 は C9 に置けない
		assertEquals( b, board() );
		drag( handx( 1 ), handy( 1 ), foundx( 0 ), fg.diy + 20 );
		assertEquals( C + 1, fg.di[ 2 ][ 0 ] );
		assertEquals( 1, fg.dinum );
		assertEquals( 1, fg.honum );
		assertEquals( C + 5, fg.ho[ 0 ] );
	}

	boolean stuckShown() {								// 赤の手詰まりメッセージ
		BufferedImage im = (BufferedImage)fg.imgbf;
		// Scans a 100 by 45 pixel area right of the four foundations for pure red.
		int x0 = fg.dix + 4 * fg.cdw + 3 * fg.w + 10;
		for ( int y = fg.diy + 30; y < fg.diy + 75; y++ ) {
			for ( int x = x0; x < x0 + 100; x++ ) {
				if ( ( im.getRGB( x, y ) & 0xffffff ) == 0xff0000 ) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void aReleaseThatLeavesNoMoveShowsTheStuckMessage() {
		int a[][] = { { S + 2 }, { S + 4 }, { S + 6 }, { S + 8 }, { S + 10 }, {} };
		lay( a, H + 2 );
		// A click that makes no move starts the check for remaining moves; here hand H2 can go to
		// the empty sixth column.
		click( fg.allx - 20, fg.ally - 20, MouseEvent.BUTTON1 );
		assertTrue( fg.finishfl );							// 手札は空き列へ置ける
		a[ 5 ] = new int[] { S + 12 };
		// With S12 in the sixth column no card has a move, so the red message must appear.
		lay( a, H + 2 );
		click( fg.allx - 20, fg.ally - 20, MouseEvent.BUTTON1 );
		assertFalse( fg.finishfl );
		assertTrue( stuckShown() );
		// With msgfl off the same stuck position shows no message.
		flowergd.msgfl = false;
		click( fg.allx - 20, fg.ally - 20, MouseEvent.BUTTON1 );
		assertTrue( fg.finishfl );
		assertFalse( stuckShown() );
	}

	@Test
	public void theLastCardRunsTheCongratulation() throws Exception {
		// Stops and restarts mid-game so the test also covers a reload before the last card.
		fg.stop();											// ゲーム中にブラウザが止めて再開
		fg.start();
		fg.th.join( 10000 );
		assertEquals( 2, fg.mtnum );
		lay( new int[][] { { D + 13 } } );
		found( 0, S + 13 );
		found( 1, H + 13 );
		found( 2, C + 13 );
		found( 3, D + 12 );
		fg.dinum = 51;
		clickBa( 0, 1 );
		assertEquals( 52, fg.dinum );
		Thread t = fg.th;
		assertNotNull( t );
		// Placing the 52nd card starts a thread; after it ends mtnum is 17 and the next draw
		// clears th.
		t.join( 10000 );
		assertEquals( 17, fg.mtnum );
		fg.playgame( fg.gbf );								// 以後は文字をそのまま表示
		assertNull( fg.th );
	}

	@Test
	public void twoRightClicksInTheCornerSelectAHint() {
		lay( new int[][] { { H + 5 } }, S + 1 );
		// mouse() adds zx and zy, so subtracting them here puts the click at ( allx + 12, 5 )
		// exactly.
		Runnable corner = () -> click( fg.allx + 12 - fg.zx, 5 - fg.zy, MouseEvent.BUTTON3 );
		corner.run();
		// Any mouse move resets the right-click count, so this pair does not yet give a hint.
		mouse( MouseEvent.MOUSE_MOVED, 100, 100, MouseEvent.NOBUTTON );
		corner.run();										// 移動で数え直し
		assertFalse( fg.chofl );
		corner.run();
		assertTrue( fg.hntfl );
		assertTrue( fg.chofl );
		// The hint selects hand slot 0, S1, which the next click sends to foundation 2.
		assertEquals( 2, fg.bfpl );
		assertEquals( 0, fg.bfy );
		mouse( MouseEvent.MOUSE_MOVED, 100, 100, MouseEvent.NOBUTTON );
		assertFalse( fg.hntfl );
		click( foundx( 2 ), fg.diy + 20, MouseEvent.BUTTON1 );
		assertEquals( S + 1, fg.di[ 2 ][ 2 ] );
		assertEquals( 0, fg.honum );
	}

	@Test
	public void checksetFollowsTheSuitAndEmptyColumnRules() {
		// For each stfl, the suits whose 9 may go on S10; S8 never fits and a 0 target never takes
		// a card.
		String ok[] = { "S", "HD", "SC", "SHCD" };			// stfl ごとに S10 に置ける 9
		for ( int st = 0; st < 4; st++ ) {
			flowergd.stfl = st;
			for ( int s = 0; s < 4; s++ ) {
				assertEquals( ok[ st ].indexOf( "SHCD".charAt( s ) ) >= 0,
					fg.checkset( S + 10, s * 13 + 9, 0, false ) );
			}
			assertFalse( fg.checkset( S + 10, S + 8, 0, false ) );
		}
		assertFalse( fg.checkset( S + 10, 0, 0, false ) );
		flowergd.bafl = 1;									// 空き列
		assertTrue( fg.checkset( 0, H + 13, 0, false ) );
		assertFalse( fg.checkset( 0, H + 12, 0, false ) );
		flowergd.bafl = 2;
		assertTrue( fg.checkset( 0, H + 12, 0, false ) );
		flowergd.bafl = 3;
		assertTrue( fg.checkset( 0, H + 13, 0, false ) );
		assertFalse( fg.checkset( 0, H + 12, 0, false ) );
		// With bafl 3 an empty column takes the rank one below the start rank: difst 5 allows a 4,
		// not a K.
		fg.difst = 5;
		assertTrue( fg.checkset( 0, H + 4, 0, false ) );
		assertFalse( fg.checkset( 0, H + 13, 0, false ) );
	}

	@Test
	public void sqncheckFindsTheRunAtTheBottom() {
		lay( new int[][] { { S + 9, H + 7, C + 6, S + 5 }, {}, { D + 4 }, { C + 8, S + 7, S + 6 } } );
		assertEquals( 2, fg.sq[ 0 ] );
		assertEquals( 0, fg.sq[ 1 ] );
		assertEquals( 1, fg.sq[ 2 ] );
		assertEquals( 1, fg.sq[ 3 ] );
		// Under stfl 0 only same-suit cards continue, so S7, S6 count as a run of 2.
		flowergd.stfl = 0;									// 同じ種別だけが続く
		fg.sqncheck( 3 );
		assertEquals( 2, fg.sq[ 3 ] );
	}

	@Test
	public void daikenStartsWithDifstThenFollowsTheSuit() {
		lay( new int[][] { { H + 5, S + 2 } }, S + 1, H + 3 );
		assertFalse( fg.daiken( S + 2, 1, 0, false, 0 ) );
		assertTrue( fg.daiken( S + 1, 2, 0, true, 2 ) );	// 台 2 へ手札から
		assertEquals( S + 1, fg.di[ 2 ][ 1 ] );
		assertEquals( 1, fg.honum );
		assertEquals( H + 3, fg.ho[ 0 ] );
		assertFalse( fg.daiken( H + 2, 1, 0, false, 2 ) );	// 種別違い
		assertFalse( fg.daiken( S + 2, 1, 0, false, 1 ) );	// 空きの台
		assertTrue( fg.daiken( S + 2, 1, 0, true, 0 ) );	// 列から続きの台へ
		assertEquals( S + 2, fg.di[ 2 ][ 1 ] );
		assertEquals( 1, fg.ba[ 0 ][ 0 ] );
		assertEquals( 2, fg.dinum );
	}

	@Test
	public void cardcheckFindsMovesByTheRunRule() {
		int a[][] = { { H + 5, S + 9, H + 8, S + 7 }, { D + 10 }, { C + 2 }, { D + 4 }, { H + 12 }, { S + 2 } };
		lay( a );
		// With sqfl 0 only bottom cards move and none of them fits.
		assertFalse( fg.cardcheck() );						// sqfl 0: 一番下だけ
		flowergd.sqfl = 1;
		fg.hntfl = true;
		assertTrue( fg.cardcheck() );						// S9 から D10 へ
		assertEquals( 0, fg.bfx );
		assertEquals( 2, fg.bfy );
		lay( a, D + 6 );
		fg.hntfl = true;
		// With a playable hand card the hint points at the hand (bfpl 2) before any column move.
		assertTrue( fg.cardcheck() );						// 手札が先
		assertEquals( 2, fg.bfpl );
		a[ 1 ][ 0 ] = D + 9;
		lay( a );
		found( 0, S + 8 );
		assertFalse( fg.cardcheck() );
		// With sqfl 2, moving H8 from row 3 would free S9 for the foundation holding S8.
		flowergd.sqfl = 2;									// H8 を動かせば S9 が台へ
		fg.hntfl = true;
		assertTrue( fg.cardcheck() );
		assertEquals( 3, fg.bfy );
	}

	@Test
	public void aColumnTakesNoMoreThanThirtyCards() {
		flowergd.sqfl = 1;
		int run[] = { D + 2, D + 10, C + 9 };
		lay( new int[][] { run, col( 29, D + 11 ) }, D + 8 );
		String b = board();
		clickBa( 0, 2 );
		// A two-card run onto 29 cards would make 31, so the move is refused; onto 28 it makes 30.
		clickBa( 1, 1 );									// 29 + 2 枚
		assertEquals( b, board() );
		lay( new int[][] { run, col( 28, D + 11 ) }, D + 8 );
		clickBa( 0, 2 );
		clickBa( 1, 1 );
		assertEquals( 30, fg.ba[ 0 ][ 1 ] );
		b = board();
		clickHo( 0 );
		clickBa( 1, 1 );									// 30 枚の列に手札
		assertEquals( b, board() );
	}
}
