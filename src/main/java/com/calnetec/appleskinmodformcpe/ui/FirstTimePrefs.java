/*
 * Keeps a single first-run flag in the private preferences file named preferences; the flag reads
 * as true until setFirstTime stores another value.
 */
package com.calnetec.appleskinmodformcpe.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstTimePrefs {

    private SharedPreferences preferences;

    public FirstTimePrefs(Context context) {
        preferences = context.getSharedPreferences("preferences",
                Context.MODE_PRIVATE);
    }

    public Boolean isFirstTime() {
        return preferences.getBoolean("my_first_time", true);
    }

    /**
     * apply writes asynchronously; a null argument throws when it is unboxed for putBoolean.
     */
    public void setFirstTime(Boolean firstTime) {
        preferences.edit().putBoolean("my_first_time", firstTime).apply();
    }

}
