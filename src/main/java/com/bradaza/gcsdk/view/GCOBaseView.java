package com.bradaza.gcsdk.view;

/**
 * Callbacks a presenter uses to update or close the view it was given.
 */
public interface GCOBaseView {

    void loginFail();

    void gcoViewDismiss(int mFlag);

    void gcoUpdateUI(String title,String msg);

}
