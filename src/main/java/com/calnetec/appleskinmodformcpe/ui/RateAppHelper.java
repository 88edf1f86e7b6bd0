/*
 * Decides when to show a rating dialog by counting calls to maybeShowRatePrompt in the default
 * shared preferences. It stops for good once the user leaves the dialog by any means other than
 * the close cross. The constructor loads the rated flag and the count. Each call then bumps the
 * count, shows the dialog on multiples of 15 and saves the count back.
 */
package com.calnetec.appleskinmodformcpe.ui;

import android.os.Parcel;
import android.preference.PreferenceManager;

import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.util.AdConfig;

public class RateAppHelper {

    private final String RATE_APP_RATED_PREF = "RATE_APP_RATED_PREF";
    private final String RATE_APP_TRY_COUNT_PREF = "RATE_APP_TRY_COUNT_PREF";

    private int tryCount;
    private boolean rated;
    private androidx.appcompat.app.AppCompatActivity activity;

    public RateAppHelper(androidx.appcompat.app.AppCompatActivity activity) {
        this.activity = activity;
        rated = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(RATE_APP_RATED_PREF, false);

        tryCount = PreferenceManager.getDefaultSharedPreferences(activity).getInt(RATE_APP_TRY_COUNT_PREF, 0);

        // A stored 0 becomes 1, so on a fresh install the 14th call lifts the count to 15 and
        // shows the first prompt; after that, every 15th call does.
        tryCount = tryCount == 0 ? 1 : tryCount;

        // A count that has wrapped past Integer.MAX_VALUE turns negative and is treated as already
        // rated.
        if (tryCount < 0) {
            rated = true;
        }
    }

    public void maybeShowRatePrompt() {
        if (rated)
            return;

        if (++tryCount % 15 == 0) {
            final g.a.b.d.f_2 ratingDialog = new g.a.b.d.f_2(activity.getPackageName(), activity.getString(R.string.app_name));
            ratingDialog.b(AdConfig.contactEmail);
            ratingDialog.d(true);


            ratingDialog.c(new g.a.b.c() {
                @Override
                public void b(g.a.b.c.a button, float value) {
                    if (button != g.a.b.c.a.DISMISSED_WITH_CROSS) {
                        rated = true;
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(RATE_APP_RATED_PREF, true).apply();
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int i) {

                }
            });

            ratingDialog.a().show(activity.getFragmentManager(), "plain-dialog");

        }
        // The count is saved even when the dialog was just shown, so the next prompt comes 15
        // calls later.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(RATE_APP_TRY_COUNT_PREF, tryCount).apply();
    }

}
