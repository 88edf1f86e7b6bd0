/*
 * Consent screen shown before the main screen. It displays a notice from a string resource and a
 * sentence whose terms-of-use and privacy-policy links take their URLs from resources. Accepting
 * stores false as the first-time flag, starts MainActivity and finishes this activity, so it is
 * not left underneath.
 */
package com.calnetec.appleskinmodformcpe.menus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calnetec.appleskinmodformcpe.MainActivity;
import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.util.SpanUtils;
import com.calnetec.appleskinmodformcpe.ui.FirstTimePrefs;

public class PrivacyPolicy extends AppCompatActivity {
  private Button button_acept;
  private TextView id_gdpr;
  private TextView text_view_privacy_text;

  private void onAcceptClicked (View view) {
    FirstTimePrefs firstTimePrefs = new FirstTimePrefs (this);
    // The flag is written before MainActivity starts, so it is already stored when the next screen
    // opens.
    firstTimePrefs.setFirstTime (false);
    final Intent myIntent = new Intent (this, MainActivity.class);
    myIntent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity (myIntent);
    finish ();
  }

  @Override
  public void onBackPressed () {
    super.onBackPressed ();
    finish ();
  }

  @SuppressLint ("SetTextI18n")
  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    setContentView (R.layout.activity_privacy_policy);

    Spanned spanned_gdpr_text = Html.fromHtml (getString (R.string.textIdGdpr));
    // Built as HTML so that each a href becomes a URL span once Html.fromHtml parses it; only the
    // two URLs come from resources.
    String html_gdpr_text = "By clicking \"Continue\", you agree to" + "<a href=\"" + getString (R.string.site_of_terms_of_use) + "\">" + " Terms of use " + "</a>" + "and  " + "<a href=\"" + getString (R.string.site_of_privacy_policy) + "\">" + "<u> Privacy Policy " + "</u></font></a>";

    button_acept = findViewById (R.id.button_acept);
    id_gdpr = findViewById (R.id.id_gdpr);
    id_gdpr.setText (spanned_gdpr_text);

    text_view_privacy_text = findViewById (R.id.text_view_privacy_text);
    text_view_privacy_text.setText (Html.fromHtml (html_gdpr_text));
    // LinkMovementMethod makes the spans react to taps. The parsed text is then passed through
    // SpanUtils.replaceUrlSpans when it is Spannable.
    text_view_privacy_text.setMovementMethod (LinkMovementMethod.getInstance ());
    CharSequence charSequence = text_view_privacy_text.getText ();
    if (charSequence instanceof Spannable) {
      text_view_privacy_text.setText (SpanUtils.replaceUrlSpans (charSequence));
    }

    button_acept.setOnClickListener (this::onAcceptClicked);
  }
}
