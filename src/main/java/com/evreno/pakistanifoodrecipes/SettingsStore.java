/*
 * Reads and writes a few app settings in the private SharedPreferences file SettingsPref, through
 * one editor made in the constructor and shared by all setters. A getter falls back to a default
 * when its key is absent: AlarmState to notRunning, db to 1, TwelveAM to 10 and SevenAM_Recipe to
 * 5.
 */
package com.evreno.pakistanifoodrecipes;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
	
	Context context;
	SharedPreferences.Editor editor;
	SharedPreferences pref;
	int count=0;
	public static String STATE_RUNNING="Running";
	public static String STATE_NOT_RUNNING="notRunning";
	public SettingsStore(Context context) {
		this.context=context;
		pref=context.getSharedPreferences("SettingsPref", Context.MODE_PRIVATE);
		editor=pref.edit();
	}
	
	public String getAlarmState(){
		return pref.getString("AlarmState", STATE_NOT_RUNNING);
	}

	public void setAlarmState(String state){
		editor.putString("AlarmState", state);
		// commit writes to storage synchronously on the calling thread before returning.
		editor.commit();
	}
	
	public int getDb() {
		return pref.getInt("db", 1);
	}
	
	public int getTwelveAm() {
		return pref.getInt("TwelveAM", 10);
	}
	public int getSevenAmRecipe() {
		return pref.getInt("SevenAM_Recipe", 5);
	}
	public void setDb(int number) {
		editor.putInt("db", number);
		editor.commit();
	}
	public void setSevenAmRecipe(int number) {
		editor.putInt("SevenAM_Recipe", number);
		editor.commit();
	}
	public void setTwelveAm(int number) {
		editor.putInt("TwelveAM", number);
		editor.commit();
	}
	
}
