/*
 * Fetches the swachhagrahi activity dashboard detail for one village and passes it directly to the
 * hosting activity, with no local caching. getData sends the village id, and the handler routes a
 * normal body to parseAndSave, which delivers the first parsed SwachhagrahiDashboardDetail through
 * completed. For a failure body, the handler reports the server's own message. All results flow
 * through the DataDownloadStatus listener cast from the constructor's context.
 */
package in.nic.bhopal.swatchbharatmission.services.download;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.SwachhagrahiDashboardDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwachhagrahiDashboardDetailService {

	private String url;
	private Context context;
	private BaseActivity activity;
	private EnumUtil.ApiTask apiTask;
	private DataDownloadStatus dataDownloadStatus;

	/**
	 * The context must be both DataDownloadStatus and BaseActivity, or a cast here throws
	 * ClassCastException.
	 */
	public SwachhagrahiDashboardDetailService(
			Context context) {
		url = AppConstant.Get_SwachhaGrihi_Activity_Dashboard_By_Village;
		apiTask = EnumUtil.ApiTask.Get_SwachhaGrihi_Activity_Dashboard_By_Village;
		this.context = context;
		dataDownloadStatus = (DataDownloadStatus) context;
		activity = (BaseActivity) context;
	}

	public void getData(final int villageId) {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("Village_ID", villageId);
		// Allows 60 seconds (60000 ms), twice the timeout of the other download services here.
		client.setTimeout(60000);
		dataDownloadStatus.started(
				context.getResources().getString(R.string.gettingData),
				apiTask);
		client.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// A null body ends the handler with no callback to the listener.
				if (responseString != null) {
					// Parsing proceeds unless the upper-cased body contains FAIL without SUCCESS;
					// for example, FAILED alone goes to the message branch.
					if (!responseString.toUpperCase().contains(
							"FAIL")
							|| responseString.toUpperCase().contains(
									"SUCCESS")) {
						parseAndSave(responseString);
					} else {
						try {
							// The message is taken from element 0, then the Rows object, then
							// columns[0]. error is called with it and then completed with null, so
							// the listener sees both, in that order. Any structural mismatch falls
							// back to the generic failure message.
							JSONArray jsonArr = new JSONArray(
									responseString);
							JSONObject jsonObject = jsonArr
									.getJSONObject(0);
							String message = jsonObject
									.getJSONObject("Rows")
									.getJSONArray("columns")
									.getString(0);
							dataDownloadStatus.error(message);
							dataDownloadStatus.completed(null, apiTask);
						} catch (Exception ex) {
							errorOccured();
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				errorOccured();
			}
		});
	}

	/**
	 * Reads Rows of array element 0 as text and lets Gson build a list, of which only entry 0 is
	 * delivered. An empty list or a parse exception reports the generic failure.
	 */
	private void parseAndSave(String result) {
		try {
			// This is for default json response
			JSONArray jsonArr = new JSONArray(result);
			JSONObject jsonObject = jsonArr.getJSONObject(0);
			String jsonStr = jsonObject.getString("Rows");
			List<SwachhagrahiDashboardDetail> listParsed = new Gson()
					.fromJson(
							jsonStr,
							new TypeToken<List<SwachhagrahiDashboardDetail>>() {
							}.getType());
			if (listParsed != null && listParsed.size() > 0) {
				SwachhagrahiDashboardDetail swachhagrahiDashboardDetail = listParsed
						.get(0);
				dataDownloadStatus.completed(swachhagrahiDashboardDetail,
						apiTask);
			} else {
				errorOccured();
			}
		} catch (Exception ex) {
			errorOccured();
		}
	}

	private void errorOccured() {
		dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
	}
}
