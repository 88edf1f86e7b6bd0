/*
 * Builds a page from the ParsedText passed under the "page" argument. onCreateView inflates the
 * layout, hides the block container behind the progress bar and calls populateBlocks.
 * populateBlocks adds one view per block in order and hands each picture view to a single
 * ImageLoader. When that loader reports done, showContent swaps the two views and fades the blocks
 * in.
 */
package com.calnetec.appleskinmodformcpe.menus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.customViews.ContentShower;
import com.calnetec.appleskinmodformcpe.loading.ImageLoader;
import com.calnetec.appleskinmodformcpe.util.TextParser;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Shows the "page" ParsedText in order: text blocks as text, link blocks as pictures. The page stays
 * hidden behind the progress bar until every picture has finished loading.
 */
public class TextPageFragment extends Fragment {
  private ViewGroup containerLayout;
  private View progressBar;

  /**
   * Runs only as the loader's done callback, so the 150 ms fade starts after every picture has
   * loaded.
   */
  private void showContent () {
    containerLayout.setVisibility (View.VISIBLE);
    progressBar.setVisibility (View.INVISIBLE);
    YoYo.with (Techniques.FadeIn).duration (150).playOn (containerLayout);
  }

  private void populateBlocks (TextParser.ParsedText page) {
    ImageLoader imageLoader = new ImageLoader (getActivity ());
    for (TextParser.TextBlock block : page.blocks) {
      if (block.type == TextParser.TextBlock.TYPE_LINK) {
        // The picture view is added before its load starts, so its place in the container follows
        // block order whatever order the images arrive in.
        ContentShower picture = new ContentShower (getContext ());
        containerLayout.addView (picture);
        // Only registers the view and the address held in the block text; nothing loads until
        // start.
        imageLoader.add (picture, block.text);
      } else {
        TextView text = new TextView (getContext ());
        text.setText (block.text);
        containerLayout.addView (text);
      }
    }
    // The callback is set before start, so it is in place whenever loading finishes.
    imageLoader.setOnDone (() -> showContent ());
    imageLoader.start ();
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate (R.layout.text_page, container, false);
    containerLayout = root.findViewById (R.id.container_layout);
    progressBar = root.findViewById (R.id.progress_bar);
    containerLayout.setVisibility (View.INVISIBLE);
    progressBar.setVisibility (View.VISIBLE);
    // The fragment needs arguments holding a serialized ParsedText under "page"; without arguments
    // getArguments returns null and this line throws.
    populateBlocks ((TextParser.ParsedText) getArguments ().getSerializable ("page"));
    return root;
  }
}
