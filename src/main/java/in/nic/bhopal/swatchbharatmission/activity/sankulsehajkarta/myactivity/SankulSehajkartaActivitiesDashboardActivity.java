/*
 * Dashboard screen for a logged-in cluster facilitator, with two tiles: one opens the attendance
 * screen and the other opens the add-activity screen. Every tap first reads the LoginPreference
 * store. It needs IsAuthenticated to be true and Role to equal ClusterFacilitator, ignoring case;
 * otherwise an alert is shown and nothing opens. Adding an activity also needs an attendance
 * record with no check-out for the stored user ID. That record goes to the next screen as the
 * SANKUL_ATTENDANCE extra; without it, an alert is shown instead.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.myactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulAttendanceDAO;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulAttendance;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

public class SankulSehajkartaActivitiesDashboardActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    RelativeLayout rlAddAttendance, rlAddActivity;
    TextView tvTitle, tvUserName;
    /**
     * User ID read as text from the RegisterSwachhaGrihiID preference; it is parsed to an int only
     * when the add-activity tile is tapped.
     */
    String sankulSehajkartaID;

    SharedPreferences sharedpreferences;
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sankul_sehajkarta_activities_dashboard);
        setupToolBar();
        initializeViews();

    }
    @Override
    protected void onResume() {
        super.onResume();

    }


    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        // A missing preference gives "0". Any stored value must be a decimal integer string,
        // because onClick passes it through Integer.parseInt, which throws NumberFormatException
        // otherwise.
        sankulSehajkartaID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");

        tvUserName = (TextView) findViewById(R.id.tvUserName);


        rlAddAttendance = (RelativeLayout) findViewById(R.id.rlAddAttendance);
        rlAddAttendance.setOnClickListener(this);

        rlAddActivity = (RelativeLayout) findViewById(R.id.rlAddActivity);
        rlAddActivity.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {

        // These checks run on every click rather than once in onCreate, so preference changes made
        // after the screen opened are seen on the next tap.
        if(sharedpreferences.getBoolean("IsAuthenticated", false)){

            if (sharedpreferences.getString("Role", "").equalsIgnoreCase("ClusterFacilitator")) {

                switch (view.getId()) {

                    case R.id.rlAddAttendance:

                        startActivity(new Intent(this, SankulSehajkartaAttendanceActivity.class));

                        break;

                    case R.id.rlAddActivity:

                        // Looks up an attendance entry for this user that has not been checked
                        // out; a non-null result is the only gate for opening the add-activity
                        // screen.
                        SankulAttendance ca = SankulAttendanceDAO.getInstance().getAttendanceWithoutCheckOut(SankulSehajkartaActivitiesDashboardActivity.this, Integer.parseInt(sankulSehajkartaID));

                        if(ca != null){

                            Intent i = new Intent(SankulSehajkartaActivitiesDashboardActivity.this, AddActivitiesSankulActivity.class);
                            i.putExtra("SANKUL_ATTENDANCE", ca);
                            startActivity(i);
                        }else{

                            showDialog(SankulSehajkartaActivitiesDashboardActivity.this,"Alert","पहले उपस्थिति दर्ज करें",0);
                        }


                        break;


                }

            }else{

                showDialog(SankulSehajkartaActivitiesDashboardActivity.this,"Alert","कृपया संकुल सहजकर्ता लॉग इन करें",0);
            }
        }else{

            showDialog(SankulSehajkartaActivitiesDashboardActivity.this,"Alert","कृपया लॉग इन करें".toString(),2);

        }


    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void completed(Object results, EnumUtil.ApiTask task) {

    }

    @Override
    public void error(String message) {

        showToast(message);

    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {

    }


}
