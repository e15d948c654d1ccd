/*
 * Links the model and the view: initModel supplies a CheckConfigModel, and requestCheck sends its
 * result to the CheckViewInterface. Both callbacks are dropped while the view reports isFinishing,
 * so nothing is shown for a closing screen.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;

public final class CheckPresenter extends AbstractPresenter implements CheckPresenterInterface {

    public CheckPresenter(CheckViewInterface view) {
        super(view);
    }

    @Override
    public IBaseModel initModel() {
        return new CheckConfigModel(this);
    }

    public void requestCheck() {
        ((CheckModelInterface) model).loadCheckConfig(new OnRequestListener() {
            @Override
            public void loadSuccess(Object result) {
                // The cast relies on handler always passing a CheckConfigResponse to loadSuccess.
                BaseBean bean = (CheckConfigResponse) result;
                if (!((CheckViewInterface) view).isFinishing()) {
                    ((CheckViewInterface) view).onCheckSuccessListener((CheckConfig) bean.getData());
                }
            }

            @Override
            public void loadFailure(int code, String msg) {
                if (((CheckViewInterface) view).isFinishing()) {
                    return;
                }
                ((CheckViewInterface) view).onCheckFailureListener(code, msg);
            }
        });
    }
}
