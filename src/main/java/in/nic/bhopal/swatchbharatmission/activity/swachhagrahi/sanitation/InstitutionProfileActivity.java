/*
 * A data-entry form records an institution's profile: its panchayat (GP), village, type and
 * sub-type, and the head's name, designation, gender and mobile number. Each dropdown list comes
 * from a download service when a network is available, and the result arrives in completed;
 * without a network it is read from the local database. The selection listeners copy the chosen
 * ids into the selected* fields, and choosing a type or a GP loads the sub-types or villages that
 * depend on it. On save, those same fields and the text boxes are either posted as an XML string
 * or stored locally with InstitutionProfileDAO.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.InstitutionProfileDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.Gender;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.model.InstitutionProfile;
import in.nic.bhopal.swatchbharatmission.model.InstitutionType;
import in.nic.bhopal.swatchbharatmission.model.SubInstitutionType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.GenderService;
import in.nic.bhopal.swatchbharatmission.services.download.InstitutionTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.SubInstitutionTypeService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.util.List;

import org.json.JSONObject;

public class InstitutionProfileActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    /**
     * Name of the preferences file that holds the login values read here: UserId,
     * RegisterSwachhaGrihiID and WorkingLBID.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private static final String TAG = InstitutionProfileActivity.class.getSimpleName();
    Spinner spinGender, spinInstitutionType, spinInstitutionSubType, spinGP, spinVillage;
    Button btnSave;
    EditText etHeadDesignation, etInstitutionName, etHeadName, etMobile;
    SharedPreferences sharedpreferences;
    String swachhaGrihiID;
    List<SwachhagrahiGP> gpList;
    List<InstitutionType> institutionTypes;
    List<SubInstitutionType> subInstitutionTypes;
    List<Gender> genders;
    List<SwachhagrahiVillage> villages;
    /**
     * Ids chosen in the spinners; they stay 0 until a non-zero position is picked. fillGender also
     * passes selectedGender to setSelection as the position to show.
     */
    private int selectedSubInstitutionType, selectedGP, selectedVWid, selectedInstitutionType, selectedGender;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initializeViews must run before the populate calls. It assigns sharedpreferences and the
        // spinner fields, which those calls use straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_profile);
        setupToolBar();
        initializeViews();
        populateSwachhagrahiGP();
        populateGenders();
        populateInstitutionType();
    }

    /**
     * The GP list is read only from the local database and is keyed by the logged-in swachhagrahi
     * id, which defaults to "0" when none is stored. It is read again when the GET_SWACHHAGRIHI_GP
     * task completes.
     */
    private void populateSwachhagrahiGP() {
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        gpList = new SwachhagrahiGPService(this).getDataFromDB(swachhaGrihiID);
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList));
            // Position 0 is ignored by the GP listener, so nothing cascades until the user picks
            // another entry.
            spinGP.setSelection(0);
        }
    }

    /**
     * Villages are filtered by both the stored swachhagrahi id and the given GP id. This is called
     * from the GP listener and again after GET_SWACHHAGRIHI_VILLAGES completes.
     */
    public void populateSwachhagrahiVillages(int gpId) {
        villages = new SwachhagrahiVillageService(this).getDataFromDB(swachhaGrihiID, gpId);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }
    }

    /**
     * With a network, getData fills nothing here; the list is handled later in completed under
     * GET_GENDERS. Offline, the database copy is shown at once.
     */
    private void populateGenders() {
        GenderService service = new GenderService(this);
        if (isHaveNetworkConnection()) {
            service.getData();
        } else {
            genders = service.getDataFromDB();
            fillGender();
        }
    }

    private void fillGender() {
        if (genders != null) {
            spinGender.setAdapter(new ArrayAdapter<Gender>(this, android.R.layout.simple_dropdown_item_1line, genders));
            spinGender.setSelection(selectedGender);
        }
    }

    /**
     * Follows the same online/offline split as populateGenders, and completed handles the online
     * result under Institute_Types.
     */
    private void populateInstitutionType() {
        InstitutionTypeService service = new InstitutionTypeService(this);
        if (isHaveNetworkConnection()) {
            service.getData();
        } else {
            institutionTypes = service.getDataFromDB();
            fillInstitutionType();
        }
    }

    private void fillInstitutionType() {
        if (institutionTypes != null) {
            spinInstitutionType.setAdapter(new ArrayAdapter<InstitutionType>(this, android.R.layout.simple_dropdown_item_1line, institutionTypes));
            spinInstitutionType.setSelection(0);
        }
    }

    /**
     * Depends on selectedInstitutionType being set first, which the type listener does just before
     * calling this. The online result is handled in completed under Sub_Institute_Types.
     */
    private void populateSubInstitutionType() {
        SubInstitutionTypeService service = new SubInstitutionTypeService(this);
        if (isHaveNetworkConnection()) {
            service.getData(selectedInstitutionType);
        } else {
            subInstitutionTypes = service.getDataFromDB(selectedInstitutionType);
            fillSubInstitutionType();
        }
    }

    private void fillSubInstitutionType() {
        if (subInstitutionTypes != null) {
            spinInstitutionSubType.setAdapter(new ArrayAdapter<SubInstitutionType>(this, android.R.layout.simple_dropdown_item_1line, subInstitutionTypes));
            spinInstitutionSubType.setSelection(0);
        }
    }


    /**
     * Binds the form widgets and installs the listeners that drive the cascading dropdowns.
     */
    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        etHeadDesignation = (EditText) findViewById(R.id.etHeadDesignation);
        etInstitutionName = (EditText) findViewById(R.id.etInstitutionName);
        etHeadName = (EditText) findViewById(R.id.etHeadName);
        etMobile = (EditText) findViewById(R.id.etMobile);

        spinInstitutionType = (Spinner) findViewById(R.id.spinInstitutionType);
        spinInstitutionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as "nothing chosen". Picking it clears the sub-type spinner
                // instead of loading sub-types.
                if (position != 0) {
                    // The list index equals the spinner position because the adapter was built
                    // from this same list.
                    selectedInstitutionType = institutionTypes.get(position).getId();
                    populateSubInstitutionType();
                } else {
                    spinInstitutionSubType.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinInstitutionSubType = (Spinner) findViewById(R.id.spinInstitutionSubType);
        spinInstitutionSubType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a non-zero position records a sub-type id, so returning to position 0 keeps
                // the earlier value.
                if (position != 0) {
                    selectedSubInstitutionType = subInstitutionTypes.get(position).getId();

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
                // A real GP choice loads that GP's villages, and position 0 empties the village
                // spinner.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    spinVillage.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinGender = (Spinner) findViewById(R.id.spinGender);
        spinGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the gender's id, not its position, from the list backing the spinner.
                if (position != 0) {
                    selectedGender = genders.get(position).getGenderID();
                }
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
                    selectedVWid = villages.get(position).getVid();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // btnSave is the only view that registers this listener. A save is attempted only after
        // every check in isValid passes.
        if (v == btnSave) {
            if (isValid()) {
                save();
            }
        }
    }

    /**
     * Because of &&, checking stops at the first failing spinner or empty field, and each helper
     * handles its own message. The mobile check needs at least ten characters, so "98765" (5)
     * shows the toast telling the user ten digits are required and returns false, while a
     * 12-character entry passes.
     */
    private boolean isValid() {
        if (checkSpinnerValidation(spinVillage) && checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinGender)
                && checkSpinnerValidation(spinInstitutionType) && checkSpinnerValidation(spinInstitutionSubType)
                && checkETValidation(etHeadDesignation) && checkETValidation(etHeadName)
                && checkETValidation(etInstitutionName) && checkETValidation(etMobile)) {
            if (etMobile.getText().toString().length() >= 10) {
                return true;
            } else {
                Toast.makeText(InstitutionProfileActivity.this,"मोबाइल में दस अंक अनिवार्य है",Toast.LENGTH_LONG).show();
            }

        }
        return false;
    }

    /**
     * Offline path. The preference ids are parsed with Integer.parseInt, so a missing WorkingLBID
     * (default "") throws NumberFormatException. The catch then shows the could-not-save alert,
     * and nothing is inserted.
     */
    private void saveToLocally() {
        try {
            String userId = sharedpreferences.getString("UserId", "");
            String swachhaGrihiId = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
            String workingLbId = sharedpreferences.getString("WorkingLBID", "");
            InstitutionProfile institutionProfile = new InstitutionProfile();
            institutionProfile.setSwachhagrahiId(Integer.parseInt(swachhaGrihiId));
            institutionProfile.setGpId(selectedGP);
            institutionProfile.setVillageId(selectedVWid);
            institutionProfile.setLocalBodyId(Integer.parseInt(workingLbId));
            institutionProfile.setInstitutionTypeId(selectedInstitutionType);
            institutionProfile.setInstitutionSubTypeId(selectedSubInstitutionType);
            institutionProfile.setInstitutionName(etInstitutionName.getText().toString());
            institutionProfile.setHeadMobile(etMobile.getText().toString());
            institutionProfile.setHeadName(etHeadName.getText().toString());
            institutionProfile.setHeadDesignation(etHeadDesignation.getText().toString());
            institutionProfile.setGender(selectedGender);
            institutionProfile.setCrudBy(userId);

            // The insert time is taken in milliseconds from DateUtil.
            institutionProfile.setInsertOn(DateUtil.getTimeInMilliSecond());
            institutionProfile.setImei(getIMEI(this));
            InstitutionProfileDAO institutionProfileDAO = InstitutionProfileDAO.getInstance();
            // The duplicate check comes before insert, so the same institution is not stored
            // twice; a duplicate gets only the toast.
            if (institutionProfileDAO.isAlreadyExist(this, institutionProfile)) {
                Toast.makeText(this, "संस्था पहले से ही उपलब्ध है", Toast.LENGTH_LONG).show();
                return;
            } else {
                institutionProfileDAO.insert(this, institutionProfile);
            }
            // Reached only after an insert. The notice tells the user that, with no network, the
            // data has been kept on the phone.
            showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    /**
     * Chooses the path. With a network, the form is posted as XML and the server's reply is shown;
     * without one, saveToLocally stores it in the database.
     */
    private void save() {
        if (isHaveNetworkConnection()) {
            AsyncHttpClient client = new AsyncHttpClient();
            // Timeout is 30000 ms, i.e. 30 seconds, for the upload request.
            client.setTimeout(30000);
            // The progress dialog shown here is closed by stopProgress in both onSuccess and
            // onFailure.
            showProgress(InstitutionProfileActivity.this, "डाटा अपलोड किया जा रहा है...");
            RequestParams requestParam = getRequestParam();
            client.post(AppConstant.Insert_Institution_Profile, requestParam,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String response) {
                            stopProgress();
                            // A body containing "SUCCESS" must also be JSON with both "SUCCESS"
                            // and "ID" keys. If parsing fails or either key is missing, the
                            // reply is shown as it stands.
                            if (response != null && response.contains("SUCCESS")) {

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String msg = jsonObject.getString("SUCCESS");
                                    // The value is not used, but getString throws when "ID" is
                                    // absent, which sends the reply to the catch branch.
                                    jsonObject.getString("ID");
                                    showAlertSecond(InstitutionProfileActivity.this, "सूचना", msg, 1);
                                } catch (Exception e) {
                                    showAlert(InstitutionProfileActivity.this, "सूचना", response);
                                }
                            } else {
                                showAlert(InstitutionProfileActivity.this, "सूचना", response);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            stopProgress();
                            // Every failure callback, whether a network error or an error status,
                            // shows the same message saying the request timed out and to try
                            // again.
                            showDialog(InstitutionProfileActivity.this, "Alert",
                                    "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
                        }
                    });
        } else {
            saveToLocally();
        }
    }


    /**
     * Sends the whole form as one field named XMLString. If generateXML throws, the trace is
     * printed and the params go out without that field.
     */
    public RequestParams getRequestParam() {
        RequestParams xmlString = new RequestParams();
        try {
            xmlString.put("XMLString", generateXML());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xmlString;
    }


    /**
     * Builds a single ROWS element whose attributes hold the form values. Ids are numbers, and
     * free text goes through htmlEncode; for example, "A & B" is sent as "A &amp; B". Lb_id and
     * crud_by_id are the raw preference strings, and they are empty when not stored.
     */
    public String generateXML() {
        String userId = sharedpreferences.getString("UserId", "");
        String workingLbId = sharedpreferences.getString("WorkingLBID", "");
        // User-entered text is escaped so it cannot break out of the XML attributes
        String s = "<ROOT><ROWS GP_id=\"" + selectedGP + "\"\n" +
                " village_id=\"" + selectedVWid + "\"\n" +
                " Lb_id=\"" + workingLbId + "\"\n" +
                " institution_Type_id=\"" + selectedInstitutionType + "\"\n" +
                " institute_sub_category_Id=\"" + selectedSubInstitutionType + "\"\n" +
                " Institution_name=\"" + TextUtils.htmlEncode(etInstitutionName.getText().toString()) + "\"\n" +
                " head_name=\"" + TextUtils.htmlEncode(etHeadName.getText().toString()) + "\"\n" +
                " head_designation=\"" + TextUtils.htmlEncode(etHeadDesignation.getText().toString()) + "\"\n" +
                " head_Gender=\"" + selectedGender + "\"\n" +
                " head_mobile=\"" + TextUtils.htmlEncode(etMobile.getText().toString()) + "\"\n" +
                " IMEI=\"" + getIMEI(this) + "\"\n" +
                " crud_by_id=\"" + userId + "\"\n" +
                " /></ROOT>";


        return s;
    }

    /**
     * Only logs which download task began.
     */
    @Override
    public void started(String message, EnumUtil.ApiTask taskCode) {
        Log.i(TAG, "start-" + taskCode.name());
    }

    /**
     * Each download result is routed by task code. Gender, type and sub-type lists are cast from
     * result and shown. For the GP and village tasks, the lists are read again from the database
     * instead of from result.
     */
    @Override
    public void completed(Object result, EnumUtil.ApiTask taskCode) {
        Log.i(TAG, "completed-" + taskCode.name());
        stopProgress();
        if (taskCode == EnumUtil.ApiTask.GET_GENDERS) {
            genders = (List<Gender>) result;
            fillGender();
        } else if (taskCode == EnumUtil.ApiTask.Institute_Types) {
            institutionTypes = (List<InstitutionType>) result;
            fillInstitutionType();
        } else if (taskCode == EnumUtil.ApiTask.Sub_Institute_Types) {
            subInstitutionTypes = (List<SubInstitutionType>) result;
            fillSubInstitutionType();
        } else if (taskCode == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (taskCode == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            // Uses whichever GP is selected when the download finishes.
            populateSwachhagrahiVillages(selectedGP);
        }
    }

    /**
     * Any download error closes the progress dialog and shows its message as a toast.
     */
    @Override
    public void error(String errorMsg) {
        Log.i(TAG, "error-" + errorMsg);
        stopProgress();
        showToast(errorMsg);
    }
}
