package licensing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's kit (not served on any registry): the store of unnamed.LC's licence
 * answer, flags and next-check date.
 */
public class Preferences {

    public final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences("licensing", Context.MODE_PRIVATE);
    }

    public static void put(Preferences preferences, String key, String value) {
        preferences.sharedPreferences.edit().putString(key, value).apply();
    }

    public static void put(Preferences preferences, String key, long value) {
        preferences.sharedPreferences.edit().putLong(key, value).apply();
    }
}
