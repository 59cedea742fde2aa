/*
 * This Android screen records one wall-writing entry. It loads the panchayats and villages for the
 * stored employee, then the list of writing places. The user picks from three spinners, types a
 * title and a remark, and photographs the work with the camera. The upload posts an XML string
 * together with a resized JPEG. Control runs from onCreate through getGPandVillages, parseData,
 * getDiwarLekhanPlaces and parseDiwarLekhanPlaces, and each step fills a list that backs one
 * spinner. The spinner listeners copy the chosen IDs into fields that generateXML reads at upload
 * time. The location client feeds lat and lon through onConnected and onLocationChanged. The photo
 * path is set before the camera opens and is read again by onActivityResult, setPic,
 * isValidToUpload and getRequestParam.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.GP;
import in.nic.bhopal.swatchbharatmission.helper.ScalingUtilities;
import in.nic.bhopal.swatchbharatmission.helper.ScalingUtilities.ScalingLogic;
import in.nic.bhopal.swatchbharatmission.helper.Village;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity registers itself as the button click listener, the Play services connection
 * callback and the fused location listener, so all of these events arrive on this one object.
 */
public class DiwarLekhanActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String TAG = "DiwarLekhanActivity";
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    Button btnCapturePhoto, btnUpload;
    EditText etRemark, etLekhanTitle;
    Spinner spinDiwarLekhanPlaces, spinGPDiwar, spinVillagesDiwar;
    ImageView ivCapturedPhoto;
    /**
     * Index 0 holds a prompt entry, and the unique panchayats from the server follow it, so
     * spinner positions map straight onto list indexes.
     */
    List<GP> gpList;
    /**
     * Holds every village row from the server across all panchayats; populateVillages filters it
     * on each panchayat change.
     */
    List<Village> villageList;
    /**
     * Rebuilt on every panchayat selection, with a prompt at index 0 followed by only that
     * panchayat's villages.
     */
    List<Village> villageListByGPID;
    List<DiwarLekhanPlace> diwarLekhanPlaces;
    int selectedGPID;
    private GoogleApiClient mGoogleApiClient;
    int selectedVWID, employeeId;
    /**
     * Place IDs are narrowed to byte during parsing, so only values from -128 to 127 survive
     * unchanged.
     */
    byte selectedLekhanPlaceID;
    /**
     * The literal 100 passed in onConnected equals this code, so its result reaches the location
     * case; the camera's activity request also uses 100, but in a separate callback.
     */
    final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 100;
    final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 101;
    final int MY_PERMISSIONS_REQUEST_ACCESS_CAMERA = 102;

    SharedPreferences sharedpreferences;

    File image = null;
    File photoFile = null;
    /**
     * uploadWorkDone decides whether a back press asks for confirmation first or leaves at once.
     */
    boolean isImageCaptured = false, uploadWorkDone;
    String mCurrentPhotoPath;
    private LocationRequest mLocationRequest;
    Location mLastLocation;
    /**
     * Both stay 0.0 until the first location fix arrives, and they are sent as-is in the XML and
     * to setLatLongWithImage.
     */
    public double lat, lon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client has to exist before onStart calls connect. Building it here also starts the
        // location-settings check.
        buildGoogleApiClient();
        setContentView(R.layout.activity_diwar_lekhan);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initialize();
        initializeViews();
        // Without a network, neither list is requested, so the spinners keep no adapter until the
        // screen is opened again.
        if (isHaveNetworkConnection()) {
            getGPandVillages();
        } else showDialog(DiwarLekhanActivity.this, "Alert", "इन्टरनेट कनेक्शन चेक करें", 1);
        // The requests are asynchronous, so their responses come back after the listeners are
        // attached.
        setListeners();
    }

    private void initialize() {
        villageList = new ArrayList<>();
        gpList = new ArrayList<GP>();
        // Stores the value of getIMEI, which generateXML writes into the IMEI attribute.
        imei = getIMEI(this);
    }

    private void setListeners() {
        btnCapturePhoto.setOnClickListener(this);
        btnUpload.setOnClickListener(this);

        spinDiwarLekhanPlaces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes diwarLekhanPlaces directly because the adapter was built
                // from that same list. The prompt at position 0 yields the default byte ID 0.
                selectedLekhanPlaceID = diwarLekhanPlaces.get(position).getID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                spinDiwarLekhanPlaces.setSelection(1);
            }
        });

        spinGPDiwar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each panchayat selection, including the prompt at position 0, replaces the
                // village spinner's adapter with a list filtered on the chosen ID.
                selectedGPID = gpList.get(position).getGpId();
                populateVillages(selectedGPID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                spinGPDiwar.setSelection(1);
            }
        });

        spinVillagesDiwar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedVWID = villageListByGPID.get(position).getvID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                spinVillagesDiwar.setSelection(1);
            }
        });
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        spinDiwarLekhanPlaces = (Spinner) findViewById(R.id.spinDiwarLekhanPlaces);
        spinGPDiwar = (Spinner) findViewById(R.id.spinGPDiwar);
        spinVillagesDiwar = (Spinner) findViewById(R.id.spinVillagesDiwar);
        btnCapturePhoto = (Button) findViewById(R.id.btnCapturePhoto);
        btnUpload = (Button) findViewById(R.id.btnUpload);
        etRemark = (EditText) findViewById(R.id.etRemark);
        etLekhanTitle = (EditText) findViewById(R.id.etLekhanTitle);
        ivCapturedPhoto = (ImageView) findViewById(R.id.ivCapturedPhoto);
    }

    public void popupSpin() {
        // ArrayAdapter labels each row with toString() of the list element.
        ArrayAdapter aa = new ArrayAdapter(this, R.layout.dropdown_tv, gpList);
        spinGPDiwar.setAdapter(aa);
    }

    private void popupSpinDiwarLekhan() {
        ArrayAdapter aa = new ArrayAdapter(this, R.layout.dropdown_tv, diwarLekhanPlaces);
        spinDiwarLekhanPlaces.setAdapter(aa);
    }

    /**
     * Example: villages with GPIDs 5, 5 and 7 and a gpId of 5 give a list of the prompt plus two
     * villages.
     */
    private void populateVillages(int gpId) {
        villageListByGPID = new ArrayList<>();
        Village village = new Village();
        village.setvName("अपना गाँव चुनें");
        villageListByGPID.add(village);
        for (Village v : villageList)
            if (v.getGpID() == gpId)
                villageListByGPID.add(v);

        ArrayAdapter aa = new ArrayAdapter(this, R.layout.dropdown_tv, villageListByGPID);
        spinVillagesDiwar.setAdapter(aa);
    }

    public void getGPandVillages() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // When no EmployeeID is stored, the string "0" is sent.
        rp.put("EmployeeID", sharedpreferences.getString("EmployeeID", "0"));
        // The timeout is in milliseconds, so 30000 means 30 seconds.
        client.setTimeout(30000);
        showProgress(this, "Getting GPs and villages...");
        client.get(AppConstant.GET_GPVILLAGE_DIWAR, rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, String s) {
                stopProgress();
                // Success is detected by the text "SUCCESS" appearing anywhere in the body. The
                // places request is chained here so that it starts only after the panchayat data
                // has been parsed.
                if (s.contains("SUCCESS")) {
                    Log.i(TAG, s);
                    parseData(s);
                    getDiwarLekhanPlaces();
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        // The error text is read from the first element's Rows object, at its
                        // columns array, index 0. If that shape is missing, the exception is
                        // printed and no dialog appears.
                        String msg = jsonArray.getJSONObject(0).getJSONObject("Rows").getJSONArray("columns").getString(0);
                        showDialog(DiwarLekhanActivity.this, "Alert", msg, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                stopProgress();
                showDialog(DiwarLekhanActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है", 1);
            }
        });
    }

    public void parseData(String s) {
        try {
            JSONArray jsonArray = new JSONArray(s);
            // The response is a JSON array. Element 0's first row carries EmployeeID, and element
            // 1's Rows hold one entry per village, with its panchayat columns repeated on each
            // row.
            employeeId = jsonArray.getJSONObject(0).getJSONArray("Rows").getJSONObject(0).getInt("EmployeeID");
            JSONObject jsonObjectMain = jsonArray.getJSONObject(1);
            JSONArray jsonArray1 = jsonObjectMain.getJSONArray("Rows");
            GP gp = new GP();
            gp.setGpName("अपनी ग्राम पंचायत चुनें");
            // gpList is created once, in initialize, so this method appends to whatever entries
            // are already there.
            gpList.add(gp);
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(i);
                Village village = new Village();
                GP gp1 = new GP();
                gp1.setGpId(jsonObject.getInt("GPID"));
                gp1.setGpName(jsonObject.getString("GPName"));
                village.setvID(jsonObject.getInt("VWID"));
                village.setGpID(jsonObject.getInt("GPID"));
                village.setvName(jsonObject.getString("VWName"));
                // A linear scan keeps each panchayat once. For example, rows (GP 3, village 10),
                // (GP 3, village 11) and (GP 4, village 12) give gpList [prompt, 3, 4] and three
                // villages.
                boolean isGPidExists=false;
                for (int j = 0; j <gpList.size() ; j++) {
                    if(gpList.get(j).getGpId()==gp1.getGpId())
                    {
                        isGPidExists=true;
                    }
                }
                if(!isGPidExists)
                {
                    gpList.add(gp1);
                }
                villageList.add(village);
            }
            // The adapter is set only after the whole loop finishes. Any JSON error is only
            // logged, and the panchayat spinner is then left without an adapter.
            popupSpin();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public void getDiwarLekhanPlaces() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        showProgress(this, "Getting Diwar Lekhan Places...");
        // This request sends no query parameters.
        client.get(AppConstant.GET_DIWAR_LEKHAN_PLACES, null, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, String s) {
                stopProgress();
                // A reply counts as a place list when its body contains "Places"; otherwise an
                // "Error" key is looked for.
                if (s.contains("Places")) {
                    Log.i(TAG, s);
                    parseDiwarLekhanPlaces(s);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String errMsg = jsonObject.getString("Error");
                        showDialog(DiwarLekhanActivity.this, "Alert", errMsg, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                stopProgress();
                showDialog(DiwarLekhanActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है", 1);
            }
        });
    }

    private void parseDiwarLekhanPlaces(String s) {
        try {
            JSONObject jsonObjectMain = new JSONObject(s);
            // The lowercase "rows" key holds an array of arrays. In each inner array, column 0 is
            // the ID and column 1 is the label, and any further columns are ignored.
            JSONArray jsonArray = jsonObjectMain.getJSONArray("rows");
            diwarLekhanPlaces = new ArrayList<>();
            DiwarLekhanPlace dlp = new DiwarLekhanPlace();
            dlp.setPlace("दीवार लेखन की जगह चुने");
            diwarLekhanPlaces.add(dlp);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                DiwarLekhanPlace diwarLekhanPlace = new DiwarLekhanPlace();
                for (int j = 0; j < jsonArray1.length(); j++) {
                    // The cast keeps only the low 8 bits, so an ID of 300 would become 44.
                    if (j == 0)
                        diwarLekhanPlace.setID((byte) jsonArray1.getInt(j));
                    else if (j == 1)
                        diwarLekhanPlace.setPlace(jsonArray1.getString(j));
                }
                // Rows shorter than two columns still add an entry, with its ID left at 0 or its
                // label left null.
                diwarLekhanPlaces.add(diwarLekhanPlace);
            }
            popupSpinDiwarLekhan();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * The network check and the validation both run before any request is built, so a failed check
     * shows a message and sends nothing.
     */
    public void uploadDiwarLekhanDetails() {
        if (!isHaveNetworkConnection()) {
            showAlertSecond(this, "सूचना", "कृपया नेटवर्क कनेक्शन चेक करें ", 0);
            return;
        }
        if (!isValidToUpload())
            return;

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30 * 1000);
        showProgress(this, "डाटा अपलोड किया जा रहा है...");
        // Building the params resizes the photo on the calling thread before the post begins.
        RequestParams rp = getRequestParam();
        client.post(AppConstant.UPLOAD_DIWAR_LEKHAN_DETAILS, rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, String s) {
                stopProgress();
                if (s != null && s.contains("SUCCESS")) {
                    try {
                        // The flag is set before the JSON is parsed, so a well-formed success
                        // reply lets back press through even if reading the message fails.
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("SUCCESS");
                        showAlertSecond(DiwarLekhanActivity.this, "सूचना", msg, 1);
                    } catch (Exception exc) {
                    }
                } else showAlert(DiwarLekhanActivity.this, "सूचना", s);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                stopProgress();
                showDialog(DiwarLekhanActivity.this, "Alert", "रिक्वेस्ट टाइम आउट हो गई है, दुबारा प्रयास", 0);
            }
        });
    }

    private boolean isValidToUpload() {
        if (!checkSpinnerValidation(spinGPDiwar) || !checkSpinnerValidation(spinVillagesDiwar) || !checkSpinnerValidation(spinDiwarLekhanPlaces)
                || !checkETValidation(etLekhanTitle) || !checkETValidation(etRemark))
            return false;
        // A null path means no target file was ever created. This happens when storage permission
        // was not granted or the capture button was never tapped.
        if (mCurrentPhotoPath == null || mCurrentPhotoPath == "" || new File(mCurrentPhotoPath).length() == 0) {
            Toast.makeText(getApplicationContext(), "Add image to upload", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    //Decode file
    public String decodeFile(String path, int DESIREDWIDTH, int DESIREDHEIGHT) {
        // Returns the path of a copy scaled to fit inside the bounds. It returns the original path
        // when the image already fits or when anything fails before the copy's path is set.
        String strMyImagePath = null;
        Bitmap scaledBitmap = null;

        try {
            // Part 1: Decode image
            Bitmap unscaledBitmap = ScalingUtilities.decodeFile(path, DESIREDWIDTH, DESIREDHEIGHT, ScalingLogic.FIT);

            // With bounds of 500 by 600, a decoded 400 by 300 image fits, so the original file is
            // returned without being recompressed.
            if (!(unscaledBitmap.getWidth() <= DESIREDWIDTH && unscaledBitmap.getHeight() <= DESIREDHEIGHT)) {
                // Part 2: Scale image
                scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, DESIREDWIDTH, DESIREDHEIGHT, ScalingLogic.FIT);
            } else {
                // The bitmap was only needed for its size, so it is released before returning.
                unscaledBitmap.recycle();
                return path;
            }

            // Store to tmp file

            String extr = Environment.getExternalStorageDirectory().toString();
            // mkdir creates only the last folder level, which is enough here because it sits
            // directly under external storage.
            File mFolder = new File(extr + "/DIWR_LKHN");
            if (!mFolder.exists()) {
                mFolder.mkdir();
            }

            // createTempFile adds random characters after the timestamp prefix, so two resizes in
            // the same second still get distinct names.
            File f = File.createTempFile("image" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", mFolder);

            strMyImagePath = f.getAbsolutePath();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);

                // Quality 30 trades image detail for a smaller upload.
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

        if (strMyImagePath == null) {
            return path;
        }
        return strMyImagePath;

    }

    public RequestParams getRequestParam() {
        RequestParams requestParam = new RequestParams();
        try {
            // The uploaded image is limited to 500 pixels wide and 600 pixels high.
            String mCurrentPhotoPath_resized = decodeFile(mCurrentPhotoPath, 500, 600);
            requestParam.put("XMLString", generateXML());
            requestParam.put("Extension", "jpg");
            // If the file cannot be found, the exception is printed and the params added so far
            // are still returned.
            requestParam.put("Image", new File(mCurrentPhotoPath_resized));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestParam;
    }

    /**
     * Builds one ROWS element holding the selected IDs, the employee, the place, the local IP,
     * epoch milliseconds, the current lat and lon, the device identifier and the stored UserId
     * (empty when absent).
     */
    public String generateXML() {
        // User-entered text is escaped so it cannot break out of the XML attributes
        String master = "<ROOT><ROWS GP_ID=\"" + selectedGPID + "\"\n Village_ID=\"" + selectedVWID + "\"\n Employee_ID=\"" +
                employeeId + "\"\n Deewaar_Lekhan_Title=\"" + TextUtils.htmlEncode(etLekhanTitle.getText().toString()) + "\"\n Deewaar_Lekhan_Place_ID=\"" +
                selectedLekhanPlaceID + "\"\n IP_Address=\"" + getLocalIpAddress() +
                "\"\n Time=\"" + System.currentTimeMillis() + "\"\n Lat=\"" + lat +
                "\"\n Long=\"" + lon + "\"\n IMEI=\"" + imei + "\"\n CrudByID=\"" +
                sharedpreferences.getString("UserId", "") + "\"\n Remarks=\"" + TextUtils.htmlEncode(etRemark.getText().toString()) + "\"\n /></ROOT>";

        return master;
    }

    @Override
    public void onClick(View v) {
        // Only the capture and upload buttons have this activity as their listener.
        switch (v.getId()) {
            case R.id.btnCapturePhoto:
                captureImage();
                break;
            case R.id.btnUpload:
                uploadDiwarLekhanDetails();
                break;
        }
    }

    private void captureImage() {
        Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The read grant lets the camera app access the content URI passed as its output.
        captureImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // When no camera app can handle the intent, the tap does nothing.
        if (captureImage.resolveActivity(getPackageManager()) != null) {

            try {
                // On the first run without storage permission, this only requests it, so image
                // stays null and the toast below appears. After the grant, the next tap creates a
                // fresh file.
                createImageFile();
                photoFile = image;
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {

                // Without camera permission, the capture starts from the permission callback using
                // the same photoFile.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,}, MY_PERMISSIONS_REQUEST_ACCESS_CAMERA);
                else {
                    // The authority is the package name plus ".provider", and it must match a
                    // FileProvider declared with that authority.
                    Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);
                    captureImage.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Request code 100 is the one onActivityResult checks for.
                    startActivityForResult(captureImage, 100);
                }
            } else
                Toast.makeText(getApplicationContext(), "Image file can't be created", Toast.LENGTH_LONG).show();
        }
    }

    private void createImageFile() throws IOException {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
        } else {
            String imageFileName = "image" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
            // Photos are written under MPEB_data at the root of external storage, and mkdirs
            // creates any missing parent folders.
            File mFolder = new File(Environment.getExternalStorageDirectory() + "/MPEB_data/");
            if (!mFolder.exists())
                mFolder.mkdirs();
            // Each call creates a new empty file, so repeated taps leave earlier empty or used
            // files in the folder.
            image = File.createTempFile(imageFileName, ".jpg", mFolder);
            // mCurrentPhotoPath is set here, when the empty target file is created and before the
            // camera returns. isValidToUpload therefore also checks that the file is not empty.
            mCurrentPhotoPath = image.getAbsolutePath();
        }
    }

    private void setPic() {
        try {
            // The EXIF orientation picks an angle of 90, 180 or 270 for rotateImage. Any read or
            // decode exception is swallowed so that the preview step still runs.
            ExifInterface exif = new ExifInterface(mCurrentPhotoPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateImage(bitmap, 270);
                    break;
            }
        } catch (Exception e) {

        }

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the width and height are read, and no pixel memory is
        // allocated.
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        bmOptions.inJustDecodeBounds = false;
        bmOptions.inPurgeable = true;
        // Glide decodes and displays the file asynchronously from its path.
        Glide.with(this).load(mCurrentPhotoPath).into(ivCapturedPhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture returns a non-OK result, so the empty target file stays unmarked and
        // is rejected by the length check at upload.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            isImageCaptured = true;
            // The current fix is passed in, which is 0.0 and 0.0 if no location has arrived yet.
            setLatLongWithImage(mCurrentPhotoPath, lat, lon);
            setPic();
        }
    }

    /**
     * Returns a new bitmap and leaves the source unchanged. Rotating a 400 by 300 image by 90
     * degrees gives 300 by 400, and filtering smooths the resampling.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // requestLocationUpdates requires a location permission, so this rechecks that
                    // at least one of the two is held.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        return;
                    // mLocationRequest was created in onConnected before the permission was
                    // requested, so it is set when this runs.
                    LocationServices.FusedLocationApi.requestLocationUpdates(
                            mGoogleApiClient, mLocationRequest, this);

                }
                return;
            }

            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a storage grant, the target file is created here, but the camera is
                    // not opened, so the user taps capture again.
                    String imageFileName = "image" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
                    File mFolder = new File(Environment.getExternalStorageDirectory() + "/MPEB_data/");
                    if (!mFolder.exists())
                        mFolder.mkdirs();
                    try {
                        image = File.createTempFile(imageFileName, ".jpg", mFolder);
                        mCurrentPhotoPath = image.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;

            case (MY_PERMISSIONS_REQUEST_ACCESS_CAMERA):
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This intent has no read flag and is launched only when photoFile was set by
                    // the earlier captureImage call.
                    Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (photoFile != null) {
                        Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);
                        captureImage.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(captureImage, 100);
                    }
                }
                break;
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // This request asks for high-accuracy updates roughly every 10 seconds.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000); //current location after each 10 seconds
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The literal 100 sends the result to the location case in onRequestPermissionsResult,
            // which starts the updates after a grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,}, 100);
            return;
        } else
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        // The last known location can be null, for example on a device that has never had a fix.
        // In that case lat and lon keep their previous values.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {
            lat = mLastLocation.getLatitude();
            lon = mLastLocation.getLongitude();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A fresh client is built and the settings check runs again. Connecting still happens only
        // in onStart.
        buildGoogleApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update overwrites both fields, so the upload always uses the most recent fix.
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    /**
     * Called from onCreate and from onConnectionFailed, and each call replaces the stored client.
     */
    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequestDialog();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here triggers onConnected, which starts the location updates.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is disconnected only when the activity is destroyed, so updates continue
        // while it is stopped.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {
        // Until an upload succeeds, leaving asks for confirmation first.
        if (!uploadWorkDone)
            showBackDialog(this, "चेतावनी", "कार्य का फोटो अपलोड नहीं हुआ है, क्या आप मध्य में ही समाप्त करना चाहते है?");
        else
            super.onBackPressed();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. OK closes the activity, and cancel
     * only closes the dialog.
     */
    public void showBackDialog(Context context, String title, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_back);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        TextView textTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        text.setText(msg);
        textTitle.setText(title);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_ok_back);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btn_cancel_back);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void createLocationRequestDialog() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates are wanted every 30 seconds but accepted as often as every 5 seconds.
        locationRequest.setInterval(30 * 1000); // 30 seconds, in milliseconds
        locationRequest.setFastestInterval(5 * 1000); // 5 second, in milliseconds

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow makes the settings dialog offer only yes or no.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                final LocationSettingsStates state = locationSettingsResult.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        Log.v("Hello", "Hello");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(DiwarLekhanActivity.this, 1001);
                        } catch (Exception e) {
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.
                        Log.v("Hello", "Hello");
                        break;
                }
            }
        });
    }

    /**
     * This is a non-static inner class, so each instance is tied to the activity. toString
     * supplies the spinner label, and a new instance has ID 0, the byte default.
     */
    public class DiwarLekhanPlace {
        private byte ID;
        private String place;

        public byte getID() {
            return ID;
        }

        public void setID(byte ID) {
            this.ID = ID;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        @Override
        public String toString() {
            return this.place;
        }
    }
}
