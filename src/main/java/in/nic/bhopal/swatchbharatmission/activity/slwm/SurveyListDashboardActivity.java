/*
 * Shows a menu of tiles, each opening a list screen for one kind of saved survey record: household
 * profiles, pet, waste and illness details, and institute waste. As on the main dashboard, every
 * click is gated on the IsAuthenticated flag and the SwachhataMitra role read from the
 * LoginPreference shared preferences. DataDownloadStatus callbacks drive a progress indicator and
 * an error toast.
 */
package in.nic.bhopal.swatchbharatmission.activity.slwm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.activity.slwm.surveylist.HHProfileListActivity;
import in.nic.bhopal.swatchbharatmission.activity.slwm.surveylist.HHSurveyIllnessDetailListActivity;
import in.nic.bhopal.swatchbharatmission.activity.slwm.surveylist.HHSurveyPetDetailListActivity;
import in.nic.bhopal.swatchbharatmission.activity.slwm.surveylist.HHSurveyWasteDetailListActivity;
import in.nic.bhopal.swatchbharatmission.activity.slwm.surveylist.InstituteSurveyWasteDetailListActivity;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

public class SurveyListDashboardActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    /**
     * Same preference file name as SLWMDashboardActivity, so both screens read one shared login
     * state.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    RelativeLayout rlHouseHoldManagementList, rlHHSurveyPetDetailList, rlInstituteSurveyWasteDetailList, rlHHSurveyWasteDetailList,
            rlHHSurveyIllnessDetailList;
    int swachhaGrihiID;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list_dashboard);
        setupToolBar();
        initializeViews();
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        // Read once when views are set up; it is 0 when no ID is stored.
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);

        rlHouseHoldManagementList = (RelativeLayout) findViewById(R.id.rlHouseHoldManagementList);
        rlHouseHoldManagementList.setOnClickListener(this);
        rlHHSurveyPetDetailList = (RelativeLayout) findViewById(R.id.rlHHSurveyPetDetailList);
        rlHHSurveyPetDetailList.setOnClickListener(this);
        rlInstituteSurveyWasteDetailList = (RelativeLayout) findViewById(R.id.rlInstituteSurveyWasteDetailList);
        rlInstituteSurveyWasteDetailList.setOnClickListener(this);
        rlHHSurveyWasteDetailList = (RelativeLayout) findViewById(R.id.rlHHSurveyWasteDetailList);
        rlHHSurveyWasteDetailList.setOnClickListener(this);
        rlHHSurveyIllnessDetailList = (RelativeLayout) findViewById(R.id.rlHHSurveyIllnessDetailList);
        rlHHSurveyIllnessDetailList.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Preferences are read on every click, not cached, so a logout made on another screen
        // takes effect here without recreating this activity. An unauthenticated user gets the
        // general prompt, and a role other than SwachhataMitra (compared without regard to case)
        // gets the other prompt.
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            if (sharedpreferences.getString("Role", "").equalsIgnoreCase("SwachhataMitra")) {
                switch (view.getId()) {
                    case R.id.rlHouseHoldManagementList:
                        startActivity(new Intent(this, HHProfileListActivity.class));
                        break;
                    case R.id.rlHHSurveyPetDetailList:
                        startActivity(new Intent(this, HHSurveyPetDetailListActivity.class));
                        break;
                    case R.id.rlInstituteSurveyWasteDetailList:
                        startActivity(new Intent(this, InstituteSurveyWasteDetailListActivity.class));
                        break;
                    case R.id.rlHHSurveyWasteDetailList:
                        startActivity(new Intent(this, HHSurveyWasteDetailListActivity.class));
                        break;
                    case R.id.rlHHSurveyIllnessDetailList:
                        startActivity(new Intent(this, HHSurveyIllnessDetailListActivity.class));
                        break;
                    default:
                        break;
                }
            } else {
                showDialog(this, "Alert", "कृपया स्वच्छाग्रही लॉग इन करें", 0);
            }
        } else {
            showDialog(this, "Alert", "कृपया लॉग इन करें", 2);
        }
    }

    @Override
    public void started(String msg, EnumUtil.ApiTask task) {
        // Shows a progress indicator with the message the caller supplies; both completed and
        // error stop it, so it does not stay up after a task ends either way.
        showProgress(this, msg);
    }

    @Override
    public void completed(Object obj, EnumUtil.ApiTask task) {
        stopProgress();
    }

    @Override
    public void error(String errorMsg) {
        // Stops progress before the toast so a failure leaves no indicator showing on screen.
        stopProgress();
        showToast(errorMsg);
    }
}
