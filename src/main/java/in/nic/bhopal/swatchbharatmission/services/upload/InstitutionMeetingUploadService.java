/*
 * Uploads a batch of locally saved institution meetings, sending one asynchronous POST per meeting
 * and storing the id the server returns against each local row. uploadAll starts every request at
 * once, and getRequestParam with generateXML builds each body as an XMLString row plus an optional
 * Image file. Every response ends in updateProgressStatus, which counts replies in the shared
 * progress field. When all replies are in, it closes the dialog, notifies the DataDownloadStatus
 * listener and shows the alert chosen by uploadWorkDone.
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
import in.nic.bhopal.swatchbharatmission.database.dao.InstitutionMeetingDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.InstitutionMeeting;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class InstitutionMeetingUploadService {

    private BaseActivity activity;
    private Context context;
    private String url = AppConstant.Insert_Institution_Meet;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Institution_Meet;
    private DataDownloadStatus dataDownloadStatus;
    List<InstitutionMeeting> list;
    /**
     * Number of requests that have reported back; it is compared with list.size() to detect the
     * end of the batch.
     */
    int progress;
    /**
     * Set when at least one reply was of the SUCCESS kind or the locked FAIL kind; it decides
     * which alert is shown at the end.
     */
    boolean uploadWorkDone;

    /**
     * The context must be both a BaseActivity and a DataDownloadStatus, otherwise these casts
     * throw ClassCastException.
     */
    public InstitutionMeetingUploadService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public void uploadAll(List<InstitutionMeeting> list) {
        this.list = list;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");

        // This loop only starts the requests, and their handlers run later in any order.
        // Completion is therefore found by counting in updateProgressStatus, not after the loop.
        for (int i = 0; i < list.size(); i++) {
            uploadData(list.get(i));
        }
    }

    private void uploadData(final InstitutionMeeting obj) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // The listener gets started once per meeting but completed only once, after the last
        // reply.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        RequestParams params = getRequestParam(obj);

        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        // The flag is set before parsing, so a body that contains SUCCESS but
                        // fails to parse still counts as work done.
                        uploadWorkDone = true;

                        JSONObject jsonObject = new JSONObject(responseString);
                        // The returned value is unused, but the call throws if the SUCCESS key is
                        // missing, which skips the local update. getInt likewise throws if ID is
                        // absent or not a number.
                        jsonObject.getString("SUCCESS");
                        int serverId = jsonObject.getInt("ID");

                        // Stores serverId against the local row identified by obj.getId().
                        InstitutionMeetingDAO.getInstance().update(context, obj.getId(), serverId, true);

                    } catch (Exception e) {
                        Log.e("InstitutionMeeting", e.toString());
                    }
                } else if (responseString != null && responseString.contains("FAIL") && responseString.contains("लॉक")) {
                    try {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);
                        jsonObject.getString("FAIL");
                        // A FAIL reply that also carries the lock marker deletes the local row
                        // instead of updating it.
                        InstitutionMeetingDAO.getInstance().deleteById(context, obj);
                    } catch (Exception e) {
                    }
                }
                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network errors, timeouts and non-2xx statuses also count toward progress, so the
                // batch can still finish.
                updateProgressStatus();
            }
        });

    }


    void updateProgressStatus() {
        progress++;
        // For example, with 3 meetings the third callback raises progress to 3, which equals
        // list.size(), so the end-of-batch steps run once.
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


    public RequestParams getRequestParam(InstitutionMeeting institutionMeeting) {

        RequestParams requestParams = new RequestParams();

        try {

            // The File is built before the XML. A null getImagePath() therefore throws here and is
            // caught below, and the returned params then hold neither XMLString nor Image.
            File file = new File(institutionMeeting.getImagePath());


            String xmlString = generateXML(institutionMeeting);

            requestParams.put("XMLString", xmlString);

            // The image part is attached only when the file exists on the device; otherwise only
            // the XML is sent.
            if (file.exists())
                requestParams.put("Image", new File(institutionMeeting.getImagePath()));

        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }

        return requestParams;
    }



    public String generateXML(InstitutionMeeting institutionMeeting) {

        // Builds one ROWS element from the meeting values, writing each boolean as 1 or 0: a true
        // isHand_wash_status_id gives hand_wash_status_id="1". Other values are concatenated as
        // the getters return them.
        String xmlStr = "<ROOT>" +
                "<ROWS Institution_Id=\"" + institutionMeeting.getInstitution_Id() + "\"\n" +
                " Meeting_Date_Time=\"" + institutionMeeting.getMeeting_Date_Time() + "\"\n" +
                " Is_Male_Toilet_Available=\"" + (institutionMeeting.isIs_Male_Toilet_Available() ? 1 : 0) + "\"\n" +
                " Male_Toilet_Status_Id=\"" + (institutionMeeting.isMale_Toilet_Status_Id() ? 1 : 0) + "\"\n" +
                " Is_Female_Toilet_Available=\"" + (institutionMeeting.isIs_Female_Toilet_Available() ? 1 : 0) + "\"\n" +
                " Female_Toilet_Status_Id=\"" + (institutionMeeting.isFemale_Toilet_Status_Id() ? 1 : 0) + "\"\n" +
                " hand_wash_status_id=\"" + (institutionMeeting.isHand_wash_status_id() ? 1 : 0) + "\"\n" +
                " hygiene_Awareless_level_id=\"" + institutionMeeting.getHygiene_Awareless_level_id() + "\"\n" +
                " Photo_type_id=\"" + institutionMeeting.getPhoto_type_id() + "\"\n" +
                " lat=\"" + institutionMeeting.getLat() + "\"\n" +
                " long=\"" + institutionMeeting.getLon() + "\"\n" +
                " imei=\"" + institutionMeeting.getImei() + "\"\n" +
                " crud_by_id=\"" + institutionMeeting.getCrudBy() + "\"\n" +
                " /></ROOT>";

        return xmlStr;
    }

}
