package co.sydetia.gr15kko.emoticon;

/**
 * App-wide switches read by the screens.
 */
public class BasicInfo
{
	/** Shows the rotating ad banner in each screen's ad frame. */
	public static boolean AD_FLAG = true;

	/** Upper bound in ms of the gold card's random "next" button hide; below 100 it never hides. */
	public static int MYEVENT_NEXT_HIDE_MS = 500;
}
