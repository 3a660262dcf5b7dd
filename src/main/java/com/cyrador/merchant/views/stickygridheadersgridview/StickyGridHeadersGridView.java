package com.cyrador.merchant.views.stickygridheadersgridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView whose items are grouped under headers: given a StickyGridHeadersSimpleAdapter, each
 * group starts on a new row with its header spanning the whole width, and the group's last row is
 * padded with empty cells. Item clicks are reported with the adapter's own positions; headers and
 * padding cells are not clickable. (Plain form: headers scroll with the items.)
 */
public class StickyGridHeadersGridView extends GridView {

    // no initializer: GridView's constructor sets it through setNumColumns before field set-up
    private int requestedColumns;
    private HeadersAdapterWrapper wrapper;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
        if (wrapper != null && numColumns > 0) {
            wrapper.setColumns(numColumns);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (wrapper != null) {
            wrapper.release();
            wrapper = null;
        }
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            wrapper = new HeadersAdapterWrapper((StickyGridHeadersSimpleAdapter) adapter,
                    requestedColumns > 0 ? requestedColumns : 1);
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (wrapper == null) {
                    listener.onItemClick(parent, view, position, id);
                    return;
                }
                int itemPosition = wrapper.getItemPosition(position);
                if (itemPosition >= 0) {
                    listener.onItemClick(parent, view, itemPosition, id);
                }
            }
        });
    }

    /**
     * Sets the height of this grid in pixels (its layout height).
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto_fit the column count is only known after measuring.
        int columns = getNumColumns();
        if (wrapper != null && columns > 0 && columns != wrapper.columns) {
            wrapper.setColumns(columns);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Cell of the header row that holds the header: measured across all columns.
     */
    private class HeaderContainer extends FrameLayout {

        HeaderContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int columns = wrapper != null ? wrapper.columns : 1;
            int columnWidth = MeasureSpec.getSize(widthMeasureSpec);
            int fullWidth = columnWidth * columns + getHorizontalSpacing() * (columns - 1);
            int available = StickyGridHeadersGridView.this.getWidth()
                    - StickyGridHeadersGridView.this.getPaddingLeft()
                    - StickyGridHeadersGridView.this.getPaddingRight();
            if (available > 0 && (fullWidth <= 0 || fullWidth > available)) {
                fullWidth = available;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(fullWidth, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * Empty cell, as tall as the cell to its left (the header or the group's last item), so the
     * row keeps the height of its content.
     */
    private static class FillerView extends View {
        private View reference;

        FillerView(Context context) {
            super(context);
        }

        void setReference(View reference) {
            this.reference = reference;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = reference != null ? reference.getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /**
     * Lays the adapter's items out as: header, empty cells to the row end, the group's items,
     * empty cells to the row end; for every group.
     */
    private class HeadersAdapterWrapper extends BaseAdapter {
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_HEADER = 1;
        private static final int TYPE_FILLER = 2;

        private final StickyGridHeadersSimpleAdapter delegate;
        private int columns;
        // per grid position: {type, adapter position}
        private final List<int[]> entries = new ArrayList<>();
        // the last header or item view handed out; fillers take its height
        private View lastRealView;

        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        HeadersAdapterWrapper(StickyGridHeadersSimpleAdapter delegate, int columns) {
            this.delegate = delegate;
            this.columns = Math.max(1, columns);
            delegate.registerDataSetObserver(observer);
            rebuild();
        }

        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        void setColumns(int columns) {
            columns = Math.max(1, columns);
            if (columns != this.columns) {
                this.columns = columns;
                rebuild();
                notifyDataSetChanged();
            }
        }

        private void rebuild() {
            entries.clear();
            int count = delegate.getCount();
            int i = 0;
            while (i < count) {
                long headerId = delegate.getHeaderId(i);
                entries.add(new int[]{TYPE_HEADER, i});
                for (int c = 1; c < columns; c++) {
                    entries.add(new int[]{TYPE_FILLER, i});
                }
                int inGroup = 0;
                while (i < count && delegate.getHeaderId(i) == headerId) {
                    entries.add(new int[]{TYPE_ITEM, i});
                    inGroup++;
                    i++;
                }
                int rest = (columns - inGroup % columns) % columns;
                for (int c = 0; c < rest; c++) {
                    entries.add(new int[]{TYPE_FILLER, i - 1});
                }
            }
        }

        /**
         * @return the adapter position of the item at this grid position, or -1 for a header or
         * an empty cell
         */
        int getItemPosition(int position) {
            if (position < 0 || position >= entries.size()) {
                return -1;
            }
            int[] entry = entries.get(position);
            return entry[0] == TYPE_ITEM ? entry[1] : -1;
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            int itemPosition = getItemPosition(position);
            return itemPosition >= 0 ? delegate.getItem(itemPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            int itemPosition = getItemPosition(position);
            return itemPosition >= 0 ? delegate.getItemId(itemPosition) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int itemPosition = getItemPosition(position);
            return itemPosition >= 0 && delegate.isEnabled(itemPosition);
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] entry = entries.get(position);
            switch (entry[0]) {
                case TYPE_HEADER:
                    return delegate.getViewTypeCount();
                case TYPE_FILLER:
                    return delegate.getViewTypeCount() + 1;
                default:
                    return delegate.getItemViewType(entry[1]);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] entry = entries.get(position);
            switch (entry[0]) {
                case TYPE_HEADER: {
                    HeaderContainer container = convertView instanceof HeaderContainer
                            ? (HeaderContainer) convertView : new HeaderContainer(parent.getContext());
                    View oldHeader = container.getChildCount() > 0 ? container.getChildAt(0) : null;
                    View header = delegate.getHeaderView(entry[1], oldHeader, parent);
                    if (header != oldHeader) {
                        container.removeAllViews();
                        if (header.getParent() instanceof ViewGroup) {
                            ((ViewGroup) header.getParent()).removeView(header);
                        }
                        container.addView(header, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    lastRealView = container;
                    return container;
                }
                case TYPE_FILLER: {
                    FillerView filler = convertView instanceof FillerView
                            ? (FillerView) convertView : new FillerView(parent.getContext());
                    filler.setReference(lastRealView);
                    return filler;
                }
                default: {
                    View view = delegate.getView(entry[1], convertView, parent);
                    lastRealView = view;
                    return view;
                }
            }
        }
    }
}
