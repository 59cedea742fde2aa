/*
 * Shows how many locally stored records of five kinds are still waiting to upload for the user ID
 * kept in shared preferences, and sends each kind to its own upload service when its button is
 * pressed. initializeViews loads the five pending lists into fields through their DAOs and writes
 * each list's size into a label. Each upload method checks the network, then passes its cached
 * list to a service created with this activity as the listener. The service reports back through
 * the DataDownloadStatus callbacks, and completed reloads only the list for the finished task.
 * Local institution meetings go up only after every pending institution profile has been sent,
 * chained through completed.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.database.dao.InstitutionMeetingDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.InstitutionProfileDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.LocalInstitutionMeetingDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.VillageCommunityMeetingDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.VillageProfileDAO;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.InstitutionMeeting;
import in.nic.bhopal.swatchbharatmission.model.InstitutionProfile;
import in.nic.bhopal.swatchbharatmission.model.VillageCommunityMeeting;
import in.nic.bhopal.swatchbharatmission.model.VillageProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.upload.InstitutionMeetingUploadService;
import in.nic.bhopal.swatchbharatmission.services.upload.InstitutionProfileUploadService;
import in.nic.bhopal.swatchbharatmission.services.upload.LocalInstitutionMeetingUploadService;
import in.nic.bhopal.swatchbharatmission.services.upload.VillageCommunityMeetingUploadService;
import in.nic.bhopal.swatchbharatmission.services.upload.VillageProfileUploadService;

import java.util.List;

/**
 * Acts as its own click listener for all five buttons and as the status listener for every upload
 * service it starts, so each service's results come back into this instance.
 */
public class UploadSanitationActivity extends BaseActivity implements DataDownloadStatus, View.OnClickListener {

    private static final String TAG = UploadSanitationActivity.class.getSimpleName();
    /**
     * Name of the private preferences file that holds the stored user ID read in initializeViews.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    TextView tvTotalVillageProfileToUpload, tvTotalInstitutionProfileToUpload, tvTotalInstitutionMeetingToUpload, tvTotalLocalInstitutionMeetingToUpload, tvTotalVillageMeetingToUpload;
    Button btnUploadVillageProfile, btnUploadInstitutionProfile, btnUploadInstitutionMeeting, btnUploadLocalInstitutionMeeting, btnUploadVillageMeeting;
    SharedPreferences sharedpreferences;
    /**
     * Kept as a string and parsed with Integer.parseInt by each loader, so it must hold digits;
     * "0" is used when the key is absent.
     */
    String swachhaGrihiID;
    /**
     * Each pending list is a snapshot from the last reload, and its upload method sends exactly
     * this list, so the label count and what is uploaded stay in step until completed refreshes
     * them.
     */
    List<VillageProfile> villageProfileList;
    List<InstitutionProfile> institutionProfileList;
    List<InstitutionMeeting> institutionMeetingList;
    /**
     * Holds InstitutionMeeting objects like the list above, but is filled by
     * LocalInstitutionMeetingDAO and sent by its own service.
     */
    List<InstitutionMeeting> localInstitutionMeetingList;
    List<VillageCommunityMeeting> villageCommunityMeetingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews, because findViewById returns views only
        // from the current content view.
        setContentView(R.layout.activity_upload_ward_sight_map);
        setupToolBar();
        // Stored in the imei field inherited from BaseActivity, since this class declares no such
        // field.
        imei = getIMEI(this);
        initializeViews();
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");

        DatabaseHandler.getInstance(this);
        tvTotalVillageProfileToUpload = (TextView) findViewById(R.id.tvTotalVillageProfileToUpload);
        tvTotalInstitutionProfileToUpload = (TextView) findViewById(R.id.tvTotalInstitutionProfileToUpload);
        tvTotalInstitutionMeetingToUpload = (TextView) findViewById(R.id.tvTotalInstitutionMeetingToUpload);
        tvTotalLocalInstitutionMeetingToUpload = (TextView) findViewById(R.id.tvTotalLocalInstitutionMeetingToUpload);
        tvTotalVillageMeetingToUpload = (TextView) findViewById(R.id.tvTotalVillageMeetingToUpload);

        btnUploadVillageProfile = (Button) findViewById(R.id.btnUploadVillageProfile);
        btnUploadVillageProfile.setOnClickListener(this);

        btnUploadInstitutionProfile = (Button) findViewById(R.id.btnUploadInstitutionProfile);
        btnUploadInstitutionProfile.setOnClickListener(this);

