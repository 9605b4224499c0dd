/*
 * Checks the start screen's two exits: a tap on the content area starts SecondPage, and Back
 * starts ExitActivity, whose Yes must finish both the exit screen and the start screen.
 */
package arrow.men.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapToStartActivityTest {

	@Test
	public void tapOpensTheGallery() {
		TapToStartActivity start = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
		start.findViewById(android.R.id.content).performClick();
		assertEquals(SecondPage.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOpensTheExitScreenWhoseYesClosesTheApp() {
		TapToStartActivity start = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
		start.onBackPressed();
		Intent exit = shadowOf(start).getNextStartedActivity();
		assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

		// The exit screen is built from the very intent the start screen sent, in the same
		// application, so its broadcast reaches the start screen's receiver.
		ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
		exitActivity.findViewById(R.id.btnyes).performClick();
		// The broadcast is delivered through the main looper, which is idled before start is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exitActivity.isFinishing());
		assertTrue(start.isFinishing());
	}
}
