/*
 * Base presenter linking view and model: attachView stores the view and builds the model, and
 * detachView cancels the model's request.
 */
package com.galmetra.android.defaults.app.business.base;

/**
 * MVP presenter层基类
 */
public abstract class BaseMVPPresenter<V extends BaseMVPView, M extends BaseMVPModel> {

    protected V mView;

    protected M mModel;

    public void attachView(V view) {
        mView = view;
        mModel = initModel();
    }

    protected abstract M initModel();

    public void detachView() {
        // Requires attachView to have run first, otherwise mModel is still null.
        mModel.detachModel();
    }
}
