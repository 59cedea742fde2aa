/*
 * Uploads a batch of village profile records as asynchronous form POSTs, each holding only an XML
 * string built from the profile and the ODF places mapped to its village. uploadAll stores the
 * batch and starts every request. Each reply or failure calls updateProgressStatus, which, when
 * the count reaches the batch size, closes the progress dialog and shows one final alert. A
 * SUCCESS or FAIL JSON reply marks the local profile as uploaded, and the Context must be both a
 * BaseActivity and a DataDownloadStatus.
 */
package in.nic.bhopal.swatchbharatmission.services.upload;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.VillageProfileDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.VillageProfileODFPlaceMappedDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.VillageProfile;
import in.nic.bhopal.swatchbharatmission.model.VillageProfileODFPlaceMapping;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONObject;

public class VillageProfileUploadService {
    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    List<VillageProfile> list;

    private String url = AppConstant.Insert_Village_Profile;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Village_Profile;
    /**
     * Counts completed requests in the batch; uploadAll does not reset it, so each instance
     * handles one batch.
     */
    int progress;
    /**
     * Never cleared once set, so a single handled reply in the batch decides the success alert.
     */
    boolean uploadWorkDone;

    public VillageProfileUploadService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    /**
     * An empty list sends nothing and never reaches updateProgressStatus, so the progress dialog
     * stays open.
     */
    public void uploadAll(List<VillageProfile> objList) {
        this.list = objList;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        for (int i = 0; i < objList.size(); i++) {
            uploadData(objList.get(i));
        }
    }

    private void uploadData(final VillageProfile obj) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        RequestParams requestParams = getRequestParam(obj);
        client.post(url, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // This is a substring test, and getString throws for a non-JSON body, which skips
                // the DAO update. For SUCCESS, uploadWorkDone is set only after the DAO update; for
                // FAIL it is set before the parse.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(responseString);
                        jsonRootObject.getString("SUCCESS");
                        VillageProfileDAO.getInstance().update(context, obj.getId(), true);
                        uploadWorkDone = true;

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (responseString != null && responseString.contains("FAIL")) {
                    try {
                        uploadWorkDone = true;
                        JSONObject jsonRootObject = new JSONObject(responseString);
                        jsonRootObject.getString("FAIL");
                        VillageProfileDAO.getInstance().update(context, obj.getId(), true);

                    } catch (Exception ex) {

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
            // Example: for 2 profiles where one reply is FAIL and the other times out, progress
            // reaches 2 with uploadWorkDone true, so the success alert is shown.
            if (uploadWorkDone)
                activity.showAlertSecond(activity, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 0);
            else
                activity.showAlertSecond(activity, "Alert", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
        }
    }

    /**
     * Sends only the XML field, with no file parts.
     */
    public RequestParams getRequestParam(final VillageProfile villageProfile) {
        RequestParams params = new RequestParams();

        try {
            params.put("XMLString", generateXML(villageProfile));

        } catch (Exception e) {
            e.printStackTrace();
        }


        return params;

    }


    public String generateXML(VillageProfile villageProfile) {

        // Mappings are fetched by village id rather than by profile id, so profiles for the same
        // village send the same ROWS children.
        List<VillageProfileODFPlaceMapping> mappingList = VillageProfileODFPlaceMappedDAO.getInstance().getList(context, villageProfile.getVillageId());
        String subStr = "";
        for (VillageProfileODFPlaceMapping obj : mappingList) {
            subStr += "<ROWS offender_place_id=\"" + obj.getOdfPlaceId()
                    + "\"/>\n ";
        }
        String root = "<ROOT"
                + " village_id=\"" + villageProfile.getVillageId()
                + "\"\n is_ODF=\"" + villageProfile.isODF()
                + "\"\n toilet_usage_motivation1=\"" + 0
                + "\"\n toilet_usage_motivation2=\"" + 0
                + "\"\n offenders_count=\"" + villageProfile.getOffendersCountId()
                + "\"\n offender_group_id=\"" + villageProfile.getOffendersGroupId()
                + "\"\n reason=\"" + (!villageProfile.isODF() ? escapeXml(villageProfile.getReasonForNotUsing()) : "")
                + "\"\n Deface_Reason=\"" + (villageProfile.isODF() ? escapeXml(villageProfile.getReasonForUsing()) : "")
                + "\"\n crud_by_id=\"" + villageProfile.getCrudBy()
                + "\">\n "
                + subStr
                + "</ROOT>";
        return root;
    }

    /**
     * TextUtils.htmlEncode escapes ampersands, angle brackets and both quote characters; a null
     * input returns null, which the caller's concatenation writes as the text null.
     */
    private String escapeXml(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }
}
