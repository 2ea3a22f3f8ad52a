package com.lorrevio.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Locale;

/**
 * Base class of a game screen: the board's picture on a full-screen layout, the game's controls,
 * the ratios from the 1024 x 768 design screen, and the fade and game-over animations.
 * 
 */
public abstract class BaseGameActivity extends Activity
{
	//Intent key of the board number that the menu sends
	public static final String BOARD_INDEX = "boardIndex";

	//Size of the design screen in pixels
	private static final float DEFAULT_SCREEN_WIDTH = 1024;
	/**
	 * Every layout position and size is given on this 1024 x 768 screen and scaled by the ratios
	 * below.
	 */
	private static final float DEFAULT_SCREEN_HEIGHT = 768;

	/**
	 * Each ratio stays 1 until onCreate sets it.
	 */
	protected float RATIO_OF_WIDTH_FROM_DEFAULT_SCREEN = 1;
	protected float RATIO_OF_HEIGHT_FROM_DEFAULT_SCREEN = 1;
	protected float RATIO_OF_DENSITY_FROM_DEFAULT_SCREEN = 1;
	protected float RATIO_OF_DRAWABLES_FROM_DEFAULT_SCREEN = 1;

	protected RelativeLayout mBackground = null;
	protected ImageView mSoundBtn = null;
	protected ImageView mAboutBtn = null;
	protected ImageView mGameLogo = null;
	private ImageView mSmiley = null;

	//Fades and game-over animations still running
	private int mRunningAnimations = 0;

	/**
	 * A rectangle in design pixels, left and top first
	 */
	public static class GameLayoutParams
	{
		public int x;
		public int y;
		public int width;
		public int height;

		public GameLayoutParams(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}

	//Name of the drawable drawn over the board's picture, or null for none
	protected abstract String getForegoundFileName();

	/**
	 * A rectangle in design pixels; its x and width scale by the width ratio, its y and height by
	 * the height ratio.
	 */
	protected abstract GameLayoutParams getSmileyLayoutParams();

	/**
	 * Returning false scales each axis on its own and does not keep the design's shape.
	 */
	protected boolean isUsingDefaultGamingAreaProportions() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//Scale from the design screen to this one
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		RATIO_OF_WIDTH_FROM_DEFAULT_SCREEN = metrics.widthPixels / DEFAULT_SCREEN_WIDTH;
		RATIO_OF_HEIGHT_FROM_DEFAULT_SCREEN = metrics.heightPixels / DEFAULT_SCREEN_HEIGHT;
		// Example: a 1536 x 768 screen gives ratios 1.5 and 1, so the smaller ratio is 1.
		float smallerRatio = Math.min(RATIO_OF_WIDTH_FROM_DEFAULT_SCREEN, RATIO_OF_HEIGHT_FROM_DEFAULT_SCREEN);
		if (isUsingDefaultGamingAreaProportions()) {
			// Both axes take the smaller ratio, so the game keeps the design's 4:3 shape and fits
			// the screen.
			RATIO_OF_WIDTH_FROM_DEFAULT_SCREEN = smallerRatio;
			RATIO_OF_HEIGHT_FROM_DEFAULT_SCREEN = smallerRatio;
		}
		RATIO_OF_DENSITY_FROM_DEFAULT_SCREEN = metrics.density;
		// This uses the smaller ratio even when each axis is scaled on its own. Example: 2048 x
		// 1536 at density 2 gives 2 / 2 = 1.
		RATIO_OF_DRAWABLES_FROM_DEFAULT_SCREEN = smallerRatio / RATIO_OF_DENSITY_FROM_DEFAULT_SCREEN;

		//Show the board's picture on a full-screen layout
		String code = getResources().getString(R.string.app_code).toLowerCase(Locale.ENGLISH);
		mBackground = new RelativeLayout(this);
		// Board 3 of app code "maze3" loads the drawable "maze3_g3".
		mBackground.setBackgroundResource(getDrawableId(code + "_g" + Integer.toString(getBoardIndex())));
		setContentView(mBackground);

