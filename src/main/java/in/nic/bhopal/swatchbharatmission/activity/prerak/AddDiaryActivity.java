/*
 * Lets a user record one diary activity. A top-level purpose spinner decides which sub-spinner,
 * yes/no spinner and remark field are shown. Two time fields open a 12-hour picker when they gain
 * focus. An optional photo can be taken with the camera app into a temp file. `showPurposeChild`
 * stores the chosen sub-spinner in `spinCurrent`, and `createImageFile` stores the file path that
 * `onActivityResult` copies into `capturedPhotoPath`. Saving reads both of these, so a purpose
 * must be chosen before Save. Saving checks the fields required for the chosen purpose, then
 * deletes and re-inserts the `DiaryActivity` row through `DatabaseHandler`.
 */
package in.nic.bhopal.swatchbharatmission.activity.prerak;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.prerak.DiaryActivity;

import java.io.File;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddDiaryActivity extends BaseActivity implements View.OnClickListener {
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    /**
     * `spinCurrent` points at whichever sub-spinner `showPurposeChild` picked last. For purposes 5
     * to 7 it is `spinYesNo` itself.
     */
    Spinner spinPurpose, spinPurpose1,spinPurpose2,spinPurpose3,spinPurpose4,spinPurpose5, spinPurpose6, spinPurpose7, spinYesNo, spinCurrent;
    EditText etFromTime, etToTime, etPurposeValue;
    /**
     * `image` is set by `createImageFile`, and `photoFile` copies it for the camera intent. Both
     * keep their previous value if no new file is made.
     */
    File image = null, photoFile = null;
    boolean isImageCaptured = false;
    /**
     * `mCurrentPhotoPath` is the newest temp file. `capturedPhotoPath` is set only after the
     * camera returns OK, so it stays null when no photo was taken.
     */
    String mCurrentPhotoPath, refId, capturedPhotoPath;
    SharedPreferences sharedpreferences;
    ImageView ivCapturedPhoto;
    LinearLayout llPhoto;
    /**
     * Request codes passed to `requestPermissions` for the storage and camera prompts.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 101;
    final int MY_PERMISSIONS_REQUEST_ACCESS_CAMERA = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_diary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //    Setting toolbar icon and title
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow just closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDiaryActivity.this.finish();
            }
        });
        initializeViews();
        //for getting focus and setting time in edittext
        etFromTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    pickTime(etFromTime);
                }
            }
        });
        etToTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    pickTime(etToTime);
                }
            }
        });
        // Position 0 is the prompt and is ignored, so selecting it leaves the views shown for the
        // previous purpose.
        spinPurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i!=0){
                    showPurposeChild(i);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void initializeViews() {

        sharedpreferences = AddDiaryActivity.this.getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);

        ivCapturedPhoto=(ImageView)findViewById(R.id.imageView);
        llPhoto=(LinearLayout)findViewById(R.id.llPhoto);

        spinPurpose = (Spinner) findViewById(R.id.spinPurposePAA);
        spinPurpose1 = (Spinner) findViewById(R.id.spinPurpose1PAA);
        spinPurpose2 = (Spinner) findViewById(R.id.spinPurpose2PAA);
        spinPurpose3 = (Spinner) findViewById(R.id.spinPurpose3PAA);
        spinPurpose4 = (Spinner) findViewById(R.id.spinPurpose4PAA);
        spinPurpose5 = (Spinner) findViewById(R.id.spinPurpose5PAA);
        spinPurpose6 = (Spinner) findViewById(R.id.spinPurpose6PAA);
        spinPurpose7 = (Spinner) findViewById(R.id.spinPurpose7PAA);
        spinYesNo = (Spinner) findViewById(R.id.spinYesNoPAA);
        etPurposeValue = (EditText) findViewById(R.id.etActivityValuePAA);
        etFromTime = (EditText) findViewById(R.id.etFromTimePAA);
        etToTime = (EditText) findViewById(R.id.etToTimePAA);

    }

    @Override
    public void onClick(View view) {
        view.startAnimation(viewClick);
        switch (view.getId()) {
            case R.id.btnCapturePhoto:
                captureImage();
                break;
            case R.id.btnSavePhoto:
                // The top-level purpose is checked before anything else, so `validateActivity`
                // never runs with the prompt selected.
                if (!checkSpinnerValidation(spinPurpose)) {
                    return;
                }
                if (validateActivity()) {
                    if (validateActivity()) {
                        DiaryActivity diaryActivity = new DiaryActivity();
                        // Needs the launching intent to carry an int extra "DiaryId"; without
                        // extras, `getExtras()` returns null and this line throws.
                        diaryActivity.setDiaryID(getIntent().getExtras().getInt("DiaryId"));
                        // IDs are spinner positions, so the order of items in each spinner's list
                        // defines the IDs that are stored.
                        diaryActivity.setPurposeID(spinPurpose.getSelectedItemPosition());
                        // `spinCurrent` is set by `showPurposeChild`. For purposes 5 to 7 the
                        // sub-purpose stored is the yes/no spinner's position and text.
                        diaryActivity.setSubPurposeID(spinCurrent.getSelectedItemPosition());
                        diaryActivity.setPurposeValue(etPurposeValue.getText().toString());
                        diaryActivity.setFromTime(etFromTime.getText().toString());
                        diaryActivity.setToTime(etToTime.getText().toString());
                        diaryActivity.setDate(getSystemDate());
                        // Stores null when no photo was captured.
                        diaryActivity.setImagePath(capturedPhotoPath);

                        diaryActivity.setPurpose(spinPurpose.getSelectedItem().toString());
                        diaryActivity.setSubPurpose(spinCurrent.getSelectedItem().toString());
                        // Subtracts one so the prompt maps to -1 and real options start at 0; for
                        // example, the second listed answer (position 2) is stored as 1.
                        diaryActivity.setWorkStatus(spinYesNo.getSelectedItemPosition() - 1);
                        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
                        // The delete runs before the insert, so a row that `deleteDiaryActivity`
                        // matches is replaced instead of kept beside the new one.
                        databaseHandler.deleteDiaryActivity(diaryActivity);
                        databaseHandler.insertDiaryActivity(diaryActivity);
                        showDialog(AddDiaryActivity.this, "Alert", "गतिविधि को सेव कर दिया गया है", 1);
                    }
                }
                break;
        }
    }

    private void captureImage() {

        // If no app can handle the capture intent, the method does nothing and shows no message.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // Without storage permission, `createImageFile` only requests it and leaves
                // `image` unchanged. On a first tap, `image` is still null, the toast below
                // appears, and the user must tap again after granting.
                createImageFile();
                photoFile = image;
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                // The camera permission is checked after the file is made. If it is missing, it is
                // requested and the camera is not launched, so the user taps again.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_ACCESS_CAMERA);
                } else {

                    // The authority is the package name plus ".provider". `FileProvider` throws
                    // unless a provider with that authority covering this directory is configured.
                    Uri photoURI = FileProvider.getUriForFile(this,
                            getApplicationContext().getPackageName() + ".provider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Request code 100 is what `onActivityResult` matches on.
                    startActivityForResult(takePictureIntent, 100);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Image file can't be created", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or any other request leaves the earlier photo path and preview as
        // they were.
        if (requestCode == 100 && resultCode == this.RESULT_OK) {
            isImageCaptured = true;
            capturedPhotoPath = mCurrentPhotoPath;
            setPic();
        }
    }

    private void createImageFile() throws IOException {

        // Create an image file name
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
        } else {

            // The prefix is "image", a seconds-precision timestamp and "_". `createTempFile` adds
            // a unique part and ".jpg", so taps within the same second do not collide.
            String imageFileName = "image" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
            // The folder sits at the external storage root and is created, with any parents, on
            // first use.
            File storageDir = new File(Environment.getExternalStorageDirectory() + "/ShramikSurvey/");
            if (!storageDir.exists())
                storageDir.mkdirs();
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            mCurrentPhotoPath = image.getAbsolutePath();
        }
        Log.e("Getpath", "Cool" + mCurrentPhotoPath);
    }

    private void setPic() {
        // Read the EXIF orientation of the captured photo
        try {
            // Any failure reading EXIF or decoding the file is swallowed by the empty catch, so
            // the preview below is still attempted.
            ExifInterface exif = new ExifInterface(mCurrentPhotoPath);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // `BitmapFactory.decodeFile` loads the full-size image into memory here before the
            // rotation cases.
            Bitmap myBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);

            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateImage(myBitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateImage(myBitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateImage(myBitmap, 270);
                    break;
            }
        } catch (Exception e) {
        }

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With `inJustDecodeBounds` set, decoding fills only `outWidth` and `outHeight` and
        // allocates no pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoWidth = bmOptions.outWidth;
        int photoHeight = bmOptions.outHeight;

        bmOptions.inJustDecodeBounds = false;
        bmOptions.inPurgeable = true;

        // Glide loads and scales the file from its path off the main thread, then shows it in the
        // image view.
        Glide.with(this).load(mCurrentPhotoPath).into(ivCapturedPhoto);
        llPhoto.setVisibility(View.VISIBLE);

    }

    /**
     * Returns a new bitmap rotated about the origin by `angle` degrees, with filtering. A 90° turn
     * swaps the sides, so 640×480 becomes 480×640.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Positions 1 to 4 each show only their own sub-spinner and make it current. Positions 5 to 7
     * hide every sub-spinner and make `spinYesNo` current, and 6 and 7 each set their own hint on
     * the value field. Position 8 leaves this screen, and any other position changes nothing.
     */
    public void showPurposeChild(int position) {
        switch (position) {
            case 1:
                spinPurpose1.setVisibility(View.VISIBLE);
                spinPurpose2.setVisibility(View.GONE);
                spinPurpose3.setVisibility(View.GONE);
                spinPurpose4.setVisibility(View.GONE);
                spinPurpose5.setVisibility(View.GONE);
                spinPurpose6.setVisibility(View.GONE);
                spinPurpose7.setVisibility(View.GONE);
                spinYesNo.setVisibility(View.VISIBLE);
                etPurposeValue.setVisibility(View.VISIBLE);
                etPurposeValue.setHint("रिमार्क");
                spinCurrent = spinPurpose1;
                break;
            case 2:
                spinPurpose1.setVisibility(View.GONE);
                spinPurpose2.setVisibility(View.VISIBLE);
                spinPurpose3.setVisibility(View.GONE);
                spinPurpose4.setVisibility(View.GONE);
                spinPurpose5.setVisibility(View.GONE);
                spinPurpose6.setVisibility(View.GONE);
                spinPurpose7.setVisibility(View.GONE);
                spinYesNo.setVisibility(View.VISIBLE);
                etPurposeValue.setVisibility(View.VISIBLE);
                etPurposeValue.setHint("रिमार्क");
                spinCurrent = spinPurpose2;
                break;
            case 3:
                spinPurpose1.setVisibility(View.GONE);
                spinPurpose2.setVisibility(View.GONE);
                spinPurpose3.setVisibility(View.VISIBLE);
                spinPurpose4.setVisibility(View.GONE);
                spinPurpose5.setVisibility(View.GONE);
                spinPurpose6.setVisibility(View.GONE);
                spinPurpose7.setVisibility(View.GONE);
                spinYesNo.setVisibility(View.VISIBLE);
                etPurposeValue.setVisibility(View.VISIBLE);
                etPurposeValue.setHint("रिमार्क");
                spinCurrent = spinPurpose3;
                break;
            case 4:
                spinPurpose1.setVisibility(View.GONE);
                spinPurpose2.setVisibility(View.GONE);
                spinPurpose3.setVisibility(View.GONE);
                spinPurpose4.setVisibility(View.VISIBLE);
                spinPurpose5.setVisibility(View.GONE);
                spinPurpose6.setVisibility(View.GONE);
                spinPurpose7.setVisibility(View.GONE);
                spinYesNo.setVisibility(View.VISIBLE);
                etPurposeValue.setVisibility(View.VISIBLE);
                etPurposeValue.setHint("रिमार्क");
                spinCurrent = spinPurpose4;
                break;
            case 5:
                spinPurpose1.setVisibility(View.GONE);
                spinPurpose2.setVisibility(View.GONE);
                spinPurpose3.setVisibility(View.GONE);
                spinPurpose4.setVisibility(View.GONE);
                spinPurpose5.setVisibility(View.GONE);
                spinPurpose6.setVisibility(View.GONE);
                spinPurpose7.setVisibility(View.GONE);
                spinYesNo.setVisibility(View.VISIBLE);
                etPurposeValue.setVisibility(View.VISIBLE);
                etPurposeValue.setHint("रिमार्क");
                spinCurrent = spinYesNo;
                break;
            case 6:
                spinPurpose1.setVisibility(View.GONE);
                spinPurpose2.setVisibility(View.GONE);
                spinPurpose3.setVisibility(View.GONE);
                spinPurpose4.setVisibility(View.GONE);
                spinPurpose5.setVisibility(View.GONE);
                spinPurpose6.setVisibility(View.GONE);
                spinPurpose7.setVisibility(View.GONE);
                spinYesNo.setVisibility(View.VISIBLE);
                etPurposeValue.setVisibility(View.VISIBLE);
                etPurposeValue.setHint("अनुमानित ODF दिनांक");
                spinCurrent = spinYesNo;
                break;
            case 7:
                spinPurpose1.setVisibility(View.GONE);
                spinPurpose2.setVisibility(View.GONE);
                spinPurpose3.setVisibility(View.GONE);
                spinPurpose4.setVisibility(View.GONE);
                spinPurpose5.setVisibility(View.GONE);
                spinPurpose6.setVisibility(View.GONE);
                spinPurpose7.setVisibility(View.GONE);
                spinYesNo.setVisibility(View.VISIBLE);
                etPurposeValue.setVisibility(View.VISIBLE);
                etPurposeValue.setHint("ग्राम सभा दिनांक");
                spinCurrent = spinYesNo;
                break;
            case 8:
                // A missing role reads as "" and falls into the alert branch; the match ignores
                // case.
                if (sharedpreferences.getString("Role", "").equalsIgnoreCase("SBMBDO")) {
                    Intent intent = new Intent(this, VillageActionPlanActivity.class);
                    startActivity(intent);
                    // Finishing means Back from the action plan screen skips this form.
                    finish();
                } else {
                    showDialog(AddDiaryActivity.this, "Alert", "यह विकल्प केवल बी.डी.ओ. के लिए है", 0);
                    // Resets to the prompt. The selection listener ignores position 0, so the
                    // previously shown fields stay as they were.
                    spinPurpose.setSelection(0);
                }
                break;
        }
    }

    public void pickTime(final EditText et) {
        // The picker opens at the current time of day, not at any time already typed in the field.
        Calendar mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Only hour and minute matter; formatting with "h:mm a" turns 14:05 into "2:05
                // PM", with the AM/PM marker taken from the default locale.
                Time tripTime = new Time(selectedHour, selectedMinute, 0);
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("h:mm a"); // the format of your date
                String givenDateString = simpleDateformat.format(tripTime);
                et.setText(simpleDateformat.format(tripTime));
            }
        }, hour, minute, false);// 12 hour time
        mTimePicker.show();
    }

    /**
     * Returns true only when both time fields pass `checkETValidation` and the purpose's own
     * checks pass. Purposes 1 to 4 also need their sub-spinner and the yes/no spinner, 5 needs
     * only yes/no, and 6 and 7 need yes/no plus the value field. Position 0, position 8 and
     * unknown positions return false. Each `&&` chain stops at the first failing check, so later
     * fields are not checked.
     */
    public boolean validateActivity() {
        boolean flag = false;
        switch (spinPurpose.getSelectedItemPosition()) {
            case 1:
                if (checkETValidation(etFromTime) && checkETValidation(etToTime) && checkSpinnerValidation(spinPurpose1) && checkSpinnerValidation(spinYesNo)) {
                    flag = true;
                }
                break;
            case 2:
                if (checkETValidation(etFromTime) && checkETValidation(etToTime) && checkSpinnerValidation(spinPurpose2) && checkSpinnerValidation(spinYesNo)) {
                    flag = true;
                }
                break;
            case 3:
                if (checkETValidation(etFromTime) && checkETValidation(etToTime) && checkSpinnerValidation(spinPurpose3) && checkSpinnerValidation(spinYesNo)) {
                    flag = true;
                }
                break;
            case 4:
                if (checkETValidation(etFromTime) && checkETValidation(etToTime) && checkSpinnerValidation(spinPurpose4) && checkSpinnerValidation(spinYesNo)) {
                    flag = true;
                }
                break;
            case 5:
                if (checkETValidation(etFromTime) && checkETValidation(etToTime) && checkSpinnerValidation(spinYesNo)) {
                    flag = true;
                }
                break;
            case 6:
                if (checkETValidation(etFromTime) && checkETValidation(etToTime) && checkSpinnerValidation(spinYesNo) && checkETValidation(etPurposeValue)) {
                    flag = true;
                }
                break;
            case 7:
                if (checkETValidation(etFromTime) && checkETValidation(etToTime) && checkSpinnerValidation(spinYesNo) && checkETValidation(etPurposeValue)) {
                    flag = true;
                }
                break;
        }
        return flag;
    }
}
