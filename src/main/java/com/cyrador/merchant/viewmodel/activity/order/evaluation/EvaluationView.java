/*
 * Declares empty View and Presenter contracts for the evaluation screen, built on BaseView and
 * BasePresenter.
 */
package com.cyrador.merchant.viewmodel.activity.order.evaluation;

import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

public class EvaluationView {

    public interface View extends BaseView<Presenter> {

    }
    public interface Presenter extends BasePresenter {

    }
}
