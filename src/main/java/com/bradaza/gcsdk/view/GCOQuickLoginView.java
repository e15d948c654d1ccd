/*
 * Shows a non-cancelable quick-login dialog for an account already stored on the device. From it
 * the user can start the login, pick or delete another stored account in a dropdown, or switch to
 * the first-login view. refreshUserInfo parses the stored JSON list and makes its last entry the
 * selected account, with the rest, newest first, as dropdown choices. getAccountNames builds
 * display strings at the same indices, and the item and delete listeners rely on that to map a
 * position back to otherAccounts. init must run first because it creates the dialog and looks up
 * the views that onResume and the listeners use.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.gcsdk.adapter.AbstractSpinerAdapter;
import com.bradaza.gcsdk.global.GCOUserInfo;
import com.bradaza.gcsdk.presenter.GCOLoginPresenter;
import com.bradaza.gcsdk.utils.GCOUserInfoUtil;
import com.bradaza.gcsdk.utils.GCResourcesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GCOQuickLoginView implements GCOBaseView{

	/**
	 * 上下文内容
	 */
	private  Activity mContext;
	
	/**
	 * 弹出框
	 */
	private  AlertDialog gc_quick_login_dialog;
	
	/**
	 * The single shared instance, created on the first getInstance call; each init replaces its
	 * dialog and views on that same object.
	 */
	protected static GCOQuickLoginView Instance = null;
	
	private Window window;
	
	/**
	 * The account sent by the start button. refreshUserInfo sets it to the last stored entry, and
	 * a dropdown pick replaces it.
	 */
	private GCOUserInfo selectedAccount;
	
	private TextView gc_account; //在一键登录处显示的账号
	private LinearLayout layout; //账号栏
	private Button otherAccountBtn; //不是这个账号点击
	private Button startGameBtn; //开始游戏按钮
	private TextView gc_user_agreementBtn; //用户协议按钮
	private CheckBox gc_agreement_checkBox; //同意用户协议复选框
	private SpinerPopWindow mSpinerPopWindow; //下拉列表框
	private ImageButton mImageButton; //下拉按钮
	/**
	 * Flips the arrow between the down and up drawables on each tap; the popup's dismiss listener
	 * sets it back to false.
	 */
	private boolean isPopShow = false;
	/**
	 * Every stored account except the selected one, newest first; position i here matches position
	 * i in accountNames.
	 */
	private ArrayList<GCOUserInfo> otherAccounts = new ArrayList<GCOUserInfo>();
	/**
	 * All accounts parsed from storage, in stored order; the last one becomes the current account.
	 */
	private ArrayList<GCOUserInfo> storedAccounts = new ArrayList<GCOUserInfo>();
	/**
	 * Display strings for the dropdown, rebuilt in place by getAccountNames, so every caller gets this
	 * same list instance.
	 */
	private List<String> accountNames = new ArrayList<String>();
	
	public static GCOQuickLoginView getInstance(){
		if(Instance==null){
			Instance = new GCOQuickLoginView();
		}
		return Instance;
	}
	
	/**
	 * Shows the dialog before calling setContentView on its window, then binds the views by
	 * resource name, wires the fixed buttons and runs onResume to load the accounts and the
	 * dropdown.
	 */
	public void init(Activity context){
		mContext = context;
		gc_quick_login_dialog=new AlertDialog.Builder(context,GCResourcesUtil.getStyleId(context, "BwDialog")).create();
		gc_quick_login_dialog.show();
		// 不可点击取消
		gc_quick_login_dialog.setCancelable(false);
		
		window = gc_quick_login_dialog.getWindow();
	 	window.setContentView(GCResourcesUtil.getLayoutId(context, "gc_quick_login_dialog"));
	 	// 设置可以自动获取焦点
	 	window.clearFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
	 	
	 	gc_account = window.findViewById(GCResourcesUtil.getId(context, "gc_account"));
	 	layout = window.findViewById(GCResourcesUtil.getId(context, "phoneNumLayout"));
	 	otherAccountBtn = window.findViewById(GCResourcesUtil.getId(context, "otherAccountBtn"));
	 	startGameBtn = window.findViewById(GCResourcesUtil.getId(context, "startGameBtn"));
	 	gc_user_agreementBtn = window.findViewById(GCResourcesUtil.getId(context, "gc_user_agreement"));
	 	gc_agreement_checkBox = window.findViewById(GCResourcesUtil.getId(context, "checkBox"));
	 	setonClick();
	 	onResume();
	 	
	}
	
	private void setonClick(){
		
		gc_user_agreementBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Opening the agreement view ticks the checkbox at once, so viewing the agreement
				// counts as accepting it.
				GCOUserAgreementView.getInstance().init(mContext,null); //用户协议
				gc_agreement_checkBox.setChecked(true);
			}
		});
		
		otherAccountBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Closes this dialog before opening the first-login view; the fields of this
				// singleton stay as they are.
				gc_quick_login_dialog.dismiss();
				GCOFirstLoginView.getInstance().init(mContext,false);
			}
		});
		
		startGameBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Login is refused with a toast until the agreement box is checked.
				if(!gc_agreement_checkBox.isChecked()){
					Toast.makeText(mContext, "请同意用户协议", Toast.LENGTH_SHORT).show();
					return;
				}
				// The button is relabelled and made unclickable to block repeat taps; gcoUpdateUI
				// restores both.
				startGameBtn.setText("正在登录");
				startGameBtn.setClickable(false);
				GCOLoginPresenter.getInstance().quickLogin(mContext,selectedAccount.toString(),GCOQuickLoginView.this);
			}
		});
	}
	
	
	/**
	 * Reloads the accounts, then builds a new popup and its listeners on each call. mImageButton
	 * is looked up near the end, which is safe only because the listeners that use it fire later.
	 */
	public void onResume() {
		refreshUserInfo();
        mSpinerPopWindow = new SpinerPopWindow(mContext);
        mSpinerPopWindow.refreshData(getAccountNames(), 0);
        mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                isPopShow = false;
                mImageButton.setBackgroundResource(GCResourcesUtil.getDrawableId(mContext, "gc_dropdown_btn"));
            }
        });

        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            public void onThisItemClick(int pos) {
                System.out.println("pos:"+pos);
                // Makes the same selection as the adapter's listener below, but leaves the popup
                // open.
                if (pos >= 0 && pos < getAccountNames().size()) {
                    String value = getAccountNames().get(pos);
                    gc_account.setText(value);
                    // refreshUserInfo below reloads both lists from storage, so otherAccounts indices
                    // change after this line.
                    selectedAccount = otherAccounts.get(pos);
                    GCOUserInfoUtil.addLoginInfo(mContext, selectedAccount);
                    // The lists and the label are read back from storage instead of being edited
                    // in place, so the display matches whatever addLoginInfo stored.
                    refreshUserInfo();
                    mSpinerPopWindow.refreshData(getAccountNames(), 0);
                }
            }
        });
        //下拉列表项点击事件
        mSpinerPopWindow.getListViewAdapter().setItemSelectListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			
			public void onThisItemClick(int pos) {
				 System.out.println("pos:"+pos);
	                if (pos >= 0 && pos < getAccountNames().size()) {
	                	String value = getAccountNames().get(pos);
	                    gc_account.setText(value);
	                    selectedAccount = otherAccounts.get(pos);
	                    GCOUserInfoUtil.addLoginInfo(mContext, selectedAccount);
	                    refreshUserInfo();
	                    mSpinerPopWindow.refreshData(getAccountNames(), 0);
	                    // Unlike the listener above, this one also closes the popup, which fires
	                    // the dismiss listener and resets the arrow.
	                    mSpinerPopWindow.dismiss();
	                }
			}
		});
        //手机号后面的删除按钮
        mSpinerPopWindow.getListViewAdapter().setItemDeleteListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			
			public void onThisItemClick(final int pos) {
				GCODelAccountView.getInstance().init(mContext,new GCODelAccountView.GcDelAccountListener() {
					
					public void onFinished(int result) {
						// Only a result of 0 deletes the account at pos. For any result the arrow
						// is reset and the popup is closed.
						if(result == 0){
							GCOUserInfoUtil.delLoginInfo(mContext, otherAccounts.get(pos));
							refreshUserInfo();
							mSpinerPopWindow.refreshData(getAccountNames(), 0);
						}
						mImageButton.setBackgroundResource(GCResourcesUtil.getDrawableId(mContext, "gc_dropdown_btn"));
						isPopShow = false;
						mSpinerPopWindow.dismiss();
					}
				});
			}
		});
        
        mImageButton = window.findViewById(GCResourcesUtil.getId(mContext, "dropdown"));
        //按下整个layout也弹出下拉列表
        layout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(isPopShow){
	                mImageButton.setBackgroundResource(GCResourcesUtil.getDrawableId(mContext, "gc_dropdown_btn"));
	                isPopShow = false;
	            }else{
	                mImageButton.setBackgroundResource(GCResourcesUtil.getDrawableId(mContext, "gc_dropup_btn"));
	                isPopShow = true;
	            }
	            // The popup is sized from the account row. For a row 100 px tall, the list gets 90
	            // px and the popup 270 px, and it appears 1 px below the row.
	            mSpinerPopWindow.setWidth(layout.getWidth());
	            mSpinerPopWindow.setListViewHeight(layout.getHeight()-10);
	            mSpinerPopWindow.setHeight(layout.getHeight()*3-30);
	            mSpinerPopWindow.showAsDropDown(layout,0,1);
			}
		});
        //imagebutton点击事件
        mImageButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if(isPopShow){
                    mImageButton.setBackgroundResource(GCResourcesUtil.getDrawableId(mContext, "gc_dropdown_btn"));
                    isPopShow = false;
                }else{
                    mImageButton.setBackgroundResource(GCResourcesUtil.getDrawableId(mContext, "gc_dropup_btn"));
                    isPopShow = true;
                }
                mSpinerPopWindow.setWidth(layout.getWidth());
                mSpinerPopWindow.setListViewHeight(layout.getHeight()-10);
		        mSpinerPopWindow.setHeight(layout.getHeight()*3-30);
                mSpinerPopWindow.showAsDropDown(layout,0,1);
            }
        });
	}
	
	 /**
     * 设置下拉列表数据
     */
    private List<String> getAccountNames() {
    	accountNames.clear();
        for (int i = 0; i < otherAccounts.size(); i++) {
        	String userName = otherAccounts.get(i).getGcUserName();
        	// For phone accounts, indices 3 to 6 become '*', so 12345678901 shows as 123****8901;
        	// names shorter than 4 characters are unchanged. Other account types show the name as
        	// is.
        	if("phone".equals(otherAccounts.get(i).getGcAccountType())){
	        	char[] gc_idArray = userName.toCharArray();
				for (int j = 0; j < gc_idArray.length; j++) {
					if (j > 2 && j < 7)
						gc_idArray[j] = '*';
				}
				accountNames.add(String.valueOf(gc_idArray));
        	}else{
        		accountNames.add(userName);
        	}
        }
        return accountNames;
    }
	
	//刷新数据
	private void refreshUserInfo(){
		// An empty string, or an array with no entries, clears the last-login record, closes this
		// dialog and opens the first-login view instead.
		String loginInfo = GCOUserInfoUtil.getLoginInfo(mContext);
		otherAccounts.clear();
		storedAccounts.clear();
		if(loginInfo.length()==0){
			GCOUserInfoUtil.setLastLoginInfo(mContext, "");
			gc_quick_login_dialog.dismiss();
			GCOFirstLoginView.getInstance().init(mContext,false);
			return;
		}
		try {
			JSONArray json = new JSONArray(loginInfo);
			if(json.length()>0){
				for (int i = 0; i < json.length(); i++) {
					storedAccounts.add(new GCOUserInfo(json.getJSONObject(i)));
				}
			}
			if(storedAccounts.size()<=0){
				GCOUserInfoUtil.setLastLoginInfo(mContext, "");
				gc_quick_login_dialog.dismiss();
				GCOFirstLoginView.getInstance().init(mContext,false);
				return;
			}
			// Copies every entry except the last, in reverse. For example, a stored [A, B, C]
			// gives otherAccounts [B, A] and current account C.
			for (int i = storedAccounts.size()-2; i >= 0; i--) {
				otherAccounts.add(storedAccounts.get(i));
			}
			// The last stored entry becomes the selected account and is shown with the same phone
			// masking as getAccountNames.
			selectedAccount = storedAccounts.get(storedAccounts.size()-1);
			String phoneNum = selectedAccount.getGcUserName();
			if("phone".equals(selectedAccount.getGcAccountType())){
				char[] gc_idArray = phoneNum.toCharArray();
				for (int i = 0; i < gc_idArray.length; i++) {
					if (i > 2 && i < 7)
						gc_idArray[i] = '*';
				}
				phoneNum = String.valueOf(gc_idArray);
				gc_account.setText(phoneNum);
			}else{
	    		gc_account.setText(phoneNum);
			}
		} catch (JSONException e) {
			// On malformed JSON the stack trace is printed, otherAccounts stays empty, and the
			// previous selection and label are kept.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Closes the dialog if one has been created; type is not used.
	 */
	public void gcoViewDismiss(int type) {
		if(gc_quick_login_dialog!=null){
			gc_quick_login_dialog.dismiss();
		}
	}

	/**
	 * Re-enables the start button with its normal label, then shows msg as an alert for "Dialog"
	 * or a long toast for "Toast", and nothing for any other type.
	 */
	public void gcoUpdateUI(String type, String msg) {
		if(startGameBtn!=null){
			startGameBtn.setClickable(true);
			startGameBtn.setText("进入游戏");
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

	public AlertDialog getGc_quick_login_dialog() {
		return gc_quick_login_dialog;
	}
	
}
