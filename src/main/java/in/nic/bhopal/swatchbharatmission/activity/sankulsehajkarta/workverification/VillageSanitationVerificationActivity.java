/*
 * Records a cluster facilitator's agree or disagree verdict on a village sanitation profile, then
 * uploads it or keeps it on the phone. Three spinners cascade from gram panchayat to village to
 * swachagrahi, and each list is read from the local database using the registered id in the login
 * preferences. The search button asks VerifiedVillageSanitaionService for the profile, and the
 * answer comes back through completed() or error(). A found profile is shown as an HTML preview on
 * the flipper's second child. On save, a duplicate check runs first, then the verdict is either
 * posted as an XML string or, when offline, stored locally with its uploaded flag cleared.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workverification;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulVillageSanitationVerificationDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulGP;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulVillage;
import in.nic.bhopal.swatchbharatmission.model.sankul.Swachagrahi;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedVillageSanitationProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulGPService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SwachagrahiService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.VerifiedVillageSanitaionService;

import java.util.List;

import org.json.JSONObject;

/**
 * The selected ids are written by the spinner and radio listeners and read later by onClick, the
 * profile builder and generateXML. The screen has no other copy of what the user chose.
 */
public class VillageSanitationVerificationActivity extends BaseActivity
        implements View.OnClickListener, DataDownloadStatus {
    public static final String TAG = "VillageSanitationVerificationActivity";
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    /**
     * Both ids are kept as strings from the preferences and parsed again on each database call.
     * The same swachhaGrihiID string goes to the search service and is written as CF_ID in the
     * upload XML.
     */
    String swachhaGrihiID, userId;

    List<SankulGP> gpList;
    List<SankulVillage> villages;
    List<Swachagrahi> swachagrahiList;
    VerifiedVillageSanitationProfile toiletDetail;

    Button btnSave, btnSearch;
    ViewFlipper flipper;
    TextView tvPreview;

    View disagreeLayout;
    RadioGroup rgOpinion;
    /**
     * Stays false until a radio button is checked, so saving without a choice is treated as
     * disagreement and then needs a remark.
     */
    boolean IsAgree;
    EditText etDisagreeRemark;

    Spinner spinGP;
    private int selectedGP;
    Spinner spinVillage;
    int selectedVWid;
    Spinner spinSwachagrahi;
    int  selectedUserId;
    private int selectedSwachagrahi;

    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sankul_village_sanitation_verification);
        setupToolBar();
        // Must run before populateSankulGP, because it assigns sharedpreferences, which
        // populateSankulGP reads straight away.
        intializeViews();

        // This imei value is the one written into the upload XML, while the local profile calls
        // getIMEI again.
        imei = getIMEI(this);
        populateSankulGP();
    }

    private void populateSankulGP() {
        // The "0" defaults keep Integer.parseInt from failing when the keys are missing, so the
        // lookup then runs with id 0.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        userId = sharedpreferences.getString("UserId", "0");

        // Reads the database synchronously. completed() also handles the same list when it arrives
        // by download.
        gpList = new SankulGPService(this).getDataFromDB(Integer.parseInt(swachhaGrihiID));
        fillGPs();
    }

    private void intializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        disagreeLayout = findViewById(R.id.disagreeLayout);
        flipper = (ViewFlipper) findViewById(R.id.flipper);

        spinSwachagrahi = (Spinner) findViewById(R.id.spinSwachagrahi);

        spinVillage = (Spinner) findViewById(R.id.spinVillage);

        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as no choice and clears both lower spinners, so villages
                // from an earlier panchayat cannot stay selectable. Indexing gpList by position
                // works because the adapter is built from gpList in the same order.
                if (position == 0) {
                    spinVillage.setAdapter(null);
                    spinSwachagrahi.setAdapter(null);
                } else {
                    selectedGP = gpList.get(position).getId();
                    populateSankulVillages(selectedGP);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spinVillage.setAdapter(null);
                spinSwachagrahi.setAdapter(null);
            }
        });

        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same pattern as above, one level down: a real village choice loads the
                // swachagrahis mapped to that village id.
                if (position == 0) {
                    spinSwachagrahi.setAdapter(null);
                } else {
                    selectedVWid = villages.get(position).getVid();
                    populateSwachagrahi(selectedVWid);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spinSwachagrahi.setAdapter(null);
            }
        });

        spinSwachagrahi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the swachagrahi id is reset at position 0; selectedUserId keeps the last
                // real choice.
                if (position == 0) {
                    selectedSwachagrahi = 0;
                } else {
                    selectedSwachagrahi = swachagrahiList.get(position).getId();
                    selectedUserId = swachagrahiList.get(position).getUserId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        rgOpinion = (RadioGroup) findViewById(R.id.rgOpinion);

        rgOpinion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing disagree shows the remark box, which isValidToUpload then makes
                // mandatory.
                if (checkedId == R.id.rbAgree) {
                    IsAgree = true;
                    disagreeLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rbDisagree) {
                    IsAgree = false;
                    disagreeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);

        etDisagreeRemark = (EditText) findViewById(R.id.etDisagreeRemark);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
    }

    public void populateSankulVillages(int gpID) {
        villages = new SankulVillageService(this).getDataFromDB(Integer.parseInt(swachhaGrihiID), gpID);
        fillVillages();
    }

    public void populateSwachagrahi(int vwid) {
        swachagrahiList = new SwachagrahiService(this).getDataFromDB(Integer.parseInt(swachhaGrihiID), vwid);
        fillSwachagrahiList();
    }

    private void fillGPs() {
        // A null list leaves the spinner's old adapter in place. Item labels come from each
        // element's toString through ArrayAdapter.
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpList));
            spinGP.setSelection(0);
        }
    }

    private void fillVillages() {
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }
    }

    private void fillSwachagrahiList() {
        if (swachagrahiList != null) {
            spinSwachagrahi.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, swachagrahiList));
            spinSwachagrahi.setSelection(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Save checks only the opinion and remark, and search checks only the three spinners.
        if (view == btnSave) {
            if (isValidToUpload()) {
                uploadDetails();
            }
        } else if (view == btnSearch) {
            if (isValidToDownload()) {
                // The request runs asynchronously, with this activity as the callback, so the
                // result lands in completed() or error() and not here.
                new VerifiedVillageSanitaionService(this, swachhaGrihiID).getData(selectedUserId, selectedVWid);
            }
        }
    }

    private void fillToiletUI(VerifiedVillageSanitationProfile toiletDetail) {
        if (toiletDetail != null) {
            // The profile's toString is rendered as HTML. Child 1 is the preview and child 0 is
            // the selection form.
            tvPreview.setText(Html.fromHtml(toiletDetail.toString()));
            flipper.setDisplayedChild(1);
        } else {
            flipper.setDisplayedChild(0);
        }

    }

    @Override
    public void onBackPressed() {
        // Back from the preview returns to the form rather than closing the activity.
        if (flipper.getDisplayedChild() == 1) {
            flipper.setDisplayedChild(0);
        } else {
            super.onBackPressed();
        }
    }

    void setImage(ImageView imageView, String base64String) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and that is caught
            // and logged below. Bytes that are not an image make decodeByteArray return null,
            // which leaves the view empty.
            byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imageView.setImageBitmap(decodedByte);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void started(String message, EnumUtil.ApiTask taskName) {
    }

    @Override
    public void completed(Object response, EnumUtil.ApiTask taskName) {
        Log.i(TAG, "completed-" + taskName.name());
        // Called for every task name, including names that none of the branches below match.
        stopProgress();
        if (taskName == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Cluster_Facilitator) {
            // These unchecked casts depend on the service passing the object type that matches the
            // task name. A mismatch throws ClassCastException here.
            gpList = (List<SankulGP>) response;
            fillGPs();
        } else if (taskName == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID) {
            villages = (List<SankulVillage>) response;
            fillVillages();
        } else if (taskName == EnumUtil.ApiTask.Get_Mapped_Swachhagrihi_With_VW_By_VWID) {
            swachagrahiList = (List<Swachagrahi>) response;
            fillSwachagrahiList();
        } else if (taskName == EnumUtil.ApiTask.Get_List_Of_Village_Sanitation_Profile_By_VWID_UserID) {
            toiletDetail = (VerifiedVillageSanitationProfile) response;
            fillToiletUI(toiletDetail);
        }
    }

    @Override
    public void error(String errorMessage) {
        Log.i(TAG, "error-" + errorMessage);
        stopProgress();
        showToast(errorMessage);
    }

    public void uploadDetails() {
        // Builds a profile from the current form state and lets the DAO decide whether it matches
        // an existing row. A match stops both the upload and the local save.
        boolean isExist = SankulVillageSanitationVerificationDAO.getInstance().isAlreadyExist(this, getVerifiedVillageSanitationProfile());
        if (isExist) {
            Toast.makeText(this, "पहले से ही उपलब्ध है", Toast.LENGTH_LONG).show();
            return;
        }

        // Without a network, the record is stored with its uploaded flag set to false, and no
        // request is made.
        if (!isHaveNetworkConnection()) {
            saveToLocally(false);
            return;
        }

        final AsyncHttpClient client = new AsyncHttpClient();
        // 30000 ms, i.e. 30 seconds, applies to the connection and the response.
        client.setTimeout(30000);

        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        RequestParams params = getRequestParam();
        client.post(AppConstant.Insert_Sanitation_Verification_Details, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        stopProgress();
                        // Every failure callback, including a non-2xx status, shows the same
                        // timed-out message. Nothing is saved locally on this path.
                        showDialog(VillageSanitationVerificationActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        stopProgress();
                        // The body must contain "SUCCESS" and parse as JSON with a SUCCESS key.
                        // Only then is the record stored locally as uploaded, and the server's
                        // message is shown. A body that contains the word but fails to parse is
                        // shown raw and not stored.
                        if (responseString != null && responseString.contains("SUCCESS")) {
                            try {
                                JSONObject response = new JSONObject(responseString);
                                String message = response.getString("SUCCESS");
                                saveToLocally(true);
                                showAlertSecond(VillageSanitationVerificationActivity.this, "सूचना", message, 1);
                            } catch (Exception ex) {
                                Log.e(TAG, ex.toString());
                                showAlert(VillageSanitationVerificationActivity.this, "सूचना", responseString);
                            }
                        } else {
                            showAlert(VillageSanitationVerificationActivity.this, "सूचना", responseString);
                        }

                    }
                });
    }

    private void saveToLocally(boolean isUploaded) {
        try {
            // The profile is rebuilt from the form at save time rather than reused from the
            // duplicate check. Any exception, such as a failed id parse, ends in the error alert
            // below.
            VerifiedVillageSanitationProfile profile = getVerifiedVillageSanitationProfile();
            if (profile == null) return;
            profile.setUploaded(isUploaded);
            SankulVillageSanitationVerificationDAO.getInstance().insert(this, profile);
            // An uploaded record needs no alert here, since the server's message is shown by the
            // caller.
            if (!isUploaded) {
                showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
            }
        } catch (Exception e) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    private VerifiedVillageSanitationProfile getVerifiedVillageSanitationProfile() {
        // The defaults here are empty strings, unlike the "0" in populateSankulGP. If a key is
        // missing, Integer.parseInt throws NumberFormatException, which saveToLocally turns into
        // its error alert.
        String usrid = sharedpreferences.getString("UserId", "");
        String sankulgrihiid = sharedpreferences.getString("RegisterSwachhaGrihiID", "");

        VerifiedVillageSanitationProfile profile = new VerifiedVillageSanitationProfile();
        // The swachagrahi id field is filled from the registered id in the preferences, not from
        // the swachagrahi spinner.
        profile.setSwachagrahiId(Integer.parseInt(sankulgrihiid));
        profile.setVillageId(this.selectedVWid);
        profile.setAgreed(IsAgree);

        profile.setRemarkOnDisagreed(etDisagreeRemark.getText().toString());

        profile.setCrudBy(Integer.parseInt(usrid));
        // The insert time comes from DateUtil in milliseconds. IP and IMEI are looked up fresh on
        // each call.
        profile.setInsertOn(DateUtil.getTimeInMilliSecond());
        profile.setImei(getIMEI(this));
        profile.setIpAddress(getLocalIpAddress());

        return profile;
    }

    private boolean isValidToDownload() {
        // The checks short-circuit, so the first spinner that fails stops the rest from being
        // checked.
        boolean valid = checkSpinnerValidation(spinGP) &&
                checkSpinnerValidation(spinVillage) &&
                checkSpinnerValidation(spinSwachagrahi)
                ;

        return valid;
    }

    private boolean isValidToUpload() {

        // Agreement needs no remark. Disagreement, including the default when no radio is checked,
        // needs the remark field to pass checkETValidation.
        if (IsAgree) {
            return true;
        } else {
            if (checkETValidation(etDisagreeRemark)) {
                return true;
            } else {
                Toast.makeText(this, "असहमत की स्थिति में असहमति का कारण अनिवार्य है ", Toast.LENGTH_LONG).show();
                return false;
            }
        }
    }

    public RequestParams getRequestParam() {
        RequestParams params = new RequestParams();
        try {
            // If generateXML throws, the trace is printed and the params are returned without
            // XMLString, so the post still goes out.
            params.put("XMLString", generateXML());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    public String generateXML() {

        // CRUD_By is re-read from the preferences here, while CF_ID uses the swachhaGrihiID field
        // loaded in onCreate.
        String usrid = sharedpreferences.getString("UserId", "");

        StringBuilder xmlWriter = new StringBuilder();
        xmlWriter.append("<ROOT>");

        // Only Remark is escaped, since it is the one free-text field. Is_Agree is written as
        // "true" or "false". Example output: <ROOT><ROWS CF_ID="12" VW_ID="45" Is_Agree="false"
        // Remark="a &amp; b" ... CRUD_By="7"/> </ROOT>.
        String str = ("<ROWS CF_ID=\"" + swachhaGrihiID + "\"\n" +
                " VW_ID=\"" + this.selectedVWid + "\"\n" +
                " Is_Agree=\"" + this.IsAgree + "\"\n" +
                " Remark=\"" + escapeXmlAttribute(etDisagreeRemark.getText().toString()) + "\"\n" +
                " IP_Address=\"" + getLocalIpAddress() + "\"\n" +
                " IMEI=\"" + this.imei + "\"\n" +
                " CRUD_By=\"" + usrid + "\"/>\n");
        xmlWriter.append(str);
        xmlWriter.append(" </ROOT>");
        return xmlWriter.toString();
    }

    // Escapes user-entered text so it cannot break out of an XML attribute value.
    private static String escapeXmlAttribute(String value) {
        // A null value passes through as null. In generateXML that would be written as the text
        // "null", since string concatenation turns null into that word.
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped again. With "&" last, "<" would turn into "&amp;lt;" instead of "&lt;".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

}
