/*
 * Binds the preview image and the title and date text views of a BulletinNewsListAdapter row
 * holder. The constructor finds each view by id in the row and stores it in the holder's field,
 * and unbind sets those fields back to null so the holder no longer references the views.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class BulletinNewsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BulletinNewsListAdapter.ViewHolder target;

  @UiThread
  public BulletinNewsListAdapter$ViewHolder_ViewBinding(BulletinNewsListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemBulletinNews = Utils.findRequiredViewAsType(source, R.id.iv_item_bulletin_news, "field 'ivItemBulletinNews'", ImageView.class);
    target.tvItemBulletinNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_bulletin_news_title, "field 'tvItemBulletinNewsTitle'", TextView.class);
    target.tvItemBulletinNewsDate = Utils.findRequiredViewAsType(source, R.id.tv_item_bulletin_news_date, "field 'tvItemBulletinNewsDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinNewsListAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemBulletinNews = null;
    target.tvItemBulletinNewsTitle = null;
    target.tvItemBulletinNewsDate = null;
  }
}
