/*
 * Lets a user record a profile for one village: pick a GP and a village, mark the village ODF or
 * not, pick a reason and, for a non-ODF village, an offender count, an offender group and at least
 * one place from a checkbox list. GP and village lists come from the local database. Offender
 * counts, offender groups and places are fetched by download services when a network is available
 * and arrive later through completed; offline they are read from the database and bound at once.
 * Spinner listeners and the checkbox handler copy each choice into fields, which isValid checks
 * and which generateXML or saveLocally read on save. With a network the choices are posted as one
 * XML string; without one they are written through the DAOs as a profile row plus place mappings.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.VillageProfileDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.VillageProfileODFPlaceMappedDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.ODFOffenderCount;
import in.nic.bhopal.swatchbharatmission.model.ODFOffenderGroup;
import in.nic.bhopal.swatchbharatmission.model.ODFPlace;
import in.nic.bhopal.swatchbharatmission.model.VillageProfile;
import in.nic.bhopal.swatchbharatmission.model.VillageProfileODFPlaceMapping;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.ODFPlaceService;
import in.nic.bhopal.swatchbharatmission.services.download.OffenderCountService;
import in.nic.bhopal.swatchbharatmission.services.download.OffenderGroupService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own click listener for the save button, the DataDownloadStatus receiver
 * passed to every download service, and the checked-change listener for every place checkbox.
 */
public class VillageProfileActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus, CompoundButton.OnCheckedChangeListener {

    public static final String TAG = VillageProfileActivity.class.getName();
    /**
     * Name of the preferences file from which the registered id, the user id and the working LB id
     * are read.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    SharedPreferences sharedpreferences;
    String swachhaGrihiID;
    RadioGroup radioGroupODFFree;

    TextView tvReasonLabel;
    Spinner spinGP, spinVillage, spinReason, spinOffenderCount, spinOffenderGroup;
    Button btnSave;

    /**
     * Stays false until the Yes button is checked, so the form starts in non-ODF mode with the
     * not-using reason list.
     */
    boolean isODF;

    /**
     * Each id keeps its last value when its spinner moves back to position 0, because the
     * listeners ignore that position.
     */
    int selectedGP, selectedVWid, selectedOffenderCount, selectedODFPlace, selectedOffenderGroup;
    List<ODFPlace> odfPlaces;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    VillageProfile villageProfile;
    String reason;
    View ODFLayout;

