/*
 * Base model that keeps the presenter given at construction, plus a tag made from its simple class
 * name for logging.
 */
package com.m3839.sdk.common.model;

import com.m3839.sdk.common.interfaces.IBaseModel;

/**
 * A model that reports to its presenter.
 */
public abstract class AbstractModel<P> implements IBaseModel {
    public final String TAG = getClass().getSimpleName();
    public final P presenter;

    public AbstractModel(P presenter) {
        this.presenter = presenter;
    }
}
