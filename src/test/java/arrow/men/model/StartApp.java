/*
 * Renders the launcher screen to an image, as one test. The launcher class comes from this
 * package's launch intent through the package manager, so a new launcher activity is picked up
 * without changing this code. The activity is built, the main looper is idled, and the window's
 * decor view is drawn into a bitmap and saved. The server is stopped in finally, so even a failed
 * render frees its port.
 */
package arrow.men.model;

import static org.robolectric.Shadows.shadowOf;

import adservice.AdServer;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here, where Robolectric is the host: starts the ad server replacement with its
 * sample data, launches the manifest's launcher activity and writes its screen to a PNG.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AdServer server = AdServer.start(new File("stubs/adservice/apps.tsv"));
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("arrow.men.model");
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
			Class<?> activity = Class.forName(info.activityInfo.name);
			View screen = Robolectric.buildActivity(activity.asSubclass(android.app.Activity.class), launch)
					.setup().get().getWindow().getDecorView();
			// Work the activity posted during start-up runs before the screen is drawn.
			shadowOf(Looper.getMainLooper()).idle();
			// The bitmap takes its size from the laid-out decor view; a zero width or height would
			// make createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target/start-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("The start screen: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}
}
