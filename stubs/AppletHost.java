// A stand-in for the browser or appletviewer that hosted the applet, which no longer runs on current
// Java. It does a host's part and no more: one flowergd in a Frame of the size an
// <applet width=800 height=600> tag gives, the codebase at the folder or jar that flowergd.class
// came from, and images through the Toolkit. The other AppletStub and AppletContext members do
// nothing.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

@SuppressWarnings( "removal" )
public class AppletHost extends Frame
	implements AppletStub,AppletContext
{
	private static final long serialVersionUID = 1L;

	final flowergd applet = new flowergd();
	final URL codebase;

	public static void main( String[] args ) throws Exception {
		new AppletHost();
	}

	public AppletHost() throws Exception {
		super( "flowergd" );
		codebase = new URL( flowergd.class.getResource( "flowergd.class" ), "./" );
		applet.setStub( this );
		applet.setPreferredSize( new Dimension( 800, 600 ) );
		add( applet );
		pack();												// 表示前にサイズと表示資源を用意
		applet.setVisible( false );							// init() までは描画させない
		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				applet.stop();
				applet.destroy();
				dispose();									// 最後のウィンドウが消えるとJVMは終了
			}
		} );
		applet.init();
		applet.setVisible( true );
		setVisible( true );
		applet.start();
	}

	public boolean isActive() {
		return isDisplayable();
	}

	public URL getDocumentBase() {
		return codebase;
	}

	public URL getCodeBase() {
		return codebase;
	}

	public String getParameter( String name ) {
		return null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize( int width, int height ) {
	}

	public AudioClip getAudioClip( URL url ) {
		return null;
	}

	public Image getImage( URL url ) {
		return Toolkit.getDefaultToolkit().getImage( url );
	}

	public Applet getApplet( String name ) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}

	public void showDocument( URL url ) {
	}

	public void showDocument( URL url, String target ) {
	}

	public void showStatus( String status ) {
	}

	public void setStream( String key, InputStream stream ) {
	}

	public InputStream getStream( String key ) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
