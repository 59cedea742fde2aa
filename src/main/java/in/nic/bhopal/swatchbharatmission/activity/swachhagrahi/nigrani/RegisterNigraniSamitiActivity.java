/*
 * Screen that registers a NigraniSamiti for one village and ward. The GP list is read from the
 * local database using an ID stored in shared preferences. Choosing a GP loads that GP's villages,
 * and choosing a ward pre-fills the committee name. On save, the form is validated, a one-row XML
 * string is built from the selected IDs and the entered values, and it is posted as a form
 * parameter; the server's message is then shown in a dialog. When a background download finishes,
 * the DataDownloadStatus callbacks reload the matching spinner from the database.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamiti;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.WardService;

import java.util.List;

import org.json.JSONObject;

public class RegisterNigraniSamitiActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    /**
     * Name of the preference file read here for "RegisterSwachhaGrihiID" and "UserId".
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    EditText etNigraniSamiti, etTotalMember;
    Spinner spinGP, spinVillage, spinWardNumber;
    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    List<Ward> wards;
    Button btnSave;
    /**
     * Starts at 0. It is used as the initial spinner position in populateWards and later holds the
     * chosen ward's ID, which generateXML sends as ward_id.
     */
    private int selectedWard;
    /**
     * Both stay 0 until a non-zero position is chosen in their spinner. selectedGP is also reused
     * when a village download completes.
     */
    int selectedVWid, selectedGP;
    NigraniSamiti nigraniSamiti;
    String swachhaGrihiID;
    SharedPreferences sharedpreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_nigrani_samiti);
        setupToolBar();
        // Must run before the populate calls, because they use sharedpreferences and the spinners
        // that are assigned here.
        initializeView();
        populateSwachhagrahiGP();
        populateWards();
    }
    private void populateSwachhagrahiGP() {
        // Falls back to "0" when no ID has been stored, and the same value is later used to filter
        // villages.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        gpList = new SwachhagrahiGPService(this).getDataFromDB(swachhaGrihiID);
        // A null result leaves the spinner without an adapter, so the GP spinner check in onClick
        // then decides the outcome.
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpList));
            spinGP.setSelection(0);
        }
    }

    private void populateWards() {
        wards = new WardService(this).getDataFromDB();
        if (wards != null) {
            spinWardNumber.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, wards));
            spinWardNumber.setSelection(selectedWard);
        }
    }

    //This function will populate the villages names by selected GPId
    public void populateSwachhagrahiVillages(int gpId) {
        villages = new SwachhagrahiVillageService(this).getDataFromDB(swachhaGrihiID,gpId);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }
    }
    private void initializeView() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        etNigraniSamiti = (EditText) findViewById(R.id.etNigraniSamiti);
        etTotalMember = (EditText) findViewById(R.id.etTotalMember);
        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as no GP chosen. The setSelection(0) in
                // populateSwachhagrahiGP can reach this branch and clear the village spinner.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    // Removing the adapter empties the village list, so no village from an earlier
                    // GP stays selectable.
                    spinVillage.setAdapter(null);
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
                    // Choosing position 0 keeps whatever village ID was stored before.
                    selectedVWid = villages.get(position).getVid();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinWardNumber = (Spinner) findViewById(R.id.spinWardNumber);
        spinWardNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedWard = wards.get(position).getId();
                    // Overwrites any typed name each time a non-zero ward position is chosen. For
                    // example, a ward with ID 4 produces the prefix followed by "4".
                    etNigraniSamiti.setText("निगरानी समिति वार्ड " + selectedWard);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                etNigraniSamiti.setText("");
            }
        });

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSave) {
            // The checks short-circuit, so the first failing check stops the rest. The ward
            // spinner is not part of this check.
            if (checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage)
                    && checkETValidation(etNigraniSamiti)
                    && checkETValidation(etTotalMember)) {
                int totalMember;
                try {
                    // Text that does not parse falls back to 0. For example, "abc" becomes 0 and
                    // "-2" becomes -2, and both are rejected by the next check.
                    totalMember = Integer.parseInt(etTotalMember.getText().toString().trim());
                } catch (NumberFormatException e) {
                    totalMember = 0;
                }
                if (totalMember > 0) {
                    // Kept in the field because generateXML reads the field, not the argument
                    // passed to saveToServer.
                    nigraniSamiti = new NigraniSamiti();
                    nigraniSamiti.setVid(selectedVWid);
                    nigraniSamiti.setName(etNigraniSamiti.getText().toString());
                    nigraniSamiti.setTotalMember(totalMember);
                    saveToServer(nigraniSamiti);
                } else {
                    Toast.makeText(this, "समिति सदस्यों की संख्या अनिवार्य है", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void saveToServer(NigraniSamiti nigraniBaithak) {
        // Returns before any progress dialog is shown, so nothing has to be stopped on this path.
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds, which is 30 seconds.
        client.setTimeout(30000);
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        RequestParams params = getRequestParam();
        // The handler runs after this method returns, and each branch stops the progress dialog
        // that was started above.
        client.post(AppConstant.REGISTER_NIGRANI_SAMITI, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // The check is a plain substring test. A body such as {"SUCCESS":"msg"} shows
                // "msg", while a body that mentions SUCCESS but is not that JSON shape is shown
                // raw through the catch.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String msg = jsonObject.getString("SUCCESS");
                        showAlertSecond(RegisterNigraniSamitiActivity.this, "सूचना", msg, 1);
                    } catch (Exception e) {
                        showAlertSecond(RegisterNigraniSamitiActivity.this, "सूचना", responseString, 1);
                    }
                } else {
                    // Any other body, including one without the key, is shown verbatim.
                    showAlert(RegisterNigraniSamitiActivity.this, "सूचना", responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                // The status code and throwable are not examined, so every failure shows the same
                // timeout message.
                showDialog(RegisterNigraniSamitiActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });
    }

    /**
     * If building the XML throws, the exception is only printed, and the parameters go out without
     * XMLString.
     */
    public RequestParams getRequestParam() {
        RequestParams params = new RequestParams();
        try {
            String xml = generateXML();
            params.put("XMLString", xml);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * For village 12, ward 3, name "A&B", 5 members and user "u1", this yields <ROOT><ROWS
     * village_id="12" ward_id="3" samati_name="A&amp;B" members_count="5" insert_by="u1"
     * /></ROOT>, with newlines between the attributes. The numeric values are ints and need no
     * escaping.
     */
    public String generateXML() {
        // An empty string is used when no user ID is stored.
        String userId = sharedpreferences.getString("UserId", "");
        StringBuilder xml = new StringBuilder();
        xml.append("<ROOT><ROWS ");
        xml.append("village_id=\"" + selectedVWid + "\"");
        xml.append("\n");
        xml.append(" ward_id=\"" + selectedWard + "\"");
        xml.append("\n");
        xml.append(" samati_name=\"" + escapeXml(nigraniSamiti.getName()) + "\"");
        xml.append("\n");
        xml.append(" members_count=\"" + nigraniSamiti.getTotalMember() + "\"");
        xml.append("\n");
        xml.append(" insert_by=\"" + escapeXml(userId) + "\"");
        xml.append("\n");
        xml.append(" /></ROOT>");
        return xml.toString();
    }

    // Escapes characters that would break an XML attribute value
    private static String escapeXml(String value) {
        // Returning null makes the string concatenation in generateXML write the text "null".
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped again. For example, "A<B" becomes "A&lt;B", whereas replacing "&" last would
        // turn it into "A&amp;lt;B".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    @Override
    public void started(String msg, EnumUtil.ApiTask taskId) {
        // Called as a download starts, and shows the supplied message in the progress dialog.
        showProgress(this, msg);
    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask taskId) {
        // The progress dialog is stopped for every task, but only the three listed tasks reload a
        // spinner from the database.
        stopProgress();
        if (taskId == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (taskId == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            // Uses the GP chosen most recently, or 0 if none has been chosen yet.
            populateSwachhagrahiVillages(selectedGP);
        } else if (taskId == EnumUtil.ApiTask.GET_WARD) {
            populateWards();
        }
    }

    @Override
    public void error(String msg) {
        // Hides the progress dialog before showing the error text as a toast.
        stopProgress();
        showToast(msg);
    }
}
