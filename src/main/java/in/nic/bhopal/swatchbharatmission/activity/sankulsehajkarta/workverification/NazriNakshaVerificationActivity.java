/*
 * Lets a user pick a gram panchayat, village, worker and ward from linked spinners, fetch that
 * worker's map record, and record whether they agree with it. The spinner listeners store the
 * chosen ids in fields, and the search and save buttons read those fields. Download services
 * report back through completed(), which picks a branch by task and refreshes the lists or the
 * preview. The ViewFlipper has two pages: page 0 holds the choices and page 1 shows the fetched
 * photo and summary. Saving sends one XML row as a form field, or stores the record on the phone
 * when there is no network.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workverification;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulSightMapVerificationDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulGP;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulVillage;
import in.nic.bhopal.swatchbharatmission.model.sankul.Swachagrahi;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedNazriNaksha;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.WardService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulGPService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SwachagrahiService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.VerifiedNazriNakshaService;

import java.util.List;

import org.json.JSONObject;

public class NazriNakshaVerificationActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    public static final String TAG = NazriNakshaVerificationActivity.class.getSimpleName();
    ViewFlipper flipper;
    Spinner spinWardNumber, spinSwachagrahi, spinGP, spinVillage;
    RadioGroup rgOpinion;
    View disagreeLayout;
    ImageView ivNazriNaksha;
    /**
     * Starts false, so until a radio button is checked the form counts as a disagreement and the
     * remark is required.
     */
    boolean IsAgree;
    Button btnSearch, btnSave;
    SharedPreferences sharedpreferences;
    EditText etDisagreeRemark;
    TextView tvPreview;
    String swachhaGrihiID, userId;
    /**
     * Village id from the village spinner; it is used by search, by the local record and as VW_ID
     * in the XML.
     */
    int selectedVWid;
    private int selectedGP;
    List<SankulGP> gpList;
    List<SankulVillage> villages;
    List<Swachagrahi> swachagrahiList;
    private int selectedSwachagrahi;
    private int selectedUserId;
    VerifiedNazriNaksha toiletDetail;
    List<Ward> wards;
    private int selectedWard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sankul_nazri_naksha_verification);
        setupToolBar();

        // Must run before the populate calls, because it assigns sharedpreferences and the
        // spinners that they use.
        intializeViews();
        imei = getIMEI(this);
        populateSankulGP();
        populateWards();
    }

    private void populateSankulGP() {
        // The "0" defaults keep Integer.parseInt from failing when the keys are absent; this also
        // sets the field that generateXML sends as CF_ID.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        userId = sharedpreferences.getString("UserId", "0");

        gpList = new SankulGPService(this).getDataFromDB(Integer.parseInt(swachhaGrihiID));
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gpList));
            // Selecting index 0 reaches the listener's first-entry branch, so the village and
            // worker spinners start out empty.
            spinGP.setSelection(0);
        }
    }

    private void populateWards() {
        wards = new WardService(this).getDataFromDB();

        if (wards != null) {
            spinWardNumber.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, wards));
            spinWardNumber.setSelection(0);
        }
    }


    private void intializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        disagreeLayout = findViewById(R.id.disagreeLayout);
        ivNazriNaksha = (ImageView) findViewById(R.id.ivNazriNaksha);
        flipper = (ViewFlipper) findViewById(R.id.flipper);

        spinSwachagrahi = (Spinner) findViewById(R.id.spinSwachagrahi);
        spinWardNumber = (Spinner) findViewById(R.id.spinWardNumber);
        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each spinner treats its first entry as no choice: choosing a GP loads its
                // villages, while the first entry clears both lower spinners so no stale village
                // or worker remains.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSankulVillages(selectedGP);
                } else {
                    spinVillage.setAdapter(null);
                    spinSwachagrahi.setAdapter(null);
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
                if (position != 0) {
                    // The id comes from getVid(), not getId() as in the other lists, and it drives
                    // the worker lookup for that village.
                    selectedVWid = villages.get(position).getVid();
                    populateSwachagrahi(selectedVWid);
                } else {
                    spinSwachagrahi.setAdapter(null);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spinSwachagrahi.setAdapter(null);
            }
        });

        spinWardNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // On the first entry selectedWard keeps its previous value; only a real choice
                    // changes it.
                    selectedWard = wards.get(position).getId();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spinSwachagrahi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // The worker's user id is stored separately because search passes it to the
                    // service as the first argument.
                    selectedSwachagrahi = swachagrahiList.get(position).getId();
                    selectedUserId = swachagrahiList.get(position).getUserId();
                } else {
                    selectedSwachagrahi = 0;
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
                // Agreeing hides the remark box. The remark text stays in the field and is still
                // sent, because getVerifiedNazriNaksha and generateXML read it whatever the
                // choice.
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


    /**
     * Called by the GP listener, and from completed() after the village list has been downloaded,
     * to re-read the stored list.
     */
    public void populateSankulVillages(int gpId) {
        villages = new SankulVillageService(this).getDataFromDB(Integer.parseInt(swachhaGrihiID), gpId);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }
    }

    public void populateSwachagrahi(int villageId) {
        swachagrahiList = new SwachagrahiService(this).getDataFromDB(Integer.parseInt(swachhaGrihiID), villageId);
        fillSwachagrahiList();
    }

    /**
     * Shared by the local lookup and by the download callback in completed(). Unlike the other
     * lists it does not call setSelection.
     */
    private void fillSwachagrahiList() {
        if (swachagrahiList != null) {
            spinSwachagrahi.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, swachagrahiList));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnSave) {
            if (isValidToUpload())
                uploadDetails();
        } else if (view == btnSearch) {
            // The four checks short-circuit, so the first spinner that fails stops the rest from
            // being checked.
            if (isValidToDownload()) {
                // The result comes back later through completed() with the site map task, which
                // fills the preview.
                new VerifiedNazriNakshaService(this, swachhaGrihiID).getData(selectedUserId, selectedVWid, selectedWard);
            }
        }
    }


    /**
     * A non-null record moves to page 1; a null result returns to the selection page.
     */
    private void fillToiletUI(VerifiedNazriNaksha item) {
        if (item != null) {
            setImage(ivNazriNaksha, item.getNazriNakshaPhoto());
            // The record's toString() output is treated as HTML markup for the summary.
            tvPreview.setText(Html.fromHtml(item.toString()));
            flipper.setDisplayedChild(1);
        } else {
            flipper.setDisplayedChild(0);

        }

    }

    @Override
    public void onBackPressed() {

        // Back from the preview page returns to the choices instead of closing the screen.
        if (flipper.getDisplayedChild() == 1) {
            flipper.setDisplayedChild(0);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * A decoding failure is caught and logged, and the ImageView keeps whatever it showed before.
     */
    void setImage(ImageView imageView, String base64Photo) {

        try {
            byte[] image = Base64.decode(base64Photo, Base64.DEFAULT);
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {
    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask task) {
        Log.i(TAG, "completed-" + task.name());
        // The progress dialog is closed first so that it ends on every task, including ones that
        // match no branch.
        stopProgress();
        if (task == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Cluster_Facilitator) {
            // The GP, village and ward branches re-read the local database, which the services are
            // expected to have filled; the worker and site map branches use the result object
            // directly.
            populateSankulGP();
        } else if (task == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID) {
            populateSankulVillages(selectedGP);
        } else if (task == EnumUtil.ApiTask.Get_Mapped_Swachhagrihi_With_VW_By_VWID) {
            swachagrahiList = (List<Swachagrahi>) result;
            fillSwachagrahiList();
        } else if (task == EnumUtil.ApiTask.Get_Sitemap_Details_By_VWID_UserID_WardID) {
            toiletDetail = (VerifiedNazriNaksha) result;
            fillToiletUI(toiletDetail);
        } else if (task == EnumUtil.ApiTask.GET_WARD) {
            populateWards();
        }
    }

    @Override
    public void error(String message) {
        Log.i(TAG, "error-" + message);
        stopProgress();
        showToast(message);
    }


    public void uploadDetails() {
        // The duplicate check runs before any network use, so a record already stored on the phone
        // (uploaded or not) is neither sent again nor saved twice.
        if (SankulSightMapVerificationDAO.getInstance().isAlreadyExist(this, getVerifiedNazriNaksha())) {
            Toast.makeText(this, "पहले से ही उपलब्ध है", Toast.LENGTH_LONG).show();
            return;
        }
        if (!isHaveNetworkConnection()) {
            // When offline the record is saved with uploaded=false and no request is made.
            saveToLocally(false);
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is 30000 ms, that is, 30 seconds.
        client.setTimeout(30000);

        showProgress(this, "डाटा अपलोड किया जा रहा है...");

        RequestParams params = getRequestParam();
        client.post(AppConstant.Insert_Ward_SiteMap_Verification_Details, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                stopProgress();
                // The body must contain the text SUCCESS and also parse as JSON with a SUCCESS
                // key. If parsing fails, nothing is saved and the reply is shown as it stands.
                if (response != null && response.contains("SUCCESS")) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String text = obj.getString("SUCCESS");

                        // A local copy marked as uploaded is written only after the server
                        // confirms. The server's SUCCESS text is then shown with code 1.
                        saveToLocally(true);
                        showAlertSecond(NazriNakshaVerificationActivity.this, "सूचना", text, 1);

                    } catch (Exception ex) {
                        showAlert(NazriNakshaVerificationActivity.this, "सूचना", response);
                    }
                } else {
                    showAlert(NazriNakshaVerificationActivity.this, "सूचना", response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                stopProgress();
                // Every failure, whatever its status code, shows the same timed-out message, and
                // nothing is stored locally, so the user has to press save again.
                showDialog(NazriNakshaVerificationActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });
    }

    /**
     * Any exception while building or inserting the record shows a could-not-save alert with code
     * 0. The offline notice appears only for records that were not uploaded.
     */
    private void saveToLocally(boolean isUploaded) {
        try {
            VerifiedNazriNaksha item = getVerifiedNazriNaksha();
            if (item == null) return;
            item.setUploaded(isUploaded);
            SankulSightMapVerificationDAO.getInstance().insert(this, item);
            if (!isUploaded) {
                showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
            }
        }
        catch (Exception ex) {
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    private VerifiedNazriNaksha getVerifiedNazriNaksha() {

        // Unlike populateSankulGP this reads with "" defaults, so it needs both keys to be stored,
        // or parseInt will throw.
        String userId = sharedpreferences.getString("UserId", "");

        String swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "");

        VerifiedNazriNaksha item = new VerifiedNazriNaksha();

        item.setSwachagrahiId(Integer.parseInt(swachhaGrihiID));
        item.setVillageId(selectedVWid);
        item.setWardID(selectedWard);
        item.setAgreed(IsAgree);
        item.setRemarkOnDisagreed(etDisagreeRemark.getText().toString());
        item.setCrudBy(Integer.parseInt(userId));
        // The insert time is taken in milliseconds at the moment of building, so each call gives a
        // new object with a fresh timestamp.
        item.setInsertOn(DateUtil.getTimeInMilliSecond());
        item.setImei(getIMEI(this));
        item.setIpAddress(getLocalIpAddress());
        return item;
    }

    private boolean isValidToDownload() {

        return checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage) && checkSpinnerValidation(spinSwachagrahi)
                && checkSpinnerValidation(spinWardNumber);
    }

    private boolean isValidToUpload() {
        // Agreement needs no remark; for a disagreement (including no radio button checked)
        // etDisagreeRemark must pass checkETValidation.
        if (IsAgree) {
            return true;
        } else if (checkETValidation(etDisagreeRemark)) {
            return true;
        }

        Toast.makeText(this, "असहमत की स्थिति में असहमति का कारण अनिवार्य है ", Toast.LENGTH_LONG).show();
        return false;
    }

    public RequestParams getRequestParam() {
        RequestParams params = new RequestParams();

        try {
            // If building the XML throws, the trace is printed and the params go out without
            // XMLString.
            params.put("XMLString", generateXML());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds one ROWS element with its values as attributes. For example, agreeing on village 12
     * and ward 3 gives VW_ID="12" Ward_ID="3" Is_Agree="true", since the boolean joins the string
     * as true or false.
     */
    public String generateXML() {
        String userId = sharedpreferences.getString("UserId", "");
        // The remark is free user text, so it is escaped before going into the attribute
        String xmlSchema = "<ROOT>" +
                "<ROWS " +
                "CF_ID=\"" + swachhaGrihiID + "\"\n" +
                " VW_ID=\"" + selectedVWid + "\"\n" +
                " Ward_ID=\"" + selectedWard + "\"\n" +
                " Is_Agree=\"" + IsAgree + "\"\n" +
                " Remark=\"" + TextUtils.htmlEncode(etDisagreeRemark.getText().toString()) + "\"\n" +
                " IP_Address=\"" + getLocalIpAddress() + "\"\n" +
                " IMEI=\"" + imei + "\"\n" +
                " CRUD_By=\"" + userId + "\"/>\n" + " </ROOT>";

        return xmlSchema;
    }
}
