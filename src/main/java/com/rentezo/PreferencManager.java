/*
 * Wraps the app's default SharedPreferences for three strings: the verse counter, the wallpaper
 * index and the date the counters last moved. Each setter commits at once through the one editor
 * made in the constructor, and each getter returns "" for an absent key, which the day check
 * treats as first run.
 */
package com.rentezo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencManager {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context con;

    public PreferencManager(Context con) {
        this.con=con;
        preferences = PreferenceManager.getDefaultSharedPreferences(con);
        editor=preferences.edit();
    }



    public void setthoughtcounter(String thoughtcounter){
        editor.putString("counter_thought",thoughtcounter);
        // commit writes before returning, so a getter called right after sees the new value.
        editor.commit();
    }
    public String getthoughtcounter(){
        return  preferences.getString("counter_thought","");
    }


    public void setwallpapercounter(String wallpapercounter){
        editor.putString("wallpaper_counter",wallpapercounter);
        editor.commit();
    }

    public String getwallpapercounter(){
        return preferences.getString("wallpaper_counter","");
    }


    public void setPreviousdate(String previousdate){
        editor.putString("previous_date",previousdate);
        editor.commit();
    }
    public String getPreviousdate(){
        return  preferences.getString("previous_date","");
    }

}
