import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The start, 開　始, 設　定 and close jobs, through the applet as the stand-in host starts it.
 */
public class flowergdTest
{
	AppletHost host;
	flowergd fg;

	@Before
	public void open() throws Exception {
		host = new AppletHost();
		fg = host.applet;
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

	static void press( Button bt ) {
		bt.dispatchEvent( new ActionEvent( bt, ActionEvent.ACTION_PERFORMED, bt.getLabel() ) );
	}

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
		assertEquals( 0x7f7f7f, ( (BufferedImage)fg.imgbf ).getRGB( x, y ) & 0xffffff );
	}

	@Test
	public void startButtonDealsANewGame() {
		fg.daiken( 1, 2, 0, true, 1 );						// 手札の先頭を台へ
		press( fg.trybt );
		assertDealt();
	}

	SetFlg openSettings( Thread t ) throws Exception {
		t.start();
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
		host.dispatchEvent( new WindowEvent( host, WindowEvent.WINDOW_CLOSING ) );
		assertEquals( 0, fg.getMouseListeners().length );
		assertEquals( 0, fg.getMouseMotionListeners().length );
		assertFalse( host.isDisplayable() );
	}
}
