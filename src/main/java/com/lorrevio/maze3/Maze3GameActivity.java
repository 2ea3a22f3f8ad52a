/*
 * Supplies the start and end point centres for each of twelve maze boards, chosen by
 * getBoardIndex. Each of the four overrides looks up a fixed raw coordinate for the current board
 * and passes it through proportionalX or proportionalY before returning it. The base class
 * therefore receives converted values rather than the raw table entries.
 */
package com.lorrevio.maze3;

import com.lorrevio.basemaze.BaseMazeGameActivity;

public class Maze3GameActivity extends BaseMazeGameActivity {
	
		
	
	
	@Override
	protected float getSourceCenterX() {
		// Any board index outside 1 to 12 matches no case and leaves 0, which is still passed
		// through proportionalX.
		float x = 0;
		
		switch ( getBoardIndex() ){
		case 1: x = 60; break;
		case 2: x = 57; break;
		case 3: x = 514; break;
		case 4: x = 57; break;
		case 5: x = 57; break;
		case 6: x = 511; break;	
		case 7: x = 449; break;
		case 8: x = 58; break;
		case 9: x = 466; break;
		case 10: x = 523; break;
		case 11: x = 512; break;
		case 12: x = 57; break;		
		}
	
		// For board 1 the raw source point is (60, 386) and the raw destination is (957, 386), so
		// start and goal share the same raw y.
		return proportionalX( x );
	}

	@Override
	protected float getSourceCenterY() {
		float y = 0;
		
		switch ( getBoardIndex() ){
		case 1: y = 386; break;
		case 2: y = 258; break;
		case 3: y = 60; break;
		case 4: y = 138; break;
		case 5: y = 242; break;
		case 6: y = 59; break;	
		case 7: y = 318; break;
		case 8: y = 580; break;
		case 9: y = 710; break;
		case 10: y = 60; break;
		case 11: y = 384; break;
		case 12: y = 695; break;		
		}
		return proportionalY( y );
	}

	@Override
	protected float getDestCenterX() {
		float x = 0;
		
		switch ( getBoardIndex() ){
		case 1: x = 957; break;
		case 2: x = 965; break;
		case 3: x = 517; break;
		case 4: x = 904; break;
		case 5: x = 967; break;
		case 6: x = 451; break;	
		case 7: x = 960; break;	
		case 8: x = 515; break;
		case 9: x = 515; break;
		case 10: x = 839; break;
		case 11: x = 962; break;
		case 12: x = 966; break;
		}
		return proportionalX( x );
	}

	@Override
	protected float getDestCenterY() {
		float y = 0;
		
		switch ( getBoardIndex() ){
		case 1: y = 386; break;
		case 2: y = 644; break;
		case 3: y = 709; break;
		case 4: y = 581; break;
		case 5: y = 384; break;
		case 6: y = 384; break;	
		case 7: y = 708; break;	
		case 8: y = 385; break;
		case 9: y = 58; break;	
		case 10: y = 705; break;
		case 11: y = 710; break;
		case 12: y = 61; break;	
		}
		return proportionalY( y );
	}

}
