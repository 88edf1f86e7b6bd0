/*
 * Shows a swipeable pager of images whose addresses come from a serialized TextParser.ParsedText
 * passed under the page argument. onCreateView inflates the layout, reads the text list and hands
 * it to an inner PagerAdapter. The adapter builds one view per address on demand, loads the image
 * into it with Glide and removes the view again when the ViewPager discards that page.
 */
package com.calnetec.appleskinmodformcpe.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calnetec.appleskinmodformcpe.R;
import com.calnetec.appleskinmodformcpe.util.TextParser;

import g.d.a.a.k_2;

import java.util.List;

public class ImagePagerFragment extends Fragment {

    private ViewGroup rootView;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.image_observer, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        // The fragment must be created with a page argument; without arguments getArguments()
        // returns null and this line throws.
        TextParser.ParsedText page = (TextParser.ParsedText) getArguments().getSerializable("page");
        List<String> images = page.getTexts();

        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getActivity(), images);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        return rootView;
    }

    class ImagePagerAdapter extends PagerAdapter {

        private androidx.fragment.app.FragmentActivity activity;
        private List<String> pages;

        public ImagePagerAdapter(androidx.fragment.app.FragmentActivity activity, List<String> pages) {
            this.activity = activity;
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough here.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            k_2 imageView = new k_2(container.getContext());
            imageView.getAttacher().T(5f);
            // Glide is tied to the activity, so loads follow that activity's lifecycle rather than
            // the fragment's.
            com.bumptech.glide.Glide.with(activity).load(pages.get(position)).into(imageView);
            // -1 is MATCH_PARENT, so each image fills the pager in both directions.
            container.addView(imageView, -1, -1);
            return imageView;
        }
    }

}
