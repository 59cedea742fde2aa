/*
 * Runs a progress dashboard screen for the logged-in user, who is identified by values read from
 * the LoginPreference shared preferences. onCreate fills a GP spinner from the local database and,
 * when online, asks SwachhaGrahiProfileService for the user's profile. Choosing a GP loads that
 * GP's villages from the local database into a second spinner, and choosing a village requests
 * that village's dashboard figures over the network. Each service is given this activity as its
 * DataDownloadStatus listener, and completed() sends each result to the matching fill method by
 * its ApiTask. Position 0 in either spinner counts as no choice and hides the dashboard panel.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamiti;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.SwachhagrahiDashboardDetail;
import in.nic.bhopal.swatchbharatmission.model.SwachhagrahiProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhaGrahiProfileService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiDashboardDetailService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.util.List;

import org.json.JSONObject;

public class ProgressDashboardActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file opened in initializeView; the keys read from it are
     * DisplayName, Role, RegisterSwachhaGrihiID and UserId.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    Spinner spinGP, spinVillage;
    String swachhaGrihiID;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;

    TextView tvUserName,
        tvWorkOrderDate,
        tvFirstActivityDate,
        tvMappedVillage,
        tvVillageProfile,
        tvLeftVillageProfile,
        tvVillageProgress,
        tvTotalRegisteredInstitute,
        tvTotalLockedInstitute,
        tvLeftRegisteredInstitute,
        tvInstituteProgress,
        tvAllocatedToiletsForReVerified,
        tvToiletsReVerified,
        tvLeftReVerifiedToilets,
        tvToiletProgress,
        tvTotalLOBsAsPerVillageMap,
        tvTotalLOBsIdentified,
        tvLeftLOBsAsPerVillageMap,
        tvLOBsProgress,
        tvRegisteredNigraniSamiti,
        tvNigraniSamitiWhoseMembersRegistered,
        tvLeftActivity,
        tvAbhipreranActivityByNigraniSamiti,
        tvAbhipreranActivityBySwachhagrihi,
        tvTotalActivity;


    /**
     * Ids from the last real GP and village choice; choosing position 0 again does not reset them,
     * and selectedGP is still 0 until a GP is first picked.
     */
    int selectedGP, selectedVWid;
    SwachhagrahiProfile swachhagrahiProfile;
    SwachhagrahiDashboardDetail swachhagrahiDashboardDetail;

    View dashboardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_dashboard);
        setupToolBar();

        // Must run before any other step, because it opens sharedpreferences and finds every view
        // that the later lines read.
        initializeView();

        // Falls back to defaults when nothing is stored; with neither key saved the header reads
        // "Welcome Guest ()".
        tvUserName.setText("Welcome "+ sharedpreferences.getString("DisplayName", "Guest") +" ("+ sharedpreferences.getString("Role", "") +")");

        populateSwachhagrahiGP();
        populateSwachhagrahiProfile();
    }

    private void populateSwachhagrahiGP() {
        SwachhagrahiGPService service;
        // Defaults to "0" when no ID is stored; the field is also read later by
        // populateSwachhagrahiVillages, so this lookup has to happen before any village lookup.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID","0");
        service = new SwachhagrahiGPService(this);
        gpList = service.getDataFromDB(swachhaGrihiID);

        // A null list leaves the spinner without an adapter, so no selection events fire and the
        // village spinner stays empty.
        if (gpList != null) {
            ArrayAdapter<SwachhagrahiGP> PSadapter = new ArrayAdapter<SwachhagrahiGP>(this,
                    android.R.layout.simple_dropdown_item_1line,
                    gpList);

            spinGP.setAdapter(PSadapter);
            // Index 0 is the entry the GP listener treats as no choice, so the screen starts with
            // no GP picked.
            spinGP.setSelection(0);
        }
    }

    private void populateSwachhagrahiProfile() {
        SwachhaGrahiProfileService service;
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID","0");
        service = new SwachhaGrahiProfileService(this);
        // When offline, no request is made and no message is shown, so the profile fields keep
        // whatever the layout holds.
        if (isHaveNetworkConnection()) {
            service.getData(swachhaGrihiID);
        }
    }

    /**
     * Public so that completed() can refill the villages for selectedGP after a
     * GET_SWACHHAGRIHI_VILLAGES task; it relies on swachhaGrihiID already having been read.
     */
    public void populateSwachhagrahiVillages(int _gpID) {
        SwachhagrahiVillageService service;

        service = new SwachhagrahiVillageService(this);
        villages = service.getDataFromDB(swachhaGrihiID, _gpID);

        if (villages != null) {
            ArrayAdapter<SwachhagrahiVillage> PSadapter = new ArrayAdapter<SwachhagrahiVillage>(this,
                    android.R.layout.simple_dropdown_item_1line,
                    villages);

            spinVillage.setAdapter(PSadapter);
            spinVillage.setSelection(0);
        }
    }

    private void initializeView() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        spinGP = findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the no-choice entry; picking position 2, for example, reads
                // gpList.get(2).getId(). This works only because the adapter was built from this
                // same gpList, so spinner positions match list indexes.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    // Clearing the village adapter stops villages of the previous GP from staying
                    // on screen after the GP choice is undone.
                    spinVillage.setAdapter(null);
                    dashboardLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinVillage = findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // The village's vid is the code that the dashboard service is queried with.
                    selectedVWid = villages.get(position).getVid();
                    populateSwachhagrahiDashboardDetail(selectedVWid);
                } else {
                    dashboardLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dashboardLayout.setVisibility(View.GONE);
            }
        });

        // The spinner listeners read dashboardLayout when they fire, not when they are registered,
        // so assigning it after registering them still works.
        dashboardLayout = findViewById(R.id.dashboardLayout);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvWorkOrderDate = (TextView) findViewById(R.id.tvWorkOrderDate);
        tvFirstActivityDate= (TextView) findViewById(R.id.tvFirstActivityDate);
        tvMappedVillage= (TextView) findViewById(R.id.tvMappedVillage);
        tvVillageProfile= (TextView) findViewById(R.id.tvVillageProfile);
        tvLeftVillageProfile= (TextView) findViewById(R.id.tvLeftVillageProfile);
        tvVillageProgress= (TextView) findViewById(R.id.tvVillageProgress);
        tvTotalRegisteredInstitute= (TextView) findViewById(R.id.tvTotalRegisteredInstitute);
        tvTotalLockedInstitute= (TextView) findViewById(R.id.tvTotalLockedInstitute);
        tvLeftRegisteredInstitute= (TextView) findViewById(R.id.tvLeftRegisteredInstitute);
        tvInstituteProgress= (TextView) findViewById(R.id.tvInstituteProgress);
        tvAllocatedToiletsForReVerified= (TextView) findViewById(R.id.tvAllocatedToiletsForReVerified);
        tvToiletsReVerified= (TextView) findViewById(R.id.tvToiletsReVerified);
        tvLeftReVerifiedToilets= (TextView) findViewById(R.id.tvLeftReVerifiedToilets);
        tvToiletProgress= (TextView) findViewById(R.id.tvToiletProgress);
        tvTotalLOBsAsPerVillageMap= (TextView) findViewById(R.id.tvTotalLOBsAsPerVillageMap);
        tvTotalLOBsIdentified= (TextView) findViewById(R.id.tvTotalLOBsIdentified);
        tvLeftLOBsAsPerVillageMap= (TextView) findViewById(R.id.tvLeftLOBsAsPerVillageMap);
        tvLOBsProgress= (TextView) findViewById(R.id.tvLOBsProgress);
        tvRegisteredNigraniSamiti= (TextView) findViewById(R.id.tvRegisteredNigraniSamiti);
        tvNigraniSamitiWhoseMembersRegistered= (TextView) findViewById(R.id.tvNigraniSamitiWhoseMembersRegistered);
        tvLeftActivity= (TextView) findViewById(R.id.tvLeftActivity);
        tvAbhipreranActivityByNigraniSamiti= (TextView) findViewById(R.id.tvAbhipreranActivityByNigraniSamiti);
        tvAbhipreranActivityBySwachhagrihi= (TextView) findViewById(R.id.tvAbhipreranActivityBySwachhagrihi);
        tvTotalActivity= (TextView) findViewById(R.id.tvTotalActivity);
    }

    @Override
    public void onClick(View v) {
    }

    private void populateSwachhagrahiDashboardDetail(int _vCode) {
        SwachhagrahiDashboardDetailService service;

        // As with the profile, this service reports back through completed() with the
        // Get_SwachhaGrihi_Activity_Dashboard_By_Village task.
        service = new SwachhagrahiDashboardDetailService(this);
        // When offline, no request is sent and the dashboard keeps its current visibility and
        // figures.
        if (isHaveNetworkConnection()) {
            service.getData(_vCode);
        }
    }

    private void saveToServer(final NigraniSamiti nigraniSamiti) {

        // When offline, nothing is sent and only an alert is shown.
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
        } else {
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            // Timeout is in milliseconds: 30 * 1000 gives 30000, which is 30 seconds.
            client.setTimeout(30 * 1000);

            // The progress indicator is cleared in both onSuccess and onFailure, so it always
            // comes down once the request ends.
            showProgress(this, "डाटा अपलोड किया जा रहा है...");

            RequestParams requestParams = getRequestParam();

            client.post(AppConstant.REGISTER_NIGRANI_SAMITI, requestParams, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    stopProgress();
                    // A body is read as JSON only if it contains the text SUCCESS; a body such as
                    // {"SUCCESS":"saved"} shows the message under that key, and any other body is
                    // shown as it is.
                    if (responseString != null && responseString.contains("SUCCESS")) {
                        try {
                            JSONObject jb = new JSONObject(responseString);
                            String message = jb.getString("SUCCESS");

                            showAlertSecond(ProgressDashboardActivity.this, "सूचना", message, 1);

                        } catch (Exception ex) {
                            // Reached when the body mentions SUCCESS but is not JSON or has no
                            // SUCCESS key; the raw response is shown instead.
                            showAlert(ProgressDashboardActivity.this, "सूचना", responseString);

                        }

                    } else {
                        showAlert(ProgressDashboardActivity.this, "सूचना", responseString);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    stopProgress();
                    // Every failure path, including non-2xx status codes, shows this same message.
                    showDialog(ProgressDashboardActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
                }

            });
        }
    }

    /**
     * Wraps generateXML's result under the XMLString key; if building it throws, the error is only
     * printed and the params are returned without that key.
     */
    public RequestParams getRequestParam() {
        RequestParams requestParams = new RequestParams();

        String xml;
        try {
            xml = generateXML();

            requestParams.put("XMLString", xml);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestParams;
    }

    public String generateXML() {
        String userId = sharedpreferences.getString("UserId", "");

        StringBuilder xml = new StringBuilder();
        xml.append("<ROOT><ROWS");

        return xml.toString();
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {
        // The message comes from the service that started the task and is shown as the progress
        // text.
        showProgress(this, message);
    }

    @Override
    public void completed(Object status, EnumUtil.ApiTask task) {
        // Progress is stopped before dispatching, so a task that matches no branch still clears
        // the indicator.
        stopProgress();
        if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            // Uses the GP id from the last spinner choice, which is 0 if no GP has been picked
            // yet.
            populateSwachhagrahiVillages(selectedGP);
        } else if (task == EnumUtil.ApiTask.SwachhaGrahiProfile) {
            // The cast assumes the service passes a SwachhagrahiProfile for this task; any other
            // type would throw ClassCastException here.
            swachhagrahiProfile = (SwachhagrahiProfile) status;
            fillSwachhagrahiProfile();
        }else if (task == EnumUtil.ApiTask.Get_SwachhaGrihi_Activity_Dashboard_By_Village) {
            swachhagrahiDashboardDetail = (SwachhagrahiDashboardDetail) status;
            fillSwachhagrahiDashboardDetail();
        }
    }

    private void fillSwachhagrahiDashboardDetail() {
        // A null result, for example when the service found no data, hides the panel instead of
        // showing stale figures.
        if (swachhagrahiDashboardDetail != null) {
            dashboardLayout.setVisibility(View.VISIBLE);

            // If any getter throws, the error is only printed; fields set before it keep their new
            // values, later ones keep their old values, and the panel stays visible.
            try {
                tvTotalRegisteredInstitute.setText(String.valueOf(swachhagrahiDashboardDetail.getTotalRegisteredInstitute()));
                tvTotalLockedInstitute.setText(String.valueOf(swachhagrahiDashboardDetail.getTotalLockedInstitute()));
                tvLeftRegisteredInstitute.setText(String.valueOf(swachhagrahiDashboardDetail.getLeftRegisteredInstitute()));
                // Progress values get a percent suffix, so a value of 45 shows as "45 %".
                tvInstituteProgress.setText(String.valueOf(swachhagrahiDashboardDetail.getInstituteProgress())+" %");
                tvAllocatedToiletsForReVerified.setText(String.valueOf(swachhagrahiDashboardDetail.getAllocatedToiletsForReVerified()));
                tvToiletsReVerified.setText(String.valueOf(swachhagrahiDashboardDetail.getToiletsReVerified()));
                tvLeftReVerifiedToilets.setText(String.valueOf(swachhagrahiDashboardDetail.getLeftReVerifiedToilets()));
                tvToiletProgress.setText(String.valueOf(swachhagrahiDashboardDetail.getToiletProgress())+" %");
                tvTotalLOBsAsPerVillageMap.setText(String.valueOf(swachhagrahiDashboardDetail.getTotalLOBsAsPerVillageMap()));
                tvTotalLOBsIdentified.setText(String.valueOf(swachhagrahiDashboardDetail.getTotalLOBsIdentified()));
                tvLeftLOBsAsPerVillageMap.setText(String.valueOf(swachhagrahiDashboardDetail.getLeftLOBsAsPerVillageMap()));
                tvLOBsProgress.setText(String.valueOf(swachhagrahiDashboardDetail.getLOBsProgress())+" %");
                tvRegisteredNigraniSamiti.setText(String.valueOf(swachhagrahiDashboardDetail.getRegisteredNigraniSamiti()));
                tvNigraniSamitiWhoseMembersRegistered.setText(String.valueOf(swachhagrahiDashboardDetail.getNigraniSamitiWhoseMembersRegistered()));
                tvLeftActivity.setText(String.valueOf(swachhagrahiDashboardDetail.getLeftActivity()));
                tvAbhipreranActivityByNigraniSamiti.setText(String.valueOf(swachhagrahiDashboardDetail.getAbhipreranActivityByNigraniSamiti()));
                tvAbhipreranActivityBySwachhagrihi.setText(String.valueOf(swachhagrahiDashboardDetail.getAbhipreranActivityBySwachhagrihi()));
                tvTotalActivity.setText(String.valueOf(swachhagrahiDashboardDetail.getTotalActivity()));
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            dashboardLayout.setVisibility(View.GONE);
        }
    }

    private void fillSwachhagrahiProfile() {
        // With a null profile the fields are left untouched; unlike the dashboard fill, there is
        // no try block here, so an exception would reach the caller.
        if (swachhagrahiProfile != null) {
            // Dates are shown as the strings the model returns, while counts go through
            // String.valueOf.
            tvWorkOrderDate.setText(swachhagrahiProfile.getWorkOrderDate());
            tvFirstActivityDate.setText(swachhagrahiProfile.getFirstActivityDate());
            tvMappedVillage.setText(String.valueOf(swachhagrahiProfile.getMappedVillage()));
            tvVillageProfile.setText(String.valueOf(swachhagrahiProfile.getVillageProfile()));
            tvLeftVillageProfile.setText(String.valueOf(swachhagrahiProfile.getLeftVillageProfile()));
            tvVillageProgress.setText(String.valueOf(swachhagrahiProfile.getVillageProgress())+" %");
        }
    }

    @Override
    public void error(String detail) {
        // Clears any progress shown by started() before the error detail is shown as a toast.
        stopProgress();
        showToast(detail);
    }
}
