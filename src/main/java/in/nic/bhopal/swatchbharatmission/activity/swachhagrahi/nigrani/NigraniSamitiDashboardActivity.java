/*
 * Shows the nigrani samiti menu. onCreate loads the layout and toolbar and looks up five option
 * rows, and onClick turns the id of a clicked row into the activity it starts.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;

/**
 * This class represents the class for showing nigrani samiti option
 */
public class NigraniSamitiDashboardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These hold the option rows found in initializeView. onClick compares the clicked view's id
     * with the R.id constants, not with these references.
     */
    View rlNigraniSamitiRegister,rlNigraniSamitiMemberRegister,rlNigraniSamitiList,rlNigraniSamitiRegisterationCancel,rlUploadNigraniSamitiData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeView runs, because findViewById searches only
        // the current content view and would return null otherwise.
        setContentView(R.layout.activity_nigrani_samiti_home);
        setupToolBar();
        //initializing all views on the activity
        initializeView();
    }

    /**
     * This method is used to initalize all views on the activity
     */
    private void initializeView(){
        rlNigraniSamitiRegister = findViewById(R.id.rlNigraniSamitiRegister);
        rlNigraniSamitiMemberRegister = findViewById(R.id.rlNigraniSamitiMemberRegister);
        rlNigraniSamitiList = findViewById(R.id.rlNigraniSamitiList);
        rlNigraniSamitiRegisterationCancel = findViewById(R.id.rlNigraniSamitiRegisterationCancel);
        rlUploadNigraniSamitiData = findViewById(R.id.rlUploadNigraniSamitiData);
    }

    @Override
    public void onClick(View v) {
        //opening respective activitie based on option selected
        switch (v.getId()){
            // Each case starts its screen with a plain Intent and no extras. An id that matches
            // none of the five cases starts nothing.
            case R.id.rlNigraniSamitiRegister:
                startActivity(new Intent(this,RegisterNigraniSamitiActivity.class));
                break;
            case R.id.rlNigraniSamitiMemberRegister:
                startActivity(new Intent(this,RegisterNigraniSamitiMemberActivity.class));
                break;
            case R.id.rlNigraniSamitiList:
                startActivity(new Intent(this,NigraniSamitiListActivity.class));
                break;
            case R.id.rlNigraniSamitiRegisterationCancel:
                startActivity(new Intent(this,UnregisterNigraniSamitiMemberActivity.class));
                break;
            case R.id.rlUploadNigraniSamitiData:
                startActivity(new Intent(this,UploadNigraniSamitiAndMemberDataActivity.class));
                break;
        }
    }
}
