package com.lorrevio.maze3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app from its launcher under Robolectric, its host, as a user would, and
 * saves what the screen shows under target/. Kept out of the normal test run:
 * mvn test -Dtest=Maze3Start [-Dboard=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Maze3Start {

	@Test
	public void start() throws Exception {
		//Open the activity that the manifest names as the launcher
		Context context = RuntimeEnvironment.getApplication();
		// This is the activity that the manifest names as the launcher, found as a user's launcher
		// would find it.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity menu = open(launch);
		save(menu, "target/maze3-menu.png");

		//Tap the board and open the game that the menu asks for
		int board = Integer.parseInt(System.getProperty("board", "1"));
		int buttonId = menu.getResources().getIdentifier(String.format("g%02d", board), "id", menu.getPackageName());
		menu.findViewById(buttonId).performClick();
		Activity game = open(shadowOf(menu).getNextStartedActivity());

		//Let the goal and the object fade in
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
		save(game, "target/maze3-board" + board + ".png");
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// The activity class is looked up by the name in the intent, so it must be on the test
		// classpath.
		Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	private static void save(Activity activity, String path) throws Exception {
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size after layout, so the activity must be fully set
		// up first.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + path);
	}
}
