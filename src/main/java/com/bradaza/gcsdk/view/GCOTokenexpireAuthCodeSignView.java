/*
 * Shows a non-cancelable dialog for an account whose authorization has expired. There the user
 * requests an SMS code for that account and logs in again with it. init stores the account, builds
 * the dialog and views, and creates the countdown helper before setonClick wires the buttons, so
 * it must run before any button is used. The start button sends a 6-character code through
 * GCOLoginPresenter with this view, and gcoUpdateUI restores the button. The other buttons switch
 * to the password, first-login or quick-login view and close this dialog.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.presenter.GCOGetSmsCodePresenter;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCODialogUtil;
import com.bradaza.gcsdk.utils.GCOTimeCountUtil;
import com.bradaza.gcsdk.utils.GCResourcesUtil;

/**
 * 登录固定界面 授权过期，填入验证码登录后游戏
 *
 */
public class GCOTokenexpireAuthCodeSignView implements GCOBaseView{

	/**
	 * 上下文内容
	 */
	private Activity mContext;

	/**
	 * 弹出框
	 */
	private AlertDialog gc_tokenexpire_authcode_sign_dialog;

	/**
	 * Names the account being verified, with phone numbers masked.
	 */
	private TextView gc_tokenexpire_tip;
	
	/**
	 * 验证码按钮
	 */
	private Button getAuthCodeBtn;
	/**
	 * 开始游戏按钮
	 */
	private Button startGameBtn;
	
	private View otherAccount;
	
	private View psd_sign;
	
	private ImageButton back_btn;
	
	/**
	 * 验证码
	 */
	private EditText authCodeET;
	
	/**
	 * authCode is read from the input on each start click. gcUserName and gcAccountType keep the
	 * unmasked values passed to init.
	 */
	private String authCode,gcUserName,gcAccountType;

	/**
	 * 获取验证码倒计时
	 */
	private GCOTimeCountUtil timeCount;
	
	/**
	 * Created anew on each init and bound to this view.
	 */
	private GCOGetSmsCodePresenter gcoGetSmsCodePresenter;
	
	protected static GCOTokenexpireAuthCodeSignView Instance = null;

	public static GCOTokenexpireAuthCodeSignView getInstance(){
		if(Instance==null){
			Instance = new GCOTokenexpireAuthCodeSignView();
		}
		return Instance;
	}

	/**
	 * Each call builds a new dialog, presenter and timer on the singleton, replacing the previous
	 * ones.
	 */
	public void init(Activity context,String userName,String accountType){
		mContext = context;
		this.gcUserName = userName;
		this.gcAccountType = accountType;
		gcoGetSmsCodePresenter = new GCOGetSmsCodePresenter(this);
		gc_tokenexpire_authcode_sign_dialog=new AlertDialog.Builder(context,GCResourcesUtil.getStyleId(context, "BwDialog")).create();
		gc_tokenexpire_authcode_sign_dialog.show();
		// 不可点击取消
		gc_tokenexpire_authcode_sign_dialog.setCancelable(false);

		Window window = gc_tokenexpire_authcode_sign_dialog.getWindow();
		window.setContentView(GCResourcesUtil.getLayoutId(context, "gc_tokenexpire_authcode_dialog"));
		// 设置可以自动获取焦点
		window.clearFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
		
		gc_tokenexpire_tip = window.findViewById(GCResourcesUtil.getId(context, "gc_tokenexpire_tip"));
		// 提示中隐藏手机号中间几位，账号本身保持不变
		if("phone".equals(accountType)){
    		char[] gc_idArray = userName.toCharArray();
    		for (int i = 0; i < gc_idArray.length; i++) {
				if (i > 2 && i < 7)
					gc_idArray[i] = '*';
			}
    		userName = String.valueOf(gc_idArray);
    	}
		gc_tokenexpire_tip.setText("正在对账号"+userName+"进行验证");
		
		startGameBtn = window.findViewById(GCResourcesUtil.getId(context, "startGameBtn"));
		getAuthCodeBtn = window.findViewById(GCResourcesUtil.getId(context, "getAuthCodeBtn"));
		authCodeET = window.findViewById(GCResourcesUtil.getId(context, "authCodeET"));
		psd_sign = window.findViewById(GCResourcesUtil.getId(context, "psd_sign"));
		otherAccount = window.findViewById(GCResourcesUtil.getId(context, "otherAccount"));
		back_btn = window.findViewById(GCResourcesUtil.getId(context, "back_btn"));

		// The timer gets the code button, a 61000 ms span and a 1000 ms step; only the code
		// button's click handler starts it.
		timeCount = new GCOTimeCountUtil(getAuthCodeBtn, 61000L, 1000L);
		setonClick();

	}