        btnUploadInstitutionMeeting = (Button) findViewById(R.id.btnUploadInstitutionMeeting);
        btnUploadInstitutionMeeting.setOnClickListener(this);

        btnUploadLocalInstitutionMeeting = (Button) findViewById(R.id.btnUploadLocalInstitutionMeeting);
        btnUploadLocalInstitutionMeeting.setOnClickListener(this);

        btnUploadVillageMeeting = (Button) findViewById(R.id.btnUploadVillageMeeting);
        btnUploadVillageMeeting.setOnClickListener(this);

        // Each loader needs swachhaGrihiID and its label to be set already, so these calls must
        // stay after the preference read and the view lookups.
        setVillageProfileUI();
        setInstitutionProfileUI();
        setInstitutionMeetingUI();
        setLocalInstitutionMeetingUI();
        setVillageCommunityMeet();
    }

    private void setVillageCommunityMeet() {
        // A null result is treated the same as an empty list: the label shows 0 and the upload
        // button shows the no-data alert.
        villageCommunityMeetingList = VillageCommunityMeetingDAO.getInstance().getUploadPendingList(this, Integer.parseInt(swachhaGrihiID));
        if (villageCommunityMeetingList != null) {
            tvTotalVillageMeetingToUpload.setText(getString(R.string.label_total_village_meet_data_to_upload) + " : " + villageCommunityMeetingList.size());
        } else {
            tvTotalVillageMeetingToUpload.setText(getString(R.string.label_total_village_meet_data_to_upload) + " : 0");
        }
    }

    void setVillageProfileUI() {
        // For example, if the DAO returns three pending village profiles, the label reads the
        // string resource followed by " : 3".
        villageProfileList = VillageProfileDAO.getInstance().getUploadPendingList(this, Integer.parseInt(swachhaGrihiID));
        if (villageProfileList != null) {
            tvTotalVillageProfileToUpload.setText(getString(R.string.label_total_village_sanitation_profile_data_to_upload) + " : " + villageProfileList.size());
        } else {
            tvTotalVillageProfileToUpload.setText(getString(R.string.label_total_village_sanitation_profile_data_to_upload) + " : 0");
        }
    }

    void setInstitutionProfileUI() {
        institutionProfileList = InstitutionProfileDAO.getInstance().getUploadPendingList(this, Integer.parseInt(swachhaGrihiID));
        if (institutionProfileList != null) {
            tvTotalInstitutionProfileToUpload.setText(getString(R.string.label_total_institution_profile_data_to_upload) + " : " + institutionProfileList.size());
        } else {
            tvTotalInstitutionProfileToUpload.setText(getString(R.string.label_total_institution_profile_data_to_upload) + " : 0");
        }
    }

    void setInstitutionMeetingUI() {
        institutionMeetingList = InstitutionMeetingDAO.getInstance().getUploadPendingList(this, Integer.parseInt(swachhaGrihiID));
        if (institutionMeetingList != null) {
            tvTotalInstitutionMeetingToUpload.setText(getString(R.string.label_total_institution_meet_data_to_upload) + " : " + institutionMeetingList.size());
        } else {
            tvTotalInstitutionMeetingToUpload.setText(getString(R.string.label_total_institution_meet_data_to_upload) + " : 0");
        }
    }

    void setLocalInstitutionMeetingUI() {
        localInstitutionMeetingList = LocalInstitutionMeetingDAO.getInstance().getUploadPendingList(this, Integer.parseInt(swachhaGrihiID));
        if (localInstitutionMeetingList != null) {
            tvTotalLocalInstitutionMeetingToUpload.setText(getString(R.string.label_total_local_institution_meet_data_to_upload) + " : " + localInstitutionMeetingList.size());
        } else {
            tvTotalLocalInstitutionMeetingToUpload.setText(getString(R.string.label_total_local_institution_meet_data_to_upload) + " : 0");
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by reference against the fields assigned in initializeViews; a view
        // not in this chain is ignored.
        if (view == btnUploadVillageProfile) {
            uploadVillageProfile();
        } else if (view == btnUploadInstitutionProfile) {
            uploadInstitutionProfile();
        } else if (view == btnUploadInstitutionMeeting) {
            uploadInstitutionMeeting();
        } else if (view == btnUploadLocalInstitutionMeeting) {
            uploadLocalInstitutionMeeting();
        } else if (view == btnUploadVillageMeeting) {
            uploadVillageMeeting();
        }
    }

    private void uploadVillageMeeting() {
        // Every upload method checks the network before the list, so with no connection the
        // network alert appears even when nothing is pending.
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        // Sends the list loaded at the last reload; records saved after the screen opened are not
        // included until the list is reloaded.
        if (villageCommunityMeetingList != null && villageCommunityMeetingList.size() > 0) {
            new VillageCommunityMeetingUploadService(this).uploadAll(villageCommunityMeetingList);
        } else {
            showAlertSecond(this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नही है", 0);
        }
    }

    private void uploadLocalInstitutionMeeting() {
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        // Checks its own list first, so with no local meetings pending the no-data alert appears
        // even if institution profiles are pending.
        if (localInstitutionMeetingList != null && localInstitutionMeetingList.size() > 0) {
            // Pending institution profiles are uploaded first; their completion triggers this upload again
            if (institutionProfileList != null && institutionProfileList.size() != 0) {
                // Example: with 2 institution profiles and 4 local meetings pending, this sends
                // the 2 profiles; when completed gets Insert_Institution_Profile and the reload
                // finds none pending, this method runs again and the 4 meetings are sent. The
                // network check runs again inside uploadInstitutionProfile.
                uploadInstitutionProfile();
            } else {
                new LocalInstitutionMeetingUploadService(this).uploadAll(localInstitutionMeetingList);
            }
        } else {
            showAlertSecond(this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नही है", 0);
        }
    }

    private void uploadInstitutionMeeting() {
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        if (institutionMeetingList != null && institutionMeetingList.size() > 0) {
            new InstitutionMeetingUploadService(this).uploadAll(institutionMeetingList);
        } else {
            showAlertSecond(this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नही है", 0);
        }
    }

    private void uploadVillageProfile() {
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        if (villageProfileList != null && villageProfileList.size() > 0) {
            new VillageProfileUploadService(this).uploadAll(villageProfileList);
        } else {
            showAlertSecond(this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नही है", 0);
        }
    }

    private void uploadInstitutionProfile() {
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }

        if (institutionProfileList != null && institutionProfileList.size() > 0) {
            // Besides the button, this is reached from uploadLocalInstitutionMeeting, so a profile
            // upload can start from either path and still ends in the same completed branch.
            new InstitutionProfileUploadService(this).uploadAll(institutionProfileList);
        } else {
            showAlertSecond(this, "सूचना", "अपलोड करने के लिए कोई जानकारी उपलब्ध नही है", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void started(String msg, EnumUtil.ApiTask apiTask) {

    }

    /**
     * Closes the progress indicator first, then reloads only the list and label matching the
     * finished task, so the other four counts keep their previous values.
     */
    @Override
    public void completed(Object object, EnumUtil.ApiTask apiTask) {
        stopProgress();

        if (apiTask == EnumUtil.ApiTask.Insert_Village_Profile) {
            // After a successful upload the DAO is expected to return fewer pending rows; if it
            // returns none, the label shows 0 and a second tap shows the no-data alert instead of
            // uploading again.
            setVillageProfileUI();
        } else if (apiTask == EnumUtil.ApiTask.Insert_Institution_Profile) {
            setInstitutionProfileUI();
            // Runs only when local meetings are pending, after the institution profile list is
            // refreshed above. If the reload returns nothing pending, the local meeting upload
            // goes ahead; if profiles are still pending, they are sent again. Swapping these two
            // lines would resend profiles from the stale list.
            if (localInstitutionMeetingList != null && localInstitutionMeetingList.size() > 0) {
                // Because uploadLocalInstitutionMeeting checks the refreshed profile list again,
                // the chain repeats for as long as the reload still returns pending profiles.
                uploadLocalInstitutionMeeting();
            }
        } else if (apiTask == EnumUtil.ApiTask.Insert_Institution_Meet) {
            setInstitutionMeetingUI();
        } else if (apiTask == EnumUtil.ApiTask.Local_Insert_Institution_Meet) {
            // Reached only from a successful local meeting upload, which is why it refreshes the
            // local list and not the institution meeting list.
            setLocalInstitutionMeetingUI();
        } else if (apiTask == EnumUtil.ApiTask.Insert_Village_Community_Meet) {
            setVillageCommunityMeet();
        }
    }

    @Override
    public void error(String msg) {
        stopProgress();
        showToast(msg);
    }
}
