// Stand-in for the rate-me dialog's listener: told which action closed the dialog and how many stars were given.
package g.a.b;

import android.os.Parcelable;

public interface c extends Parcelable {
    void b(a action, float rating);

    enum a {
        DISMISSED_WITH_CROSS,
        SENT_TO_STORE,
        SENT_FEEDBACK
    }
}
