package com.lorrevio.basemaze;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrevio.common.BaseGameActivity;

import java.util.Locale;

/**
 * Base class for games of type MAZE
 * 
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseMazeGameActivity extends BaseGameActivity implements View.OnTouchListener
{
	protected Bitmap mMazeBitmap=null;
	protected ImageView mDraggedObj=null;
	protected ImageView mDroppedObj=null;
	protected float mMotionRawX = 0;
	protected float mMotionRawY = 0;
	
	protected abstract float getSourceCenterX();
	protected abstract float getSourceCenterY();
	protected abstract float getDestCenterX();
	protected abstract float getDestCenterY();
	
	//Mazes have no foreground
	@Override
	protected String getForegoundFileName() {
		return null;
	}
	
	//Mazes do not use the default gaming-area proportions
	@Override
	protected boolean isUsingDefaultGamingAreaProportions() {
		return false;
	}

	@Override
	protected GameLayoutParams getSmileyLayoutParams() {
		return new GameLayoutParams(432, 495, 160, 160);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		//Hide sound, about and game-logo
		mSoundBtn.setVisibility(View.INVISIBLE);
		mAboutBtn.setVisibility(View.INVISIBLE);
		mGameLogo.setVisibility(View.INVISIBLE);

		//Grab the bitmap of the maze path
		String MAZE_NAME = getResources().getString(R.string.app_code).toLowerCase(Locale.ENGLISH) + 
				"_g" + Integer.toString(getBoardIndex()) + "_path";
		int MAZE_ID = getResources().getIdentifier(MAZE_NAME, "drawable", getPackageName());
		// The path drawable must be a BitmapDrawable; otherwise the cast fails. Its pixels decide
		// where the object may move.
		mMazeBitmap = ((BitmapDrawable)getResources().getDrawable(MAZE_ID)).getBitmap();

		//Set the drop-zone image and position
		String DEST_NAME = getResources().getString(R.string.app_code).toLowerCase(Locale.ENGLISH) + 
				"_q" + Integer.toString(getBoardIndex());
		int DEST_ID = getResources().getIdentifier(DEST_NAME, "drawable", getPackageName());
		Drawable DEST_IMAGE = getResources().getDrawable(DEST_ID);
		int DEST_WIDTH = (int)(DEST_IMAGE.getIntrinsicWidth() * RATIO_OF_DRAWABLES_FROM_DEFAULT_SCREEN);
		int DEST_HEIGHT = (int)(DEST_IMAGE.getIntrinsicHeight() * RATIO_OF_DRAWABLES_FROM_DEFAULT_SCREEN);
		mDroppedObj = new ImageView(this);
		mDroppedObj.setImageDrawable(DEST_IMAGE);
		mDroppedObj.setLayoutParams(new RelativeLayout.LayoutParams(DEST_WIDTH, DEST_HEIGHT));
		// Centres the drop zone on the subclass point; integer division drops half a pixel on odd
		// sizes.
		mDroppedObj.setX(getDestCenterX() - DEST_WIDTH / 2);
		mDroppedObj.setY(getDestCenterY() - DEST_HEIGHT / 2);
		mDroppedObj.setVisibility(View.INVISIBLE);
		mBackground.addView(mDroppedObj);        

		//Set the dragged object image and position
		String SOURCE_NAME = getResources().getString(R.string.app_code).toLowerCase(Locale.ENGLISH) + 
				"_o" + Integer.toString(getBoardIndex()); 		
		int SOURCE_ID = getResources().getIdentifier(SOURCE_NAME, "drawable", getPackageName());
		Drawable SOURCE_IMAGE = getResources().getDrawable(SOURCE_ID);		
		int SOURCE_WIDTH = (int)(SOURCE_IMAGE.getIntrinsicWidth() * RATIO_OF_DRAWABLES_FROM_DEFAULT_SCREEN);
		int SOURCE_HEIGHT = (int)(SOURCE_IMAGE.getIntrinsicHeight() * RATIO_OF_DRAWABLES_FROM_DEFAULT_SCREEN);
		mDraggedObj = new ImageView(this);
		mDraggedObj.setImageDrawable(SOURCE_IMAGE);
		mDraggedObj.setLayoutParams(new RelativeLayout.LayoutParams(SOURCE_WIDTH, SOURCE_HEIGHT));
		mDraggedObj.setX(getSourceCenterX() - SOURCE_WIDTH / 2);
		mDraggedObj.setY(getSourceCenterY() - SOURCE_HEIGHT / 2);		
		// Both views start invisible and are shown by the fade-in in startGame.
		mDraggedObj.setVisibility(View.INVISIBLE);
		mBackground.addView(mDraggedObj);

		//Start the mini-game
		startGame();
	}

	protected void startGame()
	{
		//Start animating in the drop-zone & the dragged object
		mDraggedObj.setOnTouchListener(this);
		fadeInView(mDroppedObj, 400);
		fadeInView(mDraggedObj, 400);
	}

	@Override
	protected void onFadeInViewAnimationDone(View view) {
		super.onFadeInViewAnimationDone(view);

		//Set the faded-in view to blink
		Animation alphAnimation = new AlphaAnimation(1, 0.5f);
		// Blinks between full and half opacity, reversing every 600 ms until cleared on touch.
		alphAnimation.setDuration(600);
		alphAnimation.setRepeatCount(Animation.INFINITE);
		alphAnimation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(alphAnimation);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		//Ignore touch events during animation
		if (isAnimating())
			return true;

		//Ignore multi-touch, analyze only 1st touch action
		if (!isFirstFinger(motionEvent))
			return true;

		//Process touch actions
		switch (motionEvent.getActionMasked()) {

		case MotionEvent.ACTION_DOWN:

			//Stop any animation that may be running
			mDroppedObj.clearAnimation();
			mDraggedObj.clearAnimation(); 

			//Save the starting motion position
			mMotionRawX = motionEvent.getRawX();
			mMotionRawY = motionEvent.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
		{			
			//Nothing to move without a dragged object
			if (mDraggedObj == null)
				break;

			//Adjust canvas size to device density-per-inch
			float maze_width = mMazeBitmap.getWidth() * RATIO_OF_WIDTH_FROM_DEFAULT_SCREEN / RATIO_OF_DENSITY_FROM_DEFAULT_SCREEN;
			float maze_height = mMazeBitmap.getHeight() * RATIO_OF_HEIGHT_FROM_DEFAULT_SCREEN / RATIO_OF_DENSITY_FROM_DEFAULT_SCREEN;

			//Move the dragged object to the new position
			float offsetX = motionEvent.getRawX() - mMotionRawX;
			float offsetY = motionEvent.getRawY() - mMotionRawY;
			// The reference point advances on every move even when the step is blocked, so a
			// blocked drag does not build up an offset that jumps once the wall is cleared.
			mMotionRawX = motionEvent.getRawX();
			mMotionRawY = motionEvent.getRawY();

			//Do not allow dragging outside canvas area
			if (mDraggedObj.getX() + mDraggedObj.getWidth() + offsetX > maze_width || mDraggedObj.getX() + offsetX < 0)
				offsetX = 0;
			if (mDraggedObj.getY() + mDraggedObj.getHeight() + offsetY > maze_height || mDraggedObj.getY() + offsetY < 0)
				offsetY = 0;

			//Do not allow dragging outside maze path
			int color;
			// Converts the centre of the dragged object from screen coordinates back into maze
			// bitmap pixels by undoing the width ratio and reapplying density, the inverse of
			// maze_width above. Only offsetX is added here, so this probe tests the horizontal
			// step alone.
			float maze_scaled_x = ((mDraggedObj.getX() + mDraggedObj.getWidth() / 2 + offsetX) / RATIO_OF_WIDTH_FROM_DEFAULT_SCREEN) * RATIO_OF_DENSITY_FROM_DEFAULT_SCREEN;
			float maze_scaled_y = ((mDraggedObj.getY() + mDraggedObj.getHeight() / 2) / RATIO_OF_HEIGHT_FROM_DEFAULT_SCREEN) * RATIO_OF_DENSITY_FROM_DEFAULT_SCREEN;
			// The Y pixel probe uses the unchanged X centre and adds only offsetY, so each axis is
			// tested on its own; a diagonal move into a wall can still slide along the free axis.
			color = mMazeBitmap.getPixel((int) (maze_scaled_x), (int) (maze_scaled_y));
			// Any non-transparent pixel counts as wall; only fully transparent pixels (value 0)
			// are treated as path.
			if (color != Color.TRANSPARENT)
				offsetX = 0;
			maze_scaled_x = ((mDraggedObj.getX() + mDraggedObj.getWidth() / 2) / RATIO_OF_WIDTH_FROM_DEFAULT_SCREEN) * RATIO_OF_DENSITY_FROM_DEFAULT_SCREEN;
			maze_scaled_y = ((mDraggedObj.getY() + mDraggedObj.getHeight() / 2 + offsetY) / RATIO_OF_HEIGHT_FROM_DEFAULT_SCREEN) * RATIO_OF_DENSITY_FROM_DEFAULT_SCREEN;
			color = mMazeBitmap.getPixel((int) (maze_scaled_x), (int) (maze_scaled_y));
			if (color != Color.TRANSPARENT)
				offsetY = 0;

			//Move dragged object
			mDraggedObj.setX(mDraggedObj.getX() + offsetX);
			mDraggedObj.setY(mDraggedObj.getY() + offsetY);

			//Set game-over if dropped in correct location
			float DRAG_CENTER_X = mDraggedObj.getX() + mDraggedObj.getWidth() / 2;
			float DRAG_CENTER_Y = mDraggedObj.getY() + mDraggedObj.getHeight() / 2;
			// The win test uses the object's centre after the move, so it fires as soon as that
			// centre enters the drop zone, not on finger release.
			if (pointInsideView(DRAG_CENTER_X, DRAG_CENTER_Y, mDroppedObj)) {

				//Disable further dragging
				mDraggedObj.setOnTouchListener(null);

				//Set GAME-OVER
				runGameOverAnimation(false, 100);
			}
		}		
		break;
		}
		return true;
	}

	@Override
	protected void onGameOverAnimationDone() {
		super.onGameOverAnimationDone();

		//Fade the dragged object when game is over
		fadeOutView(mDraggedObj, 400);
	}

	@Override
	protected void onFadeOutViewAnimationDone(View view) {
		super.onFadeOutViewAnimationDone(view);

		//Move the dragged object back to its source point and restart
		mDraggedObj.setX(getSourceCenterX() - mDraggedObj.getWidth() / 2);
		mDraggedObj.setY(getSourceCenterY() - mDraggedObj.getHeight() / 2);		
		startGame();
	}	
}
