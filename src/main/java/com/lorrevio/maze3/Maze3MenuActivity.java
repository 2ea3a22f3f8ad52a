/*
 * Menu screen that sets the game activity class and an encoded string on its inherited fields,
 * then hands control to the base menu's onCreate.
 */
package com.lorrevio.maze3;

import android.os.Bundle;

import com.lorrevio.common.MenuActivity;

public class Maze3MenuActivity extends MenuActivity {
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both assignments come before super.onCreate so that the base class's creation code, if
		// it reads these fields, sees this game's values rather than unset ones.
		this.gameClass = Maze3GameActivity.class;
		
        encoded = "kbWuQ+Gv6uhPZhsw6gbSvpFOm2VH6wxnCvs5C+MzZEUIc80hBGenxDGm39UYki5DQI14XKHlgGTAHrBn+vhrODlp3bcQs5X5B8s3N3AYCSbxTcPj42E0Larf0eG2EeAP6GXbq9GZw0eNlUDEGoG7F6XY6lHWs5eTVZ/sTtrR3ToHQY+3EdWdZcM3CMXxbo6ffjEjE8gTIN4h1yX4vvg1as5MPZDLbkW0L1P3/y368Owue2283x2Gi+qrrTuNOak/yaWyM26IP86OCAuQ5VRBQcwKooIEDldOTVMzi9Xz/BfutR9f70noJ97q2rUGSQfWNCg/wtX/4sHlw0SVAEOnp84nAT6p9kRR9rO47deMeRrwMq7XNWwDMZhrZ2XC593Lqgrt4shuUAHDdtajdOsA67LpRqKpJdUl9ot2VognlDy48hW/QWBsVuo27Oo+6DCWjMKyEi6GJv9OIPCrMVncToGi0KaYiWPaMuhoR+1ufCisCR7KPPLB/W7AAfeHtRPRa8iMOu2LGgLvKxlem2I4HA==";
        super.onCreate(savedInstanceState);
        
        
	}
		
	
	
	 
		
		


}
