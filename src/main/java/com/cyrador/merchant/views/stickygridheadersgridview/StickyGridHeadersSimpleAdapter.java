package com.cyrador.merchant.views.stickygridheadersgridview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter for StickyGridHeadersGridView: besides its items it names, per item, the group it
 * belongs to (getHeaderId) and builds the header shown above each group. Items of one group must
 * be next to each other; a new header starts wherever the header id changes.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    /**
     * @param position 条目位置
     * @return 条目所属分组的ID，相同ID的相邻条目显示在同一个标题下
     */
    long getHeaderId(int position);

    /**
     * @param position    该分组第一个条目的位置
     * @param convertView 可复用的标题View，可能为null
     * @param parent      所在的GridView
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
