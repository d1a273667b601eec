/*
 * Thin wrappers over the private "prefs" SharedPreferences file. getList decodes a stored JSON
 * string array with Gson and returns null when the key is absent. putString writes asynchronously
 * with apply.
 */
package com.selmemex.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PM {
   public static SharedPreferences getPrefs(Context context) {
      return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
   }

   public static List<String> getList(Context context, String key) {
      String json = getPrefs(context).getString(key, null);
      return json == null ? null : new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
   }

   public static void putString(Context context, String key, String value) {
      getPrefs(context).edit().putString(key, value).apply();
   }
}
