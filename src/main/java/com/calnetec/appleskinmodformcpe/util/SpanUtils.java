/*
 * Swaps the URL spans in styled text for clickable spans that open each link through an
 * ACTION_VIEW intent.
 */
package com.calnetec.appleskinmodformcpe.util;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

public class SpanUtils {
    private static final String TAG = "b";

    // Replaces every URLSpan with a span that opens the link in an external viewer.
    public static SpannableStringBuilder replaceUrlSpans(CharSequence text) {
        // Because of this cast, text must already be Spannable; a plain String throws
        // ClassCastException.
        Spannable input = (Spannable) text;
        URLSpan[] spans = input.getSpans(0, text.length(), URLSpan.class);
        // The copy carries the same span objects, so removeSpan below finds each URLSpan, and the
        // replacement takes its start and end from the input; for example, a URLSpan over
        // characters 4 to 8 becomes an OpenUrlSpan over 4 to 8.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        for (URLSpan span : spans) {
            stringBuilder.removeSpan(span);
            stringBuilder.setSpan(new OpenUrlSpan(span.getURL()),
                    input.getSpanStart(span),
                    input.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    public static class OpenUrlSpan extends ClickableSpan {
        String url;

        public OpenUrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Log.i(TAG, "url clicked: " + url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            widget.getContext().startActivity(intent);
        }
    }
}
