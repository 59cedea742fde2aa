/*
 * Uploads institution meetings that refer to institutions created on the device. It uses the same
 * endpoint as the regular meeting upload but its own apiTask, so the listener can tell the two
 * apart. generateXML replaces the local institution id with the server id held on that profile row
 * in InstitutionProfileDAO. Requests run in parallel, and updateProgressStatus counts every item,
 * skipped ones included, before sending one completed event and one alert.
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
import in.nic.bhopal.swatchbharatmission.database.dao.InstitutionProfileDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.LocalInstitutionMeetingDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.InstitutionMeeting;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class LocalInstitutionMeetingUploadService {

    private BaseActivity activity;
    private Context context;
    private String url = AppConstant.Insert_Institution_Meet;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Local_Insert_Institution_Meet;
    private DataDownloadStatus dataDownloadStatus;
    List<InstitutionMeeting> list;
    int progress;
    boolean uploadWorkDone;

    /**
     * The context must be both a BaseActivity and a DataDownloadStatus, otherwise these casts
     * throw ClassCastException.
     */
    public LocalInstitutionMeetingUploadService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public void uploadAll(List<InstitutionMeeting> list) {
        this.list = list;
        // An empty list reports completed at once, because no item would ever call
        // updateProgressStatus to end the batch.
        if (list.isEmpty()) {
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);
            return;
        }
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");

        for (int i = 0; i < list.size(); i++) {
            uploadData(list.get(i));
        }
    }

    private void uploadData(final InstitutionMeeting obj) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // This is sent before the skip check below, so skipped items still produce a started
        // event.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        RequestParams params = getRequestParam(obj);
        // getRequestParam swallows exceptions, so a missing XMLString means the body could not be
        // built, for instance because the institution lookup in generateXML threw. The item is
        // counted as done without a request, so progress can still reach list.size().
        if (!params.has("XMLString")) {
            updateProgressStatus();
            return;
        }

        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // Unlike InstitutionMeetingUploadService, there is no locked-FAIL branch here: any
                // other body, FAIL included, leaves the local row unchanged.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        uploadWorkDone = true;

                        JSONObject jsonObject = new JSONObject(responseString);
                        // The result is unused, but the call throws when the SUCCESS key is
                        // missing, and getInt throws when ID is absent or not numeric; either case
                        // skips the DAO update.
                        jsonObject.getString("SUCCESS");
                        int serverId = jsonObject.getInt("ID");

                        LocalInstitutionMeetingDAO dao = LocalInstitutionMeetingDAO.getInstance();
                        // Stores serverId against the local meeting row identified by obj.getId().
                        dao.update(context, obj.getId(), serverId, true);

                    } catch (Exception e) {
                        Log.e("LocalInstitutionMeeting", e.toString());
                    }
                }
                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failed requests count too, so the batch still ends.
                updateProgressStatus();
            }
        });

    }


    void updateProgressStatus() {
        progress++;
        // For example, with 4 meetings where one is skipped at the XMLString check and three get
        // replies, the skip and the replies together bring progress to 4, and the batch ends.
        if (progress == list.size()) {
            activity.stopProgress();
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);

            // This stays false when no reply contained SUCCESS, for example when every item was
            // skipped or failed.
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

            String xmlString = generateXML(institutionMeeting);

            requestParams.put("XMLString", xmlString);

            // XMLString is added before the File is built. A null image path therefore throws only
            // after the XML is in place, and the meeting is still sent, just without an image.
            File file = new File(institutionMeeting.getImagePath());

            if (file.exists())
                requestParams.put("Image", new File(institutionMeeting.getImagePath()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestParams;

    }

    public String generateXML(InstitutionMeeting institutionMeeting) {
        // The meeting refers to a locally stored institution; the server expects its server-side id
        int instId = InstitutionProfileDAO.getInstance().getInstitutionById(context, institutionMeeting.getInstitution_Id()).getIdOnServer();
        // Institution_Id carries instId from the lookup above, not the meeting's own field.
        // Booleans are written as 1 or 0, so a true isIs_Male_Toilet_Available gives
        // Is_Male_Toilet_Available="1".
        String xmlStr = "<ROOT>" +
                "<ROWS Institution_Id=\"" + instId + "\"\n" +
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
