/*
 * Shows a public menu of tappable rows and turns each tap into the start of another screen.
 * onCreate inflates the layout and sets up the toolbar, whose back arrow closes the screen, and
 * then initializeViews finds every row and registers this activity as their single click listener.
 * One onClick switch on the view id then picks the destination. Most rows open
 * LoadPageByUrlActivity with a "url" extra that points at either a bundled asset page or a web
 * report, while others open dedicated screens. The wall-writing row first checks a saved login
 * flag in the preferences that initializeViews loads.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.prerak.BDOActivity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.PrerakActivity;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;

/**
 * Implementing View.OnClickListener lets the same instance be passed to every row's
 * setOnClickListener, so dispatch depends on each row's layout id matching a case label in
 * onClick.
 */
public class PublicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null until initializeViews runs; onClick reads it, which is safe only because the row
     * listeners are attached in that same method after it is loaded.
     */
    SharedPreferences sharedpreferences;
    /**
     * Name of the private preference file; SBMModule2Activity declares the same string, so both
     * screens read the same stored login flag and role.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    /**
     * Row views are kept as fields only to attach the click listener; if an id were missing from
     * activity_public, findViewById would return null and the following setOnClickListener would
     * throw.
     */
    View rlScheme, rlEliCon, rlProcess, rlQuestion, rlEligibility, rlKnowStatus, rlStatus,
            rlEligibleFamilies, rlNotEliFamily, rlFamiliesNotHavToilet, rlToiletVerification,
            rlBenifReceivedIns, rlEPayment, rlEPOs, rlDemand, rlVerification, rlNews, rlMedia,
            rlRecentActiDB, rlODFDB, rlYOYDB, rlDemandVeriDB, rlTodaysDB, rlPrerak, rlBDO, rlDiwalLekhan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, including the toolbar lookup below
        // and everything in initializeViews.
        setContentView(R.layout.activity_public);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the support action bar makes the following getSupportActionBar
        // calls configure this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        // The title is whatever setVersion() from the base class returns, not a fixed screen name.
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow only finishes this activity, returning to whichever screen started it,
        // instead of navigating to a declared parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after setContentView so every row lookup finds its view.
        initializeViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only actionProfile is handled here; every other item falls through to the superclass,
        // which decides the return value.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.actionProfile) {
            Intent in = new Intent(PublicActivity.this, SetProfileActivity.class);
            // Passes flag 1 to SetProfileActivity; how that value is read is up to that screen.
            in.putExtra("flag", 1);
            startActivity(in);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void initializeViews() {

        // MODE_PRIVATE keeps the file private to the app; it is loaded here because onClick reads
        // IsAuthenticated for the wall-writing row.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        rlScheme = findViewById(R.id.rlScheme);
        rlScheme.setOnClickListener(this);
        rlEliCon = findViewById(R.id.rlEliConditions);
        rlEliCon.setOnClickListener(this);
        rlProcess = findViewById(R.id.rlProcess);
        rlProcess.setOnClickListener(this);
        rlQuestion = findViewById(R.id.rlFaq);
        rlQuestion.setOnClickListener(this);
        rlEligibility = findViewById(R.id.rlCheckEligibility);
        rlEligibility.setOnClickListener(this);
        // The field name does not match the id: rlKnowStatus binds the rlApplyOnline row, and
        // since onClick dispatches by id, that row opens ApplyOnlineActivity.
        rlKnowStatus = findViewById(R.id.rlApplyOnline);
        rlKnowStatus.setOnClickListener(this);
        rlStatus = findViewById(R.id.rlStatus);
        rlStatus.setOnClickListener(this);
        rlEligibleFamilies = findViewById(R.id.rlEligibleFamilies);
        rlEligibleFamilies.setOnClickListener(this);
        rlNotEliFamily = findViewById(R.id.rlNotEliFamily);
        rlNotEliFamily.setOnClickListener(this);
        rlFamiliesNotHavToilet = findViewById(R.id.rlFamilyNotHavToilet);
        rlFamiliesNotHavToilet.setOnClickListener(this);
        rlToiletVerification = findViewById(R.id.rlToiletVerification);
        rlToiletVerification.setOnClickListener(this);
        rlBenifReceivedIns = findViewById(R.id.rlBenifReceivedIns);
        rlBenifReceivedIns.setOnClickListener(this);
        rlEPayment = findViewById(R.id.rlEPayments);
        rlEPayment.setOnClickListener(this);
        rlEPOs = findViewById(R.id.rlEPOs);
        rlEPOs.setOnClickListener(this);
        rlDemand = findViewById(R.id.rlDemand);
        rlDemand.setOnClickListener(this);
        rlVerification = findViewById(R.id.rlVerification);
        rlVerification.setOnClickListener(this);
        rlMedia = findViewById(R.id.rlMedia);
        rlMedia.setOnClickListener(this);
        rlNews = findViewById(R.id.rlNews);
        rlNews.setOnClickListener(this);
        rlRecentActiDB = findViewById(R.id.rlRecentActivitiesDB);
        rlRecentActiDB.setOnClickListener(this);
        rlODFDB = findViewById(R.id.rlODFDB);
        rlODFDB.setOnClickListener(this);
        rlYOYDB = findViewById(R.id.rlYOYDB);
        rlYOYDB.setOnClickListener(this);
        rlDemandVeriDB = findViewById(R.id.rlDemandVeriDB);
        rlDemandVeriDB.setOnClickListener(this);
        rlTodaysDB = findViewById(R.id.rlTodaysDB);
        rlTodaysDB.setOnClickListener(this);
        rlPrerak = findViewById(R.id.rlPrerak);
        rlPrerak.setOnClickListener(this);
        rlBDO = findViewById(R.id.rlBDO);
        rlBDO.setOnClickListener(this);
        // Last row bound; adding a new row needs its own find-and-listen pair here plus a matching
        // case in onClick.
        rlDiwalLekhan = findViewById(R.id.rlDiwalLekhan);
        rlDiwalLekhan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Starts the click animation inherited from the base class on the tapped row;
        // startActivity below runs immediately and does not wait for it to finish.
        view.startAnimation(viewClick);
        // Dispatch is by layout id; an id with no case falls out of the switch and nothing
        // happens.
        switch (view.getId()) {
            case R.id.rlScheme:
                Intent schemeIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                schemeIntent.putExtra("url", "file:///android_asset/scheme.htm");
                startActivity(schemeIntent);
                break;
            case R.id.rlEliConditions:
                Intent elicondIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                elicondIntent.putExtra("url", "file:///android_asset/eligibility.htm");
                startActivity(elicondIntent);
                break;
            case R.id.rlProcess:
                Intent processIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                processIntent.putExtra("url", "file:///android_asset/process.htm");
                startActivity(processIntent);
                break;
            case R.id.rlFaq:
                Intent faqIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                faqIntent.putExtra("url", "file:///android_asset/faq.htm");
                startActivity(faqIntent);
                break;
            case R.id.rlCheckEligibility:
                // The eligibility check and online application rows open their own screens with no
                // extras.
                Intent checkElIntent = new Intent(this, CheckEligibilityActivity.class);
                startActivity(checkElIntent);

                break;
            case R.id.rlApplyOnline:
                Intent applyOnlintent = new Intent(PublicActivity.this, ApplyOnlineActivity.class);
                startActivity(applyOnlintent);
                break;
            case R.id.rlStatus:
                // The status row goes to LoadPage rather than LoadPageByUrlActivity, still passing
                // its address under the "url" key.
                Intent statusintent = new Intent(PublicActivity.this, LoadPage.class);
                statusintent.putExtra("url", "http://swachh.mp.gov.in/vertical-timeline/Default.aspx?FID=");
                startActivity(statusintent);

                break;
            case R.id.rlEligibleFamilies:
                // Three family-list rows share EligibleFamiliesActivity and differ only in the
                // AppConstant url and the title extra, so another list would need its own case
                // with its own url and title pair.
                Intent elifamintent = new Intent(this, EligibleFamiliesActivity.class);
                elifamintent.putExtra("url", AppConstant.ELIGIBLE_FAMILIES_URL);
                elifamintent.putExtra("title", "\u092a\u0902\u091a\u093e\u092f\u0924 \u090f\u0935\u0902 \u0917\u094d\u0930\u093e\u092e \u0915\u093e \u091a\u092f\u0928 \u0915\u0930 \u092a\u093e\u0924\u094d\u0930 \u092a\u0930\u093f\u0935\u093e\u0930\u094b\u0902 \u0915\u0940 \u0938\u0942\u091a\u0940 \u0926\u0947\u0916\u0947\u0902");
                startActivity(elifamintent);
                break;
            case R.id.rlNotEliFamily:
                Intent notElnIntent = new Intent(this, EligibleFamiliesActivity.class);
                notElnIntent.putExtra("url", AppConstant.NOT_ELIGIBLE_FAMILIES_URL);
                notElnIntent.putExtra("title", "\u092a\u0902\u091a\u093e\u092f\u0924 \u090f\u0935\u0902 \u0917\u094d\u0930\u093e\u092e \u0915\u093e \u091a\u092f\u0928 \u0915\u0930 \u0905\u092a\u093e\u0924\u094d\u0930 \u092a\u0930\u093f\u0935\u093e\u0930\u094b\u0902 \u0915\u0940 \u0938\u0942\u091a\u0940 \u0926\u0947\u0916\u0947\u0902");
                startActivity(notElnIntent);
                break;
            case R.id.rlFamilyNotHavToilet:
                Intent notToiletintent = new Intent(this, EligibleFamiliesActivity.class);
                notToiletintent.putExtra("url", AppConstant.NOT_HAVING_TOILET_URL);
                notToiletintent.putExtra("title", "\u092a\u0902\u091a\u093e\u092f\u0924 \u090f\u0935\u0902 \u0917\u094d\u0930\u093e\u092e \u0915\u093e \u091a\u092f\u0928 \u0915\u0930 \u0936\u094c\u091a\u093e\u0932\u092f \u0935\u093f\u0939\u0940\u0928 \u092a\u0930\u093f\u0935\u093e\u0930\u094b\u0902 \u0915\u0940 \u0938\u0942\u091a\u0940 \u0926\u0947\u0916\u0947\u0902");
                startActivity(notToiletintent);
                break;
            case R.id.rlToiletVerification:
                // Toilet verification opens MainActivity directly, with no login check on this
                // screen.
                Intent toiletVerIntent = new Intent(PublicActivity.this, MainActivity.class);
                startActivity(toiletVerIntent);
                break;
            case R.id.rlBenifReceivedIns:
                // From here the report and dashboard rows all reuse LoadPageByUrlActivity with a
                // web address in the "url" extra. Variable names do not always match their row:
                // rlNews builds mediaCutIntent and rlMedia builds mediaIntent.
                Intent uri = new Intent(this, LoadPageByUrlActivity.class);
                uri.putExtra("url", "http://swachh.mp.gov.in/public/reports/SBMBenificeriesInVillage.aspx");
                startActivity(uri);
                break;
            case R.id.rlEPayments:
                Intent ePaymentIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                ePaymentIntent.putExtra("url", "http://swachh.mp.gov.in/Mobile_Reports/Recent_epayments.aspx");
                startActivity(ePaymentIntent);
                break;
            case R.id.rlEPOs:
                Intent epoIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                epoIntent.putExtra("url", "http://swachh.mp.gov.in/Mobile_Reports/Recent_epos.aspx");
                startActivity(epoIntent);
                break;
            case R.id.rlDemand:
                Intent recDemanIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                recDemanIntent.putExtra("url", "http://swachh.mp.gov.in/Mobile_Reports/Recent_Demand.aspx");
                startActivity(recDemanIntent);
                break;
            case R.id.rlVerification:
                Intent verficationIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                verficationIntent.putExtra("url", "http://swachh.mp.gov.in/Mobile_Reports/Recent_verifications.aspx");
                startActivity(verficationIntent);
                break;
            case R.id.rlNews:
                Intent mediaCutIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                mediaCutIntent.putExtra("url", "http://swachh.mp.gov.in/Mobile_Reports/mediaCutting.aspx");
                startActivity(mediaCutIntent);
                break;
            case R.id.rlMedia:
                Intent mediaIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                mediaIntent.putExtra("url", "http://swachh.mp.gov.in/Mobile_Reports/photoGallary.aspx");
                startActivity(mediaIntent);
                break;
            case R.id.rlRecentActivitiesDB:
                Intent ractivityIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                ractivityIntent.putExtra("url", "http://swachh.mp.gov.in/DashBord/Home/Default_recent_Activity_Mobile.aspx");
                startActivity(ractivityIntent);
                break;
            case R.id.rlODFDB:
                Intent odfStatusIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                odfStatusIntent.putExtra("url", "http://swachh.mp.gov.in/DashBord/Home/ODF_Status.aspx");
                startActivity(odfStatusIntent);
                break;
            case R.id.rlYOYDB:
                Intent yoyIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                yoyIntent.putExtra("url", "http://swachh.mp.gov.in/DashBord/Home/YOY.aspx");
                startActivity(yoyIntent);
                break;
            case R.id.rlDemandVeriDB:
                Intent demandVeriIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                demandVeriIntent.putExtra("url", "http://swachh.mp.gov.in/DashBord/Home/Demand_Verification.aspx");
                startActivity(demandVeriIntent);
                break;
            case R.id.rlTodaysDB:
                Intent todaysDBIntent = new Intent(PublicActivity.this, LoadPageByUrlActivity.class);
                todaysDBIntent.putExtra("url", "http://swachh.mp.gov.in/DashBord/Home/Todays.aspx");
                startActivity(todaysDBIntent);
                break;
            case R.id.rlPrerak:
                // The Prerak and BDO screens are started without any check of the saved login
                // state.
                Intent prerakIntent = new Intent(PublicActivity.this, PrerakActivity.class);
                startActivity(prerakIntent);
                break;
            case R.id.rlBDO:
                Intent bdoIntent = new Intent(PublicActivity.this, BDOActivity.class);
                startActivity(bdoIntent);
                break;
            case R.id.rlDiwalLekhan:
                Intent diwalLekhanIntent;
                // Wall-writing is gated on the stored flag. getBoolean defaults to false when the
                // key was never written, so a fresh install goes to LoginActivity, and only a
                // stored true opens DiwarLekhanActivity.
                if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
                    diwalLekhanIntent = new Intent(PublicActivity.this, DiwarLekhanActivity.class);
                } else {
                    diwalLekhanIntent = new Intent(PublicActivity.this, LoginActivity.class);
                }
                // One startActivity serves both branches, since only the target class differs.
                startActivity(diwalLekhanIntent);

                break;

        }
    }
}
