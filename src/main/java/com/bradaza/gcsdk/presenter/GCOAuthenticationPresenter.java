/*
 * Runs the real-name verification flow. authentication stores the activity, user identifiers and
 * finish callback in this shared instance, then either reports failure at once or opens the
 * verification view. The view later calls authenticationRequest with the entered name and ID
 * number, which adds the stored identifiers to the common request parameters and sends them
 * through the model. Replies are handled on the activity's UI thread: success updates the local
 * identity state, fires the finish callback and closes the view, while a server error shows its
 * message in the view. authentication must run before authenticationRequest, because the request
 * reads the fields that authentication sets.
 */
package com.bradaza.gcsdk.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCODataCallbackInterface;
import com.bradaza.gcsdk.callback.GCOFinishCallback;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.global.GCOGlobalConfig;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.model.GCOAuthenticationModel;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.view.GCOAuthenticationView;
import com.bradaza.gcsdk.view.GCOBaseView;

/**
 * 用户实名认证
 */

public class GCOAuthenticationPresenter extends GCOBasePresenter {
	/**
	 * Shared instance created on the first getInstance call and reused afterwards, so the fields
	 * below always hold the values from the most recent authentication call.
	 */
	protected static GCOAuthenticationPresenter Instance;

	public static GCOAuthenticationPresenter getInstance() {
		if (Instance == null) {
			Instance = new GCOAuthenticationPresenter();
		}
		return Instance;
	}

	private String gcOpenId;
	private String username;
	private Activity mContext;
	private GCOFinishCallback gcoFinishCallback;

	/**
	 * 用户实名认证
	 * @param activity
	 * @param gcOpenId 用户openId
	 * @param username 用户名
	 * @param certificationState 实名认证SDK是否使用
	 * @param gcoFinishCallback 实名认证回调
	 */
	public void authentication(Activity activity, String gcOpenId, String username, String certificationState, GCOFinishCallback gcoFinishCallback) {
		// These fields are kept for authenticationRequest and its callbacks, which run later and
		// have no other way to reach them.
		this.mContext = activity;
		this.gcOpenId = gcOpenId;
		this.username = username;
		this.gcoFinishCallback = gcoFinishCallback;
		// When the state equals the closed value, the view is never shown and only onFailed is
		// called; any other value opens the view with that state.
		if (GCOSysConfig.CERTIFICATION_CLOSE.equals(certificationState)) { // 实名认证SDK关闭
			gcoFinishCallback.onFailed();
		} else { // 实名认证SDK打开
			// 展示实名认证界面
			GCOAuthenticationView.getInstance().init(activity, certificationState, gcoFinishCallback);
		}
	}

	/**
	 * 认证请求
	 * @param realName 用户真实姓名
	 * @param idcard 用户身份证号
	 * @param gcoBaseView 实名认证基类View
	 */
	public void authenticationRequest(String realName, String idcard, final GCOBaseView gcoBaseView) {
		// The ID number and real name are added on top of the shared public parameters and sign
		// from the base class.
		JsonObject jsonObj = super.makePublicParams();
		jsonObj.addProperty("gcOpenId", gcOpenId);
		jsonObj.addProperty("username", username);
		jsonObj.addProperty("idcard", idcard);
		jsonObj.addProperty("realName", realName);
		GCOAuthenticationModel.getInstance().getAuthenticationRequest(jsonObj, new GCODataCallbackInterface() {
			@Override
			public void onSuccess(String dataJsonString) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						JsonObject jsonData = GCGsonHelper.gson().fromJson(dataJsonString, JsonObject.class);
						int errCode = jsonData.get("errCode").getAsInt();
						String msg = jsonData.get(GCOSysConfig.HTTP_MSG).getAsString();
						// Only errCode 0 counts as success. The age field is optional, and when it
						// is missing the state change goes through the overload that takes no age.
						if (errCode == 0) { // 成功
							JsonObject jsonObject = jsonData.get(GCOSysConfig.HTTP_DATA).getAsJsonObject();
							if (jsonObject.has("age")) {
								int age = jsonObject.get("age").getAsInt();
								GCOLocalUserChangePresenter.changeIdentifyState(mContext, age);
							} else {
								GCOLocalUserChangePresenter.changeIdentifyState(mContext);
							}

							// The finish callback receives the server's data object before the
							// view is dismissed with status 0.
							gcoFinishCallback.onFinish(jsonObject);
							gcoViewDismiss(gcoBaseView, errCode);
						} else {
							// On an error code the view stays open and shows the server message
							// with an empty prompt mode, so the user can correct the input and
							// submit again.
							gcoUpdateUI(gcoBaseView, "", msg);
						}
					}
				});
			}
			@Override
			public void onFailed(String errorMsg) {
				// A transport failure only logs and shows a retry toast; the view is not updated
				// and the finish callback is not called.
				GCLogUtil.eTag(GCOSysConfig.TAG,errorMsg);
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext, GCOCodeMsgConfig.NETWORK_ERROR_RETRY_MSG, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	private void gcoViewDismiss(final GCOBaseView gcoBaseView , final int status){
		// Nothing happens when the view is null or no global activity is set. The dismissal runs
		// on the global activity's UI thread, which may be a different activity from the one
		// passed to authentication.
		if(gcoBaseView!=null && GCOGlobalConfig.getInstance().getActivityContext()!=null) {
			GCOGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gcoBaseView.gcoViewDismiss(status);
				}
			});
		}
	}

	private void gcoUpdateUI(final GCOBaseView gcoBaseView , final String promptMode , final String msg){
		// This method uses the same null guards as gcoViewDismiss, and promptMode and msg are
		// handed to the view unchanged.
		if(gcoBaseView!=null && GCOGlobalConfig.getInstance().getActivityContext()!=null) {
			GCOGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gcoBaseView.gcoUpdateUI(promptMode, msg);
				}
			});
		}
	}
}
