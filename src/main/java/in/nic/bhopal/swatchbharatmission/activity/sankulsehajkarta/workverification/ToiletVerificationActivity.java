/*
 * Drives a toilet verification screen backed by the local database and a web service. GP, village
 * and swachagrahi spinners cascade: each pick loads the next list from the database through a
 * download service, and an empty pick clears the lists below it. A GOI ID search goes to
 * VerifiedToiletDetailByGOIService, which answers through completed(); the record then shows on
 * the flipper's second page with its two decoded photos. The user agrees or picks disagreement
 * reasons, and saving either posts an XML string to the server or, offline, stores the record and
 * its reasons locally with an uploaded flag. The selection fields, IsAgree and selectedReasons are
 * the state that the listeners, validation, XML building and local saving all share.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workverification;

import android.content.Context;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulToiletVerificationDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulToiletVerificationDisagreedReasonDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulGP;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulVillage;
import in.nic.bhopal.swatchbharatmission.model.sankul.Swachagrahi;
import in.nic.bhopal.swatchbharatmission.model.sankul.ToiletVerificationDisagreedReason;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedToiletDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulGPService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulVillageService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SwachagrahiService;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.VerifiedToiletDetailByGOIService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ToiletVerificationActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    /**
     * Name of the private preferences file that holds "UserId" and "RegisterSwachhaGrihiID", which
     * are read for queries, XML and local records.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    public static final String TAG = ToiletVerificationActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult matches; together with RESULT_OK it starts
     * uploadDetails().
     */
    public static final int PREVIEW_REQUEST = 100;
    Button btnSave, btnSearchByGOI;
    Spinner spinSwachagrahi, spinVillage, spinGP;
    EditText etGoi_id;
    SharedPreferences sharedpreferences;
    /**
     * Kept as the string from preferences and parsed on each database query; generateXML sends it
     * unparsed as CF_ID.
     */
    String swachhaGrihiID;
    RadioGroup rgOpinion;
    List<SankulGP> gpList;
    List<SankulVillage> villages;
    List<Swachagrahi> swachagrahiList;
    /**
     * Stays false until the opinion group is checked, so with no choice made the screen is
     * validated and sent as a disagreement.
     */
    boolean IsAgree;
    View disagreeLayout;
    CheckBox cbToiletAvailabilityWrong, cbToiletUsabilityWrong, cbToiletPhotographWrong;
    /**
     * Village id from the village spinner; it is sent with the GOI lookup, stored in the local
     * record and written as VW_ID.
     */
    int selectedVWid;
    ViewFlipper flipper;
    TextView tvPreview;
    ImageView ivFront, ivBack;
    /**
     * Reason ids in the order they were checked; each checkbox listener adds its id on check and
     * removes one matching entry on uncheck.
     */
    List<Integer> selectedReasons = new ArrayList<>();
    private int selectedGP;
    private int selectedSwachagrahi;
    /**
     * Last record returned by the GOI lookup; it is only used to fill the preview.
     */
    VerifiedToiletDetail toiletDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // intializeViews must run before populateSankulGP, because it assigns sharedpreferences,
        // which populateSankulGP reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sankul_toilet_verification);
        setupToolBar();
        intializeViews();
        imei = getIMEI(this);
        populateSankulGP();
    }

    private void populateSankulGP() {
        // Falls back to "0" when no id is stored, so the GP query runs with id 0 and does not fail
        // on parsing.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        gpList = new SankulGPService(this).getDataFromDB(Integer.parseInt(swachhaGrihiID));
        fillGPs();
    }

    private void intializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        cbToiletAvailabilityWrong = (CheckBox) findViewById(R.id.cbToiletAvailabilityWrong);
        cbToiletUsabilityWrong = (CheckBox) findViewById(R.id.cbToiletUsabilityWrong);
        cbToiletPhotographWrong = (CheckBox) findViewById(R.id.cbToiletPhotographWrong);

        // Disagreement reason IDs: 1 = availability, 2 = usability, 3 = photograph
        cbToiletAvailabilityWrong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // remove(i) takes the int index, so it deletes the position found by the loop, not
                // the value 1; the break stops after the first match, so one uncheck removes one
                // entry.
                if (isChecked) {
                    selectedReasons.add(1);
                } else {
                    for (int i = 0; i < selectedReasons.size(); i++) {
                        if (selectedReasons.get(i) == 1) {
                            selectedReasons.remove(i);
                            break;
                        }
                    }
                }
            }
        });

        cbToiletUsabilityWrong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedReasons.add(2);
                } else {
                    // Same removal as for reason 1: the index of the first 2 is deleted and the
                    // loop stops.
                    for (int i = 0; i < selectedReasons.size(); i++) {
                        if (selectedReasons.get(i) == 2) {
                            selectedReasons.remove(i);
                            break;
                        }
                    }
                }
            }
        });

        cbToiletPhotographWrong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedReasons.add(3);
                } else {
                    // Same removal as for reason 1: the index of the first 3 is deleted and the
                    // loop stops.
                    for (int i = 0; i < selectedReasons.size(); i++) {
                        if (selectedReasons.get(i) == 3) {
                            selectedReasons.remove(i);
                            break;
                        }
                    }
                }
            }
        });
        disagreeLayout = findViewById(R.id.disagreeLayout);
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        spinSwachagrahi = (Spinner) findViewById(R.id.spinSwachagrahi);
        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as the placeholder entry; any other position indexes
                // gpList directly, which lines up because the adapter was built from that same
                // list.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSankulVillages(selectedGP);
                } else {

                    // Choosing the placeholder GP clears both lower spinners, so a village or
                    // swachagrahi from a previous GP cannot stay on screen.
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
                // As with GPs, position 0 is skipped and any other position indexes villages, the
                // list behind the adapter.
                if (position != 0) {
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
        spinSwachagrahi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 resets the id to 0, so a lookup made after going back to the
                // placeholder is not sent with an old swachagrahi.
                if (position != 0)
                    selectedSwachagrahi = swachagrahiList.get(position).getId();
                else selectedSwachagrahi = 0;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        rgOpinion = (RadioGroup) findViewById(R.id.rgOpinion);
        rgOpinion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the visibility of the reason panel changes here; checked reasons stay in
                // selectedReasons when switching back to agree.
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

        btnSearchByGOI = (Button) findViewById(R.id.btnSearchByGOI);
        btnSearchByGOI.setOnClickListener(this);
        etGoi_id = (EditText) findViewById(R.id.etGoi_id);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
        ivFront = (ImageView) findViewById(R.id.ivFront);
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }


    /**
     * Loads villages for the given GP and the stored registration id, then refills the village
     * spinner, which clears the swachagrahi spinner through its position-0 listener.
     */
    public void populateSankulVillages(int selectedGP) {
        villages = new SankulVillageService(this).getDataFromDB(Integer.parseInt(swachhaGrihiID), selectedGP);
        fillVillages();
    }

    /**
     * Loads swachagrahis for the chosen village and the stored registration id, then rebuilds that
     * spinner.
     */
    public void populateSwachagrahi(int villageId) {
        swachagrahiList = new SwachagrahiService(this).getDataFromDB(Integer.parseInt(swachhaGrihiID), villageId);
        fillSwachagrahiList();
    }

    private void fillGPs() {
        // When the service returns null, the spinner keeps its previous adapter rather than being
        // cleared.
        if (gpList != null) {
            ArrayAdapter<SankulGP> gpAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, gpList);
            spinGP.setAdapter(gpAdapter);
            // Selecting position 0 puts the placeholder in front, and its listener then resets the
            // spinners below it.
            spinGP.setSelection(0);
        }
    }

    private void fillVillages() {
        if (villages != null) {
            ArrayAdapter<SankulVillage> villageArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, villages);
            spinVillage.setAdapter(villageArrayAdapter);
            spinVillage.setSelection(0);
        }
    }

    private void fillSwachagrahiList() {
        if (swachagrahiList != null) {
            ArrayAdapter<Swachagrahi> swachagrahiArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, swachagrahiList);
            spinSwachagrahi.setAdapter(swachagrahiArrayAdapter);
            spinSwachagrahi.setSelection(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnSave) {
            if (isValidToUpload())
                uploadDetails();
        } else if (v == btnSearchByGOI) {

            if (isValidToDownload()) {
                // The text was already checked by isValidToDownload; here it is trimmed and
                // checked for emptiness before Integer.parseInt, which throws on anything that is
                // not a whole number.
                String goiID = etGoi_id.getText().toString().trim();
                if (goiID == null || goiID.equals("")) {
                    Toast.makeText(ToiletVerificationActivity.this, "GOI आईडी दर्ज करें", Toast.LENGTH_SHORT).show();
                } else
                    new VerifiedToiletDetailByGOIService(this, selectedSwachagrahi).getData(Integer.parseInt(goiID), selectedVWid);
            }

        }
    }

    /**
     * Page 1 of the flipper is the record preview and page 0 is the entry form; a null record
     * sends the user back to the form.
     */
    private void fillToiletUI(VerifiedToiletDetail detail) {
        if (detail != null) {
            setImage(ivFront, detail.getToiletFrontPhoto());
            setImage(ivBack, detail.getToiletBackPhoto());
            // The record's toString() is rendered as HTML in the preview text.
            tvPreview.setText(Html.fromHtml(detail.toString()));
            flipper.setDisplayedChild(1);
        } else
            flipper.setDisplayedChild(0);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the preview page for the form; only on the form does it close the
        // activity.
        if (flipper.getDisplayedChild() == 1)
            flipper.setDisplayedChild(0);
        else
            super.onBackPressed();
    }

    void setImage(ImageView imageView, String encodedImage) {
        try {
            // Any exception while decoding, such as malformed Base64 text, is only logged, so the
            // view keeps whatever image it had.
            byte[] bytarray = Base64.decode(encodedImage, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and
            // setImageBitmap(null) then clears the view.
            Bitmap bmimage = BitmapFactory.decodeByteArray(bytarray, 0, bytarray.length);
            imageView.setImageBitmap(bmimage);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PREVIEW_REQUEST && resultCode == RESULT_OK) {
            uploadDetails();
        }
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {

    }

    @Override
    public void completed(Object output, EnumUtil.ApiTask task) {
        Log.i(TAG, "completed-" + task.name());
        // Every service result stops the progress indicator, and the task enum picks which cast
        // and which UI refresh to apply.
        stopProgress();
        if (task == EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Cluster_Facilitator) {
            gpList = (List<SankulGP>) output;
            fillGPs();
        } else if (task == EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID) {
            villages = (List<SankulVillage>) output;

            fillVillages();
        } else if (task == EnumUtil.ApiTask.Get_Mapped_Swachhagrihi_With_VW_By_VWID) {
            swachagrahiList = (List<Swachagrahi>) output;
            fillSwachagrahiList();
        } else if (task == EnumUtil.ApiTask.Get_Verified_Toilet_Details_By_GOI_ID_SG_ID) {
            toiletDetail = (VerifiedToiletDetail) output;
            fillToiletUI(toiletDetail);

        }
    }

    @Override
    public void error(String error) {
        // Service failures are logged, end the progress indicator and are shown to the user as a
        // toast.
        Log.i(TAG, "error-" + error);
        stopProgress();
        showToast(error);
    }

    public void uploadDetails() {
        // The duplicate check uses a fresh detail built from the current form, and on a match
        // nothing is sent or saved.
        if (SankulToiletVerificationDAO.getInstance().isAlreadyExist(this, getVerifiedToiletDetail())) {
            Toast.makeText(this, "पहले से ही उपलब्ध है", Toast.LENGTH_LONG).show();
        } else {
            if (!isHaveNetworkConnection()) {
                // With no network the record is saved with uploaded set to false and no request is
                // made.
                saveToLocally(false);
            } else {
                AsyncHttpClient mClient = new AsyncHttpClient();
                // The timeout is in milliseconds, so the request waits up to 30 seconds.
                mClient.setTimeout(30000);
                showProgress(ToiletVerificationActivity.this, "डाटा अपलोड किया जा रहा है...");
                mClient.post(AppConstant.Insert_Cluster_Toilet_Verification, getRequestParam(),
                        new TextHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers,
                                                  String response) {
                                stopProgress();
                                // A response counts as success only if it contains "SUCCESS" and
                                // also parses as JSON with a "SUCCESS" string. If parsing throws,
                                // nothing is saved and the reply is shown as it stands.
                                if (response != null && response.contains("SUCCESS")) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String strRsponse = jsonObject.getString("SUCCESS");
                                        // The record is stored locally as uploaded only after the
                                        // JSON parse has succeeded.
                                        saveToLocally(true);
                                        showAlertSecond(ToiletVerificationActivity.this, "सूचना", strRsponse, 1);

                                    } catch (Exception e) {
                                        showAlert(ToiletVerificationActivity.this, "सूचना", response);
                                    }

                                } else {
                                    showAlert(ToiletVerificationActivity.this, "सूचना", response);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode,
                                                  Header[] headers, String response,
                                                  Throwable throwable) {
                                stopProgress();
                                // Every failure, whatever its status code, shows the same timeout
                                // message, and nothing is saved locally.
                                showDialog(ToiletVerificationActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
                            }
                        });
            }
        }

    }

    private void saveToLocally(boolean isUploaded) {
        try {
            // The detail is built again from the current form, so it matches the one used for the
            // duplicate check only if the form has not changed.
            VerifiedToiletDetail toiletDetail = getVerifiedToiletDetail();
            if (toiletDetail == null) {
                return;
            }
            toiletDetail.setUploaded(isUploaded);
            SankulToiletVerificationDAO.getInstance().insert(this, toiletDetail);
            // Each selected reason becomes a row keyed by the record's GOI ID. The list is stored
            // whatever the opinion is, while generateXML sends reasons only for a disagreement.
            List<ToiletVerificationDisagreedReason> list = new ArrayList<>();
            for (int reasonID : selectedReasons)
                list.add(new ToiletVerificationDisagreedReason(toiletDetail.getGoiId(), reasonID));
            SankulToiletVerificationDisagreedReasonDAO.getInstance().insert(this, list);
            // Only the offline path shows an alert here; the online path has already shown the
            // server's message.
            if (!isUploaded)
                showAlertSecond(this, "सूचना", "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", 1);
        } catch (Exception e) {
            // Any exception, including parse failures while building the record, ends in this
            // failure alert and nothing more is written.
            showAlertSecond(this, "सूचना", "जानकारी सुरक्षित नही की जा सकी कृपया डाटा की जाँच करें", 0);
        }
    }

    private VerifiedToiletDetail getVerifiedToiletDetail() {
        String crudBy = sharedpreferences.getString("UserId", "");
        // Both preference strings and the GOI text must hold whole numbers, since each goes
        // through Integer.parseInt.
        String swachhaGrihiId = sharedpreferences.getString("RegisterSwachhaGrihiID", "");
        VerifiedToiletDetail toiletDetail = new VerifiedToiletDetail();
        toiletDetail.setSwachagrahiId(Integer.parseInt(swachhaGrihiId));
        toiletDetail.setVillageId(selectedVWid);
        toiletDetail.setGoiId(Integer.parseInt(etGoi_id.getText().toString()));
        toiletDetail.setAgreed(IsAgree);
        toiletDetail.setCrudBy(Integer.parseInt(crudBy));
        // The record's timestamp, IMEI and IP address come from the moment of building, so two
        // builds can differ in these fields.
        toiletDetail.setInsertOn(DateUtil.getTimeInMilliSecond());
        toiletDetail.setImei(getIMEI(this));
        toiletDetail.setIpAddress(getLocalIpAddress());
        return toiletDetail;
    }

    private boolean isValidToDownload() {
        boolean valid = false;
        // The && chain stops at the first check that fails, so checks after it are not run.
        if (checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage) && checkSpinnerValidation(spinSwachagrahi) && checkETValidation(etGoi_id))
            valid = true;
        return valid;
    }

    private boolean isValidToUpload() {

        // Agreement needs nothing more. A disagreement needs at least one reason, e.g. [2] passes,
        // while an empty list shows the toast and blocks the upload.
        if (IsAgree)
            return true;
        else if (selectedReasons.size() > 0) {
            return true;
        } else {
            Toast.makeText(ToiletVerificationActivity.this, "असहमत की स्थिति में असहमति का कम से कम एक कारण चुनना अनिवार्य है ", Toast.LENGTH_LONG).show();
            return false;
        }

    }

    public RequestParams getRequestParam() {
        RequestParams param = new RequestParams();
        // If generating the XML throws, the stack trace is printed and the params go out without
        // XMLString.
        try {
            param.put("XMLString", generateXML());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    public String generateXML() {
        String crudBy = sharedpreferences.getString("UserId", "");
        String xmlOutput = "";
        String rows = "";
        // Reason rows are written only for a disagreement; with IsAgree true the ROOT element has
        // no children.
        if (!IsAgree)
            for (int reason : selectedReasons) {
                rows += "<ROWS" + " Reason_ID=" + "\"" + reason + "\"" + "/>\n ";
            }
        // Example: GOI text 1234, village 56, IsAgree false and reasons [1, 3] give a ROOT element
        // with GOI_ID="1234", VW_ID="56" and Is_Agree="false", each attribute on its own line.
        // Inside it are <ROWS Reason_ID="1"/> and <ROWS Reason_ID="3"/>, each followed by a
        // newline and a space, and then the closing </ROOT>.
        xmlOutput = "<ROOT" + " GOI_ID=" + "\"" + etGoi_id.getText().toString() + "\"\n" +
                " CF_ID=" + "\"" + swachhaGrihiID + "\"\n" +
                " VW_ID=" + "\"" + selectedVWid + "\"\n" +
                " Is_Agree=" + "\"" + IsAgree + "\"\n" +
                " IP_Address=" + "\"" + getLocalIpAddress() + "\"\n" +
                " IMEI=" + "\"" + imei + "\"\n" +
                " CRUD_By=" + "\"" + crudBy + "\">\n " +
                rows +
                "</ROOT>";
        return xmlOutput;
    }

}
