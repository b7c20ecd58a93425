/*
 * Equips the selected firearm the moment the pointer enters, unlike the other listeners here that
 * act on leave; leaving does nothing.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class EquipListener implements HoverListener
{
	final ArmoryScene screen;
	
	EquipListener(ArmoryScene scene)
	{
		screen=scene;	
	}

	@Override
	public void onEnter()
	{
		// screen.selected must be a valid index into firearms. The same index is also saved as
		// "current".
		MainActivity.currentFirearm=MainActivity.firearms[screen.selected];
		Prefs.putInt("current", screen.selected);
	}

	@Override
	public void onLeave()
	{
		
	}

}
