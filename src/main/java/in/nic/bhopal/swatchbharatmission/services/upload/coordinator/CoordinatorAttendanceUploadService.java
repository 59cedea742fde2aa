/*
 * Uploads locally saved coordinator village sign-in records to a server with one asynchronous HTTP
 * POST per record, each carrying the record as a one-row XML string. uploadAll shows a progress
 * dialog and starts every request at once. Each request's success or failure callback calls
 * updateProgressStatus, which counts finished requests in the shared progress field; once the
 * count equals the list size, it closes the dialog, reports completion and shows an alert. A JSON
 * reply that holds a SUCCESS or FAIL key marks the record as uploaded in the local database
 * through the DAO. The constructor needs a Context that is both a BaseActivity and a
 * DataDownloadStatus.
 */
package in.nic.bhopal.swatchbharatmission.services.upload.coordinator;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.coordinator.CoordinatorAttendanceDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.coordinator.CoordinatorAttendance;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONObject;

public class CoordinatorAttendanceUploadService {

    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    /**
     * Kept so updateProgressStatus can compare the number of finished requests against the batch
     * size.
     */
    List<CoordinatorAttendance> list;
    /**
     * Set once any reply mentions SUCCESS or FAIL, and it decides which alert is shown when the
     * batch ends.
     */
    boolean uploadWorkDone;
    /**
     * Number of requests whose callback has run, counting both success and failure.
     */
    int progress;

    private String url = AppConstant.Insert_Coordinator_Village_SignIn_Details;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Coordinator_Village_SignIn_Details;


    /**
     * Both casts throw ClassCastException unless the context implements DataDownloadStatus and
     * extends BaseActivity.
     */
    public CoordinatorAttendanceUploadService(Context context) {
        this.context = context;
        dataDownloadStatus = ((DataDownloadStatus) context);
        activity = (BaseActivity) context;
    }

    public void uploadAll(final List<CoordinatorAttendance> list) {
        this.list = list;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        // Requests are started without waiting on each other, so replies can arrive in any order;
        // completion is tracked only in the callbacks.
        for (int i = 0; i < list.size(); i++) {
            uploadData(list.get(i));
        }
    }

    private void uploadData(final CoordinatorAttendance obj) {
        // Each record gets its own client with a 30000 ms (30 second) timeout.
        final AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // Called once per record, so a batch of three records reports started three times.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        RequestParams params = getRequestParam(obj);
        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // This is a plain substring test, and SUCCESS is checked first, so a body
                // containing both words takes this branch.
                if (responseString != null && responseString.contains("SUCCESS")) {

                    try {
                        // The flag is set before parsing, so a body that contains SUCCESS but is
                        // not valid JSON still counts as done work while its record stays
                        // unmarked.
                        uploadWorkDone = true;

                        JSONObject jRoot = new JSONObject(responseString);
                        // Throws when the key is missing, which skips the local update
                        jRoot.getString("SUCCESS");

                        CoordinatorAttendanceDAO dao = CoordinatorAttendanceDAO.getInstance();

                        // The in-memory flag is set first and then written to storage through the
                        // DAO.
                        obj.setUploaded(true);
                        dao.update(context, obj);


                    } catch (Exception ex) {
                    }

                } else if (responseString != null && responseString.contains("FAIL")) {

                    try {
                        uploadWorkDone = true;

                        JSONObject jRoot = new JSONObject(responseString);
                        // Throws when the key is missing, which skips the local update
                        jRoot.getString("FAIL");

                        // A FAIL reply is handled the same way as SUCCESS, and the record is
                        // marked uploaded.
                        obj.setUploaded(true);
                        CoordinatorAttendanceDAO dao = CoordinatorAttendanceDAO.getInstance();
                        dao.update(context, obj);

                    } catch (Exception e) {
                    }
                }
                // Runs for every success callback, including a null body or one with neither
                // keyword, so the count always advances.
                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // Network errors and timeouts also advance the count, so the dialog still closes
                // when every request fails.
                updateProgressStatus();
            }
        });
    }

    void updateProgressStatus() {
        progress++;

        // Equality fires exactly once, on the last callback; with 4 records, callbacks 1 to 3 only
        // increment and the 4th ends the batch.
        if (progress == list.size()) {
            activity.stopProgress();
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);

            // False here means no reply in the batch mentioned SUCCESS or FAIL, so the second
            // alert is shown instead.
            if (uploadWorkDone) {
                activity.showAlertSecond(activity, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 0);
            } else {
                activity.showAlertSecond(activity, "Alert", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
            }
        }
    }


    /**
     * Sends the XML as the form field XMLString; if building it throws, the trace is printed and
     * the params go out without that field.
     */
    public RequestParams getRequestParam(CoordinatorAttendance obj) {

        RequestParams params = new RequestParams();
        try {
            params.put("XMLString", generateXML(obj));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    /**
     * Builds a ROOT element holding one ROWS element whose attributes are the record's fields.
     * Only the activity detail passes through escapeXml; the other values are concatenated
     * directly, and a null value becomes the text null.
     */
    public String generateXML(CoordinatorAttendance obj) {

//        Coordinators_Id
//        District_Id
//        LB_ID
//        GP_ID
//        Village_Id
//        Inspection_In_Date
//        Inspection_In_Time
//        Inspection_Out_Time
//        Inspection_Activity_Details
//        IP_Address
//        Lat
//        Long
//        IMEI
//        Crud_By

        String xmlString = "<ROOT><ROWS Coordinators_Id=\"" + obj.getcoordinatorId() + "\"\n"
                + " District_Id=\"" + obj.getDistrictId() + "\"\n"
                + " LB_ID=\"" + obj.getBlockId() + "\"\n"
                + " GP_ID=\"" + obj.getGpId() + "\"\n"
                + " Village_Id=\"" + obj.getVillageId() + "\"\n"
                + " Inspection_In_Date=\"" + obj.getAttendanceDate() + "\"\n"
                + " Inspection_In_Time=\"" + obj.getCheckInTime() + "\"\n"
                + " Inspection_Out_Time=\"" + obj.getCheckOutTime() + "\"\n"
                + " Inspection_Activity_Details=\"" + escapeXml(obj.getActivityDetail()) + "\"\n"
                + " IP_Address=\"" + obj.getIpAddress() + "\"\n"
                + " Lat=\"" + obj.getLat() + "\"\n"
                + " Long=\"" + obj.getLon() + "\"\n"
                + " IMEI=\"" + obj.getImei() + "\"\n"
                + " Crud_By=\"" + obj.getCrudBy() + "\"/>\n </ROOT>";
        return xmlString;
    }

    // Escapes characters that would break an XML attribute value
    private static String escapeXml(Object value) {
        // & is replaced first so the ampersands of entities added later are not escaped again;
        // e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

}
