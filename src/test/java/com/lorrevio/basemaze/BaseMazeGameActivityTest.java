package com.lorrevio.basemaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.lorrevio.maze3.Maze3GameActivity;
import com.lorrevio.maze3.Maze3MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The maze game on a 1024 x 768 mdpi screen (robolectric.properties) unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseMazeGameActivityTest {

	//Board N's game, built from the intent that the menu sends when board N is tapped
	private static ActivityController<Maze3GameActivity> boardController(int board) {
		Maze3MenuActivity menu = Robolectric.setupActivity(Maze3MenuActivity.class);
		// Board 3's button has the id "g03".
		int buttonId = menu.getResources().getIdentifier(String.format("g%02d", board), "id", menu.getPackageName());
		menu.findViewById(buttonId).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// Only built, so each test picks how far the lifecycle runs.
		return Robolectric.buildActivity(Maze3GameActivity.class, intent);
	}

	private static Maze3GameActivity openBoard(int board) {
		return boardController(board).setup().get();
	}

	private static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void touch(View view, int action, float x, float y) {
		// One pointer with id 0, which counts as the first finger.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static float centerX(View view) {
		return view.getX() + view.getWidth() / 2f;
	}

	private static float centerY(View view) {
		return view.getY() + view.getHeight() / 2f;
	}

	//The board, its goal and its object at their points, on a screen wider than the design's ratio: each axis is scaled on its own
	@Test
	@Config(qualifiers = "w1536dp-h768dp-land-mdpi")
	public void boardShowsItsPictureGoalAndObjectAtItsPoints() {
		Maze3GameActivity game = openBoard(3);

		View background = (View) game.mDraggedObj.getParent();
		int pictureId = game.getResources().getIdentifier("maze3_g3", "drawable", game.getPackageName());
		assertEquals(pictureId, shadowOf(background.getBackground()).getCreatedFromResId());

		//Board 3 starts at (514, 60) and ends at (517, 709) in design pixels
		assertEquals(514 * 1.5f, centerX(game.mDraggedObj), 1);
		assertEquals(60, centerY(game.mDraggedObj), 1);
		assertEquals(517 * 1.5f, centerX(game.mDroppedObj), 1);
		assertEquals(709, centerY(game.mDroppedObj), 1);

		//Faded in, then blinking
		for (View view : new View[] { game.mDraggedObj, game.mDroppedObj }) {
			assertEquals(View.VISIBLE, view.getVisibility());
			assertEquals(Animation.INFINITE, view.getAnimation().getRepeatCount());
		}
	}

	//The object follows the finger; a step off the canvas is refused on that axis alone
	@Test
	public void dragFollowsTheFingerWithinTheCanvas() {
		Maze3GameActivity game = openBoard(1);
		View object = game.mDraggedObj;
		// The object's centre (60, 386) minus half its width of 80 gives (20, 346).
		assertEquals(20, object.getX(), 0);
		assertEquals(346, object.getY(), 0);

		//A touch stops the blinking
		touch(object, MotionEvent.ACTION_DOWN, 100, 400);
		assertNull(object.getAnimation());
		assertNull(game.mDroppedObj.getAnimation());

		// A finger step of (50, 20) moves the object by the same amount.
		touch(object, MotionEvent.ACTION_MOVE, 150, 420);
		assertEquals(70, object.getX(), 0);
		assertEquals(366, object.getY(), 0);

		//Past the left edge: x stays, y moves
		touch(object, MotionEvent.ACTION_MOVE, -150, 430);
		assertEquals(70, object.getX(), 0);
		assertEquals(376, object.getY(), 0);

		//The object's right edge past the screen's (its left edge at 1000): x stays
		touch(object, MotionEvent.ACTION_MOVE, 780, 430);
		assertEquals(70, object.getX(), 0);

		//The object's bottom edge past the screen's (its top edge at 746): y stays
		touch(object, MotionEvent.ACTION_MOVE, 780, 800);
		assertEquals(376, object.getY(), 0);
	}

	//A wall in the path mask blocks the axis that runs into it, the other still moves
	@Test
	public void wallBlocksOnlyTheAxisThatHitsIt() {
		Maze3GameActivity game = openBoard(1);
		// Walls are black from x = 120 to the right edge of a mask the size of the design screen.
		int[] mask = new int[1024 * 768];
		for (int y = 0; y < 768; y++)
			for (int x = 120; x < 1024; x++)
				mask[y * 1024 + x] = Color.BLACK;
		game.mMazeBitmap = Bitmap.createBitmap(mask, 1024, 768, Bitmap.Config.ARGB_8888);

		//The object's centre is at (60, 386); x would reach the wall at 140
		touch(game.mDraggedObj, MotionEvent.ACTION_DOWN, 60, 386);
		touch(game.mDraggedObj, MotionEvent.ACTION_MOVE, 140, 406);
		assertEquals(20, game.mDraggedObj.getX(), 0);
		assertEquals(366, game.mDraggedObj.getY(), 0);
	}

	//Other fingers, and touches while the base class animates, are ignored
	@Test
	public void touchesOfOtherFingersAndDuringTheFadeInAreIgnored() {
		//During the fade-in, which onCreate starts
		Maze3GameActivity fading = boardController(1).create().get();
		touch(fading.mDraggedObj, MotionEvent.ACTION_DOWN, 60, 386);
		touch(fading.mDraggedObj, MotionEvent.ACTION_MOVE, 100, 400);
		assertEquals(20, fading.mDraggedObj.getX(), 0);
		assertEquals(346, fading.mDraggedObj.getY(), 0);

		//A second finger moves nothing, and the first one then moves on from where it was
		Maze3GameActivity game = openBoard(1);
		touch(game.mDraggedObj, MotionEvent.ACTION_DOWN, 60, 386);
		MotionEvent.PointerProperties second = new MotionEvent.PointerProperties();
		second.id = 1;
		MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
		at.x = 200;
		at.y = 300;
		// The event holds only pointer id 1.
		game.mDraggedObj.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
				new MotionEvent.PointerProperties[] { second }, new MotionEvent.PointerCoords[] { at }, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(20, game.mDraggedObj.getX(), 0);
		assertEquals(346, game.mDraggedObj.getY(), 0);
		// The step is taken from 60, the first finger's last point, so x = 20 + 10 = 30.
		touch(game.mDraggedObj, MotionEvent.ACTION_MOVE, 70, 386);
		assertEquals(30, game.mDraggedObj.getX(), 0);
	}

	//The object's centre inside the goal ends the round; the smiley shows, then it starts again
	@Test
	public void reachingTheGoalShowsTheSmileyThenStartsAgain() {
		Maze3GameActivity game = openBoard(1);
		View object = game.mDraggedObj;
		ViewGroup background = (ViewGroup) object.getParent();

		//Board 1's goal is at (957, 386), on the start's row
		touch(object, MotionEvent.ACTION_DOWN, 60, 386);
		touch(object, MotionEvent.ACTION_MOVE, 957, 386);
		// 20 + (957 - 60) = 917, which puts the centre on the goal.
		assertEquals(917, object.getX(), 0);

		//Dragging has stopped
		touch(object, MotionEvent.ACTION_MOVE, 900, 386);
		assertEquals(917, object.getX(), 0);

		//Step through the looper until the smiley shows, over the game
		View smiley = object;
		// The cap of 100 tasks makes a missing smiley fail instead of looping forever.
		for (int i = 0; i < 100 && smiley == object; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			smiley = background.getChildAt(background.getChildCount() - 1);
		}
		assertEquals(View.VISIBLE, smiley.getVisibility());
		assertEquals(432, smiley.getX(), 0);
		assertEquals(495, smiley.getY(), 0);
		assertEquals(160, smiley.getLayoutParams().width);
		assertEquals(917, object.getX(), 0);

		//The smiley goes, the object fades out, returns to its start and fades in again
		idle(3000);
		assertEquals(View.INVISIBLE, smiley.getVisibility());
		assertEquals(20, object.getX(), 0);
		assertEquals(346, object.getY(), 0);
		assertEquals(View.VISIBLE, object.getVisibility());
		touch(object, MotionEvent.ACTION_DOWN, 60, 386);
		touch(object, MotionEvent.ACTION_MOVE, 80, 386);
		assertEquals(40, object.getX(), 0);
	}
}
