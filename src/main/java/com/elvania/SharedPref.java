/*
 * Wraps one private SharedPreferences file, named by pref_name, with typed getters and setters.
 * Every call opens the file again by name through the stored Context, so instances made from
 * different contexts of the same app read and write the same data.
 */
package com.elvania;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    private Context context;

    public SharedPref(Context context){
        this.context = context;
    }

    private static String pref_name = "mathematika_preference";
    private static SharedPreferences pref;

    public void setString(String key,String value){
        SharedPreferences data = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();
        editor.putString(key,value);
        // commit writes synchronously before returning, and its boolean result is not checked.
        editor.commit();
    }
    public String getString(String key){
        SharedPreferences data = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // A missing key reads as the empty string; getInt gives 0 and getBoolean gives false.
        return data.getString(key,"");
    }
    public void setInt(String key,int value){
        SharedPreferences data = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();
        editor.putInt(key,value);
        editor.commit();
    }
    public int getInt(String key){
        SharedPreferences data = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return data.getInt(key,0);
    }
    public void setBoolean(String key,boolean value){
        SharedPreferences data = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }
    public boolean getBoolean(String key){
        SharedPreferences data = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        return data.getBoolean(key,false);
    }

    /**
     * Removes every key in the file, the language included; the opened preferences are also kept
     * in the static pref field.
     */
    public void clearData(){
        pref = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear().commit();
    }

    /**
     * Stores the value just as setInt does, so a key written by either method can be read by both
     * getters.
     */
    public void saveLanguage(String key,int value){
        SharedPreferences data = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();
        editor.putInt(key,value);
        editor.commit();
    }
    public int getLanguage(String key){
        SharedPreferences data = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Unlike getInt, a missing key here reads as 1.
        return data.getInt(key,1);
    }
}
