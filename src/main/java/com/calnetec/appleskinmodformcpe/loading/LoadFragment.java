/*
 * Shows the loading screen, fetches the catalog and, once both the catalog and the remote settings
 * are available, replaces itself with the main menu. The fetcher is created and started in
 * onCreateView, while the listener is attached only between onResume and onPause. Failures show an
 * error message and load again after a short delay.
 */
package com.calnetec.appleskinmodformcpe.loading;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.ui.ads.AdsManager;
import com.calnetec.appleskinmodformcpe.api.model.Catalog;
import com.calnetec.appleskinmodformcpe.menus.MainMenuFragment;

public class LoadFragment extends Fragment {
    private ContentFetcher fetcher;
    private String contentLink;
    private Handler handler = new Handler();
    private View errorView;

    /**
     * Attached in onResume and detached in onPause, so results only reach this fragment between those two
     * calls.
     */
    private LoadListener listener = new LoadListener() {
        @Override
        public void onLoaded(Catalog content) {
            showContent(content);
        }

        @Override
        public void onError(Throwable t) {
            // Each error schedules another load 300 ms later, so loading repeats until it
            // succeeds, as long as a listener is attached when the error arrives.
            handler.postDelayed(() -> retry(), 300);
        }

        // Shows the error message and tries to load the content again.
        private void retry() {
            errorView.setVisibility(View.VISIBLE);
            fetcher.load(contentLink);
        }
    };

    private void initAds() {
        AdsManager.init(getActivity());
    }

    private void showContent(final Catalog content) {
        SettingsLoader.runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // Takes this runnable out of the shared queue so that a later settings response
                // does not open the menu a second time.
                SettingsLoader.cancelPending(this);
                Fragment fragment = new MainMenuFragment();
                Bundle args = new Bundle();
                // The catalog goes to the menu as a serializable argument under the key content.
                args.putSerializable("content", content);
                fragment.setArguments(args);
                errorView.setVisibility(View.INVISIBLE);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.root_container, fragment);
                transaction.commit();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.load_screen, container, false);
        errorView = root.findViewById(R.id.error_message);
        fetcher = new ContentFetcher();
        contentLink = getString(R.string.content_link);
        errorView.setVisibility(View.INVISIBLE);
        // Loading starts before any listener is attached; a result that arrives early is cached by
        // the fetcher and delivered in onResume.
        fetcher.load(contentLink);
        initAds();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        fetcher.setListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        fetcher.setListener(listener);
    }
}
