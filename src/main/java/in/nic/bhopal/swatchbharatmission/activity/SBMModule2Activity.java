/*
 * Shows a second menu of four role dashboards, each gated by the login flag and the stored role in
 * the same preference file that PublicActivity uses. onCreate sets up the toolbar and calls
 * initializeViews, which loads the preferences and makes this activity the click listener of all
 * four rows. onClick then checks IsAuthenticated first and Role second, and starts the matching
 * dashboard only when both pass. In every other case it shows a dialog through the base class's
 * showDialog.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.coordinator.CoordinatorDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.SankulSehajkartaDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.slwm.SLWMDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.SwachhagrahiDashboardActivity;

public class SBMModule2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null until initializeViews runs; every onClick branch reads it, which works because
     * the listeners are attached in that same method.
     */
    SharedPreferences sharedpreferences;
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    View rlSwachhagrahi, rlSLWM, rlSankulSehajkarta, rlCoordinator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbm_module_2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initializeViews();
    }

    public void initializeViews() {
        // Loaded before any listener is attached, so every click finds the preferences set.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        rlSwachhagrahi = findViewById(R.id.rlSwachhagrahi);
        rlSwachhagrahi.setOnClickListener(this);
        rlSLWM = findViewById(R.id.rlSLWM);
        rlSLWM.setOnClickListener(this);
        rlSankulSehajkarta = findViewById(R.id.rlSankulSehajkarta);
        rlSankulSehajkarta.setOnClickListener(this);
        rlCoordinator = findViewById(R.id.rlCoordinator);
        rlCoordinator.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(viewClick);
        // Shared by all branches and assigned only where a dashboard is actually started.
        Intent intent;
        switch (view.getId()) {
            case R.id.rlSwachhagrahi:

                // A missing key reads as false. Unauthenticated users get the dialog with last
                // argument 2, and authenticated users with the wrong role get it with 0; what each
                // code does is decided by showDialog.
                if (sharedpreferences.getBoolean("IsAuthenticated", false)) {


                    // The comparison ignores case, so a stored "swachhagrihi" passes. A missing
                    // Role reads as the empty string, which never matches, so it falls to the
                    // wrong-role dialog.
                    if (sharedpreferences.getString("Role", "").equalsIgnoreCase("SwachhaGrihi")) {
                        intent = new Intent(SBMModule2Activity.this, SwachhagrahiDashboardActivity.class);
                        startActivity(intent);
                    } else {
                        showDialog(this, "Alert", "कृपया स्वच्छाग्रही लॉग इन करें", 0);
                    }
                } else {
                    showDialog(this, "Alert", "कृपया लॉग इन करें", 2);
                }

                break;
            case R.id.rlSLWM:


                if (sharedpreferences.getBoolean("IsAuthenticated", false)) {

                    // The same two-step gate, with role SwachhataMitra, guards the SLWM dashboard.
                    if (sharedpreferences.getString("Role", "").equalsIgnoreCase("SwachhataMitra")) {
                        intent = new Intent(SBMModule2Activity.this, SLWMDashboardActivity.class);
                        startActivity(intent);
                    } else {
                        showDialog(this, "Alert", "कृपया स्वच्छामित्र लॉग इन करें", 0);
                    }
                } else {
                    showDialog(this, "Alert", "कृपया लॉग इन करें", 2);
                }
                break;
            case R.id.rlSankulSehajkarta:

                if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
                    // The cluster facilitator dashboard requires role ClusterFacilitator under the
                    // same two-step gate.
                    if (sharedpreferences.getString("Role", "").equalsIgnoreCase("ClusterFacilitator")) {
                        intent = new Intent(SBMModule2Activity.this, SankulSehajkartaDashboardActivity.class);
                        startActivity(intent);
                    } else {
                        showDialog(this, "Alert", "कृपया संकुल सहजकर्ता लॉग इन करें", 0);
                    }
                } else {
                    showDialog(this, "Alert", "कृपया लॉग इन करें", 2);
                }
                break;
            case R.id.rlCoordinator:


                if (sharedpreferences.getBoolean("IsAuthenticated", false)) {

                    // This row uses the same ClusterFacilitator check and the same wrong-role
                    // message as the row above, so a user with that role can open either
                    // dashboard.
                    if (sharedpreferences.getString("Role", "").equalsIgnoreCase("ClusterFacilitator")) {
                        intent = new Intent(SBMModule2Activity.this, CoordinatorDashboardActivity.class);
                        startActivity(intent);
                    } else {
                        showDialog(this, "Alert", "कृपया संकुल सहजकर्ता लॉग इन करें", 0);
                    }
                } else {
                    showDialog(this, "Alert", "कृपया लॉग इन करें", 2);
                }

                break;
        }
    }
}
