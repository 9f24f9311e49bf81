/*
 * Reads and writes boolean flags in one private SharedPreferences file; every instance shares the
 * handle that the first constructor call opens, and a missing key reads as false.
 */
package pellavex.apps.fullscreenstatus;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        // Only the first construction opens the file; the context passed to any later construction
        // is ignored.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        }
    }

    public void setBoolean(String key, boolean value) {
        this.editor = sharedPreferences.edit();
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }
}
