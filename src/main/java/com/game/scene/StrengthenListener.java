/*
 * Handles an armory button on leave, choosing a popup by the stored level; level 2 and above, for
 * example 3, opens LevelScene 4.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.button.HoverListener;

class StrengthenListener implements HoverListener
{
	final ArmoryScene screen;
	
	StrengthenListener(ArmoryScene scene)
	{
		screen=scene;
	}

	@Override
	public void onEnter()
	{
		
	}

	@Override
	public void onLeave()
	{
		// A stored level below 2 goes to scene 7. With no stored level the default is 0, which
		// also goes to scene 7.
		if(Prefs.getInt2("level", 0)<2)
		{
			screen.setOverlay(new LevelScene(7));
		}
		else
		{
			screen.setOverlay(new LevelScene(4));
		}
	}

}
