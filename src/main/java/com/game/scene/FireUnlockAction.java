/*
 * When the pointer leaves the button and the current firearm lacks its stored "unlimited" flag,
 * saves the armory's selected index as "fireindex" and opens LevelScene(3) as an overlay.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class FireUnlockAction implements HoverListener
{
	final ArmoryScene screen;
	
	FireUnlockAction(ArmoryScene scene)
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
		if(!Prefs.getBoolean2("unlimited" + MainActivity.currentFirearm.getFirearmId(), false))
		{
			Prefs.putInt("fireindex", screen.selected);
			screen.setOverlay(new LevelScene(3));
		}
	}

}
