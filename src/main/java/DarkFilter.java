import java.awt.image.RGBImageFilter;

/**
 * Darkens each pixel to half its brightness and keeps its alpha; flowergd cuts the selected
 * cards' images from the card sheet filtered through it.
 */
public class DarkFilter extends RGBImageFilter
{
	public DarkFilter() {
		canFilterIndexColorModel = true;				// 色表だけを変換
	}

	public int filterRGB( int x, int y, int rgb ) {		// 暗表示変換
		return ( rgb & 0xff000000 ) | ( ( rgb >> 1 ) & 0x7f7f7f );
	}
}
