/*
 * Collects one household's survey answers: animal counts kept at home and on farmland, whether a
 * toilet exists and works, its type and the water source. The household is picked through chained
 * spinners: panchayat, then village, then ward, then house. onCreate fills the panchayat and ward
 * lists from the local database. Water source and toilet type lists come either from the network
 * or from the database; network results arrive later through completed(), which fills the matching
 * spinner. The chosen ids live in int fields that the listeners write and the save path reads.
 * Save sends the answers to the server as one XML string, or stores them in the local database
 * when there is no connection.
 */
package in.nic.bhopal.swatchbharatmission.activity.slwm;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdSurveyPetDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.helper.WaterSource;
import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyPetDetail;
import in.nic.bhopal.swatchbharatmission.model.ToiletType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.HouseholdProfileService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.ToiletTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.WardService;
import in.nic.bhopal.swatchbharatmission.services.download.WaterSourceService;

import java.util.List;

import org.json.JSONObject;

/**
 * Listens for the save button and receives DataDownloadStatus callbacks from the download
 * services. The spinner listeners treat position 0 as no choice, and an id field of 0 means
 * nothing has been chosen.
 */
public class HHSurveyFormAPetDetailActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    /**
     * Name of the preference file that supplies RegisterSwachhataMitraID and UserId to the loaders
     * and to both save paths.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    public static final String TAG = HHSurveyFormAPetDetailActivity.class.getSimpleName();
    Button btnSave;
    View toiletAvailableLayout;
    RadioGroup radioGroupIsToiletAvailable,radioGroupToiletUsable;
    EditText etSamagraId, etHeadName, etInHouseGoat, etInHouseHen, etInHouseCattle, etInHouseOtherPet, etInFarmGoat, etInFarmHen, etInFarmCattle, etInFarmOtherPet;
    /**
     * Ids taken from the spinner lists, not spinner positions. Each stays 0 until its listener
     * sees a non-zero position. selectedToiletType is reset to 0 while building a record when no
     * toilet is reported.
     */
    int selectedHouseholdId, selectedVWid, selectedToiletType, selectedWaterSource;
    /**
     * Mirror the two radio groups and stay false until a button in the group is checked.
     */
    boolean isToiletAvailable, isToiletUsable;
    SharedPreferences sharedpreferences;

    Spinner spinVillage, spinWardNumber, spinHouseNumber, spinToiletType, spinWaterSource, spinGP;
    /**
     * Indexed by ward spinner position, so it must be the same list that backs the spinner's
     * adapter.
     */
    private List<Ward> wards;
    private int selectedWard;
    List<HouseholdProfile> householdProfileList;
    List<ToiletType> toiletTypes;
    List<WaterSource> waterSources;
    List<SwachhagrahiVillage> villages;
    List<SwachhagrahiGP> gpList;
    private int selectedGP;
    /**
     * Read from preferences in populateSwachhagrahiGP, and 0 if the key is absent. It filters the
     * panchayat, village and household lookups.
     */
    int swachhaGrihiID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hh_survey_form_a_pet_detail);

        setupToolBar();
        // Must run before the populate calls. It assigns sharedpreferences and every spinner those
        // calls use, so reordering would dereference null fields.
        intializeViews();
        // Cached here because generateXML reads this field, while getDetailToSave asks for the
        // IMEI again.
        imei = getIMEI(this);
        populateSwachhagrahiGP();
        populateWards();
        populateWaterSource();
        populateToiletType();
    }

    /**
     * Reads wards only from the database, and is run again when a GET_WARD download completes. At
     * startup selectedWard is 0, so the spinner shows its first entry.
     */
    private void populateWards() {
        WardService service = new WardService(this);
        wards = service.getDataFromDB();
        if (wards != null) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, wards);
            spinWardNumber.setAdapter(arrayAdapter);
            spinWardNumber.setSelection(selectedWard);
        }
    }

    /**
     * Does nothing until both a ward and a village are chosen, e.g. ward 0 returns at once.
     * Online, the service fetches asynchronously and the list arrives in completed() under
     * Household_Profile_By_Ward. Offline, the database rows for this swachhagrahi, village and
     * ward are shown immediately.
     */
    private void populateHouseHold() {
        if (selectedWard != 0 && selectedVWid !=0) {
            HouseholdProfileService householdProfileService = new HouseholdProfileService(HHSurveyFormAPetDetailActivity.this);
            if (isHaveNetworkConnection()) {
                householdProfileService.getData(swachhaGrihiID, selectedVWid, selectedWard);
            } else {
                householdProfileList = householdProfileService.getDataFromDB(swachhaGrihiID, selectedVWid, selectedWard);
                fillHouseHoldProfile();
            }
        }
    }

    /**
     * A null list leaves the house spinner as it was. Otherwise the new adapter replaces the old
     * one and the first entry is shown.
     */
    private void fillHouseHoldProfile() {
        if (householdProfileList != null) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(HHSurveyFormAPetDetailActivity.this, android.R.layout.simple_dropdown_item_1line, householdProfileList);
            spinHouseNumber.setAdapter(arrayAdapter);
            spinHouseNumber.setSelection(0);
        }
    }

    /**
     * Loads panchayats mapped to the stored swachhagrahi id from the database. completed() calls
     * it again after Get_List_Of_GPs_Mapped_with_Swachhata_Mitra finishes.
     */
    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        SwachataMitraGPService service = new SwachataMitraGPService(this);
        gpList = service.getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(HHSurveyFormAPetDetailActivity.this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(arrayAdapter);
            spinGP.setSelection(0);
        }

    }

    private void intializeViews() {
        // Assigned first because populateSwachhagrahiGP and the save paths read it.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE,
                Context.MODE_PRIVATE);
        etSamagraId = (EditText) findViewById(R.id.etSamagraId);
        etHeadName = (EditText) findViewById(R.id.etHeadName);
        etInHouseGoat = (EditText) findViewById(R.id.etInHouseGoat);
        etInHouseHen = (EditText) findViewById(R.id.etInHouseHen);
        etInHouseCattle = (EditText) findViewById(R.id.etInHouseCattle);
        etInHouseOtherPet = (EditText) findViewById(R.id.etInHouseOtherPet);
        etInFarmGoat = (EditText) findViewById(R.id.etInFarmGoat);
        etInFarmHen = (EditText) findViewById(R.id.etInFarmHen);
        etInFarmCattle = (EditText) findViewById(R.id.etInFarmCattle);
        etInFarmOtherPet = (EditText) findViewById(R.id.etInFarmOtherPet);
        btnSave = (Button) findViewById(R.id.btnSave);

        btnSave.setOnClickListener(this);

        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinToiletType = (Spinner) findViewById(R.id.spinToiletType);
        spinWaterSource = (Spinner) findViewById(R.id.spinWaterSource);
        spinWardNumber = (Spinner) findViewById(R.id.spinWardNumber);
        // Maps a non-zero position through wards to a ward id and tries to load households.
        // Position 0 clears the ward, so populateHouseHold will not run from the village listener
        // until a ward is chosen again.
        spinWardNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    selectedWard = wards.get(position).getId();
                    populateHouseHold();
                } else {
                    selectedWard = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinHouseNumber = (Spinner) findViewById(R.id.spinHouseNumber);
        // Copies the chosen household's server id, Samagra family id and head name into the form.
        // etSamagraId is later parsed as an int, or sent as typed in the XML.
        spinHouseNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedHouseholdId = householdProfileList.get(position).getIdOnServer();
                    int samagraId = householdProfileList.get(position).getSamagraFamilyId();
                    etSamagraId.setText(String.valueOf(samagraId));
                    etHeadName.setText(householdProfileList.get(position).getFamilyHeadName());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinGP = (Spinner) findViewById(R.id.spinGP);
        // A real panchayat loads its villages into spinVillage. Position 0, or losing the
        // selection, removes the village adapter so no stale villages stay visible.
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    spinVillage.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spinVillage.setAdapter(null);
            }
        });
        // Stores the list entry's type id, not its position.
        spinToiletType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedToiletType = toiletTypes.get(position).getTypeId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stores the water source's id, not its position.
        spinWaterSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedWaterSource = waterSources.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Together with the ward listener, households load once the second of village and ward is
        // chosen, whichever order the user picks them in.
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    selectedVWid = villages.get(position).getVid();
                    populateHouseHold();
                } else {
                    selectedVWid = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        toiletAvailableLayout=findViewById(R.id.toiletAvailableLayout);
        radioGroupIsToiletAvailable = (RadioGroup) findViewById(R.id.radioGroupIsToiletAvailable);
        // Yes shows the toilet detail layout and No hides it. isToiletAvailable decides whether
        // the toilet type is kept or zeroed when saving.
        radioGroupIsToiletAvailable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.radioBtnIsToiletAvailableYes) {
                    show(toiletAvailableLayout);
                    isToiletAvailable = true;
                } else if (checkedId == R.id.radioBtnIsToiletAvailableNo) {
                    hide(toiletAvailableLayout);
                    isToiletAvailable = false;
                }
            }
        });

        radioGroupToiletUsable=(RadioGroup)findViewById(R.id.radioGroupToiletUsable);
        radioGroupToiletUsable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioBtnToiletUsableYes) {
                    isToiletUsable = true;
                } else if (checkedId == R.id.radioBtnToiletUsableNo) {
                    isToiletUsable = false;
                }
            }
        });
    }

    /**
     * Fills villages from the database for the stored swachhagrahi and the given panchayat.
     * completed() calls it with the selectedGP field after Get_List_Of_Villages_By_GPID finishes.
     */
    public void populateSwachhagrahiVillages(int selectedGP) {
        SwachataMitraVillageService service = new SwachataMitraVillageService(this);
        villages = service.getDataFromDB(swachhaGrihiID, selectedGP);
        if (villages != null) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(HHSurveyFormAPetDetailActivity.this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(arrayAdapter);
            spinVillage.setSelection(0);
        }
    }

    /**
     * Online, the service downloads and reports Msr_Toilet_Types to completed(), which fills the
     * spinner. Offline, the cached rows are shown at once.
     */
    private void populateToiletType() {
        ToiletTypeService toiletTypeService = new ToiletTypeService(this);
        if (isHaveNetworkConnection()) {
            toiletTypeService.getData();
        } else {
            toiletTypes = toiletTypeService.getDataFromDB();
            fillToiletType();
        }

    }

    private void fillToiletType() {
        //fill toilet types
        if (toiletTypes != null) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(HHSurveyFormAPetDetailActivity.this, android.R.layout.simple_dropdown_item_1line, toiletTypes);
            spinToiletType.setAdapter(arrayAdapter);
            spinToiletType.setSelection(0);
        }

    }

    /**
     * Same online/offline split as populateToiletType, with the online result arriving under
     * GET_WATER_SOURCE.
     */
    private void populateWaterSource() {
        WaterSourceService waterSourceService = new WaterSourceService(this);
        if (isHaveNetworkConnection()) {
            waterSourceService.getData();
        } else {
            waterSources = waterSourceService.getDataFromDB();
            fillWaterSource();
        }
    }

    private void fillWaterSource() {
        //Fill water source type
        if (waterSources != null) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(HHSurveyFormAPetDetailActivity.this, android.R.layout.simple_dropdown_item_1line, waterSources);
            spinWaterSource.setAdapter(arrayAdapter);
            // On the first fill selectedWaterSource is still 0, so the first entry is shown.
            spinWaterSource.setSelection(selectedWaterSource);
        }
    }

    @Override
    public void onClick(View view) {
        // Saving starts only after every spinner and count field passes validation.
        if (view == btnSave) {
            if (isValidToUpload())
                uploadDetails();
        }
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {
    }

    /**
     * Runs for each finished download. For households, water sources and toilet types the payload
     * is cast to that element type, so the service must deliver that list type. Ward, panchayat
     * and village results are instead re-read from the database. Each result also dismisses the
     * progress dialog.
     */
    @Override
    public void completed(Object data, EnumUtil.ApiTask api) {
        Log.i(TAG, "completed-" + api.name());
        stopProgress();

        if (api == EnumUtil.ApiTask.Household_Profile_By_Ward) {
            householdProfileList = (List<HouseholdProfile>) data;
            fillHouseHoldProfile();
        } else if (api == EnumUtil.ApiTask.GET_WARD) {
            populateWards();
        } else if (api == EnumUtil.ApiTask.GET_WATER_SOURCE) {
            waterSources = (List<WaterSource>) data;
            fillWaterSource();
        } else if (api == EnumUtil.ApiTask.Msr_Toilet_Types) {
            toiletTypes = (List<ToiletType>) data;
            fillToiletType();
        } else if (api == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra) {
            populateSwachhagrahiGP();
        } else if (api == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID) {
            populateSwachhagrahiVillages(selectedGP);
        }
    }

    @Override
    public void error(String e) {
        Log.i(TAG, "error-" + e);
        stopProgress();
        showToast(e);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. OK dismisses it and closes the
     * activity, while Cancel only dismisses it.
     */
    public void showBackDialog(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView txt_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        txt_dialog.setText(message);
        tvTitle.setText(title);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel_back);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Without a connection the record is stored locally. Otherwise the XML is posted with a 30
     * second timeout, and the progress shown here is stopped in both the success and failure
     * callbacks.
     */
    public void uploadDetails() {
        if (!isHaveNetworkConnection()) {
            saveToLocally();
        } else {

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(30000);
            showProgress(HHSurveyFormAPetDetailActivity.this, "डाटा अपलोड किया जा रहा है...");
            RequestParams params = getRequestParam();

            client.post(AppConstant.Insert_HH_Survey_Form_A_Pet_Details, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    stopProgress();
                    // A body containing SUCCESS is parsed as JSON and the value under that key is
                    // shown, e.g. {"SUCCESS":"saved"} shows saved. If parsing fails or the key is
                    // missing, the raw body is shown instead, as for any other body.
                    if (responseString != null && responseString.contains("SUCCESS")) {
                        try {
                            JSONObject obj = new JSONObject(responseString);
                            String msg = obj.getString("SUCCESS");
                            showAlertSecond(HHSurveyFormAPetDetailActivity.this, "सूचना", msg, 1);
                        } catch (Exception e) {
                            showAlert(HHSurveyFormAPetDetailActivity.this, "सूचना", responseString);
                        }
                    } else {
                        showAlert(HHSurveyFormAPetDetailActivity.this, "सूचना", responseString);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    stopProgress();
                    // Every failure status, with or without a response body, shows the same retry
                    // message.
                    showDialog(HHSurveyFormAPetDetailActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
                }
            });
        }
    }

    /**
     * If the DAO reports a matching record, a toast says so and nothing is inserted. Either way
     * the saved-on-phone alert follows. Any exception, including a failed number parse in
     * getDetailToSave, shows the could-not-save alert instead.
     */
    private void saveToLocally() {
        try {
            HouseholdSurveyPetDetail detail = getDetailToSave();
            HouseholdSurveyPetDetailDAO dao = HouseholdSurveyPetDetailDAO.getInstance();
            if (dao.isAlreadyExist(this, detail)) {
                Toast.makeText(this, "पहले से ही उपलब्ध है", Toast.LENGTH_LONG).show();
            } else dao.insert(this, detail);

            showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }


    }

    /**
     * Builds the record stored offline. The swachhagrahi id comes from RegisterSwachhataMitraID.
     * Every count, the Samagra id and the user id go through Integer.parseInt, so an empty or
     * non-numeric value throws NumberFormatException. For example, a hen count of "2a" fails, and
     * saveToLocally catches it.
     */
    private HouseholdSurveyPetDetail getDetailToSave() {
        String uid = sharedpreferences.getString("UserId", "");
        int gpId = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        // Writes the field itself, not a local copy, so the zero also applies to any later save.
        if (!isToiletAvailable)
            selectedToiletType = 0;

        HouseholdSurveyPetDetail detail = new HouseholdSurveyPetDetail();
        detail.setSwachhagrahiId(gpId);
        detail.setVillageId(selectedVWid);
        detail.setSamagraFamilyId(Integer.parseInt(etSamagraId.getText().toString().trim()));
        detail.setHouseholdId(selectedHouseholdId);
        detail.setInHouseGoats(Integer.parseInt(etInHouseGoat.getText().toString().trim()));
        detail.setInHouseHens(Integer.parseInt(etInHouseHen.getText().toString().trim()));
        detail.setInHouseCattles(Integer.parseInt(etInHouseCattle.getText().toString().trim()));
        detail.setInHouseOtherPets(Integer.parseInt(etInHouseOtherPet.getText().toString().trim()));
        detail.setAtFarmLandGoats(Integer.parseInt(etInFarmGoat.getText().toString().trim()));
        detail.setAtFarmLandHens(Integer.parseInt(etInFarmHen.getText().toString().trim()));
        detail.setAtFarmLandCattles(Integer.parseInt(etInFarmCattle.getText().toString().trim()));
        detail.setAtFarmLandOtherPets(Integer.parseInt(etInFarmOtherPet.getText().toString().trim()));
        detail.setToiletAvailable(isToiletAvailable);
        detail.setToiletFunctional(isToiletUsable);
        detail.setToiletTypeId(selectedToiletType);
        detail.setWaterSourceId(selectedWaterSource);
        detail.setImei(getIMEI(HHSurveyFormAPetDetailActivity.this));
        detail.setCrudBy(Integer.parseInt(uid));
        detail.setInsertDate(DateUtil.getTimeInMilliSecond());
        return detail;
    }

    private boolean isValidToUpload() {
        // The && chain stops at the first failing check. Spinners are checked first, then the
        // eight counts, then the Samagra id.
        return checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage)
                && checkSpinnerValidation(spinWardNumber) && checkSpinnerValidation(spinHouseNumber)
                && checkSpinnerValidation(spinToiletType) && checkSpinnerValidation(spinWaterSource)
                && checkETValidation(etInHouseGoat) && checkETValidation(etInHouseHen)
                && checkETValidation(etInHouseCattle) && checkETValidation(etInHouseOtherPet)
                && checkETValidation(etInFarmGoat) && checkETValidation(etInFarmHen)
                && checkETValidation(etInFarmCattle) && checkETValidation(etInFarmOtherPet)
                && checkETValidation(etSamagraId);
    }

    /**
     * Sends the whole record as one XMLString parameter. If generateXML throws, the trace is
     * printed and the parameters are returned without that field.
     */
    public RequestParams getRequestParam() {
        RequestParams params = new RequestParams();
        try {
            String xmlString = generateXML();

            params.put("XMLString", xmlString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    // Escapes text placed inside an XML attribute value
    private static String escapeXml(String value) {
        // A null input gives null, which string concatenation renders as the text "null".
        if (value == null) {
            return null;
        }
        // The ampersand must be replaced first. Otherwise the entities added by the later
        // replacements would be escaped again, e.g. "<" would become "&amp;lt;" instead of "&lt;".
        // Example: a"b<c gives a&quot;b&lt;c.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Builds a single ROWS element inside ROOT, one attribute per answer. Ids and booleans are
     * inserted directly, e.g. Is_Toilet_Available="false". Text fields are trimmed and escaped but
     * not parsed, so a goat count of "3" becomes InHouse_Goats="3".
     */
    public String generateXML() {
        String uid = sharedpreferences.getString("UserId", "");
        // Same reset as in getDetailToSave, so the XML sends Toilet_Type_Id="0" when no toilet is
        // reported.
        if (!isToiletAvailable)
            selectedToiletType = 0;
        String body = "<ROOT><ROWS Village_Id=\"" + selectedVWid + "\"\n Household_Id=\"" + selectedHouseholdId + "\"\n Samagra_Family_Id=\"" + escapeXml(etSamagraId.getText().toString().trim()) + "\"\n InHouse_Goats=\"" + escapeXml(etInHouseGoat.getText().toString().trim()) + "\"\n InHouse_Hens=\"" + escapeXml(etInHouseHen.getText().toString().trim()) + "\"\n InHouse_Cattles=\"" + escapeXml(etInHouseCattle.getText().toString().trim()) + "\"\n InHouse_OtherPets=\"" + escapeXml(etInHouseOtherPet.getText().toString().trim()) + "\"\n AtFarmLand_Goats=\"" + escapeXml(etInFarmGoat.getText().toString().trim()) + "\"\n AtFarmLand_Hens=\"" + escapeXml(etInFarmHen.getText().toString().trim()) + "\"\n AtFarmLand_Cattles=\"" + escapeXml(etInFarmCattle.getText().toString().trim()) + "\"\n AtFarmLand_OtherPets=\"" + escapeXml(etInFarmOtherPet.getText().toString().trim()) + "\"\n Is_Toilet_Available=\"" + isToiletAvailable + "\"\n Is_Toilet_Functional=\"" + isToiletUsable + "\"\n Toilet_Type_Id=\"" + selectedToiletType + "\"\n Water_Source_Type_ID=\"" + selectedWaterSource + "\"\n IMEI=\"" + escapeXml(imei) + "\"\n Crud_By=\"" + escapeXml(uid) + "\"\n " +
                "/></ROOT>";
        return body;
    }
}
