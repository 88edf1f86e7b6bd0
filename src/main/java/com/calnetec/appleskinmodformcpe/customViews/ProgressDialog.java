/*
 * Untitled dialog with a bar and a percent label; updateProgress turns the a-over-b ratio of its
 * argument into a whole percent.
 */
package com.calnetec.appleskinmodformcpe.customViews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnetec.appleskinmodformcpe.R;

import g.c.h_2;

public class ProgressDialog extends Dialog {
    TextView progressText;
    ProgressBar progressBar;

    public ProgressDialog(Context context) {
        super(context);
    }

    public void updateProgress(h_2 progress) {
        // Truncates toward zero; for example, a = 37 and b = 200 give 0.185 * 100 = 18.5, shown as
        // 18%.
        int perc = (int)((double)progress.a/(double)progress.b * 100);
        progressBar.setProgress(perc);
        progressText.setText(String.valueOf(perc) + "%");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the views that updateProgress reads exist only after
        // this method runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_dialog);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        progressText = findViewById(R.id.progress_text);
    }
}
