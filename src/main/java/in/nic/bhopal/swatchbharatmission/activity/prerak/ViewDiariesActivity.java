/*
 * Lists the diaries stored on the device for a chosen date, shows the activities of one diary, and
 * uploads both to the remote Prerak service. A ViewFlipper holds two pages: child 0 is the diary
 * list and child 1 is the activity list of the diary whose ID is held in diaryID. Both the toolbar
 * arrow and the back key return from page 1 to page 0 before they finish the screen. Uploads go in
 * a fixed order: a diary must be sent first, because that step replaces its local ID with the
 * server's ActivityID. The activity uploads then send that ID as Activity_ID. Each upload builds
 * an XML string, and the JSON reply is read only when it contains "SUCCESS".
 */
package in.nic.bhopal.swatchbharatmission.activity.prerak;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.prerak.ActivityAdapter;
import in.nic.bhopal.swatchbharatmission.adapters.prerak.DiaryAdapter;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.ScalingUtilities;
import in.nic.bhopal.swatchbharatmission.helper.prerak.Diary;
import in.nic.bhopal.swatchbharatmission.helper.prerak.DiaryActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ViewDiariesActivity extends BaseActivity {

    ListView lvDiaryDetails, lvActivities;
    EditText etDiaryDetailsDate;
    Button btnDiaryDate, btnViewDiary,btnUploadAllActivities;
    ViewFlipper viewFlipper;
    /**
     * ID of the diary whose activities are shown on page 1. It is set only by
     * showDiariesActivities and stays 0 until then. The single upload, the batch upload and the
     * batch XML all read it.
     */
    int diaryID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_diaries);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation mirrors onBackPressed, so leaving the activity page returns to the
                // diary list instead of closing the screen.
                if (viewFlipper.getDisplayedChild() == 1) {
                    viewFlipper.setDisplayedChild(0);
                } else {
                    finish();
                }
            }
        });
        // Must run before the listeners below, because they dereference the view fields this call
        // assigns.
        initializeViews();

        btnDiaryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });

        btnViewDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is queried with the field's raw text, so that text must match the date
                // format the diaries were stored under.
                if (checkETValidation(etDiaryDetailsDate)) {
                    showDiariesForDay(etDiaryDetailsDate.getText().toString());
                }
            }
        });

        btnUploadAllActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network check comes before the date check. Without a connection the user
                // sees the alert whatever the field holds.
                if (isHaveNetworkConnection()) {
                    if (checkETValidation(etDiaryDetailsDate)) {
                        saveAllDiaryActivities();
                    }
                } else {
                    showDialog(ViewDiariesActivity.this, "Alert", "इन्टरनेट कनेक्शन चेक करें", 1);
                }

            }
        });


        //Set Current Date in EditText
        etDiaryDetailsDate.setText(getSystemDate());
        // Loads the diaries for the current system date as soon as the screen opens, so page 0 is
        // never empty on entry when today has entries.
        if (checkETValidation(etDiaryDetailsDate)) {
            showDiariesForDay(etDiaryDetailsDate.getText().toString());
        }

    }

    public void initializeViews() {
        lvDiaryDetails = (ListView) findViewById(R.id.lvDiaryDetails);
        lvActivities = (ListView) findViewById(R.id.lvActivities);
        etDiaryDetailsDate = (EditText) findViewById(R.id.etDiaryDetailsDate);
        btnDiaryDate = (Button) findViewById(R.id.btnDiaryDate);
        btnViewDiary = (Button) findViewById(R.id.btnViewDiary);
        btnUploadAllActivities = (Button) findViewById(R.id.btnUploadAllActivities);
        viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
    }

    //Get Date from DatePicker
    public void pickDate() {
        // The dialog opens on today's date.
        final Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(Calendar.YEAR, year);
                        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        newDate.set(Calendar.MONTH, monthOfYear);
                        // monthOfYear is zero-based and Calendar.MONTH uses the same base, so
                        // month index 2 is formatted as "03" and the day is zero-padded to two
                        // digits.
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

                        etDiaryDetailsDate.setText(dateFormatter.format(newDate.getTime()));
                    }
                }, mYear, mMonth, mDay);
        // Future dates cannot be picked, since no diary can exist for them yet.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    //Set Adapter from database on Diary List
    public void showDiariesForDay(String date) {
        // A fresh adapter replaces the old one. saveDiary calls this again after an upload so the
        // list shows the updated upload state.
        List<Diary> diaries = DatabaseHandler.getInstance(this).getDiary(date);
        DiaryAdapter diaryAdapter = new DiaryAdapter(this, diaries);
        lvDiaryDetails.setAdapter(diaryAdapter);
    }

    //Set Adapter from database on diary details page
    public void showDiariesActivities(int id) {
        List<DiaryActivity> activities = DatabaseHandler.getInstance(this).getDiaryActivity(id);
        ActivityAdapter activityAdapter = new ActivityAdapter(this, activities);
        lvActivities.setAdapter(activityAdapter);
        // Switches to the activity page and records which diary is open. The upload button is
        // re-enabled because generateXMLAllActivities disables it when nothing is pending.
        viewFlipper.setDisplayedChild(1);
        diaryID = id;
        btnUploadAllActivities.setEnabled(true);
    }

    //Method for Diary Upload
    public void saveDiary(final  Diary diary) {

        if (!isHaveNetworkConnection()) {
            showDialog(this, "Alert", "इन्टरनेट कनेक्शन चेक करें", 1);
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The whole diary XML travels as a query parameter of a GET request.
        params.put("XMLString", generateXML(diary));
        client.setTimeout(30 * 1000);
        showProgress(ViewDiariesActivity.this, "Please wait...");
        client.get(AppConstant.PRERAK_URL + "PrerakActivity", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                // The substring test chooses the branch before any parsing. A reply that is not
                // JSON throws inside the try and is shown raw with the catch dialog.
                boolean isSuccess = responseString.contains("SUCCESS");
                try {
                    if (isSuccess) {
                        JSONObject object = new JSONObject(responseString);
                        DatabaseHandler handler = DatabaseHandler.getInstance(ViewDiariesActivity.this);
                        // Update Diary ID locally
                        handler.updateDiaryID(object.getInt("ActivityID"), diary.getDiaryID());
                        handler.updateDiaryIDForActivities(object.getInt("ActivityID"), diary.getDiaryID());
                        showDiariesForDay(etDiaryDetailsDate.getText().toString());
                        showDialog(ViewDiariesActivity.this, "Response", object.getString("SUCCESS"), 1);
                    } else {
                        JSONObject object = new JSONObject(responseString);
                        showDialog(ViewDiariesActivity.this, "Response", object.getString("ERROR"), 1);
                    }

                } catch (Exception e) {
                    showDialog(ViewDiariesActivity.this, "Response", responseString, 0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                // Every failure, including non-2xx replies, is reported with the same timeout
                // message.
                showDialog(ViewDiariesActivity.this, "Response", "रिक्वेस्ट टाइमआउट हो गई है", 0);
            }
        });
    }

    /**
     * Builds a single self-closing ROWS element from the diary's fields. Prerak_ID, Inserted_Date
     * and IP_Address are always sent as 0.
     */
    public String generateXML(Diary diary) {
        // Remark is free text, so escape it for the XML attribute
        String remark = diary.getRemark() == null ? null : TextUtils.htmlEncode(diary.getRemark());
        String xml = "<ROOT><ROWS DistrictID=\"" + diary.getdID() + "\" LBID=\"" + diary.getLbID() + "\" GPID=\""
                + diary.getGpID() + "\" Village_ID=\"" + diary.getvID() + "\" Date=\""
                + diary.getDate() + "\" Prerak_ID=\"" + 0 + "\" Lat=\"" + diary.getLat()
                + "\" Long=\"" + diary.getLon() + "\" Inserted_Date=\"" + "0" + "\" IP_Address=\""
                + "0" + "\" Crud_By=\"" + diary.getCrudBy() + "\" IMEI_NO=\"" + getIMEI(this)
                + "\" Remark=\"" + remark + "\" Activity_Location_ID=\"" + diary.getLocationID() + "\"";
        xml = xml + " /></ROOT>";
        return xml;
    }

    //Method For single diary Activity Update
    public void saveDiaryActivity(final DiaryActivity activity) {

        // The activity can only be linked to a diary the server already knows. While the diary's
        // isUploaded is 0, the user is sent back to the diary list.
        Diary diary = DatabaseHandler.getInstance(this).getDiaryByID(diaryID);
        if (diary.getIsUploaded() == 0) {
            showDialog(this, "Response", "पहले डायरी को अपलोड करें", 0);
            viewFlipper.setDisplayedChild(0);
            return;
        }

        if (!isHaveNetworkConnection()) {
            showDialog(this, "Alert", "इन्टरनेट कनेक्शन चेक करें", 1);
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("XMLString", generateXML(activity));
        try {
            // Attaching the photo can throw when the path is null or the file is missing. The
            // exception is swallowed, so the request then goes out without the Image part.
            params.put("Image", new File(activity.getImagePath()));
        } catch (Exception e) {
        }
        client.setTimeout(30 * 1000);

        showProgress(ViewDiariesActivity.this, "फोटो सुरक्षित किया जा रहा है, प्रतीक्षा करें...");
        // A POST is used here so the image file can go as a multipart part next to the XML.
        client.post(AppConstant.PRERAK_URL + "PrerakActivityDetails", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                boolean isSuccess = responseString.contains("SUCCESS");
                try {
                    if (isSuccess) {
                        JSONObject object = new JSONObject(responseString);
                        showDialog(ViewDiariesActivity.this, "Response", object.getString("SUCCESS"), 1);
                        // The activity is marked uploaded only after a success reply. A reply that
                        // fails to parse is ignored with no dialog.
                        DatabaseHandler.getInstance(ViewDiariesActivity.this).updateDiaryActivityUploaded(activity.getActivityID());
                    } else {
                        JSONObject object = new JSONObject(responseString);
                        showDialog(ViewDiariesActivity.this, "Response", object.getString("ERROR"), 1);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(ViewDiariesActivity.this, "Alert", "रिक्वेस्ट टाइमआउट हो गई है", 0);
            }
        });

    }

    public String generateXML(DiaryActivity activity) {
        // Activity_ID carries the activity's diary ID, which saveDiary has replaced with the
        // server ID. The location fields are fixed at 0, and Lat and Long concatenate as "0.0".
        // Office_Level_ID is 2 here but 0 in the batch XML. Work_Details holds the activity's
        // date.
        String xml = "<ROOT><ROWS Activity_ID=\"" + activity.getDiaryID() + "\" Office_Level_ID=\"" + 2 + "\" Work_type_ID=\"" + activity.getPurposeID()
                + "\" From_Date=\"" + activity.getFromTime() + "\" To_Date=\"" + activity.getToTime() + "\" District_ID=\""
                + 0 + "\" LB_ID=\"" + 0 + "\" GP_ID=\"" + 0 + "\" Village_ID=\"" + 0
                + "\" Remark=\"" + "" + "\" Insert_date=\"" + "0" + "\" IP_Address=\"" + "0"
                + "\" Crud_By=\"" + "" + "\" Lat=\"" + 0.00 + "\" Long=\"" + 0.00 + "\" Extension=\"" + "jpeg"
                + "\" IMEI_NO=\"" + getIMEI(ViewDiariesActivity.this) + "\" Work_Sub_type_ID=\"" + activity.getSubPurposeID()
                + "\" Work_Details=\"" + activity.getDate()+ "\"";

        xml = xml + " /></ROOT>";
        return xml;
    }

    //Method For Upload All Diary Activities
    public void saveAllDiaryActivities() {

        // No network check happens here, because the upload button's click handler performs it
        // first.
        Diary diary = DatabaseHandler.getInstance(this).getDiaryByID(diaryID);
        if (diary.getIsUploaded() == 0) {
            showDialog(this, "Response", "पहले डायरी को अपलोड करें", 0);
            viewFlipper.setDisplayedChild(0);
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // All pending activities, with their photos inlined as Base64, go in this one parameter,
        // so no file part is attached.
        params.put("XMLString", generateXMLAllActivities());
        client.setTimeout(30 * 1000);

        showProgress(ViewDiariesActivity.this, "फोटो सुरक्षित किया जा रहा है, प्रतीक्षा करें...");
        client.post(AppConstant.PRERAK_URL + "PrerakActivityDetails", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                stopProgress();
                boolean isSuccess = responseString.contains("SUCCESS");
                try {
                    if (isSuccess) {
                        JSONObject object = new JSONObject(responseString);
                        showDialog(ViewDiariesActivity.this, "Response", object.getString("SUCCESS"), 1);
                        // Every activity of the open diary is marked uploaded in one step once the
                        // server confirms.
                        DatabaseHandler.getInstance(ViewDiariesActivity.this).updateAllDiaryActivityUploaded(diaryID);
                    } else {
                        JSONObject object = new JSONObject(responseString);
                        showDialog(ViewDiariesActivity.this, "Response", object.getString("ERROR"), 1);
                    }
                } catch (Exception ex) {
                    showDialog(ViewDiariesActivity.this, "Response", responseString, 0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                stopProgress();
                showDialog(ViewDiariesActivity.this, "Alert", "रिक्वेस्ट टाइमआउट हो गई है", 0);
            }
        });

    }

    /**
     * Builds one XML document with an Activity element for each pending activity of the open
     * diary. Each element's photo is carried inline in an ImageFile attribute.
     */
    public String generateXMLAllActivities() {
        String xml;
        String xmlData = "<ROOT><ROWS>";
        List<DiaryActivity> list = DatabaseHandler.getInstance(this).getPendingDiaryActivity(diaryID);
        // With no pending rows the button is disabled, but the method still returns "<ROOT><ROWS>
        // </ROWS></ROOT>" and the caller still posts it.
        if(list.size()==0){
            btnUploadAllActivities.setEnabled(false);
        }
        for (DiaryActivity activity : list) {
            // Activity_ID is the activity's diary ID, which saveDiary replaced with the server ID.
            xml = " <Activity Activity_ID=\"" + activity.getDiaryID() + "\" Office_Level_ID=\"" + 0 + "\" Work_type_ID=\"" + activity.getPurposeID()
                    + "\" From_Date=\"" + activity.getFromTime() + "\" To_Date=\"" + activity.getToTime() + "\" District_ID=\""
                    + 0 + "\" LB_ID=\"" + 0 + "\" GP_ID=\"" + 0 + "\" Village_ID=\"" + 0
                    + "\" Remark=\"" + "" + "\" Insert_date=\"" + "0" + "\" IP_Address=\"" + "0"
                    + "\" Crud_By=\"" + "" + "\" Lat=\"" + 0.00 + "\" Long=\"" + 0.00 + "\" Extension=\"" + "jpeg"
                    + "\" IMEI_NO=\"" + getIMEI(ViewDiariesActivity.this) + "\" Work_Sub_type_ID=\"" + activity.getSubPurposeID()
                    + "\" Work_Status=\"" + activity.getWorkStatus()
                    + "\" Work_Date=\"" + activity.getDate()+"\"";

            xmlData = xmlData + xml;
            // Produces a copy that fits within 250 by 250, or returns the original path when the
            // photo already fits or cannot be scaled.
            String scaledPath = decodeFile(activity.getImagePath(), 250, 250);
            Bitmap bitmap = BitmapFactory.decodeFile(scaledPath);
            // Only the temporary scaled copy is deleted. It is already decoded into bitmap by this
            // point, and the user's original photo is kept.
            if (scaledPath != null && !scaledPath.equals(activity.getImagePath())) {
                new File(scaledPath).delete();
            }
            //converting bitmap into string
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 30 here stacks on top of the quality-75 copy that decodeFile may have
            // written. An activity saved without a photo sends an empty ImageFile.
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            // When no bitmap was decoded the stream is empty, so encodedImage becomes an empty
            // string.
            byte[] imageBytes = baos.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks, and those breaks land inside the
            // attribute value.
            String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            // Closes the current Activity element by appending its ImageFile attribute to the
            // accumulated document.
            xml = xmlData + " ImageFile=\"" + encodedImage + "\"" + "/>";
            xmlData = xml;
        }
        xmlData = xmlData + " </ROWS></ROOT>";
        return xmlData;
    }

    /**
     * Returns the path of a JPEG copy scaled to fit the given box, or the input path when no copy
     * is written.
     */
    private String decodeFile(String path, int DESIREDWIDTH, int DESIREDHEIGHT) {
        String strMyImagePath = null;
        Bitmap scaledBitmap = null;
        try {
            // Part 1: Decode image
            Bitmap unscaledBitmap = ScalingUtilities.decodeFile(path, DESIREDWIDTH, DESIREDHEIGHT, ScalingUtilities.ScalingLogic.FIT);
            // An image already within the box is returned untouched. For example, a 200 by 150
            // decode against 250 by 250 yields the original path and writes no file.
            if (!(unscaledBitmap.getWidth() <= DESIREDWIDTH && unscaledBitmap.getHeight() <= DESIREDHEIGHT)) {
                // Part 2: Scale image
                scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, DESIREDWIDTH, DESIREDHEIGHT, ScalingUtilities.ScalingLogic.FIT);
            } else {
                unscaledBitmap.recycle();
                return path;
            }
            // Store to tmp file
            String extr = Environment.getExternalStorageDirectory().toString();
            File mFolder = new File(extr + "/SBM_DATA_R");
            if (!mFolder.exists()) {
                mFolder.mkdir();
            }
            String s = "image";
            File f = File.createTempFile(s + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", mFolder);
            strMyImagePath = f.getAbsolutePath();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                // The first lossy pass is at quality 75.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Scaled bitmaps are recycled once written to limit memory use across a batch of
            // photos.
            scaledBitmap.recycle();
        } catch (Throwable e) {
        }
        // Any Throwable above is swallowed. For example, a missing file that decodes to null fails
        // at getWidth, leaves strMyImagePath null, and falls back to the input path.
        if (strMyImagePath == null) {
            return path;
        }
        return strMyImagePath;
    }

    @Override
    public void onBackPressed() {
        // Back mirrors the toolbar arrow: it returns from the activity page to the diary list, and
        // only finishes the screen from the list.
        if (viewFlipper.getDisplayedChild() == 1) {
            viewFlipper.setDisplayedChild(0);
        } else {
            finish();
        }
    }
}
