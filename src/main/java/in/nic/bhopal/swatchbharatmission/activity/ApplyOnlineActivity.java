/*
 * Screen where a family id is entered, the beneficiary's details are fetched from a server and
 * shown, and an online application is then submitted. The view-detail button checks the id and
 * calls getBeneficiaryDetail, whose success callback passes the response to parseBeneficiaryData;
 * that unwraps the "d" object into a BeneficiaryDetail with Gson and fills the text views. The
 * apply button compares the confirmed account and mobile numbers against that fetched detail
 * before applyOnline posts the detail fields as JSON, so a fetch must succeed before applying.
 * Cancel clears the shown details.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.BeneficiaryDetail;
import in.nic.bhopal.swatchbharatmission.helper.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyOnlineActivity extends BaseActivity implements View.OnClickListener {

    TextView tvDistrict, tvLocalBody, tvGpZone, tvVw, tvAddress, tvHeadName, tvHeadGender, tvHeadSSSMId,
            tvCategory, tvBankType, tvBankName, tvBankDistrict, tvBranch, tvAccountNo, tvMobileNo;
    EditText etSamagraId, etConfirmAccountNo, etConfirmMobileNo;
    Spinner spinWorkProgress;
    Button btnGetDetail, btnApply, btnCancel;
    ScrollView scrollView;
    /**
     * Stays null until a fetch succeeds; releaseData clears the views but leaves this object set.
     */
    BeneficiaryDetail beneficiaryDetail;
    /**
     * Hidden once a response with a "d" object is parsed; nothing here shows it again.
     */
    LinearLayout llInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_online);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow closes the screen instead of navigating to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initializeViews();
    }

    public void initializeViews() {
        tvDistrict = (TextView) findViewById(R.id.tvDistrict);
        tvLocalBody = (TextView) findViewById(R.id.tvLocalBody);
        tvGpZone = (TextView) findViewById(R.id.tvGpName);
        tvVw = (TextView) findViewById(R.id.tvVWName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);

        tvBankType = (TextView) findViewById(R.id.tvBankType);
        tvBankName = (TextView) findViewById(R.id.tvBankName);
        tvBankDistrict = (TextView) findViewById(R.id.tvBankDistrict);
        tvBranch = (TextView) findViewById(R.id.tvBranchName);
        tvAccountNo = (TextView) findViewById(R.id.tvACNumber);
        tvMobileNo = (TextView) findViewById(R.id.tvMobileNo);


        tvHeadName = (TextView) findViewById(R.id.tvHeadName);
        tvHeadGender = (TextView) findViewById(R.id.tvHeadGender);
        tvHeadSSSMId = (TextView) findViewById(R.id.tvHeadSSSMId);
        tvCategory = (TextView) findViewById(R.id.tvCategory);

        etSamagraId = (EditText) findViewById(R.id.etSamagraId);
        etConfirmMobileNo = (EditText) findViewById(R.id.etConfirmMobNo);
        etConfirmAccountNo = (EditText) findViewById(R.id.etConfirmAcNo);

        spinWorkProgress = (Spinner) findViewById(R.id.spinWorkProgress);


        btnGetDetail = (Button) findViewById(R.id.btnViewDetail);
        btnGetDetail.setOnClickListener(this);
        btnApply = (Button) findViewById(R.id.btnApplyOnline);
        btnApply.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        llInput = (LinearLayout) findViewById(R.id.llInput);

        // Fills the work-progress spinner, whose selected position applyOnline sends.
        popupSpin();
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(viewClick);
        switch (v.getId()) {
            case R.id.btnViewDetail:
                // The id needs more than four characters and a non-zero value, so "00000" is
                // rejected; Integer.parseInt throws NumberFormatException for non-digit text or
                // any value above 2147483647, such as an eleven-digit id.
                if (checkETValidation(etSamagraId) && etSamagraId.getText().length() > 4
                        && Integer.parseInt(etSamagraId.getText().toString()) != 0) {
                    getBeneficiaryDetail();
                } else
                    showAlert(this, "सूचना", "समग्र आई.डी. गलत है");


                break;

            case R.id.btnCancel:
                releaseData();
                break;

            case R.id.btnApplyOnline:
                if (checkETValidation(etConfirmAccountNo) && checkETValidation(etConfirmMobileNo)) {
                    // Reads beneficiaryDetail, so this branch depends on an earlier successful
                    // fetch; the comparison ignores case.
                    if (!etConfirmAccountNo.getText().toString().equalsIgnoreCase(beneficiaryDetail.account_number)) {
                        showAlert(this, "सूचना", "खाता नंबर मैच नहीं हुआ");
                        return;
                    }

                    // When the stored mobile number is that fixed placeholder text, the match
                    // check is skipped and any confirmed number passes on to the length check.
                    if (!beneficiaryDetail.MobileNumber.equalsIgnoreCase("उपलव्ध नहीं हैं") &&
                            !etConfirmMobileNo.getText().toString().equalsIgnoreCase(beneficiaryDetail.MobileNumber)) {
                        showAlert(this, "सूचना", "मोबाइल नंबर मैच नहीं हुआ");
                        return;
                    }

                    // The length check comes after the match check, so a stored nine-digit number
                    // that matches is still rejected here.
                    if (etConfirmMobileNo.getText().length() < 10) {
                        showAlert(this, "सूचना", "मोबाइल नंबर गलत है");
                        return;
                    }

                    applyOnline();
                } else
                    showAlert(this, "सूचना", "कृपया खाता एवं मोबाइल नुम्बर कन्फर्म करें");
                break;
        }
    }


    public void getBeneficiaryDetail() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();

        requestParams.put("SamagraFamilyID", etSamagraId.getText());
        showProgress(this, "Please wait...");

        // The handler is created on the UI thread, so its callbacks run there and may touch views
        // and the progress dialog directly.
        asyncHttpClient.post(AppConstant.BENEFICIARY_DETAIL_URL, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logs.printLog('v', "Get Beneficiary Detail", responseString);
                stopProgress();
                // The progress dialog is stopped before parsing, so it closes even if parsing
                // fails.
                parseBeneficiaryData(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logs.printLog('v', "Get Beneficiary Detail", responseString);
                stopProgress();
                // Only failures whose throwable text contains "Timeout" show a message. All others
                // are just logged.
                if (throwable.toString().contains("Timeout"))
                    Toast.makeText(ApplyOnlineActivity.this, responseString != null ? responseString : throwable.toString(), Toast.LENGTH_LONG).show();

            }
        });
    }


    public void applyOnline() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();


        try {
            // Key names form the request the server expects; the family id and mobile number come
            // from the input fields, the rest from the fetched detail.
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("DistrictId", beneficiaryDetail.district_id);
            jsonObject.put("LBID", beneficiaryDetail.lb_id);
            jsonObject.put("GPID", beneficiaryDetail.gp_zone_id);
            jsonObject.put("VWID", beneficiaryDetail.village_ward_id);
            jsonObject.put("Family_ID", etSamagraId.getText());
            jsonObject.put("BeneID", beneficiaryDetail.HeadID);
            // The head's id is sent both as the beneficiary id and as the family head id.
            jsonObject.put("Family_Head_ID", beneficiaryDetail.HeadID);
            jsonObject.put("Family_Head_Name", beneficiaryDetail.HeadFullName);
            jsonObject.put("Mobile_Number", etConfirmMobileNo.getText());
            // Sends the zero-based spinner position, not its text; the third entry sends 2.
            jsonObject.put("WorkProgress", spinWorkProgress.getSelectedItemPosition());
            jsonObject.put("IFSCid", beneficiaryDetail.branch_id);
            jsonObject.put("IFSC_Code", beneficiaryDetail.IFSC_Code);
            jsonObject.put("Account_Number", beneficiaryDetail.account_number);
            jsonObject.put("Category", beneficiaryDetail.Category);
            jsonObject.put("Address", beneficiaryDetail.HouseAddress);

            // The whole JSON object travels as one form field named "jString".
            requestParams.put("jString", jsonObject);
        } catch (Exception ex) {

        }

        showProgress(this, "Please wait...");
        // Allows 60000 ms (one minute) for this request; the detail fetch keeps the client's
        // default timeout.
        asyncHttpClient.setTimeout(60000);
        asyncHttpClient.post(AppConstant.APPLY_ONLINE_URL, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logs.printLog('v', "Get Beneficiary Detail", responseString);
                stopProgress();
                // The server's reply text is shown to the user as-is, whether it reports success
                // or an error.
                showAlert(ApplyOnlineActivity.this, "सूचना", responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logs.printLog('v', "Get Beneficiary Detail", responseString);

                stopProgress();
                // On failure the server's response body, if any, goes into the same alert as a
                // success reply.
                showAlert(ApplyOnlineActivity.this, "सूचना", responseString);
            }
        });
    }

    public void parseBeneficiaryData(String jsonString) {

        try {
            // Expects a response shaped like {"d":{...}}; if unwrapping fails, the original string
            // goes to Gson unchanged and the input row stays visible.
            JSONObject jObject = new JSONObject(jsonString);
            jsonString = jObject.getJSONObject("d").toString();
            llInput.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Gson gson = new Gson();
        // Gson matches JSON keys to BeneficiaryDetail field names exactly, so each key must match
        // the field's spelling and case.
        beneficiaryDetail = gson.fromJson(jsonString, BeneficiaryDetail.class);

        setDataToTextViews(beneficiaryDetail);
    }

    public void setDataToTextViews(BeneficiaryDetail beneficiaryDetail) {
        tvDistrict.setText(beneficiaryDetail.District);
        tvLocalBody.setText(beneficiaryDetail.Local_Body);
        tvGpZone.setText(beneficiaryDetail.GP_Zone);
        tvVw.setText(beneficiaryDetail.Village_Ward);
        tvAddress.setText(beneficiaryDetail.HouseAddress);


        tvHeadName.setText(beneficiaryDetail.HeadFullName);
        tvHeadGender.setText(beneficiaryDetail.GenderHead);
        tvHeadSSSMId.setText(beneficiaryDetail.HeadID);
        tvCategory.setText(beneficiaryDetail.Category);


        tvBankName.setText(beneficiaryDetail.Bank_Name);
        tvBankType.setText(beneficiaryDetail.bank_type_id);
        tvBankDistrict.setText(beneficiaryDetail.Bank_District);

        tvBranch.setText(beneficiaryDetail.Branch_Name);
        tvAccountNo.setText(beneficiaryDetail.account_number);
        tvMobileNo.setText(beneficiaryDetail.MobileNumber);

        // The details panel appears only once every view has been filled.
        scrollView.setVisibility(View.VISIBLE);
    }

    public void releaseData() {
        tvDistrict.setText("");
        tvLocalBody.setText("");
        tvGpZone.setText("");
        tvVw.setText("");
        tvAddress.setText("");


        tvHeadName.setText("");
        tvHeadGender.setText("");
        tvHeadSSSMId.setText("");
        tvCategory.setText("");


        tvBankName.setText("");
        tvBankType.setText("");
        tvBankDistrict.setText("");

        tvBranch.setText("");
        tvAccountNo.setText("");
        tvMobileNo.setText("");

        // Hides the details panel again; the input row, hidden by a successful parse, is not shown
        // again here.
        scrollView.setVisibility(View.GONE);
    }

    public void popupSpin() {
        // Entry order in this array decides the position values applyOnline sends as WorkProgress.
        String[] status = getResources().getStringArray(R.array.workProgress);

        ArrayAdapter<String> strAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_tv, status);
        spinWorkProgress.setAdapter(strAdapter);

    }
}
