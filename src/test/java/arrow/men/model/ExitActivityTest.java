/*
 * Drives ExitActivity under Robolectric against a local AdServer fed from a temporary data file.
 * open writes each app as a tab-separated line, empties the shared AdData list so that a fetch
 * happens, and routes AsyncTask work to a paused executor. reopen then builds the screen, runs the
 * queued background work and idles the main looper, so the list has loaded once a helper returns.
 * The tests cover the rows shown, the single request, the row dialog's Yes and No, and the
 * screen's own No and Back.
 */
package arrow.men.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adservice.AdServer;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import arrow.men.model.TapToStartActivity.AdData;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * This executor holds background tasks until runAll, so each helper decides when the fetch and
	 * the click count actually run.
	 */
	PausedExecutorService background = new PausedExecutorService();
	AdServer server;

	/** Serves these apps (package, name, description and icon file a line), then opens the exit screen. */
	ExitActivity open(String... apps) throws Exception {
		File data = folder.newFile();
		// Each app goes on its own line. With no arguments, the file is empty.
		Files.write(data.toPath(), String.join("\n", apps).getBytes());
		server = AdServer.start(data);
		// The static list outlives each test. Left filled, the next screen would use it and never
		// ask the server, as the second half of listsTheServerAppsAndAsksOnlyOnce shows.
		AdData.setArrAdDataExit(new ArrayList<AdData>());
		// This must come before the activity is built, so that the task it starts lands on the
		// paused executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		return reopen();
	}

	/** Copies a sample icon beside the data file, under the name the data gives. */
	String icon() throws Exception {
		// Files.copy throws if p.png already exists, so this works only once per test.
		Files.copy(new File("stubs/adservice/icons/puzzle.png").toPath(), folder.getRoot().toPath().resolve("p.png"));
		return "p.png";
	}

	ExitActivity reopen() {
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		// The background work runs first, then the main looper, because the fetched result is
		// handed back on the main thread.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return exit;
	}

	ExitActivity openTwoApps() throws Exception {
		return open("com.example.puzzle\tPuzzle Box\tSlide the tiles.\ticons/p.png",
				"com.example.racer\tStreet Racer\tRace at night.\ticons/r.png");
	}

	static AlertDialog tapRow(ExitActivity exit, int position) {
		// This goes through the list's item listener as a real tap would; the dialog it opens is
		// read back as the latest one.
		shadowOf((ListView) exit.findViewById(R.id.listView1)).performItemClick(position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a dialog button and lets the work it starts run. */
	void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// A button's listener runs from a handler message, so the looper is idled first. Only then
		// is the task it starts queued for runAll.
		shadowOf(Looper.getMainLooper()).idle();
		background.runAll();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void listsTheServerAppsAndAsksOnlyOnce() throws Exception {
		// The first app has this app's own package, which the server leaves out, so one row
		// remains.
		ExitActivity exit = open("arrow.men.model\tThis App\tItself.\ticons/a.png",
				"com.example.puzzle\tPuzzle Box\tSlide the tiles.\t" + icon());
		ListView list = (ListView) exit.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("Puzzle Box", ((TextView) row.findViewById(R.id.appname)).getText().toString());
		assertEquals("Slide the tiles.", ((TextView) row.findViewById(R.id.appdescription)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.appicon);
		// The icon arrives after the row. The loop tries up to 50 times, each time advancing the
		// looper 100 ms and sleeping 20 ms of real time, about one second in all.
		for (int i = 0; i < 50 && icon.getDrawable() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertNotNull(icon.getDrawable());

		// The second screen takes its row from the stored list, so the request count stays at 1.
		assertEquals(1, ((ListView) reopen().findViewById(R.id.listView1)).getAdapter().getCount());
		assertEquals(1, server.listRequests());
	}

	@Test
	public void replyWithoutAppsListsNothing() throws Exception {
		ExitActivity exit = open("arrow.men.model\tThis App\tItself.\ticons/a.png");
		assertEquals(1, server.listRequests());
		// The reply lists no other app and carries success 0, so the list gets no adapter at all
		// rather than an empty one.
		assertNull(((ListView) exit.findViewById(R.id.listView1)).getAdapter());
	}

	@Test
	public void rowYesCountsTheClickAndOpensTheStore() throws Exception {
		ExitActivity exit = openTwoApps();
		// Row 1 is the second line of data, com.example.racer, so its click is the one counted.
		press(tapRow(exit, 1), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, server.clicks("com.example.racer", "2"));
		assertEquals(Uri.parse("market://details?id=com.example.racer"), shadowOf(exit).getNextStartedActivity().getData());

		// Where nothing handles market:, the web store page opens.
		ComponentName browser = new ComponentName("org.example.browser", "Browser");
		IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
		http.addDataScheme("http");
		http.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, http);
		// From here on, startActivity throws for an intent that no activity resolves. The store
		// intent therefore fails, and the screen falls back to the browser registered for http.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		press(tapRow(exit, 0), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.example.puzzle"),
				shadowOf(exit).getNextStartedActivity().getData());
	}

	@Test
	public void rowNoClosesTheDialogOnly() throws Exception {
		ExitActivity exit = openTwoApps();
		AlertDialog dialog = tapRow(exit, 0);
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(exit).getNextStartedActivity());
		// press has already drained the executor, so a click count started by No would show up
		// here.
		assertEquals(0, server.clicks("com.example.puzzle", "2"));
	}

	@Test
	public void screenNoFinishesItAndBackDoesNot() throws Exception {
		// With no apps, only the screen's own buttons are under test.
		ExitActivity exit = open();
		exit.onBackPressed();
		assertFalse(exit.isFinishing());
		exit.findViewById(R.id.btnno).performClick();
		assertTrue(exit.isFinishing());
		// Unlike Yes on the exit screen, No sends no close broadcast, so the start screen stays.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
	}
}
