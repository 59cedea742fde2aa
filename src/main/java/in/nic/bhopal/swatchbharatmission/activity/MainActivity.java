/*
 * Home screen for a family toilet-inspection workflow. It restores or receives the logged-in user,
 * saves them to shared preferences, and opens other screens from tiles only when a user is
 * authenticated. A ViewFlipper holds the tile menu as child 0 and a list of saved or pending
 * inspections as child 1, and Back returns from the list to the menu. Syncing downloads assigned
 * families from a web service on a background task and stores them through DatabaseHandler, which
 * must happen before inspection can start. uploadPendingFamily takes one pending record and its
 * row position, shrinks the photo, posts a multipart form, and on success deletes the family
 * locally and drops its row from the list shared with the adapter.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.adapters.InspectedFamiliesAdapter;
import in.nic.bhopal.swatchbharatmission.adapters.PendingFamiliesListAdapter;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.Families;
import in.nic.bhopal.swatchbharatmission.helper.FamiliesToUpload;
import in.nic.bhopal.swatchbharatmission.helper.ScalingUtilities;
import in.nic.bhopal.swatchbharatmission.helper.Transaction;
import in.nic.bhopal.swatchbharatmission.helper.User;
import in.nic.bhopal.swatchbharatmission.webutils.WebService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Clickable tiles of the menu page; initializeViews binds each one and routes its clicks to
     * onClick.
     */
    RelativeLayout rlInspection, rlDashboard, rlInspectedFamilies, rlPendingFamilies, rlBackUpDB, rlGioMis, rlUploadStatus, rlSyncFamilies;
    ViewFlipper flipper;
    Button btnLogin;
    /**
     * Name of the shared-preferences file that onCreate reads and writes and releaseUser clears.
     */
    public static final String USER_PREFERENCE = "UserPreference";
    TextView tvUser, tvAppVersion;
    /**
     * Current session user; after onCreate it is never null, but it may be unauthenticated, which
     * every guarded tile checks.
     */
    User user;
    SharedPreferences sharedpreferences;
    ListView lvInspectedFamilies;
    /**
     * Reset on each upload call and filled in the HTTP callback before being saved with
     * updateTransaction.
     */
    Transaction transaction;
    /**
     * Adapter of the pending list; kept as a field so a successful upload can refresh the rows
     * after removing one.
     */
    PendingFamiliesListAdapter ifap;
    /**
     * Written by SyncFamilies on its background thread and read back in onPostExecute on the UI
     * thread.
     */
    ArrayList<Families> familyList;

    /**
     * Built in onCreate with the App Indexing API.
     */
    private GoogleApiClient client2;

    /**
     * Rows shown by ifap; uploadPendingFamily removes entries from it by position.
     */
    ArrayList<Transaction> pendingFamilies;

    /**
     * Sets up the toolbar and binds views, then settles the session user. Stored preferences are
     * read first and a User passed in the Intent then replaces them, so an explicit login wins
     * over a stored session.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title comes from setVersion(), and the Up arrow set below simply finishes this
        // screen.
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(     new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Must run before the login block, which writes to tvUser and btnLogin.
        initializeViews();
        user = new User();
        sharedpreferences = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE);
        // A stored session is restored only when IsLoggedIn is true; missing strings default to
        // empty, and the name defaults to "Guest".
        if (sharedpreferences.getBoolean("IsLoggedIn", false))

        {
            user.setIsAuthenticated(true);
            user.setUserName(sharedpreferences.getString("UserName", "Guest"));
            user.setUserId(sharedpreferences.getString("UserId", ""));
            user.setRole(sharedpreferences.getString("Role", ""));
            user.setDistrictId(sharedpreferences.getString("DistrictId", ""));
            user.setOfficeTypeId(sharedpreferences.getString("OfficeTypeId", ""));
            user.setOfficeId(sharedpreferences.getString("OfficeId", ""));
            user.setEmployeeId(sharedpreferences.getString("EmployeeID", ""));
            tvUser.setText("Welcome " + user.getUserName());
            btnLogin.setText("Logout");
        }
        User userItem = (User) getIntent().getSerializableExtra("user");
        if (userItem != null) {
            user = userItem;
        }
        if (user != null) {
            // Only an authenticated user is written back. A restored user is rewritten with the
            // same values, while a user from the Intent becomes the stored session for the next
            // launch; apply() saves without blocking.
            if (user.isAuthenticated()) {
                tvUser.setText("Welcome " + user.getUserName());

                btnLogin.setText("Logout");
                sharedpreferences = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("UserName", user.getUserName());
                editor.putString("Role", user.getRole());
                editor.putString("DistrictId", user.getDistrictId());
                editor.putString("OfficeTypeId", user.getOfficeTypeId());
                editor.putString("UserId", user.getUserId());
                editor.putString("OfficeId", user.getOfficeId());
                editor.putBoolean("IsAuthenticated", true);
                editor.putBoolean("IsLoggedIn", true);
                editor.putString("EmployeeID", user.getEmployeeId());
                editor.apply();

            }

        }
        client2 = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // The version label is a fixed string and is set apart from the toolbar title.
        tvAppVersion.setText("v" + "7.4");
    }


    /**
     * Binds the views and registers this activity as the click listener for the login button and
     * all eight tiles; the flipper, the list and the text views get no listener.
     */
    public void initializeViews(){
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);

        rlInspection = (RelativeLayout) findViewById(R.id.rlInspection);
        rlInspection.setOnClickListener(this);

        rlSyncFamilies = (RelativeLayout) findViewById(R.id.rlSyncFamilies);
        rlSyncFamilies.setOnClickListener(this);

        rlInspectedFamilies = (RelativeLayout) findViewById(R.id.rlInspectedFamilies);
        rlInspectedFamilies.setOnClickListener(this);

        rlDashboard = (RelativeLayout) findViewById(R.id.rlDashBoard);
        rlDashboard.setOnClickListener(this);

        rlPendingFamilies = (RelativeLayout) findViewById(R.id.rlPendingFamilies);
        rlPendingFamilies.setOnClickListener(this);

        rlBackUpDB = (RelativeLayout) findViewById(R.id.rlBackUpDataBase);
        rlBackUpDB.setOnClickListener(this);

        rlGioMis = (RelativeLayout) findViewById(R.id.rlGioMis);
        rlGioMis.setOnClickListener(this);

        rlUploadStatus = (RelativeLayout) findViewById(R.id.rlUploadStatus);
        rlUploadStatus.setOnClickListener(this);

        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        lvInspectedFamilies = (ListView) findViewById(R.id.lvInspectedFamilies);

        tvUser = (TextView) findViewById(R.id.tvUser);
        tvAppVersion = (TextView) findViewById(R.id.tvAppVersion);
    }

    /**
     * Dispatches on the clicked view's id. Every tile except the backup tile requires a non-null,
     * authenticated user and otherwise shows a login alert.
     */
    @Override
    public void onClick(View view) {
        view.startAnimation(viewClick);
        // Fetched once per click for the branches that read the database.
        DatabaseHandler df = DatabaseHandler.getInstance(this);
        switch (view.getId()) {
            case R.id.rlSyncFamilies:
                if (user != null && user.isAuthenticated()) {
                    // Sync also needs a network connection; it then runs off the UI thread and
                    // reports through alerts.
                    if(isHaveNetworkConnection()){
                        new SyncFamilies().execute();
                    }else{
                        showAlert(MainActivity.this, "सूचना", "इन्टरनेट कनेक्शन चेक करें");
                    }

                } else {
                    showAlert(MainActivity.this, "सूचना", "कृपया लॉग इन करें");
                }
                break;

            case R.id.btnLogin:
                // The button's label holds the login state: "Login" opens LoginActivity and
                // finishes this screen, and any other label logs out in place.
                if (btnLogin.getText().toString().equalsIgnoreCase("Login")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();

                } else {
                    releaseUser();
                    tvUser.setText("शौचालय सत्यापन मोड्यूल में आपका स्वागत है");
                    btnLogin.setText("Login");
                }
                break;


            case R.id.rlInspection:
                // Inspection needs downloaded families first. This is checked before login, so an
                // empty database shows the download alert even when nobody is logged in.
                if (df.getAllFamilies().size() != 0) {
                    if (user != null && user.isAuthenticated()) {
                        Intent intInspection = new Intent(MainActivity.this, ListFamiliesForInspection.class);
                        intInspection.putExtra("userId", user.getUserId());
                        startActivity(intInspection);
                    } else {
                        showAlert(MainActivity.this, "Alert", "कृपया लॉग इन करें");
                    }

                } else {
                    showAlert(MainActivity.this, "Alert", "कृपया पहले परिवारों का डाटा डाउनलोड करें");
                }
                break;
            case R.id.rlBackUpDataBase:
                backUpDB();
                break;

            case R.id.rlDashBoard:
                Intent intDashBoard = new Intent(this, UserDashBoardActivity.class);

                if (user != null && user.isAuthenticated()) {
                    intDashBoard.putExtra("userName", user.getUserName());
                    intDashBoard.putExtra("userId", user.getUserId());
                    startActivity(intDashBoard);
                } else {
                    showAlert(MainActivity.this, "सूचना", "कृपया लॉग इन करें");
                }


                break;
            case R.id.rlGioMis:


                if (user != null) {
                    if (user.isAuthenticated()) {
                        Intent intToilet = new Intent(this, ToiletAvailability.class);
                        startActivity(intToilet);
                    } else {
                        showAlert(MainActivity.this, "सूचना", "कृपया लॉग इन करें");
                    }
                } else {
                    showAlert(MainActivity.this, "सूचना", "कृपया लॉग इन करें");
                }


                break;
            case R.id.rlPendingFamilies:
                // The pending list is rebuilt on each click. It and ifap stay fields because
                // uploadPendingFamily later removes rows from them by position.
                pendingFamilies = new ArrayList<>();

                if (user != null && user.isAuthenticated()) {
                    pendingFamilies = df.getAllPendingFamilies(user.getUserId());
                    if (pendingFamilies.size() != 0) {
                        ifap = new PendingFamiliesListAdapter(this, pendingFamilies);
                        lvInspectedFamilies.setAdapter(ifap);
                        // Child 1 of the flipper is the list page; onBackPressed returns to child
                        // 0.
                        flipper.setDisplayedChild(1);
                    } else {
                        showAlert(MainActivity.this, "सूचना", "कोई सत्यापित परिवार अपलोड के लिए लंबित नहीं है");
                    }
                } else {
                    showAlert(MainActivity.this, "सूचना", "कृपया लॉग इन करें");
                }
                break;
            case R.id.rlUploadStatus:


                if (user != null) {
                    if (user.isAuthenticated()) {
                        Intent inUploadStatus = new Intent(this, ToiletStatusUploadActivity.class);
                        startActivity(inUploadStatus);
                    } else {
                        showAlert(MainActivity.this, "सूचना", "कृपया लॉग इन करें");
                    }
                } else {
                    showAlert(MainActivity.this, "सूचना", "कृपया लॉग इन करें");
                }

                break;

            case R.id.rlInspectedFamilies:
                ArrayList<Transaction> inspectedFamilies = new ArrayList<>();
                if (user != null) {
                    if (user.isAuthenticated()) {
                        inspectedFamilies = df.getAllInspectedFamilies(user.getUserId());
                        if (inspectedFamilies.size() != 0) {
                            // The inspected list gets a local adapter, so uploads do not refresh
                            // it the way they refresh ifap.
                            InspectedFamiliesAdapter ifa = new InspectedFamiliesAdapter(this, inspectedFamilies);
                            lvInspectedFamilies.setAdapter(ifa);
                            flipper.setDisplayedChild(1);
                        } else {
                            showAlert(MainActivity.this, "सूचना", "कोई सत्यापित परिवार \u095eोन में सेव नहीं है");
                        }
                    } else {
                        showAlert(MainActivity.this, "सूचना", "कृपया लॉग इन करें");
                    }

                } else {
                    showAlert(MainActivity.this, "सूचना", "कृपया लॉग इन करें");
                }
                break;


        }
    }

    /**
     * Clears the in-memory user and overwrites every stored session key with null or false.
     * commit() writes synchronously, so the next onCreate sees IsLoggedIn as false and stays
     * logged out. The login-button branch then replaces the greeting text set here.
     */
    public void releaseUser() {
        if (user != null) {
            user.setIsAuthenticated(false);
            user.setUserId(null);
            user.setUserName(null);
            user.setUserId(null);
            user.setRole(null);
            user.setDistrictId(null);
            user.setOfficeTypeId(null);
            user.setOfficeId(null);
            user.setEmployeeId(null);
            tvUser.setText("Welcome Guest");
        }
        sharedpreferences = getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("UserName", null);
        editor.putString("Role", null);
        editor.putString("DistrictId", null);
        editor.putString("OfficeTypeId", null);
        editor.putString("UserId", null);
        editor.putString("OfficeId", null);
        editor.putBoolean("IsAuthenticated", false);
        editor.putBoolean("IsLoggedIn", false);
        editor.putString("EmployeeID", null);
        editor.putBoolean("IsLoggedIn", false);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    /**
     * While the list page is shown, Back returns to the menu instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (flipper.getDisplayedChild() == 1)
            flipper.setDisplayedChild(0);

        else {
            super.onBackPressed();
        }
    }

    /**
     * Downloads the families assigned to the logged-in user. A progress dialog is shown before the
     * request, the JSON is parsed in the background, and the list is stored and the result
     * announced on the UI thread.
     */
    public class SyncFamilies extends AsyncTask<Void, Void, Void> {
        /**
         * Becomes true only when the whole response has been parsed.
         */
        boolean isSuccess = false;
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("प्रतीक्षा करें...");
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            WebService webService = new WebService();
            familyList = new ArrayList<>();

            // The district and employee ids of the current user go in the query string. onClick
            // starts this task only for an authenticated user.
            String response = webService.callService(AppConstant.MAIN_URL + "View_Assigned_Beneficiaries?District_Id=" + user.getDistrictId() + "&Employee_ID=" + user.getEmployeeId());

            if (response != null) {
                try {
                    // The response must be an object with a "columns" array and a "rows" array of
                    // arrays. Fetching "columns" only checks that it is present: if it is missing,
                    // a JSONException is thrown and isSuccess stays false.
                    JSONObject jObj = new JSONObject(response);
                    jObj.getJSONArray("columns");
                    JSONArray rows = jObj.getJSONArray("rows");
                    // Row values are read by position: 0–7 fill the ids, head, address and family
                    // id, index 8 is skipped with the installment fixed at "1", and 9–14 fill the
                    // panchayat, village and category fields. A row with only 14 entries throws at
                    // getString(14) and aborts the whole parse.
                    for (int i = 0; i < rows.length(); i++) {
                        Families families = new Families();
                        JSONArray arr = rows.getJSONArray(i);
                        families.setDistrictId(arr.getString(0));
                        families.setProposalId(arr.getString(1));
                        families.setBeneficiaryId(arr.getString(2));
                        families.setLbId(arr.getString(3));
                        families.setOfficeId(arr.getString(4));
                        families.setFamilyHead(arr.getString(5));
                        families.setAddress(arr.getString(6));
                        families.setFamilyId(arr.getString(7));
                        families.setInstallmentNo("1");
                        families.setGpId(arr.getString(9));
                        families.setGpName(arr.getString(10));
                        families.setVwId(arr.getString(11));
                        families.setVwname(arr.getString(12));
                        families.setCategory(arr.getString(13));
                        families.setSubCategory(arr.getString(14));
                        // Each family is tagged with the current user's id.
                        families.setUserId(user.getUserId());
                        familyList.add(families);
                    }
                    // Reached only after every row parses. A failure partway through leaves a
                    // partial familyList, but isSuccess stays false, so nothing is saved.
                    isSuccess = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * There are three outcomes: request or parse failure gives a network alert, an empty row
         * set gives a not-downloaded alert, and otherwise the boolean from isFamilyDownloaded
         * chooses the success or failure message.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (pDialog.isShowing())
                pDialog.dismiss();

            if (isSuccess) {
                if (familyList.size() == 0) {
                    stopProgress();
                    showAlert(MainActivity.this, "सूचना", "परिवारों का डाटा डाउनलोड नहीं किया गया है");
                } else {
                    boolean isSaved = false;

                    DatabaseHandler df = DatabaseHandler.getInstance(MainActivity.this);
                    isSaved = df.isFamilyDownloaded(user, familyList);

                    if (isSaved) {
                        stopProgress();
                        showAlert(MainActivity.this, "सूचना", "परिवारों का डाटा सफलता पूर्वक डाउनलोड कर दिया गया है");
                    } else {
                        stopProgress();
                        showAlert(MainActivity.this, "सूचना", "परिवारों का डाटा डाउनलोड नहीं किया गया है");
                    }
                }
            } else {
                stopProgress();
                showAlert(MainActivity.this, "सूचना", "नेटवर्क में त्रुटी है! कुछ समय बाद दुबारा प्रयत्न करें");
            }
        }
    }


    /**
     * Copies the familiesManager database from the app's data directory to BackupFolder on
     * external storage, but only when that storage is writable. The folder is not created here, so
     * if it is missing, opening the output throws and the exception text is shown as a toast.
     */
    private void exportDB() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            if (sd.canWrite()) {
                String currentDBPath = "//data//in.nic.bhopal.swatchbharatmission//databases//" + "familiesManager";
                String backupDBPath = "/BackupFolder/familiesManager.sqlite";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);
                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                // Copies src.size() bytes starting at position 0 of the source.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                Toast.makeText(getBaseContext(), backupDB.toString(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Uploads one pending inspection. The photo is shrunk and must exist, the record must pass the
     * field checks, and then a multipart POST is sent. A result containing SUCCESS deletes the
     * family and removes row position from pendingFamilies. The transaction is saved for any
     * non-null response.
     */
    public void uploadPendingFamily(FamiliesToUpload ftu, final int position) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        transaction = new Transaction();

        if (ftu == null) {
            showAlert(MainActivity.this, "सूचना", "डेटाबेस में त्रुटी हुई है! एप्प को दुबारा इनस्टॉल करें");
        } else {

            File f = null;
            try {
                // Shrinks the photo to fit 150×150 and may return the original path. Exceptions
                // are ignored; a null image path leaves f null, which leads to the missing-photo
                // alert below.
                String path = decodeFile(ftu.getImagePath(), 150, 150);
                f = new File(path);
                setLatLongWithImage(path, ftu.getLat(), ftu.getLongi());
            } catch (Exception e) {

            }

            if (f != null && f.exists()) {
                // Every listed field must be non-null and the latitude must exceed 3.0. For
                // example, latitude 0.0 is rejected with the re-inspect alert, while 23.2 passes.
                if (ftu.getDistrictId() != null && ftu.getProposalId() != null && ftu.getBeneficiaryId() != null
                        && ftu.getUserId() != null && ftu.getIsAccepted() != null && ftu.getRejectionReason() != null
                        && ftu.getImagePath() != null && f.exists() && (ftu.getLat() + 0) > 3.000) {
                    try {
                        params.put("District_ID", ftu.getDistrictId());
                        params.put("Proposal_ID", ftu.getProposalId());
                        params.put("Year_ID", "1");
                        params.put("Beneficiary_ID", ftu.getBeneficiaryId());
                        params.put("Inspection_Type_ID", ftu.getInspectionTypeId());
                        params.put("Installment_No", ftu.getInstallmentNo());
                        params.put("Toilet_Type", ftu.getToiletType());
                        params.put("CRUD_By_ID", ftu.getUserId());
                        // The server expects a reject flag, so it is the inverse of IsAccepted:
                        // "1" sends "0", and any other value sends "1".
                        if (ftu.getIsAccepted().equalsIgnoreCase("1"))
                            params.put("Is_Reject", "0");
                        else
                            params.put("Is_Reject", "1");
                        params.put("Rejection_Reason", ftu.getRejectionReason());
                        params.put("image", f);
                        params.put("Lat", ftu.getLat());
                        params.put("Long", ftu.getLongi());
                        params.put("IsWaterFacilityAvailable", ftu.getIsWaterFacilityAvailable());
                        params.put("IsWashbasinAvailable", ftu.getIsWashBasinAvailable());
                        params.put("IMEI", getIMEI(this));

                        showProgress(MainActivity.this, "Please wait...");
                        // 60 * 1000 = 60,000 ms, the client's timeout for this upload.
                        client.setTimeout(60 * 1000);
                        client.post(AppConstant.UPLOAD_PHOTO_URL, params, new TextHttpResponseHandler() {
                            // A null body is treated as a slow connection and leaves the database
                            // unchanged. Otherwise the transaction is filled from the record
                            // before the result is checked.
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                                if (responseString == null) {
                                    Toast.makeText(MainActivity.this, "इन्टरनेट की गति बहुत धीमी है, दुबारा प्रयत्न करें", Toast.LENGTH_LONG).show();
                                } else {

                                    DatabaseHandler df = DatabaseHandler.getInstance(MainActivity.this);
                                    transaction.setInspectionType(ftu.getInspectionTypeId());
                                    transaction.setFamilyId(ftu.getFamilyId());
                                    transaction.setInstallmentNo(ftu.getInstallmentNo());
                                    transaction.setToiletType(ftu.getToiletType());
                                    transaction.setLat(ftu.getLat());
                                    transaction.setLongi(ftu.getLongi());
                                    transaction.setUserId(ftu.getUserId());
                                    if (ftu.getIsAccepted().equalsIgnoreCase("1"))
                                        transaction.setAccepted(true);
                                    else
                                        transaction.setAccepted(false);

                                    transaction.setImagePath(ftu.getImagePath());
                                    // Both flags must be integer strings; a non-numeric value
                                    // makes parseInt throw inside this callback.
                                    transaction.setIsWaterFacility(Integer.parseInt(ftu.getIsWaterFacilityAvailable()));
                                    transaction.setIsWashBasin(Integer.parseInt(ftu.getIsWashBasinAvailable()));

                                    // Success is detected by the substring SUCCESS anywhere in the
                                    // response body.
                                    if (responseString.contains("SUCCESS")) {
                                        transaction.setUploaded(true);
                                        Families families = new Families();
                                        families.setFamilyId(transaction.getFamilyId());
                                        // Only the family id is set, so the deletion matches on
                                        // that id.
                                        df.deleteFamily(families);
                                        // position must still index the same row. Removing it
                                        // shifts every later row down by one, so any positions
                                        // held from before this removal are off by one.
                                        pendingFamilies.remove(position);
                                        ifap.notifyDataSetChanged();
                                        stopProgress();
                                        Toast.makeText(MainActivity.this, "सत्यापन को सफलता पूर्वक अपलोड कर दिया गया है", Toast.LENGTH_LONG).show();
                                    } else {
                                        transaction.setUploaded(false);
                                        stopProgress();
                                        Toast.makeText(MainActivity.this, responseString, Toast.LENGTH_LONG).show();
                                    }
                                    // Saved whether or not the server reported success, together
                                    // with the uploaded flag set above.
                                    df.updateTransaction(transaction);
                                }
                            }

                            // Shows the server's text when a body exists and the throwable's text
                            // does not contain "Out". Otherwise it shows a generic connection
                            // message.
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                stopProgress();
                                if (responseString != null && !throwable.toString().contains("Out")) {
                                    Toast.makeText(MainActivity.this, responseString, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(MainActivity.this, "Poor internet connection, try again", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    showAlert(MainActivity.this, "सूचना", "सत्यापन को अपलोड नहीं किया जा सकता है, कृपया दुबारा सत्यापित कर अपलोड करें");
                }
            } else {
                showAlert(MainActivity.this, "सूचना", "आपके \u095eोन में सत्यपन की फोटो उपलब्ध नहीं है, संभवतः डिलीट कर दिया गया है या रीनेम कर दिया गया है");
            }

        }

    }

    /**
     * Copies the app database, found through the package name, to SBM_DB/sbm_db_backup.sqlite on
     * external storage, creating the folder first. Each run overwrites the previous backup. If the
     * storage is not writable or the database file is missing, nothing is shown.
     */
    public void backUpDB() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            if (sd.canWrite()) {
                String currentDBPath = "//data//" + getApplicationContext().getPackageName() + "//databases//familiesManager";
                File directory = new File(android.os.Environment.getExternalStorageDirectory() + "/SBM_DB/");
                if (!directory.exists())
                    directory.mkdirs();
                File currentDB = new File(data, currentDBPath);

                File backupDB = new File(sd, "//SBM_DB//sbm_db_backup.sqlite");

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    Toast.makeText(this, "डेटाबेस सफलता पूर्वक एक्सपोर्ट कर दिया गया है ", Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns a path to an image that fits within dstWidth×dstHeight. An image already inside the
     * bounds keeps its original path; a larger one is scaled with FIT logic and saved as a new
     * JPEG in SBM_DATA_R.
     */
    public String decodeFile(String path, int dstWidth, int dstHeight) {
        String strMyImagePath = null;
        Bitmap scaledBitmap = null;

        try {
            // Part 1: Decode image
            Bitmap unscaledBitmap = ScalingUtilities.decodeFile(path, dstWidth, dstHeight, ScalingUtilities.ScalingLogic.FIT);

            // For example, with bounds of 150×150, a 4000×3000 photo is scaled, while a 120×100
            // one is returned unchanged with no new file.
            if (!(unscaledBitmap.getWidth() <= dstWidth && unscaledBitmap.getHeight() <= dstHeight)) {
                // Part 2: Scale image
                scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, dstWidth, dstHeight, ScalingUtilities.ScalingLogic.FIT);
            } else {
                // The decoded bitmap was only needed to measure its size here, so it is recycled
                // before returning the original path.
                unscaledBitmap.recycle();
                return path;
            }

            // Store to tmp file

            String extr = Environment.getExternalStorageDirectory().toString();
            File mFolder = new File(extr + "/SBM_DATA_R");
            if (!mFolder.exists()) {
                mFolder.mkdir();
            }

            // A timestamp prefix; createTempFile adds its own unique part, so two calls in the
            // same second still get different names.
            String s = "image" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
            File f = File.createTempFile(s, ".jpg", mFolder);

            strMyImagePath = f.getAbsolutePath();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);

                // Encodes at JPEG quality 30 to keep the upload small.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);

                fos.flush();

                fos.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }

            scaledBitmap.recycle();
        } catch (Throwable e) {
        }

        // Null when decoding or scaling failed before the temp file was created, so the caller
        // falls back to the original photo.
        if (strMyImagePath == null) {

            return path;
        }
        return strMyImagePath;

    }


}
