/*
 * Checks that gallery thumbnails pass their own index to GesturesActivity, and that the picture
 * screen shows the matching phone picture and moves it on a drag. tapped clicks a button, checks
 * which activity was started and returns its "im" extra, or -1 if the extra is missing.
 */
package arrow.men.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GesturesActivityTest {

	static int tapped(SecondPage gallery, int button) {
		gallery.findViewById(button).performClick();
		Intent picture = shadowOf(gallery).getNextStartedActivity();
		assertEquals(GesturesActivity.class.getName(), picture.getComponent().getClassName());
		return picture.getIntExtra("im", -1);
	}

	@Test
	public void thumbnailsOpenTheirOwnPicture() {
		SecondPage gallery = SecondPageTest.open();
		// Buttons are numbered from 1 and pictures from 0, so btn2 gives 1 and btn15 gives 14.
		assertEquals(1, tapped(gallery, R.id.btn2));

		((ViewPager) gallery.findViewById(R.id.myfivepanelpager)).setCurrentItem(3);
		// Idling lets the pager's page change finish before btn15 is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(14, tapped(gallery, R.id.btn15));
	}

	@Test
	public void showsThePictureAndADragMovesIt() {
		GesturesActivity activity = Robolectric.buildActivity(GesturesActivity.class,
				new Intent().putExtra("im", 14)).setup().get();
		ImageView picture = (ImageView) activity.findViewById(R.id.picture);
		// No screen qualifier is set, so the phone table Util.girl is expected.
		assertEquals(Util.girl[14], shadowOf(picture.getDrawable()).getCreatedFromResId());

		long now = SystemClock.uptimeMillis();
		// A DOWN at (100, 100) and a MOVE to (150, 180) make onScroll report distances of -50 and
		// -80. The activity negates these into a shift of (50, 80); the check only shows that the
		// matrix is no longer identity.
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 180, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 150, 180, 0));
		assertNotEquals(new Matrix(), picture.getImageMatrix());
	}
}
