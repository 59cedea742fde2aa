/*
 * Landing screen with two tiles: one opens SetProfileActivity with a flag extra of 0, and the
 * other opens SBMModule2Activity. On creation it shows a notice dialog built by
 * MyOtherAlertDialog, whose message carries clickable web links, and onDestroy dismisses that
 * dialog if it is still open. initializeViews also inflates a checkbox view whose checked state is
 * saved to the LoginPreference file under DO_NOT_SHOW_HELP_MESSAGE_AGAIN. showWarning can chain up
 * to three help dialogs, one after another.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;

public class HomeActivity extends BaseActivity implements View.OnClickListener{

    View rlSbmModule1;
    View rlSbmModule2;
    View checkBoxView;
    SharedPreferences sharedpreferences;
    AlertDialog noticeDialog;
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initializeViews();
        // Kept in a field so that onDestroy can dismiss it if the activity is torn down while the
        // dialog is still showing.
        noticeDialog=MyOtherAlertDialog.create(HomeActivity.this);
        noticeDialog.show();
    }

    /**
     * Pressing OK on a dialog shown with alert 1 opens help message 2 with alert 2, which in turn
     * opens message 3 with alert 3; any other value just closes the dialog. A chain started with 1
     * therefore shows three dialogs in order: msg, then label_help_msg2, then label_help_msg3.
     */
    private void showWarning(final Context context,String title, String msg, final int alert) {

        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
            builder.setTitle(title);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage(msg);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Chain to the next help message
                    if (alert == 1) {
                        showWarning(context, "जानकारी", getString(R.string.label_help_msg2), 2);}
                    else if (alert == 2) {
                        showWarning(context, "जानकारी", getString(R.string.label_help_msg3), 3);}

                }
            });

            // Any exception thrown while building or showing the dialog is only logged, and no
            // dialog appears.
            builder.show();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, because the tile lookups search the activity layout; it also
     * sets up sharedpreferences, which the checkbox listener needs.
     */
    public void initializeViews()
    {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        rlSbmModule1 = findViewById(R.id.rlSbmModule1);
        rlSbmModule1.setOnClickListener(this);
        rlSbmModule2 = findViewById(R.id.rlSbmModule2);
        rlSbmModule2.setOnClickListener(this);

        // Inflated with no parent, so the checkbox is not placed in the activity's layout here.
        checkBoxView = View.inflate(this, R.layout.checkbox, null);
        CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {            @Override            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each toggle is written at once with commit, so the stored flag always matches the
            // last checked state.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("DO_NOT_SHOW_HELP_MESSAGE_AGAIN", isChecked);
            editor.commit();
        }
        });
    }

    @Override
    protected void onDestroy() {
        // isShowing is checked so that a dialog the user has already closed is not dismissed
        // again; dismissing here keeps its window from outliving the activity.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The tapped tile plays the viewClick animation while the next activity is started.
        v.startAnimation(viewClick);
        Intent intent;
        switch (v.getId())
        {
            case R.id.rlSbmModule1:
                intent = new Intent(HomeActivity.this, SetProfileActivity.class);
                intent.putExtra("flag", 0);
                startActivity(intent);
                break;
            case R.id.rlSbmModule2:
                startActivity(new Intent(HomeActivity.this, SBMModule2Activity.class));
                break;
        }

    }

    /**
     * Builds the notice dialog without showing it; the caller decides when to call show.
     */
    public static class MyOtherAlertDialog {
        public static AlertDialog create(Context context) {
            TextView tv = new TextView(context);

            // Padding is given in raw pixels, not dp, so its visual size varies with screen
            // density.
            tv.setPadding(16, 16, 16, 16);
            SpannableString s = new SpannableString(context.getText(R.string.dialog_message));
            // Turns web URLs in the dialog_message text into link spans; the LinkMovementMethod
            // set below is what makes those spans respond to taps.
            Linkify.addLinks(s, Linkify.WEB_URLS);
            tv.setText(s);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // The OK button has a null listener, so it only dismisses the dialog; a back press or
            // an outside tap also closes it, because the dialog is cancelable.
            return new AlertDialog.Builder(context)
                    .setTitle("सूचना")
                    .setCancelable(true)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton("OK", null)
                    .setView(tv)
                    .create();
        }
    }
}