		//Show the foreground over the board's picture
		String foregroundName = getForegoundFileName();
		if (foregroundName != null) {
			ImageView foreground = new ImageView(this);
			foreground.setImageResource(getDrawableId(foregroundName));
			foreground.setScaleType(ImageView.ScaleType.FIT_XY);
			mBackground.addView(foreground, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}

		//The game's controls: sound top-left, logo top-centre, about top-right
		mSoundBtn = addControl(R.drawable.soundonbtn, RelativeLayout.ALIGN_PARENT_LEFT);
		mGameLogo = addControl(R.drawable.applogo, RelativeLayout.CENTER_HORIZONTAL);
		mAboutBtn = addControl(R.drawable.aboutbtn, RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	/**
	 * Returns 0 when no drawable has that name.
	 */
	private int getDrawableId(String name) {
		return getResources().getIdentifier(name, "drawable", getPackageName());
	}

	/**
	 * Adds a control at its natural size, placed by one RelativeLayout rule.
	 */
	private ImageView addControl(int drawableId, int rule) {
		ImageView control = new ImageView(this);
		control.setImageResource(drawableId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(rule);
		mBackground.addView(control, params);
		return control;
	}

	//The board number that the menu put into the intent
	protected int getBoardIndex() {
		// Board 1 when the intent carries no board number.
		return getIntent().getIntExtra(BOARD_INDEX, 1);
	}

	protected float proportionalX(float x) {
		return x * RATIO_OF_WIDTH_FROM_DEFAULT_SCREEN;
	}

	protected float proportionalY(float y) {
		return y * RATIO_OF_HEIGHT_FROM_DEFAULT_SCREEN;
	}

	protected boolean isAnimating() {
		return mRunningAnimations > 0;
	}

	protected boolean isFirstFinger(MotionEvent motionEvent) {
		// Pointer id 0 is the first finger down, so touches of any other finger are ignored.
		return motionEvent.getPointerId(motionEvent.getActionIndex()) == 0;
	}

	//Whether the point, in the coordinates of the view's parent, lies inside the view
	protected boolean pointInsideView(float x, float y, View view) {
		// The left and top edges are inside and the right and bottom edges are outside.
		return x >= view.getX() && x < view.getX() + view.getWidth() &&
				y >= view.getY() && y < view.getY() + view.getHeight();
	}

	protected void fadeInView(final View view, int duration)
	{
		// Each start adds one and each Done callback takes one away. An override of a Done
		// callback must call super, or isAnimating stays true.
		mRunningAnimations++;
		// The view is made visible first so the fade from 0 can be seen.
		view.setVisibility(View.VISIBLE);
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(duration);
		animation.setAnimationListener(new AnimationEndListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				onFadeInViewAnimationDone(view);
			}
		});
		view.startAnimation(animation);
	}

	protected void fadeOutView(final View view, int duration)
	{
		mRunningAnimations++;
		Animation animation = new AlphaAnimation(1, 0);
		animation.setDuration(duration);
		animation.setAnimationListener(new AnimationEndListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The animation is not kept after it ends, so without this the view would show
				// again at full alpha.
				view.setVisibility(View.INVISIBLE);
				onFadeOutViewAnimationDone(view);
			}
		});
		view.startAnimation(animation);
	}

	protected void onFadeInViewAnimationDone(View view) {
		mRunningAnimations--;
	}

	protected void onFadeOutViewAnimationDone(View view) {
		mRunningAnimations--;
	}

	/**
	 * Shows the smiley after the delay, grows it, hides it and calls onGameOverAnimationDone;
	 * closeAfter closes the activity, back to the menu, once it is done.
	 */
	protected void runGameOverAnimation(final boolean closeAfter, int delay)
	{
		// Counted from the call, so isAnimating is already true during the delay.
		mRunningAnimations++;
		mBackground.postDelayed(new Runnable() {
			@Override
			public void run() {
				//Place the smiley over the game, scaled to the screen
				if (mSmiley == null) {
					mSmiley = new ImageView(BaseGameActivity.this);
					mSmiley.setImageResource(R.drawable.smiley);
					mSmiley.setScaleType(ImageView.ScaleType.FIT_XY);
					mBackground.addView(mSmiley);
				}
				GameLayoutParams smiley = getSmileyLayoutParams();
				mSmiley.setLayoutParams(new RelativeLayout.LayoutParams((int)proportionalX(smiley.width), (int)proportionalY(smiley.height)));
				mSmiley.setX(proportionalX(smiley.x));
				mSmiley.setY(proportionalY(smiley.y));
				mSmiley.setVisibility(View.VISIBLE);

				// Grows from nothing to full size around its own centre over 1000 ms.
				Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(1000);
				animation.setAnimationListener(new AnimationEndListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						mSmiley.setVisibility(View.INVISIBLE);
						// The count drops before finish, so a subclass sees the end even when the
						// activity closes.
						onGameOverAnimationDone();
						if (closeAfter)
							finish();
					}
				});
				mSmiley.startAnimation(animation);
			}
		}, delay);
	}

	protected void onGameOverAnimationDone() {
		mRunningAnimations--;
	}

	//Listens only for the end of an animation
	private abstract static class AnimationEndListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
