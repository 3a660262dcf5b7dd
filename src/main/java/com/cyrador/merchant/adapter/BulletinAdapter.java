/*
 * Base for adapters that hand out one view per data item by position. Subclasses implement getView
 * and can inflate layouts through getRootView. getCount treats a null list as empty.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class BulletinAdapter<T> {
    protected List<T> mData;
    private LayoutInflater mLayoutInflater;

    public BulletinAdapter(Context context, List<T> mData) {
        this.mData = mData;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    protected View getRootView(int id) {
        return mLayoutInflater.inflate(id, null);
    }

    public abstract View getView(int position);
}
