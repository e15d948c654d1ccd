/*
 * Contract the presenter uses to fetch the check config, with the result reported through an
 * OnRequestListener.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public interface CheckModelInterface extends IBaseModel {

    void loadCheckConfig(OnRequestListener listener);
}
