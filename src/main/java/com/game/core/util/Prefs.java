/*
 * Reads and writes ints and booleans in one private SharedPreferences file named "zzjh", fetched
 * anew from the static MainActivity.activity on each call.
 */
package com.game.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmevel.cmcc.MainActivity;

public class Prefs {
	
	
	public static int getInt2(String key,int def){
		SharedPreferences pref=MainActivity.activity.getSharedPreferences("zzjh", Context.MODE_PRIVATE);
		return pref.getInt(key, def);
	}
	
	public static boolean getBoolean2(String key,boolean def){
		SharedPreferences pref=MainActivity.activity.getSharedPreferences("zzjh", Context.MODE_PRIVATE);
		return pref.getBoolean(key, def);
	}
	
	public static void putInt(String key, int val){
		SharedPreferences pref=MainActivity.activity.getSharedPreferences("zzjh", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=pref.edit();
		edit.putInt(key, val);
		// commit() writes synchronously, so the value is stored when the method returns.
		edit.commit();
	}
	
	public static void putBoolean(String key, boolean val){
		SharedPreferences pref=MainActivity.activity.getSharedPreferences("zzjh", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=pref.edit();
		edit.putBoolean(key, val);
		edit.commit();
	}
}