    List<ODFOffenderCount> odfOffenderCounts;
    List<ODFOffenderGroup> odfOffenderGroups;
    /**
     * Ids of the checked place boxes, in the order they were checked; filled by onCheckedChanged
     * and read by isValid, saveLocally and generateXML.
     */
    List<Integer> selectedODFPlaceIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_profile);
        setupToolBar();
        // Must run before the populate calls, because it loads sharedpreferences and finds the
        // spinners that those methods fill.
        initializeView();

        populateSwachhagrahiGP();
        populateOffenderCount();
        populateOffenderGroup();
        populateODFPlace();
        // Runs with isODF still false, so the reason spinner opens on the not-using list.
        populateReason();
    }

    /**
     * Rebuilds the reason spinner for the current isODF value. Item 0 is a heading that the reason
     * listener skips, so it is never stored in reason.
     */
    private void populateReason() {
        List<String> reasonList=new ArrayList<>();
        if(isODF){
            reasonList.add("शौचालय उपयोग करने का कारण");
            reasonList.add("जागरूकता का स्तर अच्छा है");
            reasonList.add("सभी घरों में शौचालय उपलब्ध हैं एवं उपयोग हो रहे हैं ");
            reasonList.add("ग्राम पंचायत / निगरानी समितियों का विशिष्ट योगदान");
        }else {
            reasonList.add("शौचालय उपयोग ना करने का कारण");
            reasonList.add("पानी की समस्या");
            reasonList.add("शौचालय का क्षतिग्रस्त / अनुपयोगी होना");
            reasonList.add("शौचालयों का उपलब्ध ना होना ");
            reasonList.add("जागरूकता का निम्न स्तर होना");
        }
        ArrayAdapter<String> reasonAdapter = new ArrayAdapter<>(VillageProfileActivity.this, android.R.layout.simple_dropdown_item_1line, reasonList);
        spinReason.setAdapter(reasonAdapter);
    }

    private void populateSwachhagrahiGP() {
        // Falls back to "0" when no id is stored; the same id later filters the villages in
        // populateSwachhagrahiVillages.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        SwachhagrahiGPService swachhagrahiGPService = new SwachhagrahiGPService(this);
        gpList = swachhagrahiGPService.getDataFromDB(swachhaGrihiID);
        // A null list leaves the spinner as it was. The adapter is built from gpList itself, so a
        // spinner position equals a list index, which the GP listener relies on.
        if (gpList != null) {
            ArrayAdapter gpArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(gpArrayAdapter);
            spinGP.setSelection(0);
        }
    }

    /**
     * With a network the service fetches in the background and the list comes back through
     * completed under Get_Offender_Count; offline the stored list is bound right away.
     */
    private void populateOffenderCount() {
        OffenderCountService offenderCountService = new OffenderCountService(this);
        if (isHaveNetworkConnection()) {
            offenderCountService.getData();
        } else {
            odfOffenderCounts = offenderCountService.getDataFromDB();
            fillOffenderCount();
        }

    }

    /**
     * Shared by the online and offline paths; a null list leaves the spinner unchanged.
     */
    private void fillOffenderCount() {
        if (odfOffenderCounts != null) {
            ArrayAdapter gpArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, odfOffenderCounts);
            spinOffenderCount.setAdapter(gpArrayAdapter);
            spinOffenderCount.setSelection(0);
        }
    }

    private void populateOffenderGroup() {
        OffenderGroupService offenderCountService = new OffenderGroupService(this);
        // Same online and offline split as populateOffenderCount, with downloaded results
        // delivered under Get_Offender_Group.
        if (isHaveNetworkConnection()) {
            offenderCountService.getData();
        } else {
            odfOffenderGroups = offenderCountService.getDataFromDB();
            fillOffenderGroup();
        }
    }

    private void fillOffenderGroup() {
        if (odfOffenderGroups != null) {
            ArrayAdapter gpArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, odfOffenderGroups);
            spinOffenderGroup.setAdapter(gpArrayAdapter);
            spinOffenderGroup.setSelection(0);
        }
    }

    private void populateODFPlace() {
        ODFPlaceService odfPlaceService = new ODFPlaceService(this);
        // Same split again; downloaded places are delivered under Get_ODF_Place and then turned
        // into checkboxes.
        if (isHaveNetworkConnection()) {
            odfPlaceService.getData();
        } else {
            odfPlaces = odfPlaceService.getDataFromDB();
            fillODFPlace();
        }
    }

    private void fillODFPlace() {
        if (odfPlaces != null) {
            createCheckBoxList();
        }
    }

    /**
     * Adds one row holding one checkbox per place under my_layout. Each box's view id is set to
     * its place id, which is how onCheckedChanged tells which place was toggled.
     */
    private void createCheckBoxList() {
        LinearLayout myLayout = (LinearLayout) findViewById(R.id.my_layout);
        for (int i = 0; i < odfPlaces.size(); i++) {
            TableRow row = new TableRow(this);
            // Rows are numbered 0, 1, 2 and so on by position; these ids are separate from the
            // checkbox ids.
            row.setId(i);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            CheckBox cb = new CheckBox(this);
            cb.setOnCheckedChangeListener(this);
            cb.setId(odfPlaces.get(i).getId());
            cb.setText(odfPlaces.get(i).getName());
            row.addView(cb);
            myLayout.addView(row);
        }
    }


    /**
     * Loads the villages for the given GP and the registered id from the database. It is called by
     * the GP listener and again after a GET_SWACHHAGRIHI_VILLAGES download, which reuses
     * selectedGP.
     */
    public void populateSwachhagrahiVillages(int gpID) {
        SwachhagrahiVillageService swachhagrahiVillageService = new SwachhagrahiVillageService(this);
        villages = swachhagrahiVillageService.getDataFromDB(swachhaGrihiID, gpID);
        if (villages != null) {
            ArrayAdapter villageArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(villageArrayAdapter);
            spinVillage.setSelection(0);
        }
    }


    private void initializeView() {
        // Loaded before any populate call, since populateSwachhagrahiGP reads the registered id
        // from it.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        tvReasonLabel = (TextView) findViewById(R.id.tvReasonLabel);
        radioGroupODFFree = (RadioGroup) findViewById(R.id.radioGroupODFFree);
        radioGroupODFFree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // No shows the offender section; Yes hides it and moves both offender spinners
                // back to position 0. Either way populateReason then rebuilds the reason list for
                // the new mode.
                if (checkedId == R.id.radioBtnODFFreeNo) {
                    show(ODFLayout);
                    isODF = false;
                } else if (checkedId == R.id.radioBtnODFFreeYes) {
                    hide(ODFLayout);
                    // Moving to position 0 does not clear selectedOffenderCount or
                    // selectedOffenderGroup, because the listeners skip position 0; generateXML
                    // sends 0 for both while isODF is true.
                    spinOffenderCount.setSelection(0);
                    spinOffenderGroup.setSelection(0);
                    isODF = true;
                }
                populateReason();
            }
        });

        // Assigned after the radio listener is set up; the listener reads it only when a button is
        // checked, and by then this line has run.
        ODFLayout = findViewById(R.id.ODFLayout);
        spinReason = (Spinner) findViewById(R.id.spinReason);
        spinReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the heading line, so reason keeps whatever was chosen before.
                if (position != 0) {
                    reason = spinReason.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as no choice and empties the village spinner. Any other
                // position loads that GP's villages; for example, position 2 takes the id of
                // gpList.get(2).
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else
                    spinVillage.setAdapter(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Stores the village's vid, which is the village id sent to the server and
                    // used as the key of the local rows.
                    selectedVWid = villages.get(position).getVid();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinOffenderCount = (Spinner) findViewById(R.id.spinOffenderCount);
        spinOffenderCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Indexes the list that fillOffenderCount bound, so this field and the
                    // spinner's adapter must hold the same list, which completed keeps true by
                    // assigning it before filling.
                    selectedOffenderCount = odfOffenderCounts.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinOffenderGroup = (Spinner) findViewById(R.id.spinOffenderGroup);
        spinOffenderGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Indexes odfOffenderGroups, the same list fillOffenderGroup bound to this
                    // spinner.
                    selectedOffenderGroup = odfOffenderGroups.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the save button is wired to this listener. After validation, network availability
        // decides between posting to the server and storing on the phone.
        if (v == btnSave) {
            if (isValid()) {
                // Only the village id is set on this object; saveToServer builds its request from
                // the activity's fields through getRequestParam, not from this profile.
                villageProfile = new VillageProfile();
                villageProfile.setVillageId(selectedVWid);
                if (isHaveNetworkConnection()) {
                    saveToServer(villageProfile);
                } else {
                    saveLocally();
                }
            }
        }
    }

    /**
     * Builds a fresh profile from the current choices and writes it through VillageProfileDAO,
     * updating when isAlreadyExist finds a match and inserting otherwise. It then adds a place
     * mapping for each checked place. Any exception, such as a stored id that does not parse as an
     * integer, shows the failure alert instead of the success alert.
     */
    private void saveLocally() {
        try {
            List<VillageProfileODFPlaceMapping> villageProfileODFPlaceMappings = new ArrayList<>();

            String swachhagrahiId = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
            String userId = sharedpreferences.getString("UserId", "");

            VillageProfile villageProfile = new VillageProfile();
            villageProfile.setSwachhagrahiId(Integer.parseInt(swachhagrahiId));
            villageProfile.setVillageId(selectedVWid);
            villageProfile.setODF(isODF);
            villageProfile.setReasonForUsing("");
            villageProfile.setReasonForNotUsing("");

            // An ODF profile keeps only the usage reason (the other is stored empty). A non-ODF
            // profile keeps the offender fields, the place mappings and the not-using reason.
            if (isODF) {
                villageProfile.setReasonForUsing(reason);
            } else {
                villageProfile.setOffendersCountId(selectedOffenderCount);
                villageProfile.setOffendersGroupId(selectedOffenderGroup);
                villageProfile.setOdfPlaceId(selectedODFPlace);

                // One mapping per checked place, keyed by the village id and the place id.
                for (int odfPlaceId : selectedODFPlaceIds) {
                    VillageProfileODFPlaceMapping villageProfileODFPlaceMapping = new VillageProfileODFPlaceMapping(selectedVWid, odfPlaceId);
                    villageProfileODFPlaceMappings.add(villageProfileODFPlaceMapping);
                }

                villageProfile.setReasonForNotUsing(reason);
            }

            villageProfile.setCrudBy(Integer.parseInt(userId));
            villageProfile.setInsertOn(DateUtil.getTimeInMilliSecond());

            VillageProfileDAO villageProfileDAO = VillageProfileDAO.getInstance();
            if (villageProfileDAO.isAlreadyExist(this, villageProfile)) {
                villageProfileDAO.update(this, villageProfile);
            } else {
                villageProfileDAO.insert(this, villageProfile);
            }

            if (villageProfileODFPlaceMappings.size() > 0) {
                VillageProfileODFPlaceMappedDAO villageProfileODFPlaceMappedDAO = VillageProfileODFPlaceMappedDAO.getInstance();
                for (VillageProfileODFPlaceMapping villageProfileODFPlaceMapping : villageProfileODFPlaceMappings) {
                    // A mapping already stored for this village and place is skipped, so saving
                    // the same choices twice adds no duplicate rows.
                    if (!villageProfileODFPlaceMappedDAO.isAlreadyExist(this, villageProfileODFPlaceMapping.getVillageId(), villageProfileODFPlaceMapping.getOdfPlaceId())) {
                        villageProfileODFPlaceMappedDAO.insert(this, villageProfileODFPlaceMapping);
                    }
                }
            }

            showAlertSecond(VillageProfileActivity.this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            showAlertSecond(VillageProfileActivity.this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    /**
     * GP, village and reason must pass checkSpinnerValidation in that order, stopping at the first
     * failure. An ODF profile needs nothing more. A non-ODF one also needs both offender spinners
     * and at least one checked place, and only the missing-place case shows its toast here.
     */
    boolean isValid() {
        if (checkSpinnerValidation(spinGP)
                && checkSpinnerValidation(spinVillage)
                && checkSpinnerValidation(spinReason)) {
            if (!isODF) {
                if (checkSpinnerValidation(spinOffenderCount)
                        && checkSpinnerValidation(spinOffenderGroup)) {

                    if (selectedODFPlaceIds.size() > 0) {
                        return true;
                    } else {
                        Toast.makeText(VillageProfileActivity.this, "खुले में शौच का स्थान अनिवार्य है", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            } else return true;
        }
        // Reached when any required spinner check fails.
        return false;
    }

    /**
     * Checks the network again, then posts the XML form with a 30000 ms (30 second) timeout while
     * a progress dialog shows; both callbacks close the progress dialog first.
     */
    private void saveToServer(VillageProfile villageProfile) {
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(30000);
        showProgress(VillageProfileActivity.this, "डाटा अपलोड किया जा रहा है...");
        RequestParams requestParams = getRequestParam();
        asyncHttpClient.post(AppConstant.Insert_Village_Profile, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // A reply containing SUCCESS is parsed as JSON and the value under its SUCCESS key
                // is shown. If the reply is not valid JSON or lacks that key, the raw reply is
                // shown instead, and any other reply is also shown unchanged.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        JSONObject responseObject = new JSONObject(responseString);
                        String successMsg = responseObject.getString("SUCCESS");
                        showAlertSecond(VillageProfileActivity.this, "सूचना", successMsg, 1);
                    } catch (Exception e) {
                        showAlert(VillageProfileActivity.this, "सूचना", responseString);
                    }
                } else {
                    showAlert(VillageProfileActivity.this, "सूचना", responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                // Every failure, whatever its status code or cause, gets the same timeout message.
                showDialog(VillageProfileActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });
    }

    /**
     * Puts the generateXML result under the XMLString key; if that throws, the error is printed
     * and the params are returned without it.
     */
    public RequestParams getRequestParam() {
        RequestParams param = new RequestParams();
        try {
            param.put("XMLString", generateXML());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }


    /**
     * Builds one ROOT element whose attributes carry the choices, joined by string concatenation.
     * An ODF village sends 0 for both offender fields, an empty reason and the chosen text in
     * Deface_Reason. A non-ODF village sends its offender ids, the text in reason and an empty
     * Deface_Reason. For example, isODF true with reason R gives is_ODF="true",
     * offenders_count="0", reason="" and Deface_Reason="R".
     */
    public String generateXML() {
        String createdBy = sharedpreferences.getString("UserId", "");
        String workingLbId = sharedpreferences.getString("WorkingLBID", "");
        String odfIds = "";
        // For a non-ODF village, each selected place becomes one ROWS child of ROOT, in selection
        // order; for example, ids [3, 7] give two ROWS elements with offender_place_id "3" and
        // then "7". If nothing is selected, or the village is ODF, ROOT has no children.
        for (Iterator<Integer> iterator = selectedODFPlaceIds.iterator(); !isODF && iterator.hasNext(); ) {
            int odfId = iterator.next();
            odfIds = odfIds + "<ROWS offender_place_id=\"" + odfId + "\"/>\n ";
        }

        // The two toilet_usage_motivation attributes are sent as "0" in both modes.
        String xmlString = "<ROOT"
                + " village_id=\"" + selectedVWid + "\"\n"
                + " is_ODF=\"" + isODF + "\"\n"
                + " toilet_usage_motivation1=\"0\"\n"
                + " toilet_usage_motivation2=\"0\"\n"
                + " GP_ID=\"" + selectedGP + "\"\n"
                + " LB_ID=\"" + workingLbId + "\"\n"
                + " offenders_count=\"" + (isODF ? 0 : selectedOffenderCount) + "\"\n"
                + " offender_group_id=\"" + (isODF ? 0 : selectedOffenderGroup) + "\"\n"
                + " reason=\"" + (isODF ? "" : reason) + "\"\n"
                + " Deface_Reason=\"" + (isODF ? reason : "") + "\"\n"
                + " crud_by_id=\"" + createdBy + "\">\n "
                + odfIds
                + "</ROOT>";

        return xmlString;
    }

    @Override
    public void completed(Object o, EnumUtil.ApiTask apiTask) {
        stopProgress();
        if (apiTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (apiTask == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        } else if (apiTask == EnumUtil.ApiTask.Get_Offender_Count) {
            odfOffenderCounts = (List<ODFOffenderCount>) o;
            fillOffenderCount();
        } else if (apiTask == EnumUtil.ApiTask.Get_Offender_Group) {
            odfOffenderGroups = (List<ODFOffenderGroup>) o;
            fillOffenderGroup();
        } else if (apiTask == EnumUtil.ApiTask.Get_ODF_Place) {
            odfPlaces = (List<ODFPlace>) o;
            fillODFPlace();
        }
    }

    @Override
    public void started(String s, EnumUtil.ApiTask apiTask) {

    }

    @Override
    public void error(String s) {
        stopProgress();
        showToast(s);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            int odfPlaceId = buttonView.getId();
            if (!isChecked) {
                for (int i = 0; i < selectedODFPlaceIds.size(); i++) {
                    if (selectedODFPlaceIds.get(i) == odfPlaceId) {
                        selectedODFPlaceIds.remove(i);
                    }
                }
            } else {
                selectedODFPlaceIds.add(odfPlaceId);
            }
        } catch (Exception e) {
            // Any exception while updating the list is logged under TAG and the change is dropped.
            Log.e(TAG, e.toString());
        }
    }
}
