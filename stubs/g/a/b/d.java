// Stand-in for the rate-me dialog: stars, a Rate button and a close cross; good ratings go to the store, others to e-mail.
package g.a.b;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Builds its dialog in code from the arguments the nested builder copies in; a rating of four
 * stars or more opens the store page of the given package, a lower one opens a mailto draft, and a
 * missing app only logs. The cross and Rate then pass the action and rating to the parcelled
 * listener, when set, and dismiss.
 */
public class d extends DialogFragment {
    private static final String PACKAGE = "package";
    private static final String APP_NAME = "app_name";
    private static final String EMAIL = "email";
    private static final String SHOW_CROSS = "show_cross";
    private static final String LISTENER = "listener";

    public d() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        Context context = getActivity();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        TextView cross = new TextView(context);
        cross.setText("\u2715");
        cross.setTextSize(20);
        cross.setGravity(Gravity.END);
        cross.setVisibility(args.getBoolean(SHOW_CROSS) ? View.VISIBLE : View.GONE);
        TextView title = new TextView(context);
        title.setText(args.getString(APP_NAME));
        title.setTextSize(20);
        final RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        Button rate = new Button(context);
        rate.setText("Rate");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad / 2, pad, pad);
        layout.addView(cross, -1, -2);
        layout.addView(title, -2, -2);
        layout.addView(stars, -2, -2);
        layout.addView(rate, -1, -2);

        cross.setOnClickListener(v -> close(c.a.DISMISSED_WITH_CROSS, stars.getRating()));
        rate.setOnClickListener(v -> {
            float rating = stars.getRating();
            if (rating >= 4) {
                open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + args.getString(PACKAGE))));
                close(c.a.SENT_TO_STORE, rating);
            } else {
                String email = args.getString(EMAIL);
                open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email == null ? "" : email))));
                close(c.a.SENT_FEEDBACK, rating);
            }
        });

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void close(c.a action, float rating) {
        c listener = getArguments().getParcelable(LISTENER);
        if (listener != null) {
            listener.b(action, rating);
        }
        dismiss();
    }

    public static class f_2 {
        private final Bundle args = new Bundle();

        public f_2(String packageName, String appName) {
            args.putString(PACKAGE, packageName);
            args.putString(APP_NAME, appName);
        }

        public f_2 b(String email) {
            args.putString(EMAIL, email);
            return this;
        }

        public f_2 d(boolean showCross) {
            args.putBoolean(SHOW_CROSS, showCross);
            return this;
        }

        public f_2 c(c listener) {
            args.putParcelable(LISTENER, listener);
            return this;
        }

        public d a() {
            d dialog = new d();
            dialog.setArguments(new Bundle(args));
            return dialog;
        }
    }
}
