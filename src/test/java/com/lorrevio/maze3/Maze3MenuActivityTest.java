/*
 * Checks that the menu's board buttons start the maze game, each with its own board number in the
 * intent, by reading the intents that Robolectric records.
 */
package com.lorrevio.maze3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorrevio.common.BaseGameActivity;
import com.lorrevio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Maze3MenuActivityTest {

	//Tapping board N opens the game on board N
	@Test
	public void tappingABoardStartsTheGameOnThatBoard() {
		Maze3MenuActivity menu = Robolectric.setupActivity(Maze3MenuActivity.class);

		menu.findViewById(R.id.g02).performClick();
		// Each click's intent is read before the next click, since this call hands back the
		// recorded intents in order.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Maze3GameActivity.class.getName(), intent.getComponent().getClassName());
		// The default of 0 matches no board, so a missing extra fails here.
		assertEquals(2, intent.getIntExtra(BaseGameActivity.BOARD_INDEX, 0));

		// Button g12 is the last of the twelve, so board 12 checks that i + 1 reaches the end.
		menu.findViewById(R.id.g12).performClick();
		intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Maze3GameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(12, intent.getIntExtra(BaseGameActivity.BOARD_INDEX, 0));
	}
}
