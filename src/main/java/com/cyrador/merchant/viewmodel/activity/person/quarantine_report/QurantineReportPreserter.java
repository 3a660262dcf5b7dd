/*
 * Runs a single request through RequestServer with the shop id the view supplies, and hands the
 * outcome back to the view. It keeps no list or paging state of its own: the view owns the refresh
 * and load-more indicators and the data shown.
 */
package com.cyrador.merchant.viewmodel.activity.person.quarantine_report;

import android.content.Context;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.QuarantineReportBean;

import java.util.List;

/**
 * Loads the products the shop (the id the view returns from getShopID) bought recently, the ones
 * that can have quarantine reports.
 */
public class QurantineReportPreserter implements QuarantineReportContract.Presenter {
  /**
   * Held for the presenter's whole life; every callback reports to this view.
   */
  private QuarantineReportContract.View view;
  private Context context;

  public QurantineReportPreserter(Context context,
      QuarantineReportContract.View view) {
    this.view = view;
    this.context = context;
    // Hands itself to the view right away; the view must not use the presenter before this
    // constructor returns.
    this.view.setPresenter(this);

  }


  @Override
  public void getListRecentpurChaseProducts() {

    // The shop id is read at call time, so a shop change between calls is picked up by the next
    // request.
    RequestServer.getListRecentpurChaseProducts(view.getShopID(),new OnResponseCallback<List<QuarantineReportBean>>(){

      @Override
      public void onSuccess(ResponseEntity<List<QuarantineReportBean>> data) throws Exception {
        // The spinner is cleared on every reply; only code 100 updates the list.
        view.hideRefresh();
        view.hideLoadMore();
        if (data.getCode() == 100){
          // The content goes to the view unchanged, so the view handles a null or empty list.
          view.onResultSuccess(data.getContent());
        }
      }

      @Override
      public void onFailure(Throwable err, boolean flag) throws Exception {
        // Failure only stops the spinner; the list and empty state stay unchanged.
        view.hideRefresh();
        view.hideLoadMore();
      }
    });

  }

}
