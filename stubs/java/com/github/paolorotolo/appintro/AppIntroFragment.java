// Stand-in for the AppIntro library (com.github.paolorotolo:appintro), which no registry here serves: only the members IntroActivity calls.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.paolorotolo.appintro.model.SliderPage;

/** One slide: title, image and description over the page's background colour. */
public class AppIntroFragment extends Fragment {

    public static AppIntroFragment newInstance(SliderPage sliderPage) {
        AppIntroFragment fragment = new AppIntroFragment();
        Bundle args = new Bundle();
        args.putSerializable("page", sliderPage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the slide in code, with white text at fixed sizes and fixed padding, unlike the
     * AppIntro library, which inflates its own slide layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SliderPage page = (SliderPage) getArguments().getSerializable("page");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(32, 32, 32, 32);
        if (page.getBgColor() != 0)
            layout.setBackgroundColor(page.getBgColor());
        TextView title = new TextView(getContext());
        title.setText(page.getTitle());
        title.setTextSize(24);
        title.setTextColor(Color.WHITE);
        layout.addView(title);
        if (page.getImageDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(page.getImageDrawable());
            layout.addView(image);
        }
        TextView description = new TextView(getContext());
        description.setText(page.getDescription());
        description.setTextSize(16);
        description.setTextColor(Color.WHITE);
        layout.addView(description);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setFillViewport(true);
        scrollView.addView(layout);
        return scrollView;
    }
}
