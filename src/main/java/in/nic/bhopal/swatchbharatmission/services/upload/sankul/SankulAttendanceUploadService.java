/*
 * Uploads cluster facilitator attendance records, sending each as its own asynchronous POST with a
 * one-row XML string. uploadAll shows a progress dialog and launches every request at once.
 * Success and failure callbacks both call updateProgressStatus, which counts completions in the
 * shared progress field; when the count equals the list size, it stops the dialog, reports
 * completion and shows one of two alerts. A JSON reply containing a SUCCESS or FAIL key marks the
 * attendance record as uploaded through SankulAttendanceDAO.
 */
package in.nic.bhopal.swatchbharatmission.services.upload.sankul;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulAttendanceDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulAttendance;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONObject;

public class SankulAttendanceUploadService {

    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    /**
     * Held so the completion check can compare against its size.
     */
    List<SankulAttendance> list;
    /**
     * Records whether any reply mentioned SUCCESS or FAIL, and selects the final alert.
     */
    boolean uploadWorkDone;
    /**
     * Running count of completed callbacks.
     */
    int progress;

    private String url = AppConstant.Insert_Cluster_Facilitator_Attendance;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Cluster_Facilitator_Attendance;


    /**
     * Throws ClassCastException if the context is not a BaseActivity that also implements
     * DataDownloadStatus.
     */
    public SankulAttendanceUploadService(Context context) {
        this.context = context;
        dataDownloadStatus = ((DataDownloadStatus) context);
        activity = (BaseActivity) context;
    }

    public void uploadAll(final List<SankulAttendance> list) {
        this.list = list;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        // Starts every upload without waiting, so callbacks may come back in any order.
        for (int i = 0; i < list.size(); i++) {
            uploadData(list.get(i));
        }
    }

    private void uploadData(final SankulAttendance obj) {
        // Separate client per record, timing out after 30000 ms.
        final AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // Fires once for each record in the batch.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        RequestParams params = getRequestParam(obj);
        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // A body containing both keywords is treated as SUCCESS because this test runs
                // first.
                if (responseString != null && responseString.contains("SUCCESS")) {

                    try {
                        // Set ahead of the JSON parse, so unparseable replies that mention SUCCESS
                        // still count as done work.
                        uploadWorkDone = true;

                        JSONObject jRoot = new JSONObject(responseString);
                        // Throws when the key is missing, which skips the local update
                        jRoot.getString("SUCCESS");

                        SankulAttendanceDAO dao = SankulAttendanceDAO.getInstance();

                        // Updates the flag on the object, then saves it through the DAO.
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

                        // FAIL replies are stored as uploaded as well.
                        obj.setUploaded(true);
                        SankulAttendanceDAO dao = SankulAttendanceDAO.getInstance();
                        dao.update(context, obj);

                    } catch (Exception e) {
                    }
                }
                // Every success callback counts, even if neither keyword appeared.
                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // Errors and timeouts count as finished so the batch can end.
                updateProgressStatus();
            }
        });
    }

    void updateProgressStatus() {
        progress++;

        // Only the callback that brings the count up to the size runs this block; with 2 records
        // that is the second one.
        if (progress == list.size()) {
            activity.stopProgress();
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);

            if (uploadWorkDone) {
                activity.showAlertSecond(activity, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 0);
            } else {
                activity.showAlertSecond(activity, "Alert", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
            }
        }
    }


    /**
     * Carries only the XMLString field; if generateXML throws, the params are returned empty.
     */
    public RequestParams getRequestParam(SankulAttendance obj) {

        RequestParams params = new RequestParams();
        try {
            params.put("XMLString", generateXML(obj));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    /**
     * Builds ROOT with a single ROWS element. The check-in and check-out times go into
     * Mark_OpenTime and Mark_CloseTime, and every value is concatenated without escaping.
     */
    public String generateXML(SankulAttendance obj) {

//        CF_ID
//        VW_ID
//        Attendance_Date
//        Mark_OpenTime
//        Mark_CloseTime
//        IP_Address
//        Lat
//        Long
//        IMEI
//        CRUD_By

        String xmlString = "<ROOT><ROWS CF_ID=\"" + obj.getSankulId() + "\"\n"
                + " VW_ID=\"" + obj.getVillageId() + "\"\n"
                + " Attendance_Date=\"" + obj.getAttendanceDate() + "\"\n"
                + " Mark_OpenTime=\"" + obj.getCheckInTime() + "\"\n"
                + " Mark_CloseTime=\"" + obj.getCheckOutTime() + "\"\n"
                + " IP_Address=\"" + obj.getIpAddress() + "\"\n"
                + " Lat=\"" + obj.getLat() + "\"\n"
                + " Long=\"" + obj.getLon() + "\"\n"
                + " IMEI=\"" + obj.getImei() + "\"\n"
                + " CRUD_By=\"" + obj.getCrudBy() + "\"/>\n </ROOT>";
        return xmlString;
    }

}
