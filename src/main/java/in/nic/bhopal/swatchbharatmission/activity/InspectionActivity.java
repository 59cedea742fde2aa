/*
 * Records one family's inspection: the user accepts or rejects with a radio group, fills spinners
 * whose positions are stored as codes, takes a photo and stores the result as a Transaction
 * through DatabaseHandler, while uploadImage can post the same fields with the photo to a web
 * service. The capture button runs a chain of steps: location permission, spinner checks, waiting
 * for a fused location fix in PauseProcess, storage permission and temp-file creation, camera
 * permission, and a camera intent with request code 100. A granted permission result resumes the
 * part of that chain it interrupted. lat and lon are shared state written by the fused location
 * callbacks and read by capture, save and upload. onActivityResult marks the photo taken, and
 * setPic recompresses and previews it and reveals the save button.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.gps.GPSTracker;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.Families;
import in.nic.bhopal.swatchbharatmission.helper.Logs;
import bhopal.nic.in.downloadpdflibrary.helper.MyFileProvider;
import in.nic.bhopal.swatchbharatmission.helper.Transaction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Inspection Activity
 * 1. Accept and Reject Inspection.
 * 2. Capture Image and upload image.
 * 3. finish
 */
public class InspectionActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Its checked-change listener decides accept versus reject, and that choice controls which
     * spinners are editable and which ones the capture button validates.
     */
    RadioGroup rgInspect;
    Spinner spinRejectionReason, spinInspectionType, spinWaterFacility, spinWashBasin,
            spinInstallmentNo, spinToiletType;


    /**
     * Replaced in onCreate by the Families passed in the launching intent; its ids and user id are
     * copied into every saved or uploaded record.
     */
    Families family;
    /**
     * Built up across the flow: the radio listener sets accepted, createImageFile and the storage
     * permission handler set the image path, and the save or upload handlers fill the remaining
     * fields before it is written to the database.
     */
    Transaction transaction;
    /**
     * Created anew on each capture attempt; only its availability check and settings alert are
     * used here, while the coordinates themselves come from the fused provider.
     */
    GPSTracker gpsTracker;
    // TextView
    TextView tvFamilyHead, tvFamilyAddress;
    EditText etRejectionReason;
    // Buttons
    Button btnCapturePhoto, btnUploadPhoto, btnTestImage;
    // ImageView:- Captured image will be shown in this view.
    ImageView ivCapturedPhoto;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Written only by the radio listener; it picks the validation branch on capture and is sent as
     * Is_Reject on upload.
     */
    boolean isRejected = false;
    /**
     * True only after the camera returns RESULT_OK for request 100, and reset to false whenever
     * createImageFile makes a new file, so saving requires a photo taken into the latest file.
     */
    boolean isImageCaptured = false;
    //    Loactions
    volatile String lat = null, lon = null;
    //  GOOGLE LOCAITON STRING
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Last fix from the fused provider, seeded in onConnected and polled by PauseProcess until it
     * is non-null.
     */
    Location mLastLocation;
    int noOfPhoto = 1;
    /**
     * Absolute path of the current temp JPEG; setPic recompresses and previews the file at this
     * path.
     */
    String mCurrentPhotoPath;

    ProgressDialog pDialog;

    // Permission request codes
    final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    /**
     * This code and the next are matched in onRequestPermissionsResult, which resumes the step
     * that asked for the permission.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 101;
    final int MY_PERMISSIONS_REQUEST_ACCESS_CAMERA = 102;

    /**
     * The order matters: views are looked up before they are disabled or given listeners, and the
     * Google API client is built here so that onStart can connect it. The launching intent must
     * carry a Families under the key insFamily, because its fields are read at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection);
        // set Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initialize views
        initializeViews();
        // Disable spinners
        spinRejectionReason.setEnabled(false);
        // All data spinners stay locked until the user picks accept or reject in rgInspect.
        spinInspectionType.setEnabled(false);
        spinInstallmentNo.setEnabled(false);
        spinToiletType.setEnabled(false);
        spinWaterFacility.setEnabled(false);
        spinWashBasin.setEnabled(false);
        // Button disable
        btnCapturePhoto.setEnabled(false);
        // button
        btnUploadPhoto.setVisibility(View.GONE);
        Logs.printLog('v', "testing", "Testing");
        // Get checked state
        rgInspect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                // Any id other than rbAccept falls to the reject branch, including the -1 that
                // RadioGroup reports when its check is cleared.
                switch (id) {
                    case R.id.rbAccept:
                        // Water facility and wash basin are not enabled here; the installment
                        // listener decides them once an installment is chosen.
                        transaction.setAccepted(true);
                        spinRejectionReason.setEnabled(false);
                        spinInspectionType.setEnabled(true);
                        spinInstallmentNo.setEnabled(true);
                        spinToiletType.setEnabled(true);
                        btnUploadPhoto.setEnabled(true);
                        isRejected = false;
                        break;
                    default:
                        // Every data spinner is reset to position 0 and locked, so a rejected
                        // record stores 0 for inspection type, toilet type, water facility and
                        // wash basin, and "0" for installment.
                        transaction.setAccepted(false);
                        spinRejectionReason.setSelection(0);
                        spinRejectionReason.setEnabled(true);
                        spinInspectionType.setSelection(0);
                        spinInspectionType.setEnabled(false);
                        spinInstallmentNo.setSelection(0);
                        spinInstallmentNo.setEnabled(false);
                        spinToiletType.setSelection(0);
                        spinToiletType.setEnabled(false);
                        spinWashBasin.setSelection(0);
                        spinWashBasin.setEnabled(false);
                        spinWaterFacility.setSelection(0);
                        spinWaterFacility.setEnabled(false);
                        isRejected = true;
                        break;

                }
                // Capture becomes available after either choice, so the inputs are validated on
                // click rather than through button state.
                btnCapturePhoto.setEnabled(true);

            }
        });
        // Assign family object to family
        family = new Families();
        transaction = new Transaction();
        Intent intent = getIntent();
        // This overwrites the placeholder created above; the intent extra is the only source of
        // family data.
        family = (Families) intent.getSerializableExtra("insFamily");
        tvFamilyHead.setText("Family Head:-" + family.getFamilyHead());
        tvFamilyAddress.setText("Address:-" + family.getAddress());
        btnCapturePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check permission for location
                // 1. Get location callback CAN GET LOCATION
                if (ContextCompat.checkSelfPermission(InspectionActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted, request for permission
                    ActivityCompat.requestPermissions(InspectionActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                } else {
                    gpsTracker = new GPSTracker(InspectionActivity.this);
                    // Start and get location
                    gpsTracker.getLocation();
                    // Validate the selected input values
                    if (!isRejected) {
                        // Accepted records are validated in two ways. With installment at position
                        // 1, only inspection type and installment must pass, because water
                        // facility and wash basin are locked at 0 for that choice. For any other
                        // installment all five spinners must pass; for example, installment at
                        // position 2 also needs water facility and wash basin checked.
                        if (checkSpinnerValidation(spinInstallmentNo) && spinInstallmentNo.getSelectedItemPosition() == 1) {
                            if (!checkSpinnerValidation(spinInspectionType) || !checkSpinnerValidation(spinInstallmentNo)) {
                                showAlert(InspectionActivity.this, "Alert", "कृपया इनपुट वैल्यू सेलेक्ट करें");
                                return;
                            }
                        } else {
                            if (!checkSpinnerValidation(spinInspectionType) || !checkSpinnerValidation(spinWashBasin) || !checkSpinnerValidation(spinWaterFacility) || !checkSpinnerValidation(spinInstallmentNo) || !checkSpinnerValidation(spinToiletType)) {
                                showAlert(InspectionActivity.this, "Alert", "कृपया इनपुट वैल्यू सेलेक्ट करें");
                                return;
                            }
                        }
                    } else {
                        if (!checkSpinnerValidation(spinRejectionReason)) {
                            showAlert(InspectionActivity.this, "Alert", "कृपया इनपुट वैल्यू सेलेक्ट करें");
                            return;
                        }
                    }

                    // With location available, a missing lat sends the user through PauseProcess,
                    // which waits for a fused fix and then opens the camera; if lat is already
                    // known the camera opens directly.
                    if (gpsTracker.canGetLocation()) {

                        if (lat == null) {
                            new PauseProcess().execute();

                        } else {
                            captureImage();
                        }
                    } else {
                        gpsTracker.showSettingsAlert();
                    }

                }
            }
        });
        btnUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Despite its label, this button stores the inspection locally; nothing is sent to
                // the server here.
                if (isImageCaptured) {
                    // A null latitude, or one shorter than three characters, blocks the save with
                    // a toast and keeps the activity open.
                    if (lat == null || lat.length() < 3)
                        Toast.makeText(getApplicationContext(), "गलत लोकेशन के कारन, सत्यापन को सुरक्षित नहीं किया जा सका है, दुबारा सत्यापित करें", Toast.LENGTH_LONG).show();
                    else {
                        DatabaseHandler db = DatabaseHandler.getInstance(InspectionActivity.this);
                        // Spinner positions are stored as codes; installment is stored as the text
                        // of its position, so position 2 becomes "2".
                        transaction.setInspectionType(spinInspectionType.getSelectedItemPosition());
                        transaction.setFamilyId(family.getFamilyId());
                        transaction.setInstallmentNo("" + spinInstallmentNo.getSelectedItemPosition());
                        transaction.setToiletType(spinToiletType.getSelectedItemPosition());
                        // lon is written together with lat in every location callback, so it is
                        // set whenever lat has passed the check above.
                        transaction.setLat(Double.parseDouble(lat));
                        transaction.setLongi(Double.parseDouble(lon));
                        // Position 0 and position 1 both map to 0, and each later position n maps
                        // to n minus 1, so position 2 gives 1 and position 3 gives 2. The wash
                        // basin mapping below works the same way.
                        if (spinWaterFacility.getSelectedItemPosition() == 0)
                            transaction.setIsWaterFacility(0);
                        else
                            transaction.setIsWaterFacility(spinWaterFacility.getSelectedItemPosition() - 1);
                        if (spinWashBasin.getSelectedItemPosition() == 0)
                            transaction.setIsWashBasin(0);
                        else
                            transaction.setIsWashBasin(spinWashBasin.getSelectedItemPosition() - 1);
                        // Stored with uploaded false; in this activity only the upload success
                        // path sets it to true.
                        transaction.setUploaded(false);
                        // The reason is stored as the text of the spinner's position, whichever of
                        // accept or reject was chosen.
                        transaction.setRejectionReason("" + spinRejectionReason.getSelectedItemPosition());
                        transaction.setUserId(family.getUserId());
                        // Replace any transaction already stored for this family
                        if (db.checkIfTransactionExist(transaction.getFamilyId())) {
                            db.deleteTransaction(transaction.getFamilyId());
                            db.addTransaction(transaction);
                        } else
                            db.addTransaction(transaction);
                        // Update Family
                        family.setIsInspected(1);
                        db.updateFamily(family);
                        Toast.makeText(getApplicationContext(), "सत्यापन को सुरक्षित कर दिया गया है, अपलोड सत्यापन बटन का उपयोग कर अपलोड करें", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    showAlert(InspectionActivity.this, "Alert", "अपलोड करने से पहले कृपया फोटो खीचें");

                }
            }

        });


        // Must run before onStart, which calls connect on this client.
        buildGoogleApiClient();

        // Position 0 leaves the other two spinners as they are; position 1 resets and locks water
        // facility and wash basin; any later position unlocks them. Because the reject branch
        // resets installment to 0, those two spinners stay locked after a rejection.
        spinInstallmentNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position != 0) {
                    if (position == 1) {
                        spinWaterFacility.setSelection(0);
                        spinWaterFacility.setEnabled(false);
                        spinWashBasin.setSelection(0);
                        spinWashBasin.setEnabled(false);
                    } else {
                        spinWaterFacility.setEnabled(true);
                        spinWashBasin.setEnabled(true);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Binds every view field; it must run before any other code in onCreate touches them, since
     * the fields stay null until then.
     */
    public void initializeViews() {
        btnCapturePhoto = (Button) findViewById(R.id.btnCapturePhoto);
        btnUploadPhoto = (Button) findViewById(R.id.btnUploadPhoto);
        ivCapturedPhoto = (ImageView) findViewById(R.id.ivCapturedImage);
        rgInspect = (RadioGroup) findViewById(R.id.rgInspect);

        spinInspectionType = (Spinner) findViewById(R.id.spinInspectionType);
        tvFamilyHead = (TextView) findViewById(R.id.tvFamilyHead);
        tvFamilyAddress = (TextView) findViewById(R.id.tvFamilyAddress);

        spinRejectionReason = (Spinner) findViewById(R.id.spinRejectionReason);
        spinWaterFacility = (Spinner) findViewById(R.id.spinWaterFacility);
        spinWashBasin = (Spinner) findViewById(R.id.spinWashBasin);
        spinInstallmentNo = (Spinner) findViewById(R.id.spinInstallmentNo);
        spinToiletType = (Spinner) findViewById(R.id.spinToiletType);

        etRejectionReason = (EditText) findViewById(R.id.etRejectionReason);

    }

    /**
     * Only request 100, the camera launch, is handled. The returned intent is ignored because the
     * camera was told through EXTRA_OUTPUT to write the photo straight to the file. A cancelled
     * capture leaves isImageCaptured false, so saving stays blocked.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            isImageCaptured = true;
            setPic();


        }
    }


    /**
     * Capture image from camera
     */
    private void captureImage() {
        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles ACTION_IMAGE_CAPTURE, the method does nothing and shows no message.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // When storage permission is missing, createImageFile only requests it and leaves
                // image unchanged, so photoFile is null on a first attempt and the toast below
                // appears; the user has to tap capture again after granting.
                createImageFile();
                photoFile = image;
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // If camera permission is missing, the request is made and the camera is opened
                // later from onRequestPermissionsResult, using the photoFile chosen here.
                if (ContextCompat.checkSelfPermission(InspectionActivity.this, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted, request for permission
                    ActivityCompat.requestPermissions(InspectionActivity.this, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_ACCESS_CAMERA);
                } else {

                    // The file is shared through a content URI whose authority is the package name
                    // plus ".provider"; for example, a package named a.b gives a.b.provider.
                    Uri photoURI = MyFileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(intent, 100);
                }

            } else {
                Toast.makeText(getApplicationContext(), "इमेज फाइल क्रिएट नहीं की सकी दुबारा कोशिश करें", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * image holds the newest temp file from createImageFile or the storage permission handler;
     * photoFile is the copy captureImage hands to the camera, which the camera permission handler
     * also reads.
     */
    File image = null;
    File photoFile = null;

    /**
     * Creates an empty JPEG in SBM_DATA under external storage, named "image", then a
     * yyyyMMdd_HHmmss timestamp, an underscore, the characters createTempFile adds to make the
     * name unique, and .jpg. Without write permission it only asks for that permission and creates
     * nothing. If the folder is still missing after mkdirs, createTempFile throws IOException,
     * which captureImage catches.
     */
    private void createImageFile() throws IOException {

        if (ContextCompat.checkSelfPermission(InspectionActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted, request for permission
            ActivityCompat.requestPermissions(InspectionActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
        } else {
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "image" + timeStamp + "_";
            File storageDir = new File(Environment.getExternalStorageDirectory() + "/SBM_DATA/");
            // create a directory if not created
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

            mCurrentPhotoPath = image.getAbsolutePath();
            // The path goes into the transaction now, before any photo exists, so the record
            // points at this file.
            transaction.setImagePath(mCurrentPhotoPath);
            isImageCaptured = false;
        }
        Logs.printLog('e', "Getpath", "Cool" + mCurrentPhotoPath);


    }

    /**
     * Rewrites the captured file in place as a JPEG at quality 50, then previews it and reveals
     * the save button. Any exception while recompressing, such as decodeFile returning null for an
     * unreadable file, is swallowed, and the preview still loads.
     */
    private void setPic() {
        // Recompress the captured photo in place at JPEG quality 50
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();

            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, options);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // The compressed bytes are held in memory and then written over the same path they
            // were decoded from.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);

            File f = new File(mCurrentPhotoPath);

            f.createNewFile();

            FileOutputStream fo = new FileOutputStream(f);

            fo.write(stream.toByteArray());

            fo.flush();
            fo.close();

        } catch (Exception ex) {

        }

        int targetW = ivCapturedPhoto.getWidth();
        int targetH = ivCapturedPhoto.getHeight();

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        bmOptions.inJustDecodeBounds = false;
        bmOptions.inPurgeable = true;


        // Glide reads the file from disk and scales it to 200 by 200 pixels, so the preview does
        // not depend on the measured view size.
        Glide.with(this).load(mCurrentPhotoPath).override(200, 200).into(ivCapturedPhoto);
        // Showing the button is what lets the user save; it has been GONE since onCreate.
        btnUploadPhoto.setVisibility(View.VISIBLE);

    }


    // Uploads the inspection together with its photo
    public void uploadImage(final Families family) {


        // Sends one inspection as a multipart POST. Every field is a spinner position or a family
        // value, Year_ID is always "1", and the rejection reason is 0 for accepted records. Water
        // facility and wash basin use the same position mapping as the save button, so position 3
        // is sent as 2.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        try {
            File file = new File(transaction.getImagePath());
            params.put("District_ID", family.getDistrictId());
            params.put("Proposal_ID", family.getProposalId());
            params.put("Year_ID", "1");
            params.put("Beneficiary_ID", family.getBeneficiaryId());
            params.put("Inspection_Type_ID", spinInspectionType.getSelectedItemPosition());

            params.put("Installment_No", spinInstallmentNo.getSelectedItemPosition());
            params.put("ToiletType", spinToiletType.getSelectedItemPosition());
            params.put("CRUD_By_ID", family.getUserId());
            params.put("Is_Reject", isRejected);
            if (isRejected)
                params.put("Rejection_Reason", spinRejectionReason.getSelectedItemPosition());
            else
                params.put("Rejection_Reason", 0);
            params.put("image", file);
            params.put("Lat", lat);
            params.put("Long", lon);
            if (spinWaterFacility.getSelectedItemPosition() == 0)
                params.put("IsWaterFacilityAvailable", 0);
            else
                params.put("IsWaterFacilityAvailable", spinWaterFacility.getSelectedItemPosition() - 1);
            if (spinWashBasin.getSelectedItemPosition() == 0)
                params.put("IsWashbasinAvailable", 0);
            else
                params.put("IsWashbasinAvailable", spinWashBasin.getSelectedItemPosition() - 1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The progress dialog stays up until one of the two callbacks calls stopProgress.
        showProgress(this, "Please wait...");
        client.post(AppConstant.UPLOAD_PHOTO_URL, params, new TextHttpResponseHandler() {
            // A single database handle, fetched when the handler is built, serves both callbacks.
            DatabaseHandler db = DatabaseHandler.getInstance(InspectionActivity.this);

            // When the response returned by REST has a successful Http response code
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // The transaction is refilled from the spinners as they stand when the response
                // arrives, and it is stored whatever the outcome.
                transaction.setInspectionType(spinInspectionType.getSelectedItemPosition());
                transaction.setFamilyId(family.getFamilyId());
                transaction.setUserId(family.getUserId());
                transaction.setInstallmentNo("" + spinInstallmentNo.getSelectedItemPosition());
                transaction.setToiletType(spinToiletType.getSelectedItemPosition());
                transaction.setLat(Double.parseDouble(lat));
                transaction.setLongi(Double.parseDouble(lon));
                if (spinWaterFacility.getSelectedItemPosition() == 0)
                    transaction.setIsWaterFacility(0);
                else
                    transaction.setIsWaterFacility(spinWaterFacility.getSelectedItemPosition() - 1);
                if (spinWashBasin.getSelectedItemPosition() == 0)
                    transaction.setIsWashBasin(0);
                else
                    transaction.setIsWashBasin(spinWashBasin.getSelectedItemPosition() - 1);
                // A successful status alone is not enough: only a body containing SUCCESS marks
                // the record uploaded and removes the family from the local database.
                if (response.contains("SUCCESS")) {
                    // Web service responded with 'SUCCESS': mark as uploaded
                    transaction.setUploaded(true);
                    Toast.makeText(InspectionActivity.this, "सत्यापन को सफलतापूर्वक अपलोड कर दिया गया है", Toast.LENGTH_LONG).show();
                    db.deleteFamily(family);
                    stopProgress();
                } else {
                    transaction.setUploaded(false);
                    stopProgress();
                    // Upload not accepted: verification stays saved in phone.
                    Toast.makeText(InspectionActivity.this, "Error! unable to upload, Verification saved in phone", Toast.LENGTH_LONG).show();
                }
                // Stored either way; when the body lacks SUCCESS the record keeps uploaded false
                // and the family row stays.
                db.addTransaction(transaction);


                finish();
            }

            // When the request fails or the Http response code is not successful
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                // Hide Progress Dialog
                stopProgress();
                Toast.makeText(InspectionActivity.this, "Upload Fail: Verification saved in phone", Toast.LENGTH_LONG).show();

                // Fills the same fields as onSuccess; the record is kept with uploaded false, the
                // family row is rewritten, and the screen closes.
                transaction.setInspectionType(spinInspectionType.getSelectedItemPosition());
                transaction.setFamilyId(family.getFamilyId());
                transaction.setUserId(family.getUserId());
                transaction.setInstallmentNo("" + spinInstallmentNo.getSelectedItemPosition());
                transaction.setToiletType(spinToiletType.getSelectedItemPosition());
                transaction.setLat(Double.parseDouble(lat));
                transaction.setLongi(Double.parseDouble(lon));
                if (spinWaterFacility.getSelectedItemPosition() == 0)
                    transaction.setIsWaterFacility(0);
                else
                    transaction.setIsWaterFacility(spinWaterFacility.getSelectedItemPosition() - 1);
                if (spinWashBasin.getSelectedItemPosition() == 0)
                    transaction.setIsWashBasin(0);
                else
                    transaction.setIsWashBasin(spinWashBasin.getSelectedItemPosition() - 1);
                transaction.setUploaded(false);
                db.addTransaction(transaction);
                db.updateFamily(family);
                finish();
            }
        });
    }

    /**
     * Writes a debug log line in either branch and changes no state.
     */
    public void checkGps() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            Logs.printLog('d', "TAG", "HAS GPS");
        } else
            Logs.printLog('d', "TAG", "HAS GPS");

    }


    /**
     * Sets up high-accuracy updates every 10 seconds with this activity as the listener. If
     * neither fine nor coarse location is granted, it returns before requesting anything, so lat
     * stays null until another writer sets it.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000); // Update location every 10 seconds
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        // Seeds lat and lon from the last known fix, so a capture need not wait for the first
        // update.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            lat = String.valueOf(mLastLocation.getLatitude());
            lon = String.valueOf(mLastLocation.getLongitude());
        }


    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Each update overwrites both coordinates, so a save uses the most recent fix. These writes
     * can happen while PauseProcess reads lat on its background thread.
     */
    @Override
    public void onLocationChanged(Location location) {
        lat = String.valueOf(location.getLatitude());
        lon = String.valueOf(location.getLongitude());
    }


    /**
     * The replacement client is only built, not connected; connect runs from onStart.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        buildGoogleApiClient();
    }

    /**
     * Registers this activity for both connection callbacks and the location API; every
     * replacement client is wired the same way.
     */
    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Connects on each start; onConnected then begins location updates.
     */
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * The client stays connected until the activity is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.disconnect();
    }

    /**
     * Each granted request resumes a different part of the capture chain; a denial or an empty
     * result does nothing, and the user must tap capture again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the location and camera steps of the capture click handler; the
                    // spinner checks from that handler are not run on this path.
                    gpsTracker = new GPSTracker(InspectionActivity.this);
                    // Start and get location
                    gpsTracker.getLocation();
                    if (gpsTracker.canGetLocation()) {

                        if (lat == null) {
                            new PauseProcess().execute();

                        } else {
                            captureImage();
                        }
                    } else {
                        gpsTracker.showSettingsAlert();
                    }


                }
                return;
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the file naming of createImageFile but leaves isImageCaptured and
                    // the camera untouched; the next capture tap still calls createImageFile,
                    // which now makes another file.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String imageFileName = "image" + timeStamp + "_";
                    File storageDir = new File(Environment.getExternalStorageDirectory() + "/SBM_DATA/");
                    if (!storageDir.exists()) {
                        storageDir.mkdirs();
                    }
                    try {
                        image = File.createTempFile(
                                imageFileName,  /* prefix */
                                ".jpg",         /* suffix */
                                storageDir      /* directory */
                        );
                        // The path is recorded only when createTempFile succeeds.
                        mCurrentPhotoPath = image.getAbsolutePath();
                        transaction.setImagePath(mCurrentPhotoPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                return;
            case MY_PERMISSIONS_REQUEST_ACCESS_CAMERA:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the camera on the photoFile chosen in captureImage before the
                    // permission request, with the same request code 100 that onActivityResult
                    // handles.
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, MyFileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile));
                    startActivityForResult(takePictureIntent, 100);
                }
                return;
        }
    }

    /**
     * Waits for a first fix without blocking the UI: a non-cancelable dialog shows while the
     * background loop polls, and the camera then opens on the UI thread.
     */
    public class PauseProcess extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(InspectionActivity.this);
            pDialog.setMessage("Searching for GPS...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Loops until lat is set, by the fused provider's last fix here or by
                // onLocationChanged. Any exception ends the loop, and the
                // camera still opens in onPostExecute.
                while (lat == null) {
                    // getLastLocation is asked again only while no fix is held; once mLastLocation
                    // is non-null its coordinates are copied and the loop ends.
                    if (mLastLocation == null)
                        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    if (mLastLocation != null) {
                        lat = String.valueOf(mLastLocation.getLatitude());
                        lon = String.valueOf(mLastLocation.getLongitude());
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog.isShowing())
                pDialog.dismiss();
            captureImage();
        }
    }
}
