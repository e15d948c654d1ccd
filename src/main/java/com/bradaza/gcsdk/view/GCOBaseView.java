/*
 * Callbacks a presenter uses to report results back to its view.
 */
package com.bradaza.gcsdk.view;

public interface GCOBaseView {

    void loginFail();

    void gcoViewDismiss(int code);

    void gcoUpdateUI(String promptMode, String msg);

}
