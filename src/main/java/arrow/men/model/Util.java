/*
 * Holds four public, non-final arrays of twenty drawable resource IDs each, plus the app name
 * string. Entry k in every array names the image numbered k+1 under that array's suffix.
 */
package arrow.men.model;

public class Util {
	/**
	 * Index 0 holds img1t and index 19 holds img20t; any array given to ViewPagerAdapter as img
	 * needs all twenty entries, because its pages read indices 0 through 19.
	 */
	public static int[] girlt = { R.drawable.img1t, R.drawable.img2t,
            R.drawable.img3t, R.drawable.img4t, R.drawable.img5t,
            R.drawable.img6t, R.drawable.img7t, R.drawable.img8t,
            R.drawable.img9t, R.drawable.img10t, R.drawable.img11t,
            R.drawable.img12t, R.drawable.img13t, R.drawable.img14t,
            R.drawable.img15t, R.drawable.img16t, R.drawable.img17t,
            R.drawable.img18t, R.drawable.img19t, R.drawable.img20t};
	
	/**
	 * Same order as girlt, so index 4 holds img5ts.
	 */
	public static int[] girlts = { R.drawable.img1ts, R.drawable.img2ts,
        R.drawable.img3ts, R.drawable.img4ts, R.drawable.img5ts,
        R.drawable.img6ts, R.drawable.img7ts, R.drawable.img8ts,
        R.drawable.img9ts, R.drawable.img10ts, R.drawable.img11ts,
        R.drawable.img12ts, R.drawable.img13ts, R.drawable.img14ts,
        R.drawable.img15ts, R.drawable.img16ts, R.drawable.img17ts,
        R.drawable.img18ts,R.drawable.img19ts, R.drawable.img20ts};
	
	/**
	 * Same numbering with no suffix; index 19 holds img20.
	 */
	public static int[] girl = { R.drawable.img1, R.drawable.img2,
        R.drawable.img3, R.drawable.img4, R.drawable.img5,
        R.drawable.img6, R.drawable.img7, R.drawable.img8,
        R.drawable.img9, R.drawable.img10, R.drawable.img11,
        R.drawable.img12, R.drawable.img13, R.drawable.img14,
        R.drawable.img15, R.drawable.img16, R.drawable.img17,
        R.drawable.img18, R.drawable.img19, R.drawable.img20};
	
	/**
	 * Same numbering with the s suffix.
	 */
	public static int[] girls = { R.drawable.img1s, R.drawable.img2s,
	        R.drawable.img3s, R.drawable.img4s, R.drawable.img5s,
	        R.drawable.img6s, R.drawable.img7s, R.drawable.img8s,
	        R.drawable.img9s, R.drawable.img10s, R.drawable.img11s,
	        R.drawable.img12s, R.drawable.img13s, R.drawable.img14s,
	        R.drawable.img15s, R.drawable.img16s, R.drawable.img17s,
	        R.drawable.img18s, R.drawable.img19s, R.drawable.img20s };
	
	/**
	 * Public and not final, so any class may reassign it at runtime.
	 */
	public static String app_name = "Make Me A Model";
}
