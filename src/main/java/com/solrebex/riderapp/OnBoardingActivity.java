/*
 * Shows a swipeable onboarding pager of three image pages, with a row of dot indicators and a
 * skip/continue button that both follow the current page. The pager's page-change callback and a
 * delayed first refresh both go through toggleViewAfterPageChange, which rebuilds the dots and
 * relabels the button. The button chooses the next screen from the controller's login state, and a
 * static open flag on each target activity stops a second launch. The activity keeps its own
 * static flag while it is in the foreground.
 */
package com.solrebex.riderapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.models.OnBoardingPage;
import com.solrebex.riderapp.service.SignInSignUpMainActivity;

import java.util.ArrayList;

public class OnBoardingActivity extends BaseCompatActivity {

    private Controller controller;
    /**
     * Set true in onResume and false in onPause, so it is true only while this activity is
     * resumed.
     */
    public static boolean isActivityOpenned;
    private ArrayList<OnBoardingPage> pages = new ArrayList<OnBoardingPage>();
    private LinearLayout layoutDots;
    private ViewPager2 vpPages;
    private TextView[] dots;
    private TextView btnSkipContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        controller = (Controller) getApplicationContext();

        layoutDots = (LinearLayout) findViewById(R.id.layoutDots);
        vpPages = (ViewPager2) findViewById(R.id.vpPages);
        btnSkipContinue = (TextView) findViewById(R.id.btnSkipContinue);

        // pages starts as a new empty list for each instance, so this fills it once per creation;
        // each page carries an image and an empty text that the adapter never reads.
        if (pages.size() == 0) {
            pages.add(new OnBoardingPage(R.drawable.screen_01, ""));
            pages.add(new OnBoardingPage(R.drawable.screen_02, ""));
            pages.add(new OnBoardingPage(R.drawable.screen_03, ""));
        }

        vpPages.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Each selected page redraws the whole dot row and relabels the button.
                toggleViewAfterPageChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        ViewsSliderAdapter adapter = new ViewsSliderAdapter();
        vpPages.setAdapter(adapter);

        btnSkipContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Not logged in leads to sign-in, logged in leads to the main screen, and any
                    // exception from the check also falls back to sign-in. The target's static
                    // flag is set before startActivity, so a repeated tap finds it true and does
                    // nothing; finish removes onboarding from the back stack.
                    if (!controller.isUserLoggedIn()) {
                        if (!SignInSignUpMainActivity.isActivityOpenned) {
                            SignInSignUpMainActivity.isActivityOpenned = true;
                            Intent i = new Intent(OnBoardingActivity.this,
                                    SignInSignUpMainActivity.class);
                            i.putExtra("loaded_info", "");
                            startActivity(i);
                            finish();
                        }
                    } else {
                        if (!MainScreenActivity.isActivityOpenned) {
                            MainScreenActivity.isActivityOpenned = true;
                            Intent i = new Intent(OnBoardingActivity.this,
                                    MainScreenActivity.class);
                            i.putExtra("loaded_info", " ");
                            startActivity(i);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    if (!SignInSignUpMainActivity.isActivityOpenned) {
                        SignInSignUpMainActivity.isActivityOpenned = true;
                        Intent i = new Intent(OnBoardingActivity.this,
                                SignInSignUpMainActivity.class);
                        i.putExtra("loaded_info", "");
                        startActivity(i);
                        finish();
                    }
                }
            }
        });

        // Draws the dots and button label for the current page 500 ms after creation, so they
        // appear even before any page change is reported.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleViewAfterPageChange(vpPages.getCurrentItem());
            }
        }, 500);

    }

    private void toggleViewAfterPageChange(int position) {
        addBottomDots(position);
        setSkipContinue(position);
    }

    private void addBottomDots(int pageIndex) {
        // The dot views are recreated on every call rather than recoloured, so the dot count
        // always matches pages.size().
        dots = new TextView[pages.size()];

        layoutDots.removeAllViews();
        int colorsInactive = getResources().getColor(R.color.permanent_dark_grey);

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive);
            layoutDots.addView(dots[i]);
        }

        // Without this guard an empty page list would index an empty array; pageIndex must still
        // be below pages.size(). With 3 pages and pageIndex 2, the third dot gets the highlight
        // colour and the other two stay grey.
        if (dots.length > 0)
            dots[pageIndex].setTextColor(getResources().getColor(R.color.list_background_pressed));
    }

    private void setSkipContinue(int position) {
        // Animates the label change inside rootContainer.
        androidx.transition.TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.rootContainer), new AutoTransition());

        // With the three pages, pages 0 and 1 show the skip text and only the last page shows
        // continue.
        if (position == 0 || position == 1) {
            btnSkipContinue.setText(Localizer.getLocalizerString("k_22_s8_skip"));
        } else
            btnSkipContinue.setText(Localizer.getLocalizerString("k_r35_s1_continue"));
    }

    /**
     * Supplies one page view per entry in pages, showing only that entry's image.
     */
    public class ViewsSliderAdapter extends RecyclerView.Adapter<ViewsSliderAdapter.SliderViewHolder> {


        @Override
        public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.onboarding_page, parent, false);

            return new SliderViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(SliderViewHolder holder, int position) {
            // A position of -1 is ignored.
            if (holder == null || position == -1)
                return;

            holder.img1.setImageResource(pages.get(position).getImgResId());

        }


        @Override
        public int getItemCount() {
            return pages.size();
        }

        public class SliderViewHolder extends RecyclerView.ViewHolder {

            public ImageView img1;

            public SliderViewHolder(View itemView) {
                super(itemView);
                img1 = itemView.findViewById(R.id.img1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityOpenned = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityOpenned = false;
    }
}
