/*
 * Onboarding slideshow built on the AppIntro library. getIntroList supplies three IntroDetail
 * entries, and onCreate turns each one into a SliderPage and adds it as a slide in list order. The
 * skip button is hidden, so the user pages through to Done. onDonePressed then opens HomeActivity
 * with a flag extra of 0 and finishes this activity.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.model.IntroDetail;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppIntro {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<IntroDetail> introDetailsList = getIntroList();

        for (IntroDetail introDetail : introDetailsList) {
            SliderPage sliderPage = new SliderPage();
            sliderPage.setTitle(introDetail.getTitle());
            sliderPage.setDescription(introDetail.getDescription());
            sliderPage.setImageDrawable(introDetail.getImage());
            // getBackgroundColor holds a color resource id, which ContextCompat resolves to the
            // actual color value; passing the id itself would give an unrelated color.
            sliderPage.setBgColor(ContextCompat.getColor(this, introDetail.getBackgroundColor()));
            addSlide(AppIntroFragment.newInstance(sliderPage));
        }
        // The bar and separator colors are fixed here rather than taken from the slides.
        setBarColor(Color.parseColor("#3F51B5"));
        setSeparatorColor(Color.parseColor("#2196F3"));
        // With skip hidden and the progress button enabled, the user moves through every slide
        // with next, and Done appears on the last one.
        showSkipButton(false);
        setProgressButtonEnabled(true);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Only delegates to AppIntro; with the skip button hidden, the user has no skip button
        // that leads here.
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        Intent intent = new Intent(IntroActivity.this, HomeActivity.class);
        intent.putExtra("flag", 0);
        startActivity(intent);
        // Finishing removes the intro from the back stack, so pressing back on HomeActivity does
        // not return to the slides.
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    /**
     * Every entry shares the title "Warning", the launcher icon and colorPrimary; only the
     * description text differs between the three slides.
     */
    private List<IntroDetail> getIntroList() {
        List<IntroDetail> introDetails = new ArrayList<>();
        introDetails.add(new IntroDetail("Warning", "चेतावनी \n" +
                "1.\tस्वच्छाग्रही ग्राम स्वच्छता आंकलन, शौचालय सत्यापन, शौचालय-विहीन घरों का चिन्हांकन की प्रविष्टी मौके पर पाई गई वास्तविक स्थिति के आधार पर करे|\n" +
                "2.\tकिसी के बहकावे/धमकी में आकर की गई गलत प्रविष्टि की समस्त जिम्मेदारी स्वच्छाग्रही की स्वयं की होगी|\n" +
                "3.\tयदि आप पर दबाब बनाकर गलत प्रविष्टि किये जाने हेतु मजबूर किया जा रहा है तो एप के सहायता सेक्शन में जाकर शिकायत दर्ज करें|\n", R.mipmap.ic_launcher, R.color.colorPrimary));
        introDetails.add(new IntroDetail("Warning", "स्वच्छाग्रही के कार्यदिवस की गणना एप पर प्रतिदिन प्रविष्ट की गई गतिविधि के आधार पर की जाती है अत: आपके द्वारा सुनिश्चित किया जाए कि एक माह में कम से कम 20 दिन ग्राम में एक गतिविधि संचालित की जाए एवं उसे आवश्यक रूप से एप पर प्रविष्ट किया जाए| ", R.mipmap.ic_launcher, R.color.colorPrimary));
        introDetails.add(new IntroDetail("Warning", "समस्त स्वच्छाग्रहियों को सूचित किया जाता है कि ग्राम में शौचालय-विहीन घरों के चिन्हांकन के कार्य को प्राथमिकता पर लिया जाकर आगामी 07 दिवस में यह कार्य पूर्ण करें, माह जून का भुगतान आपके द्वारा किये गए शौचालय-विहीन घरों के चिन्हांकनके आधार पर किया जाएगा|", R.mipmap.ic_launcher, R.color.colorPrimary));
        return introDetails;
    }

}
