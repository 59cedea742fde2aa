/*
 * Shows the block-level home screen: a toolbar login/logout button and tiles whose taps reach
 * onClick, which opens a screen only for a logged-in user with role SBMBDO. Login state, display
 * name and role come from the LoginPreference shared preferences, read in onCreate, onResume and
 * onClick. A ViewFlipper holds the tiles as child 0 and a fragment container as child 1. The star
 * tile puts a fragment there and flips to it, and Back and toolbar Up both flip to child 0 before
 * they finish the activity.
 */
package in.nic.bhopal.swatchbharatmission.activity.prerak;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.activity.LoginActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;

public class BDOActivity extends BaseActivity implements View.OnClickListener {

    TextView tvTitle, tvUserName;
    Button btnLogin;
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file that holds the login data; each of the three screens in this
     * package declares the same constant.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    ViewFlipper flipper;
    FragmentManager fragmentManager;
    /**
     * A transaction is first begun in initializeViews. The star tile begins a fresh one before
     * each replace, because a transaction can be committed only once.
     */
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdo);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(setVersion());

        btnLogin = (Button) toolbar.findViewById(R.id.btnLogin);

        setSupportActionBar(toolbar);

        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Up behaves like Back. It first leaves the fragment page (child 1) and only finishes the
        // activity from the tile page.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipper.getDisplayedChild() == 1) {
                    flipper.setDisplayedChild(0);
                } else {
                    finish();
                }
            }
        });


        // Must come after setContentView and before the welcome text, any click and any resume,
        // because it sets the sharedpreferences, flipper and tvUserName fields that they read.
        initializeViews();


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text carries the login state. onResume sets the logout text
                // once IsAuthenticated is true, so any text other than the login text leads to the
                // logout confirmation.
                if (btnLogin.getText().toString().equalsIgnoreCase("लॉग-इन")) {
                    Intent i = new Intent(BDOActivity.this, LoginActivity.class);
                    startActivity(i);
                } else {
                    showLogoutConfirmDialog(BDOActivity.this);
                }
            }
        });


        try {
            // Falls back to Guest and an empty role when nothing is stored, giving "Welcome Guest
            // ()". Any exception is only printed, and the label keeps its layout text.
            tvUserName.setText("Welcome " + sharedpreferences.getString("DisplayName", "Guest") + " (" + sharedpreferences.getString("Role", "") + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
    }

    /**
     * Checks every tile tap in turn. A user who is not authenticated gets the login prompt, and a
     * logged-in user with another role gets the BDO login prompt. Only role SBMBDO, case ignored,
     * reaches the switch on the view id, and an id not listed there does nothing beyond the
     * animation.
     */
    @Override
    public void onClick(View v) {

        v.startAnimation(viewClick);

        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            if (sharedpreferences.getString("Role", "").equalsIgnoreCase("SBMBDO")) {
                DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
                switch (v.getId()) {
                    case R.id.rlRegisterDiaryPrerak:
                        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
                            Intent registerDiary = new Intent(BDOActivity.this, RegisterBDODiaryActivity.class);
                            startActivity(registerDiary);
                        } else {
                            showDialog(BDOActivity.this, "Alert", "Please login", 2);
                        }
                        break;
                    case R.id.rlMyDiaryPrerak:
                        Intent myDiaries = new Intent(BDOActivity.this, ViewDiariesActivity.class);
                        startActivity(myDiaries);
                        break;
                    case R.id.rlStarPrerak:
                        StarPrerakFragment starPrerakFragment = new StarPrerakFragment();
                        // The fragment replaces any earlier one in llFragmentContainer, and flipping
                        // to child 1 is what makes it visible. Back or Up then returns to child 0.
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.llFragmentContainer, starPrerakFragment, "HELLO");
                        fragmentTransaction.commit();

                        flipper.setDisplayedChild(1);
                        break;
                    case R.id.rlVillagesPrerak:
                        Intent gpAndVillages = new Intent(BDOActivity.this, GPAndVillagesActivity.class);
                        startActivity(gpAndVillages);
                        break;
                        case R.id.rlDashboardPrerak:
                        if (sharedpreferences.getString("Role", "").equalsIgnoreCase("SBMBDO")) {
                            Intent i = new Intent(BDOActivity.this, BDODashboardAcvtity.class);
                            startActivity(i);
                        } else {
                            showDialog(BDOActivity.this, "Alert", "ये सुविधा BDO के लिए है", 0);
                        }
                        break;

                }
            } else {
                showDialog(BDOActivity.this, "Alert", "कृपया बी.डी.ओ. लॉग इन करें", 0);
            }
        } else {
            showDialog(BDOActivity.this, "Alert", "कृपया लॉग इन करें", 2);
        }

    }


    /**
     * Also runs on return from LoginActivity, so a login made there switches the button to the
     * logout text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            btnLogin.setText("लॉगआउट");
        }
    }

    /**
     * Mirrors toolbar Up: Back on the fragment page returns to the tiles instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (flipper.getDisplayedChild() == 1) {
            flipper.setDisplayedChild(0);
        } else {
            finish();
        }
    }
}
