/*
 * Shows a non-cancelable identity-verification dialog that collects a name and an ID card number,
 * checks both locally, and passes valid input to GCOAuthenticationPresenter together with this
 * view. The presenter answers through the GCOBaseView methods: gcoUpdateUI shows its message as a
 * toast, and gcoViewDismiss closes the dialog. One shared instance from getInstance holds the
 * activity, dialog, widgets and callback that init sets, so init must run before any click handler
 * or dismiss method uses them. The close button reports failure to the callback, and the exit
 * button quits the whole app.
 */
package com.bradaza.gcsdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.google.gson.JsonObject;
import com.bradaza.gcsdk.callback.GCOFinishCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.presenter.GCOAuthenticationPresenter;
import com.bradaza.gcframework.utils.AppUtil;
import com.bradaza.gcsdk.utils.GCIDCardValidateUtil;
import com.bradaza.gcsdk.utils.GCODialogUtil;
import com.bradaza.gcsdk.utils.GCResourcesUtil;

/**
 *实名认证View
 */
public class GCOAuthenticationView implements GCOBaseView {

    private Activity mContext;
    /**
     * Lazily created shared instance; each init call overwrites its dialog and widget fields, so
     * only the latest dialog is reachable through it.
     */
    protected static GCOAuthenticationView Instance = null;
    private AlertDialog gcAuthenticationDialog;
    private GCOFinishCallback gcoFinishCallback;
    private EditText gc_authentication_name;
    private EditText gc_authentication_id;
    private String gcAuthenticationName = null;
    private String gcAuthenticationId;
    private ImageButton gcCloseBtn;
    private TextView gc_tip_txt;
    private Button submitBtn;
    private Button exitBtn;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GCOAuthenticationView getInstance(){
        if (Instance == null) {
            Instance = new GCOAuthenticationView();
        }
        return Instance;
    }

    /**
     * Builds and shows the identity verification dialog. When certificationState equals
     * CERTIFICATION_FORCE, the close button is hidden, so only submitting or quitting the app
     * leaves it.
     */
    public void init(Activity context,String certificationState,GCOFinishCallback gcoFinishCallback) {
        this.mContext = context;
        this.gcoFinishCallback = gcoFinishCallback;
        gcAuthenticationDialog = new AlertDialog.Builder(context, GCResourcesUtil.getStyleId(mContext,"BwDialog")).create();
        // With setCancelable(false), neither the back key nor an outside tap closes the dialog, so
        // only the buttons or a presenter reply end it.
        gcAuthenticationDialog.setCancelable(false);
        Window window = gcAuthenticationDialog.getWindow();
        // The custom layout is set on the window only after show(), replacing the content the
        // AlertDialog built when it was shown.
        gcAuthenticationDialog.show();
        window.setContentView(GCResourcesUtil.getLayoutId(context,"gc_authentication_dialog"));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the two EditText fields
        // inside the dialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        gc_authentication_name = window.findViewById(GCResourcesUtil.getId(context,"gc_authentication_name"));
        gc_authentication_id = window.findViewById(GCResourcesUtil.getId(context,"gc_authentication_id"));
        submitBtn = window.findViewById(GCResourcesUtil.getId(context,"submitBtn"));
        exitBtn = window.findViewById(GCResourcesUtil.getId(context,"exitBtn"));
        gcCloseBtn = window.findViewById(GCResourcesUtil.getId(context,"gcCloseBtn"));
        gc_tip_txt = window.findViewById(GCResourcesUtil.getId(context,"gc_tip_txt"));
        // The tip is a string resource rendered as HTML, so markup in it shows as formatting.
        gc_tip_txt.setText(Html.fromHtml(context.getString(GCResourcesUtil.getStringId(context,"gc_authentication_msg"))));
        if (GCOSysConfig.CERTIFICATION_FORCE.equals(certificationState)) {
            gcCloseBtn.setVisibility(View.GONE);
        }
        // Listeners are attached only after every widget above has been looked up.
        setOnClick();
    }

    private void setOnClick() {
        GCODialogUtil.setOnDismissListener(mContext,gcAuthenticationDialog);
        gcCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
                // The dialog is dismissed first, then the caller is told verification failed.
                gcoFinishCallback.onFailed();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and ID are checked independently, so both error toasts can appear together.
                // The name needs at least 2 characters after trimming. If it passes, flag turns
                // true, but an invalid ID resets it to false. For example, "A" with a valid ID
                // gives one toast and no request.
                boolean flag = false;
                gcAuthenticationName = gc_authentication_name.getText().toString().trim();
                gcAuthenticationId = gc_authentication_id.getText().toString().trim();
                if (null == gcAuthenticationName || gcAuthenticationName.length() < 2) {
                    Toast.makeText(mContext, "请输入正确姓名", Toast.LENGTH_SHORT).show();
                } else {
                    flag = true;
                }
                if (!GCIDCardValidateUtil.validate(gcAuthenticationId)) {
                    Toast.makeText(mContext, "请输入正确身份证号码", Toast.LENGTH_SHORT).show();
                    flag = false;
                }
                if (flag) {
                    // Before the request, a tracking event whose eventValue01 is EVENT_S50 is sent
                    // through GcFramework.
                    JsonObject eventObj = new JsonObject();
                    eventObj.addProperty("eventValue01", GCOSysConfig.EVENT_S50);
                    GcFramework.getInstance().sdkDataEvent(GCOSysConfig.EVENT_TRACKING_ID, "0", eventObj.toString(), 0, 0);
                    // Passing this view lets the presenter later call gcoViewDismiss or
                    // gcoUpdateUI. The dialog stays open while the request runs.
                    GCOAuthenticationPresenter.getInstance().authenticationRequest(gcAuthenticationName,gcAuthenticationId,GCOAuthenticationView.this);
                }
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.exitApp();
            }
        });
    }

    /**
     * Does nothing if init has not yet created the dialog.
     */
    public void dialogDismiss(){
        if (gcAuthenticationDialog != null){
            gcAuthenticationDialog.dismiss();
        }
    }

    @Override
    public void gcoViewDismiss(int code) {
        // Only code 0 shows the success toast; other values close the dialog silently.
        if (code == 0) {
            Toast.makeText(mContext,"认证成功",Toast.LENGTH_SHORT).show();
        }
        if (gcAuthenticationDialog != null) {
            gcAuthenticationDialog.dismiss();
        }
    }

    @Override
    public void gcoUpdateUI(String promptMode, String msg) {
        // Skips the toast when init has not supplied an activity.
        if (mContext != null) {
            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This view takes no action on this callback.
     */
    @Override
    public void loginFail() {

    }
}
