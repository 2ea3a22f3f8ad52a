package com.lorrevio.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Menu of the game's boards: tapping board N starts gameClass on board N.
 * 
 */
public abstract class MenuActivity extends Activity
{
	//The game's activity, set by the subclass before onCreate
	protected Class<?> gameClass = null;

	//Kept as the subclass gives it
	protected String encoded = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

		//Board N's button starts the game on board N
		int[] boardButtonIds = { R.id.g01, R.id.g02, R.id.g03, R.id.g04, R.id.g05, R.id.g06,
				R.id.g07, R.id.g08, R.id.g09, R.id.g10, R.id.g11, R.id.g12 };
		// Button i is board i + 1, so the order of the ids sets the board numbers, starting at 1.
		for (int i = 0; i < boardButtonIds.length; i++) {
			final int boardIndex = i + 1;
			findViewById(boardButtonIds[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// gameClass is read when a board is tapped, so it must be set by then.
					Intent intent = new Intent(MenuActivity.this, gameClass);
					intent.putExtra(BaseGameActivity.BOARD_INDEX, boardIndex);
					startActivity(intent);
				}
			});
		}
	}
}