	private void setonClick(){
		
		//为弹出框设置关闭监听
		GCODialogUtil.setOnDismissListener(mContext, gc_tokenexpire_authcode_sign_dialog);
				
				
		getAuthCodeBtn.setOnClickListener(new OnClickListener() {

			// Accepts only 11 characters that start with "1" and whose second character is neither
			// "1" nor "2". For example, 13xxxxxxxxx passes, while 12xxxxxxxxx gets the not-a-phone
			// toast.
			@Override
			public void onClick(View v) {
				//判断手机号是否正确
				if(gcUserName!=null&&gcUserName.length()==11&&gcUserName.startsWith("1")
						&&(!gcUserName.substring(1, 2).equals("1"))&&(!gcUserName.substring(1, 2).equals("2"))){
					//开始计时
					timeCount.start();
					// The countdown starts before the SMS request is sent with the SMS_LOGIN type.
					gcoGetSmsCodePresenter.getSmsCode(mContext, gcUserName, GCOSysConfig.SMS_LOGIN);
				}else{
					Toast.makeText(mContext, "该账号不是手机号", Toast.LENGTH_SHORT).show();
				}
			}
		});

		startGameBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The input is trimmed and must then be exactly 6 characters; " 123456 " passes as
				// "123456".
				authCode = authCodeET.getText().toString().trim();
				if(authCode!=null&&authCode.length()==6){
					startGameBtn.setText("正在登录");
					// Disabling and relabelling the button stops repeat submits until gcoUpdateUI
					// restores it. The code and the unmasked account name then go to the
					// presenter.
					startGameBtn.setClickable(false);
					GCOLoginPresenter.getInstance().firstLogin(mContext,authCode,gcUserName,false,GCOTokenexpireAuthCodeSignView.this);
				}else{
					Toast.makeText(mContext, "请填写正确验证码", Toast.LENGTH_SHORT).show();
				}
			}
		});

		psd_sign.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The password view opens before this dialog closes, and it receives the unmasked
				// name and the account type.
				GCOTokenexpirePsdSignView.getInstance().init(mContext,gcUserName,gcAccountType);
				gc_tokenexpire_authcode_sign_dialog.dismiss();
			}
		});
		
		otherAccount.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				GCOFirstLoginView.getInstance().init(mContext,false);
				gc_tokenexpire_authcode_sign_dialog.dismiss();
			}
		});
		
		back_btn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Going back re-runs the quick-login init, which reloads the stored accounts and
				// builds a new dialog.
				GCOQuickLoginView.getInstance().init(mContext);
				gc_tokenexpire_authcode_sign_dialog.dismiss();
			}
		});
		
	}


	public void gcoViewDismiss(int type) {
		if(gc_tokenexpire_authcode_sign_dialog!=null){
			gc_tokenexpire_authcode_sign_dialog.dismiss();
		}
	}


	/**
	 * Restores the start button's clickability, text and colours, then shows msg as an alert for
	 * "Dialog" or a long toast for "Toast".
	 */
	public void gcoUpdateUI(String type, String msg) {
		if(startGameBtn!=null){
			startGameBtn.setClickable(true);
			startGameBtn.setText("进入游戏");
			startGameBtn.setBackgroundColor(Color.parseColor("#43b3fb"));
			startGameBtn.setTextColor(Color.parseColor("#ffffff"));
		}
		if(mContext!=null){
			if("Dialog".equals(type)){
				new AlertDialog.Builder(mContext).setMessage(msg).setTitle("警告")
				.setPositiveButton("确定", null).show();
			}else if("Toast".equals(type)){
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public void loginFail(){
		
	}



}
