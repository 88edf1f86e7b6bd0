/*
 * Loads a batch of images into ContentShower views with Glide and runs one callback once the batch
 * has finished. add queues view and location pairs, and start calls loadImage for each of them.
 * Each load calls checkDone once, whether it succeeds, fails or is skipped for an empty location,
 * and checkDone compares the running count with the queue size.
 */
package com.calnetec.appleskinmodformcpe.loading;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.calnetec.appleskinmodformcpe.GlideHelper;
import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.customViews.ContentShower;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.List;

public class ImageLoader {
    private FragmentActivity activity;
    private List<Pair<ContentShower, String>> pending = new ArrayList<>();
    private int errorCount = 0;
    private int doneCount = 0;
    private Runnable onDone;

    public ImageLoader(FragmentActivity activity) {
        this.activity = activity;
    }

    private void loadImage(Pair<ContentShower, String> pair) {
        int nameLength = pair.second.length();
        // An empty location counts as done straight away, without showing the progress bar.
        if (nameLength == 0) {
            checkDone();
            return;
        }

        final View progressBar = pair.first.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        GlideHelper.getRequestManager(activity)
                .load(pair.second)
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        errorCount++;
                        checkDone();
                        // Returning false lets Glide go on to handle the failure for the target
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        checkDone();
                        return false;
                    }
                })
                .into(pair.first.image);
    }

    // Counts a finished image; once all are done, reports failures and runs the callback.
    private void checkDone() {
        doneCount++;
        // Example: three pairs are queued, one with an empty location; that one counts at once,
        // and the two Glide results bring doneCount to 3, which fires onDone. With onDone unset,
        // the batch ends without a callback or toast.
        if (doneCount == pending.size() && onDone != null) {
            if (errorCount > 0) {
                Toast.makeText(activity, "error loading " + errorCount + " images", Toast.LENGTH_SHORT)
                        .show();
            }
            // Posting runs the callback on a later pass of this thread's looper rather than inside
            // the Glide callback.
            new Handler().post(onDone);
        }
    }

    public ImageLoader add(ContentShower cs, String file) {
        // A null file is not queued, so it never counts toward the batch.
        if (file != null) {
            Pair pair = new Pair<>(cs, file);
            pending.add(pair);
        }
        return this;
    }

    public void start() {
        if (pending.size() == 0) {
            onDone.run();
            return;
        }

        for (Pair contentShower : pending) {
            loadImage(contentShower);
        }
    }

    public ImageLoader setOnDone(Runnable onDone) {
        this.onDone = onDone;
        return this;
    }
}
