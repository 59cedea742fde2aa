/*
 * Lets the user pick a gram panchayat and then a village from lists stored on the device, then
 * shows that village's community meeting details, fetched from the server, in a vertical list. The
 * GP spinner is filled from the database on create. Choosing a GP fills the village spinner, and
 * choosing a village starts a download through a service that reports back through started,
 * completed and error. The chosen ids are kept in selectedGP and selectedVWid, which the later
 * callbacks and onResume reuse. The first entry of each spinner counts as no choice and clears
 * whatever depends on it.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.VillageCommunityMeetRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.VillageCommunityMeetingDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.VillageCommunityMeetDetailService;

import java.util.List;

public class VillageCommunityMeetListActivity extends BaseActivity implements  View.OnClickListener, DataDownloadStatus {
    RecyclerView recyclerViewSamiti;
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    SharedPreferences sharedpreferences;
    String swachhaGrihiID;
    private static final String TAG="VillageCommunityMeetListActivity";
    List<VillageCommunityMeetingDetail> villageCommunityMeetingDetailList;
    Spinner spinGP,spinVillage;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    /**
     * Both stay 0 until a spinner entry other than the first is chosen, and a zero selectedVWid
     * tells onResume that there is no village to reload.
     */
    int selectedGP,selectedVWid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_community_meet_list);
        setupToolBar();
        initializeViews();



        populateSwachhagrahiGP();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, before any village is chosen, and again each
        // time the user comes back, so the meetings are fetched from the server again only once a
        // village has been picked.
        if(selectedVWid!=0)
            populateVillageCommunityMeet();
    }

    private void populateSwachhagrahiGP(){
        // Falls back to "0" when no registered id is stored, and populateSwachhagrahiVillages
        // reuses this same field, so this method has to run before it.
        swachhaGrihiID=sharedpreferences.getString("RegisterSwachhaGrihiID","0");
        SwachhagrahiGPService service=new SwachhagrahiGPService(this);
        gpList = service.getDataFromDB(swachhaGrihiID);
        // When the database returns null, the spinner gets no adapter and no GP can be chosen.
        if (gpList != null) {
            ArrayAdapter<SwachhagrahiGP> adapter = new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(adapter);
            spinGP.setSelection(0);
        }
    }
    public void populateSwachhagrahiVillages(int gpId){
        SwachhagrahiVillageService serviceViillages=new SwachhagrahiVillageService(this);
        villages = serviceViillages.getDataFromDB(swachhaGrihiID,gpId);
        if (villages != null) {

            ArrayAdapter<SwachhagrahiVillage> vmAdapter = new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(vmAdapter);
            spinVillage.setSelection(0);

        }
    }
    private void initializeViews(){
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        recyclerViewSamiti=(RecyclerView)findViewById(R.id.recyclerViewSamiti);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSamiti.setLayoutManager(manager);

        spinGP=(Spinner)findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes gpList directly, so the item at index 0 never counts as a
                // real GP; picking it removes the village adapter and leaves selectedGP unchanged.
                if (position != 0) {
                    selectedGP=gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    spinVillage.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinVillage=(Spinner)findViewById(R.id.spinVillage);

        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // As with the GP spinner, index 0 clears the meeting list, and any other position
                // stores that village's Vid and starts the download, whose result arrives in
                // completed.
                if (position != 0) {

                    selectedVWid =villages.get(position).getVid();


                    populateVillageCommunityMeet();


                } else {
                    recyclerViewSamiti.setAdapter(null);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    public void populateVillageCommunityMeet(){

        // With no network, the list already on screen stays as it is and only a dialog appears.
        if(isHaveNetworkConnection()) {

            VillageCommunityMeetDetailService service = new VillageCommunityMeetDetailService(VillageCommunityMeetListActivity.this);
            service.getData(selectedVWid);

        }
        else
        {
            showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
        }
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {

        showProgress(this, message);
    }

    @Override
    public void completed(Object obj, EnumUtil.ApiTask task) {
        stopProgress();
        // The GP and village tasks only re-read the database, so they rely on the service having
        // stored the rows already; the village reload uses the last selectedGP.
        if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {

            populateSwachhagrahiGP();
        }
        else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        }
        else if (task == EnumUtil.ApiTask.Village_Community_Meet_By_Village) {
            // The result object is cast without a check, so for this task it must be a list of
            // VillageCommunityMeetingDetail.
            villageCommunityMeetingDetailList=(List<VillageCommunityMeetingDetail>)obj;
            fillRecyclerView();

        }

    }
    private void fillRecyclerView() {
        // A null result leaves the current adapter in place, and with it the meetings of the
        // village shown before.
        if (villageCommunityMeetingDetailList != null) {

            VillageCommunityMeetRecyclerViewAdapter adapter = new VillageCommunityMeetRecyclerViewAdapter(villageCommunityMeetingDetailList, this);

            recyclerViewSamiti.setAdapter(adapter);

        }

    }

    @Override
    public void error(String msg) {
        stopProgress();
        showToast(msg);
    }


    @Override
    public void onClick(View view) {

    }


}
