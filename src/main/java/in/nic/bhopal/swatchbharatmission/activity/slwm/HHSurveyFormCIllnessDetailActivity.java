/*
 * Records one household's illness survey. The user picks a gram panchayat, village, ward,
 * household and tax option through chained spinners, adds ill members through a dialog fragment,
 * and enters lost workdays and lost income. Each spinner listener writes the chosen item's id into
 * an int field, and these fields later feed both the uploaded XML and the local record. Lists come
 * from the local database, or through download services that report back via completed(), which
 * sends each ApiTask to its fill method. On save, the data is posted as XML when a network is
 * available and stored through DAOs when it is not.
 */
package in.nic.bhopal.swatchbharatmission.activity.slwm;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.IllMemberDetailRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdSurveyIllnessDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.IllMemberDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.fragment.AddIllMemberDetailFragment;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyIllnessDetail;
import in.nic.bhopal.swatchbharatmission.model.IllMemberDetail;
import in.nic.bhopal.swatchbharatmission.model.Tax;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.HouseholdProfileService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.TaxService;
import in.nic.bhopal.swatchbharatmission.services.download.WardService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the two buttons, as the DataDownloadStatus callback for the
 * download services, and as the fragment listener that receives each new ill member.
 */
public class HHSurveyFormCIllnessDetailActivity extends BaseActivity implements View.OnClickListener,
        DataDownloadStatus,AddIllMemberDetailFragment.OnFragmentInteractionListener {
    public static final String TAG = HHSurveyFormCIllnessDetailActivity.class.getSimpleName();
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    /**
     * Grows only through addMember. Its size becomes Ill_Member_Count in both the XML and the
     * local record, and each entry becomes one ROWS element.
     */
    List<IllMemberDetail> illMemberDetailList= new ArrayList<>();
    Spinner spinGP,spinVillage,spinWardNumber, spinHouseNumber, spinTax;
    Button btnSave, btnAddMember;
    EditText etLossOfWorkingDay, etLossOfLabourIncome;
    List<HouseholdProfile> householdProfileList;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    List<Tax> taxes;
    SharedPreferences sharedpreferences;
    RecyclerView recyclerViewSamiti;
    /**
     * Each field holds the server-side id of the current spinner choice, not the spinner position.
     * Zero stands for nothing chosen, and that is also the initial value.
     */
    int selectedVWid, selectedWard, selectedTax, selectedHouseholdId, samagraId;
    int selectedGP;
    List<Ward> wards;
    /**
     * Read from preferences in populateSwachhagrahiGP. It is then used as the first key for the
     * GP, village and household lookups.
     */
    int swachhaGrihiID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hh_survey_form_c_illness_detail);
        setupToolBar();
        // intializeViews must run first. It loads sharedpreferences, which populateSwachhagrahiGP
        // reads, and it binds the spinners that every populate method fills.
        intializeViews();
        imei = getIMEI(this);
        populateSwachhagrahiGP();
        populateWards();
        populateTax();
    }

    /**
     * Reads wards only from the local database. completed() calls it again after a GET_WARD task.
     */
    private void populateWards() {
        WardService service = new WardService(this);
        wards = service.getDataFromDB();
        if (wards != null) {
            spinWardNumber.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, wards));
            spinWardNumber.setSelection(selectedWard);
        }
    }

    private void populateHouseHold() {
        // Runs only when both a ward and a village are chosen. Both listeners call it, so
        // whichever of the two is picked second triggers the load.
        if (selectedWard != 0 && selectedVWid != 0) {
            HouseholdProfileService service = new HouseholdProfileService(this);
            // When online, getData runs asynchronously and the list arrives in completed() as
            // Household_Profile_By_Ward. When offline, the database result is shown at once.
            if (isHaveNetworkConnection())
                service.getData(this.swachhaGrihiID, selectedVWid, selectedWard);
            else {
                this.householdProfileList = service.getDataFromDB(this.swachhaGrihiID, selectedVWid, selectedWard);
                fillHouseHoldProfile();
            }
        }
    }
    private void fillHouseHoldProfile() {
        if (null != householdProfileList) {
            spinHouseNumber.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, householdProfileList));
            // Position 0 is ignored by the household listener. The user must therefore pick
            // another row before any household id is stored.
            spinHouseNumber.setSelection(0);
        }
    }
    private void populateSwachhagrahiGP() {
        // If the preference was never written, 0 is used as the id for every lookup that follows.
        this.swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        SwachataMitraGPService service = new SwachataMitraGPService(this);
        gpList = service.getDataFromDB(this.swachhaGrihiID);
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpList));
            spinGP.setSelection(0);
        }
    }
    private void intializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE,
                Context.MODE_PRIVATE);
        etLossOfWorkingDay = (EditText)findViewById(R.id.etLossOfWorkingDay);
        etLossOfLabourIncome = (EditText)findViewById(R.id.etLossOfLabourIncome);
        btnSave = (Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        recyclerViewSamiti = (RecyclerView)findViewById(R.id.recyclerViewSamiti);
        LinearLayoutManager llm = new LinearLayoutManager(HHSurveyFormCIllnessDetailActivity.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSamiti.setLayoutManager(llm);
        btnAddMember = (Button)findViewById(R.id.btnAddMember);
        btnAddMember.setOnClickListener(this);
        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinTax = (Spinner)findViewById(R.id.spinTax);
        spinTax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as a placeholder and resets selectedTax to 0. For example,
                // picking position 2 stores taxes.get(2).getId().
                if (position != 0) {
                    selectedTax = taxes.get(position).getId();
                } else {
                    selectedTax = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinWardNumber = (Spinner)findViewById(R.id.spinWardNumber);
        spinWardNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real ward choice stores its id and reloads households. Position 0 clears
                // selectedWard, which makes the next populateHouseHold call do nothing.
                if (position != 0) {
                    selectedWard = wards.get(position).getId();
                    populateHouseHold();
                } else {
                    selectedWard = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinHouseNumber = (Spinner)findViewById(R.id.spinHouseNumber);
        spinHouseNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores both the server id and the Samagra family id of the chosen profile.
                // Position 0 leaves the previous values in place.
                if (position != 0) {
                    selectedHouseholdId = householdProfileList.get(position).getIdOnServer();
                    samagraId = householdProfileList.get(position).getSamagraFamilyId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // selectedGP is kept in a field because completed() reloads villages for it after
                // the village download finishes. Position 0, or no selection, empties the village
                // spinner.
                if (i != 0) {
                    selectedGP = gpList.get(i).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    spinVillage.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                spinVillage.setAdapter(null);
            }
        });
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses getVid of the chosen village as selectedVWid, then tries to load
                // households. This load succeeds only if a ward is already set.
                if (i != 0) {
                    selectedVWid = villages.get(i).getVid();
                    populateHouseHold();
                } else {
                    selectedVWid = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    public void populateTax() {
        TaxService service = new TaxService(this);
        // When online, the list arrives later in completed() as Msr_Tax_Agreement and fills the
        // spinner there. When offline, the database copy is shown at once.
        if (isHaveNetworkConnection())
            service.getData();
        else {
            this.taxes = service.getDataFromDB();
            fillTax();
        }
    }
    private void fillTax() {
        if (null != this.taxes) {
            spinTax.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, this.taxes));
            spinTax.setSelection(0);
        }
    }
    public void populateSwachhagrahiVillages(int gpId) {
        SwachataMitraVillageService service = new SwachataMitraVillageService(this);
        // Looks up villages by both the stored swachhaGrihiID and the given GP id. Position 0 is
        // selected afterwards, which the village listener treats as nothing chosen.
        villages = service.getDataFromDB(this.swachhaGrihiID, gpId);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }
    }
    @Override
    public void onClick(View view) {
        // Views are told apart by reference. Save runs only if every check in isValidToUpload
        // passes.
        if (view == btnSave) {
            if (isValidToUpload())
                uploadDetails();

        } else if (view == btnAddMember) {
            openFragment();
        }
    }
    private void fillRecyclerView() {
        if (null != illMemberDetailList) {
            // A new adapter over the same list is built on every call. The list therefore shows
            // all members added so far, with the newest last.
            IllMemberDetailRecyclerViewAdapter illMemberDetailRecyclerViewAdapter  = new IllMemberDetailRecyclerViewAdapter(illMemberDetailList, this);
            recyclerViewSamiti.setAdapter(illMemberDetailRecyclerViewAdapter);
        }
    }
    private void openFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The activity passes itself in, so the fragment can hand each entered member back through
        // addMember.
        AddIllMemberDetailFragment addIllMemberDetailFragment = new AddIllMemberDetailFragment(this);
        addIllMemberDetailFragment.show(fm, "fragment_edit_name");

    }
    @Override
    public void completed(Object value, EnumUtil.ApiTask apiTask) {
        Log.i(TAG, "completed-" + apiTask.name());
        // Progress is stopped before dispatch, whatever the task. Only the household and tax tasks
        // use value directly. The ward, GP and village tasks re-read their lists from the local
        // database.
        stopProgress();
        if (apiTask == EnumUtil.ApiTask.Household_Profile_By_Ward) {
            this.householdProfileList = (List) value;
            fillHouseHoldProfile();
        } else if (apiTask == EnumUtil.ApiTask.GET_WARD) {
            populateWards();
        } else if (apiTask == EnumUtil.ApiTask.Msr_Tax_Agreement) {
            taxes = (List) value;
            fillTax();
        }else if (apiTask == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra) {
            populateSwachhagrahiGP();
        } else if (apiTask == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID) {
            populateSwachhagrahiVillages(selectedGP);
        }
    }

    @Override
    public void error(String message) {
        // Any service failure is logged and shown as a toast, with no retry.
        Log.i(TAG, "error-" + message);
        stopProgress();
        showToast(message);
    }

    @Override
    public void started(String message, EnumUtil.ApiTask apiTask) {

    }

    /**
     * The dialog cannot be cancelled from outside its buttons. OK dismisses it and finishes the
     * activity, while Cancel only dismisses it.
     */
    public void showBackDialog(final Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView textDialog = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        textDialog.setText(message);
        tvTitle.setText(title);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel_back);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void uploadDetails() {
        // Without a network the survey goes to local storage instead, with no HTTP call made.
        if(!isHaveNetworkConnection()){
            saveToLocally();
        }else {
            AsyncHttpClient aClient = new AsyncHttpClient();
            // The timeout is in milliseconds, so a request waits 30 seconds.
            aClient.setTimeout(30000);
            showProgress(HHSurveyFormCIllnessDetailActivity.this,"डाटा अपलोड किया जा रहा है...");
            RequestParams param = getRequestParam();
            // A missing XMLString means generateXML threw and getRequestParam swallowed the
            // exception. The upload stops here with an alert instead of posting an empty body.
            if (!param.has("XMLString")) {
                stopProgress();
                showAlert(HHSurveyFormCIllnessDetailActivity.this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें");
                return;
            }
            aClient.post(AppConstant.Insert_HH_Survey_From_C_Household_Illness, param, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] arg1, String responseString, Throwable arg3) {
                    stopProgress();
                    // Every failure status, not only a timeout, leads to the same retry message.
                    showDialog(HHSurveyFormCIllnessDetailActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
                }

                @Override
                public void onSuccess(int statusCode, Header[] arg1, String responseString) {
                    stopProgress();
                    // A response that contains "SUCCESS" is parsed as a JSON object, and the
                    // message under that key is shown. If parsing fails, the exception is caught
                    // and no alert appears. Any other response text is shown as it arrives.
                    if (null != responseString && responseString.contains("SUCCESS")) {
                        try {
                            JSONObject json = new JSONObject(responseString);
                            String message = json.getString("SUCCESS");
                            showAlertSecond(HHSurveyFormCIllnessDetailActivity.this, "सूचना", message, 1);
                        } catch (Exception e) {
                        }
                    } else {
                        showAlert(HHSurveyFormCIllnessDetailActivity.this, "सूचना", responseString);
                    }
                }

            });
        }
    }

    private void saveToLocally() {
        try{
            // getDetailToSave parses the two number fields. Bad input throws, and the catch below
            // turns it into the failure alert.
            HouseholdSurveyIllnessDetail obj = getDetailToSave();
            HouseholdSurveyIllnessDetailDAO dao = HouseholdSurveyIllnessDetailDAO.getInstance();
            // A record the DAO already holds is not inserted again, and no members are added for
            // it.
            if(dao.isAlreadyExist(this, obj)){
                Toast.makeText(this, "पहले से ही उपलब्ध है", Toast.LENGTH_LONG).show();
            }else {
                dao.insert(this, obj);

                //Insert ill members
                for(IllMemberDetail illMemberDetail : illMemberDetailList){
                    illMemberDetail.setHouseHoldId(selectedHouseholdId);
                }

                IllMemberDetailDAO illMemberDetailDAO = IllMemberDetailDAO.getInstance();
                illMemberDetailDAO.insert(this, illMemberDetailList);
            }
            // This alert appears after both branches, including the one where the record already
            // existed.
            showAlertSecond(HHSurveyFormCIllnessDetailActivity.this,"सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);

        }catch(Exception e) {
            showAlertSecond(HHSurveyFormCIllnessDetailActivity.this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }
    /**
     * Builds the same values that generateXML sends. It also fills in the Swachhagrahi id from
     * preferences and an insert time from DateUtil.
     */
    private HouseholdSurveyIllnessDetail getDetailToSave() {
        String userId = sharedpreferences.getString("UserId", "");
        int swgId = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        int lossofWorkingDay=Integer.parseInt(etLossOfWorkingDay.getText().toString().trim());
        int lossLabourIncome = Integer.parseInt(etLossOfLabourIncome.getText().toString().trim());
        HouseholdSurveyIllnessDetail detail = new HouseholdSurveyIllnessDetail();

        detail.setSwachhagrahiId(swgId);
        detail.setVillageId(selectedVWid);
        detail.setHouseholdId(selectedHouseholdId);
        detail.setSamagra_Family_Id(samagraId);
        detail.setIll_Member_Count(illMemberDetailList.size());
        detail.setLoss_of_Working_Mandays(lossofWorkingDay);
        detail.setLoss_of_Labour_Income(lossLabourIncome);
        detail.setTax_Agreement(selectedTax);

        detail.setImei(getIMEI(this));
        // The user id string from preferences is parsed to an int here. In generateXML it is sent
        // as text.
        detail.setCrudBy(Integer.parseInt(userId));
        detail.setInsertOn(DateUtil.getTimeInMilliSecond());
        return detail;
    }
    private boolean isValidToUpload() {
        // The && chain stops at the first failing check, so later fields are not checked once one
        // fails.
        return checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage) &&
                checkSpinnerValidation(spinWardNumber) && checkSpinnerValidation(spinHouseNumber) && checkSpinnerValidation(spinTax) && checkETValidation(etLossOfWorkingDay) && checkETValidation(etLossOfLabourIncome);
    }
    public RequestParams getRequestParam() {
        // Any exception from generateXML is only printed. The params are still returned, without
        // the XMLString key, and uploadDetails tests for that key.
        RequestParams param = new RequestParams();
        try {
            String xmlStr = generateXML();
            param.put("XMLString", xmlStr);
        } catch (Exception e) {
            e.printStackTrace();
           }
        return param;
    }

    // Escapes characters that would break an XML attribute value
    private static String escapeXml(Object value) {
        // String.valueOf turns null into the text "null" and ints into decimal digits, so every
        // getter type is accepted. For example, "A&B" becomes "A&amp;B".
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds one ROOT element with the survey values as attributes and one ROWS child per ill
     * member. For example, two added members give two ROWS elements and Ill_Member_Count="2". Only
     * the member fields go through escapeXml. The ROOT values are inserted as they are.
     */
    public String generateXML() {

        String userId = sharedpreferences.getString("UserId", "");
        // parseInt throws NumberFormatException on empty or non-numeric text. getRequestParam
        // catches it, and uploadDetails then shows an alert instead of sending the request.
        int lossofWorkingDay=Integer.parseInt(etLossOfWorkingDay.getText().toString().trim());
        int lossLabourIncome = Integer.parseInt(etLossOfLabourIncome.getText().toString().trim());
        String xml="";
        for(IllMemberDetail illMemberDetail : illMemberDetailList) {
            // Rows are joined by string concatenation in list order, each ending in a newline, so
            // the output follows the order members were added.
            xml = xml + "<ROWS Ill_Members_Name=\""+escapeXml(illMemberDetail.getMemberName())+"\"\n Ill_Members_Age=\""+escapeXml(illMemberDetail.getAge())+"\"\n Disease_Name=\""+escapeXml(illMemberDetail.getDiseaseName())+"\"\n Treatment_Cost=\""+escapeXml(illMemberDetail.getTreatmentCost())+"\"/>\n ";
        }
        String xmlStr = "<ROOT Village_ID=\""+selectedVWid+"\"\n Household_Id=\""+selectedHouseholdId+"\"\n Samagra_Family_Id=\""+samagraId+"\"\n Ill_Member_Count=\""+illMemberDetailList.size()+"\"\n Loss_of_Working_Mandays=\""+lossofWorkingDay+"\"\n Loss_of_Labour_Income=\""+lossLabourIncome+"\"\n Tax_Agreement=\""+selectedTax+"\"\n IMEI=\""+imei+"\"\n Crud_By=\""+userId+"\">\n "+ xml+ "</ROOT>";
        return xmlStr;
    }

    @Override
    public void addMember(IllMemberDetail illMemberName) {
        illMemberDetailList.add(illMemberName);
        fillRecyclerView();
    }
}
