/*
 * Base presenter that keeps its view and builds its model once, through initModel in the
 * constructor.
 */
package com.m3839.sdk.common.presenter;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * A presenter between its view and the model it makes.
 */
public abstract class AbstractPresenter implements IBasePresenter {
    public final IBaseView view;
    public final IBaseModel model;

    public AbstractPresenter(IBaseView view) {
        this.view = view;
        // initModel runs inside the constructor, before the subclass's own fields are set, so an
        // override must not rely on them.
        this.model = initModel();
    }

    public abstract IBaseModel initModel();
}
