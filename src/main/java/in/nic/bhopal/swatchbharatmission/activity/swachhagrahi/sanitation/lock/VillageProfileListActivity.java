/*
 * Downloads the village sanitation profiles linked to the logged in user and lists them in a
 * vertical recycler view. Each onResume, including the first one after onCreate, starts a new
 * download when a network is available, so coming back to this screen refreshes the list. The
 * service reports through started, completed and error, and only the profile list task fills the
 * adapter.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.VillageProfileRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.VillageProfileDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.VillageProfileDetailService;

import java.util.List;

public class VillageProfileListActivity extends BaseActivity implements DataDownloadStatus {
    RecyclerView recyclerViewSamiti;
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    SharedPreferences sharedpreferences;
    String swachhaGrihiID;
    private static final String TAG = "VillageProfileListActivity";
    List<VillageProfileDetail> villageProfileList;


    /**
     * A new instance replaces this field on every call to populateVillageProfile.
     */
    VillageProfileDetailService service;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_profile_list);
        setupToolBar();
        initializeViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
       
            // Loading here rather than in onCreate reloads the list each time the activity comes
            // back to the foreground, not only when it first starts.
            populateVillageProfile();
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        recyclerViewSamiti = (RecyclerView) findViewById(R.id.recyclerViewSamiti);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSamiti.setLayoutManager(manager);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
    }

    public void populateVillageProfile() {
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        String personId = sharedpreferences.getString("UserId", "");
        service = new VillageProfileDetailService(VillageProfileListActivity.this);
        if (isHaveNetworkConnection()) {
            // The stored UserId string is parsed to an int and passed as the key that selects
            // which profiles are listed.
            service.getData(Integer.parseInt(personId));
        } else {
            showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
        }
    }

    private void fillRecyclerView() {
        // A null result keeps whatever adapter was set before, so the earlier list stays on
        // screen.
        if (villageProfileList != null) {

            VillageProfileRecyclerViewAdapter adapter = new VillageProfileRecyclerViewAdapter(villageProfileList, this);

            recyclerViewSamiti.setAdapter(adapter);

        }

    }


    @Override
    public void started(String message, EnumUtil.ApiTask task) {

        showProgress(this, message);
    }

    @Override
    public void completed(Object obj, EnumUtil.ApiTask task) {
        // The progress dialog is closed for any task, but only the profile list task replaces the
        // shown data.
        stopProgress();

        if (task == EnumUtil.ApiTask.Get_List_Of_Village_Sanitation_Profile_By_SwachhaGrihi) {
            villageProfileList = (List<VillageProfileDetail>) obj;
            fillRecyclerView();
        }

    }

    @Override
    public void error(String msg) {
        // An error closes the progress dialog and shows the message as a toast, and the earlier
        // list stays on screen.
        stopProgress();
        showToast(msg);
    }
}
