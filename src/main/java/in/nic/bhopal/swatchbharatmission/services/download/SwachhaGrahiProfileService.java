/*
 * Fetches the profile of one swachhagrahi and hands it straight to the hosting activity without
 * storing it. getData sends the id, and the handler takes one of two routes. It passes a normal
 * body to parseAndSave, which delivers the first parsed SwachhagrahiProfile through completed. For
 * a failure body, it extracts the server's message and reports it. Every outcome goes through the
 * DataDownloadStatus listener taken from the constructor's context.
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
import in.nic.bhopal.swatchbharatmission.model.SwachhagrahiProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwachhaGrahiProfileService {

	private String url;
	private Context context;
	private BaseActivity activity;
	private EnumUtil.ApiTask apiTask;
	private DataDownloadStatus dataDownloadStatus;

	/**
	 * Both casts throw ClassCastException if the context is not a DataDownloadStatus and a
	 * BaseActivity.
	 */
	public SwachhaGrahiProfileService(Context context) {
		url = AppConstant.SwachhaGrahiProfile;
		apiTask = EnumUtil.ApiTask.SwachhaGrahiProfile;
		this.context = context;
		dataDownloadStatus = (DataDownloadStatus) context;
		activity = (BaseActivity) context;
	}

	public void getData(String swachhagrahiId) {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("Swachhagrahi_ID", swachhagrahiId);
		// The timeout of 30000 ms allows 30 seconds. started is reported before the request is
		// queued.
		client.setTimeout(30000);
		dataDownloadStatus.started(
				context.getResources().getString(R.string.gettingData),
				apiTask);
		client.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// A null body ends the handler silently, with neither completed nor error.
				if (responseString != null) {
					// A body whose upper-cased text contains FAIL without SUCCESS goes to the
					// message branch; anything else is parsed.
					if (!responseString.toUpperCase().contains(
							"FAIL")
							|| responseString.toUpperCase().contains(
									"SUCCESS")) {
						parseAndSave(responseString);
					} else {
						try {
							// The failure message is read from element 0, then Rows as an object,
							// then columns[0]; on the success path Rows is read as text instead.
							// The listener gets error with that message and then completed with
							// null, in that order. If the structure differs, the generic failure
							// message is sent.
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
	 * Parses Rows of the first array element into a list and keeps only entry 0; further entries
	 * are ignored. An empty list or any parse exception reports the generic failure.
	 */
	private void parseAndSave(String result) {
		try {
			// This is for default json response
			JSONArray jsonArr = new JSONArray(result);
			JSONObject jsonObject = jsonArr.getJSONObject(0);
			String jsonStr = jsonObject.getString("Rows");
			List<SwachhagrahiProfile> listParsed = new Gson()
					.fromJson(
							jsonStr,
							new TypeToken<List<SwachhagrahiProfile>>() {
							}.getType());
			if (listParsed != null && listParsed.size() > 0) {
				SwachhagrahiProfile swachhagrahiProfile = listParsed
						.get(0);
				dataDownloadStatus.completed(swachhagrahiProfile, apiTask);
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
