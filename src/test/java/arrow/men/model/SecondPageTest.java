/*
 * Checks the gallery screen SecondPage: its title, its five-page pager, which thumbnail table it
 * uses on phone and large screens, its Back and More buttons, and its banner container. open
 * builds the activity through its full start-up. assertThumbnails compares the drawables behind
 * the first page's four buttons with the first four entries of a table.
 */
package arrow.men.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SecondPageTest {
	/**
	 * These are the first page's button ids, in the order of the table entries they must show.
	 */
	static final int[] PAGE_0 = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4 };

	static SecondPage open() {
		return Robolectric.buildActivity(SecondPage.class).setup().get();
	}

	static void assertThumbnails(SecondPage gallery, int[] table) {
		for (int i = 0; i < 4; i++) {
			// getCreatedFromResId names the resource the background was loaded from, so this
			// compares resource ids, not pixels.
			assertEquals(table[i], shadowOf(gallery.findViewById(PAGE_0[i]).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void phoneShowsTitleAndFivePagesOfThumbnails() {
		SecondPage gallery = open();
		assertEquals(Util.app_name, ((TextView) gallery.findViewById(R.id.txt)).getText().toString());
		assertEquals(5, ((ViewPager) gallery.findViewById(R.id.myfivepanelpager)).getAdapter().getCount());
		assertThumbnails(gallery, Util.girls);
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenShowsTabletThumbnails() {
		assertThumbnails(open(), Util.girlts);
	}

	@Test
	public void backReturnsToTheStartScreen() {
		SecondPage gallery = open();
		gallery.findViewById(R.id.btn_back).performClick();
		Intent back = shadowOf(gallery).getNextStartedActivity();
		assertEquals(TapToStartActivity.class.getName(), back.getComponent().getClassName());
		// With CLEAR_TOP, returning to the start screen closes the screens above it in the task.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void moreOpensTheMoreAppsLink() {
		SecondPage gallery = open();
		gallery.findViewById(R.id.btn_more).performClick();
		Intent more = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(Uri.parse(arrowconst.MORE_APPS_LINK), more.getData());

		// Where no app handles the link, the system chooser (every device has it) opens in its place.
		ComponentName system = new ComponentName("android", "com.android.internal.app.ChooserActivity");
		IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
		choose.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(system);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(system, choose);
		// An intent that nothing resolves now throws, and that is what makes the activity turn to
		// the chooser registered above.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		gallery.findViewById(R.id.btn_more).performClick();
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the view intent as its EXTRA_INTENT, so the link is still the one
		// the first click opened.
		assertEquals(Uri.parse(arrowconst.MORE_APPS_LINK), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
	}

	@Test
	public void bannerLandsInTheAdViewContainer() {
		ViewGroup container = (ViewGroup) open().findViewById(R.id.adView);
		// The id adView names the container, and the banner must be its first child.
		assertTrue(container.getChildAt(0) instanceof AdView);
	}
}
