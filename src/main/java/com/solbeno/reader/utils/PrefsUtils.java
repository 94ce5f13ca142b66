/*
 * Reads and writes single typed values in named SharedPreferences files, one file per globalName,
 * opened in private mode through the application context of MyApp.getInstance(). Each call fetches
 * the file by name again instead of holding it. Getters return def when the key is absent and
 * throw ClassCastException when the stored value has another type. Setters use apply(), so reads
 * see the new value at once while the disk write happens in the background.
 */
package com.solbeno.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbeno.reader.MyApp;

public class PrefsUtils {

  public static void putString(String globalName, String key, String val) {
    SharedPreferences sharedPreferences = MyApp.getInstance().getApplicationContext()
        .getSharedPreferences(globalName,
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Under SharedPreferences.Editor rules, a null val removes the key.
    editor.putString(key, val);
    editor.apply();
  }

  public static String getString(String globalName, String key, String def) {
    SharedPreferences sharedPreferences = MyApp.getInstance().getApplicationContext()
        .getSharedPreferences(globalName,
        Context.MODE_PRIVATE);
    return sharedPreferences.getString(key, def);
  }

  public static void putLong(String globalName, String key, long val) {
    SharedPreferences sharedPreferences = MyApp.getInstance().getApplicationContext()
        .getSharedPreferences(globalName,
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Keys are typed: a value written with putLong must be read back with getLong, not getInt.
    editor.putLong(key, val);
    editor.apply();
  }

  public static long getLong(String globalName, String key, long def) {
    SharedPreferences sharedPreferences = MyApp.getInstance().getApplicationContext()
        .getSharedPreferences(globalName,
        Context.MODE_PRIVATE);
    return sharedPreferences.getLong(key, def);
  }

  public static void putInt(String globalName, String key, int val) {
    SharedPreferences sharedPreferences = MyApp.getInstance().getApplicationContext()
        .getSharedPreferences(globalName,
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(key, val);
    editor.apply();
  }

  public static int getInt(String globalName, String key, int def) {
    SharedPreferences sharedPreferences = MyApp.getInstance().getApplicationContext()
        .getSharedPreferences(globalName,
        Context.MODE_PRIVATE);
    return sharedPreferences.getInt(key, def);
  }

  public static void putFloat(String globalName, String key, float val) {
    SharedPreferences sharedPreferences = MyApp.getInstance().getApplicationContext()
        .getSharedPreferences(globalName,
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putFloat(key, val);
    editor.apply();
  }

  public static float getFloat(String globalName, String key, float def) {
    SharedPreferences sharedPreferences = MyApp.getInstance().getApplicationContext()
        .getSharedPreferences(globalName,
        Context.MODE_PRIVATE);
    return sharedPreferences.getFloat(key, def);
  }

  public static void putBoolean(String globalName, String key, boolean val) {
    SharedPreferences sharedPreferences = MyApp.getInstance().getApplicationContext()
        .getSharedPreferences(globalName,
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Each setter opens its own editor and applies one change, so setting several keys means
    // several separate applies.
    editor.putBoolean(key, val);
    editor.apply();
  }

  public static boolean getBoolean(String globalName, String key, boolean def) {
    SharedPreferences sharedPreferences = MyApp.getInstance().getApplicationContext()
        .getSharedPreferences(globalName,
        Context.MODE_PRIVATE);
    return sharedPreferences.getBoolean(key, def);
  }
}
