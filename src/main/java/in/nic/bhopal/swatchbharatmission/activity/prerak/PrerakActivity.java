/*
 * Shows a Prerak home screen with a toolbar log-in/log-out button and a ViewFlipper that switches
 * to child 1 when StarPrerakFragment is loaded into its container. Every tile tap goes through
 * onClick. It first checks the "IsAuthenticated" flag and then the "SBMPrerak" role stored in the
 * LoginPreference shared preferences. It then opens the matching activity, shows a dialog, or
 * loads the fragment. Both the toolbar up arrow and the back key return from child 1 to child 0
 * before finishing the activity.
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

public class PrerakActivity extends BaseActivity implements View.OnClickListener {

    public static final String LOGIN_PREFERENCE = "LoginPreference";

    ViewFlipper flipper;
    TextView tvTitle, tvUserName;
    Button btnLogin;
    FragmentManager fragmentManager;
    /**
     * Holds the latest transaction. The Star Prerak case begins a new one before committing, so
     * the transaction begun in initializeViews is replaced rather than reused.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Login state that onCreate, onClick and onResume read. It is assigned only in
     * initializeViews.
     */
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prerak);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(setVersion());
        btnLogin = (Button) toolbar.findViewById(R.id.btnLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up arrow behaves exactly like onBackPressed: leave the fragment page first, then finish.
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

        // Must run before the welcome text below and before onResume, since both use
        // sharedpreferences and tvUserName, which are null until this call assigns them.
        initializeViews();

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The button keeps the Hindi log-in label until onResume swaps it for the log-out
                // label once IsAuthenticated is true. Only the log-in label opens LoginActivity;
                // any other text asks to confirm logout.
                if (btnLogin.getText().toString().equalsIgnoreCase("लॉग-इन")) {
                    Intent intent = new Intent(PrerakActivity.this, LoginActivity.class);

                    startActivity(intent);
                } else {
                    showLogoutConfirmDialog(PrerakActivity.this);
                }
            }
        });

        try {
            // With nothing stored this reads "Welcome Guest ()". Any exception is caught, so a
            // failed greeting does not stop the activity from starting.
            tvUserName.setText("Welcome " + sharedpreferences.getString("DisplayName", "Guest") + " (" + sharedpreferences.getString("Role", "") + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void initializeViews() {
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
    }

    @Override
    public void onClick(View v) {
        // The animation plays before any check, so refused taps animate too.
        v.startAnimation(viewClick);
        // Two gates apply in order. If not authenticated, the dialog uses code 2. If authenticated
        // but the role is not "SBMPrerak" (case-insensitive), it uses code 0.
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            if (sharedpreferences.getString("Role", "").equalsIgnoreCase("SBMPrerak")) {
                DatabaseHandler.getInstance(this);
                switch (v.getId()) {
                    // This tile and rlMyDiaryPrerak both open ViewDiariesActivity.
                    case R.id.rlActivityPrerak:
                        Intent svcIntent = new Intent(this, ViewDiariesActivity.class);
                        startActivity(svcIntent);
                        break;
                    case R.id.rlDashboardPrerak:
                        showDialog(this, "Alert", "Coming soon...", 0);
                        break;
                    case R.id.rlMyDiaryPrerak:
                        Intent rvwIntent = new Intent(this, ViewDiariesActivity.class);
                        startActivity(rvwIntent);
                        break;
                    case R.id.rlRegisterDiaryPrerak:

                        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
                            Intent swdIntent = new Intent(this, PrerakDiaryActivity.class);
                            startActivity(swdIntent);
                        } else {
                            showDialog(this, "Alert", "Please login", 2);
                        }
                        break;
                    case R.id.rlStarPrerak:
                        StarPrerakFragment sPFragment = new StarPrerakFragment();
                        // a transaction can be committed only once
                        fragmentTransaction = fragmentManager.beginTransaction();
                        // The tag "HELLO" names this fragment in the manager. Each tap replaces the
                        // instance already in the container.
                        fragmentTransaction.replace(R.id.llFragmentContainer, sPFragment, "HELLO");
                        fragmentTransaction.commit();
                        // Shows the page holding llFragmentContainer. Back navigation later
                        // returns to child 0 without removing the fragment.
                        flipper.setDisplayedChild(1);
                        break;
                    case R.id.rlVillagesPrerak:
                        Intent gpIntent = new Intent(this, GPAndVillagesActivity.class);
                        startActivity(gpIntent);
                        break;
                }
            } else {
                showDialog(this, "Alert", "कृपया प्रेरक लॉग इन करें", 0);
            }
        } else {
            showDialog(this, "Alert", "कृपया लॉग इन करें", 2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label only changes in this direction here. A true flag sets the log-out label, and
        // nothing in this method restores the log-in label.
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            btnLogin.setText("लॉगआउट");
        }
    }

    @Override
    public void onBackPressed() {
        if (flipper.getDisplayedChild() == 1) {
            flipper.setDisplayedChild(0);
        } else {
            finish();
        }
    }
}
