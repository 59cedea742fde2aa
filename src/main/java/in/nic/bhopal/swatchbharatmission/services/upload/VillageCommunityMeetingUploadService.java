/*
 * Uploads a batch of village community meeting records, using one asynchronous multipart POST per
 * record that carries an XML row and, when the file exists, the meeting photo. uploadAll stores
 * the batch and starts every request. Each reply or failure calls updateProgressStatus, which
 * closes the progress dialog and shows one alert once the count reaches the batch size. A SUCCESS
 * or FAIL JSON reply marks the local record as uploaded, and the Context must be both a
 * BaseActivity and a DataDownloadStatus.
 */
package in.nic.bhopal.swatchbharatmission.services.upload;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.VillageCommunityMeetingDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.VillageCommunityMeeting;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class VillageCommunityMeetingUploadService {
    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    List<VillageCommunityMeeting> list;

    private String url = AppConstant.Insert_Village_Community_Meet;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Village_Community_Meet;
    /**
     * Counts completed requests in the batch; uploadAll does not reset it, so each instance
     * handles one batch.
     */
    int progress;
    /**
     * Set when any single record's reply is fully processed and never cleared, so one processed
     * record is enough for the success alert.
     */
    boolean uploadWorkDone;

    public VillageCommunityMeetingUploadService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    /**
     * An empty list sends nothing and never reaches updateProgressStatus, so the progress dialog
     * stays open.
     */
    public void uploadAll(List<VillageCommunityMeeting> objList) {
        this.list = objList;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        for (int i = 0; i < objList.size(); i++) {
            uploadData(objList.get(i));
        }
    }

    private void uploadData(final VillageCommunityMeeting obj) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        // A missing image does not stop the upload; getRequestParam then sends the XML alone.
        RequestParams requestParams = getRequestParam(obj);
        client.post(url, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // This is a substring test, and getString throws for a non-JSON body, skipping the
                // DAO update; uploadWorkDone is set only after it.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(responseString);
                        jsonRootObject.getString("SUCCESS");
                        VillageCommunityMeetingDAO.getInstance().update(context, obj.getId(), true);
                        uploadWorkDone = true;

                    } catch (Exception ex) {
                        Log.e("VillageMeeting", ex.toString());
                    }
                } else if (responseString != null && responseString.contains("FAIL")) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(responseString);
                        jsonRootObject.getString("FAIL");
                        VillageCommunityMeetingDAO.getInstance().update(context, obj.getId(), true);
                        uploadWorkDone = true;

                    } catch (Exception ex) {
                        Log.e("VillageMeeting", ex.toString());
                    }
                }
                // Called for every success callback, even a body matching neither keyword, so each
                // record counts toward progress once.
                updateProgressStatus();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                updateProgressStatus();
            }
        });


    }

    void updateProgressStatus() {
        progress++;
        if (progress == list.size()) {
            activity.stopProgress();
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);
            // Example: for 3 meetings where one reply is SUCCESS and two fail at the network
            // level, progress reaches 3 with uploadWorkDone true, so the success alert is shown.
            if (uploadWorkDone)
                activity.showAlertSecond(activity, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 0);
            else
                activity.showAlertSecond(activity, "Alert", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
        }
    }

    public RequestParams getRequestParam(final VillageCommunityMeeting villageCommunityMeeting) {
        RequestParams params = new RequestParams();

        try {
            // new File(null) throws NullPointerException, which the catch below handles, leaving
            // params without even the XML string because this line runs first.
            File file = new File(villageCommunityMeeting.getImagePath());
            params.put("XMLString", generateXML(villageCommunityMeeting));
            if (file.exists())
                params.put("Image", new File(villageCommunityMeeting.getImagePath()));


        } catch (Exception e) {
            e.printStackTrace();
        }


        return params;

    }


    /**
     * Builds a single ROWS element inside ROOT. The free-text place and attendee fields go through
     * escapeXml, and the other fields are inserted as their toString forms.
     */
    public String generateXML(VillageCommunityMeeting villageCommunityMeeting) {


        String root = "<ROOT><ROWS GP_ID=\"" + villageCommunityMeeting.getGpId()
                + "\"\n Meeting_Date=\"" + villageCommunityMeeting.getMeeting_Date_Time()
                + "\"\n Village_Id=\"" + villageCommunityMeeting.getVillageId()
                + "\"\n Meeting_Place=\"" + escapeXml(villageCommunityMeeting.getMeetingPlace())
                + "\"\n Attendees=\"" + escapeXml(villageCommunityMeeting.getAttendees())
                + "\"\n Lat=\"" + villageCommunityMeeting.getLat()
                + "\"\n Long=\"" + villageCommunityMeeting.getLon()
                + "\"\n IMEI=\"" + villageCommunityMeeting.getImei()
                + "\"\n Crud_By_Id=\"" + villageCommunityMeeting.getCrudBy()
                + "\"\n /></ROOT>";
        return root;
    }

    /**
     * The ampersand is replaced first so the entities added afterwards are not escaped a second
     * time; for example a<b&c becomes a&lt;b&amp;c. A null value returns null, which the
     * concatenation writes as the text null.
     */
    private static String escapeXml(Object value) {
        if (value == null)
            return null;
        return value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
