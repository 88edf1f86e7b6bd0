/*
 * Shows the top-level menu built from the Catalog passed as the "content" argument. onCreateView
 * inflates the layout, hides the content behind a progress bar and adds one button per catalog
 * section. An ImageLoader fetches the catalog's main picture into the top image, and its done
 * callback fades the content in. Clicking a button plays the click sound, fades the whole view out
 * and then replaces the root container with a SkinPackFragment for that section. onAttach must
 * store the context before onCreateView runs, because button creation uses it.
 */
package com.calnetec.appleskinmodformcpe.menus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.api.model.Catalog;
import com.calnetec.appleskinmodformcpe.customViews.ButtonsList;
import com.calnetec.appleskinmodformcpe.customViews.ContentShower;
import com.calnetec.appleskinmodformcpe.customViews.MainMenuButton;
import com.calnetec.appleskinmodformcpe.loading.ImageLoader;
import com.calnetec.appleskinmodformcpe.ui.SoundPlayer;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class MainMenuFragment extends Fragment {
  private View containerLayout;
  private ButtonsList buttonsList;
  private View progressBar;
  private ViewGroup container;
  private ContentShower topImage;
  private Context context;

  /**
   * containerLayout is made INVISIBLE, not GONE, in onCreateView, so it already holds its layout
   * space and only the visibility and alpha change here.
   */
  private void showContainer () {
    containerLayout.setVisibility (View.VISIBLE);
    progressBar.setVisibility (View.INVISIBLE);
    YoYo.with (Techniques.FadeIn).duration (150).playOn (containerLayout);
  }

  private void populateButtons (Catalog catalog) {
    // The loader is started before the buttons are built, and in this class its done callback is
    // the only path that reveals the menu.
    ImageLoader imageLoader = new ImageLoader (getActivity ());
    imageLoader.add (topImage, catalog.mainPicture);
    imageLoader.setOnDone (() -> onMenuReady ());
    imageLoader.start ();
    for (Catalog.Section section : catalog.sections) {
      MainMenuButton button = new MainMenuButton (context);
      buttonsList.addButton (button);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER_HORIZONTAL;
      button.setLayoutParams (params);
      button.label.setText (section.sectionName);
      button.setFont (getString (R.string.set_menu_buttons_font));
      // Each lambda captures the section from its own loop pass, so each button opens the section
      // it was built from.
      button.setOnClickListener (v -> onButtonClicked (section, v));
    }
    // The listener stays registered, so resizeTopImage runs again on every later global layout
    // pass.
    topImage.getViewTreeObserver ()
        .addOnGlobalLayoutListener (this::resizeTopImage);
  }

  private void onMenuReady () {
    showContainer ();
  }

  private void onButtonClicked (Catalog.Section section, View v) {
    SoundPlayer.playSound (SoundPlayer.buttonClickSoundId);
    openSubMenu (section);
  }

  private void resizeTopImage () {
    // If container is 1000 px and the image 500 px, k = 0.5 > 0.4333, so the image is set to 400
    // px; on the next pass k = 0.4 and nothing changes. Before layout both heights are 0, k is
    // NaN, and the comparison is false.
    float k = (float) topImage.getHeight () / container.getHeight ();
    if (k > 0.43333333f) {
      int newHeight = (int) (container.getHeight () * 0.4f);

      // Keeps the current width and replaces only the height.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (topImage.getLayoutParams ().width, newHeight);
      topImage.setLayoutParams (layoutParams);
    }
  }

  private void openSubMenu (Catalog.Section section) {
    SkinPackFragment subMenuFragment = new SkinPackFragment ();
    Bundle args = new Bundle ();
    args.putSerializable ("menuButton", section);
    subMenuFragment.setArguments (args);
    // The transaction waits until the fade-out ends; the null check skips it if the fragment has
    // been detached in the meantime.
    YoYo.with (Techniques.FadeOut).duration (150).withListener (new AnimatorListenerAdapter () {
      @Override
      public void onAnimationEnd (Animator animation) {
        if (getActivity () == null) return;
        FragmentTransaction transaction = getActivity ().getSupportFragmentManager ().beginTransaction ();
        // Pressing back pops to this menu, which runs onCreateView again and rebuilds its buttons.
        transaction.addToBackStack (null);
        transaction.replace (R.id.root_container, subMenuFragment);
        transaction.commit ();
      }
    }).playOn (container);
  }

  @Override
  public void onAttach (Context context) {
    super.onAttach (context);
    this.context = context;
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.container = (ViewGroup) inflater.inflate (R.layout.main_menu, container, false);
    buttonsList = this.container.findViewById (R.id.menu);
    topImage = this.container.findViewById (R.id.top_image);
    progressBar = this.container.findViewById (R.id.progress_bar);
    containerLayout = this.container.findViewById (R.id.container_layout);
    containerLayout.setVisibility (View.INVISIBLE);
    progressBar.setVisibility (View.VISIBLE);
    // Precondition: the fragment must be created with arguments holding a Catalog under "content".
    Catalog catalog = (Catalog) getArguments ().getSerializable ("content");
    populateButtons (catalog);

    return this.container;
  }
}
