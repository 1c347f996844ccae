/*
 * Adapts a ListModel for paged display. Subclasses draw data rows through getItemView. When a full
 * page is loaded and the model's totalCount is not yet reached, one extra loading row is appended.
 * Binding that row calls LoadingListener.onLoadMore, and the caller then passes the next items to
 * addItems. addItems recomputes pageCount and notifies the list.
 */
package com.brirovia.photosticker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirovia.photosticker.PhotoStickerApplication;
import com.brirovia.photosticker.R;
import com.brirovia.photosticker.model.Displayable;
import com.brirovia.photosticker.model.ListModel;

import java.util.List;

public abstract class PagedLoadingAdapter extends BaseListAdapter {
    /**
    * Default page size.
    */
    static public int defaultPageSize = 10;

    /**
    * Page Size
    */
    protected int pageSize = 10;

    /**
    * Loading View
    */
    private View loadingView;

    /**
    * Data source.
    */
    protected ListModel dataSource;

    /**
    * Inflater.
    */
    protected LayoutInflater inflater;

    /**
     * Not read in this class; it is left for subclasses.
     */
    protected boolean enabled = true;

    /**
      * Number of pages.
      */
    protected int pageCount;

    /**
      * Constructor.
      *
      * @param list The content.
      */
    public PagedLoadingAdapter(ListModel list) {
        // A null model is rejected at once, because every count below reads it.
        if (list==null) {
             throw new IllegalArgumentException("LoadingAdapterV2 list can't be null!");
        }

        dataSource = list;

        // A non-empty model with totalCount 0 is treated as having no known end, so the loading
        // row keeps appearing after each full page.
        if (dataSource!=null && dataSource.size() > 0 && dataSource.totalCount == 0) {
            dataSource.totalCount = Integer.MAX_VALUE;
        }

        // Pages round up; 25 items with pageSize 10 give 2+1=3 pages.
        pageCount = dataSource.size()/pageSize + (dataSource.size()%pageSize == 0 ? 0 : 1);
        inflater = LayoutInflater.from(PhotoStickerApplication.getInstance());
    }

    public final void setPageSize(int size) {
       // pageCount is recomputed with the new size before it is stored; a size of zero throws
       // ArithmeticException from the division.
       pageCount = dataSource.size()/size + (dataSource.size()%size != 0 ? 1 : 0);
       pageSize = size;
    }


    public final void addItems(List<? extends Displayable> list) {
          dataSource.addAll(list);
          // Recomputed after each append so isLoadingRow compares against the pages now loaded;
          // notifyDataSetChanged then makes the list call getCount again.
          pageCount = dataSource.size()/pageSize + (dataSource.size()%pageSize != 0 ? 1 : 0);
          this.notifyDataSetChanged();
    }


    /**
     * Loading Listener
    */
    private LoadingListener loadingListener;

    public final void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Is it the Loading Row?
     * 
     */

    private boolean isLoadingRow(int position) {
        // True past the last item while the total differs from all loaded pages, as getCount counts it.
        return position >= dataSource.size() && dataSource.totalCount != pageCount*pageSize;
    }


    /**
     * Item count, plus one for the loading row when a full page is loaded.
     */
    @Override
    public int getCount() {
        int s = 0;
        if (dataSource == null || dataSource.size() == 0) return s;

        s = dataSource.size();
        // With pageSize 10 and totalCount 35, 20 items give 21 rows, including the loading row. 25
        // items give 25 rows, because a partial page adds none. 20 items with totalCount 20 give
        // 20 rows.
        if (s > 0 && s % pageSize == 0 && s != dataSource.totalCount  ) s++;
        return s;
    }

    /**
     * Returns null for the loading row position, so callers must handle null.
     */
    public final Displayable getDataItem(int i) {
        return dataSource == null || isLoadingRow(i) ? null : dataSource.getItem(i);
    }

    @Override
    public Object getItem(int i) {
        return getDataItem(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public abstract View getItemView(int i, View view);


    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // The base adapter's getView runs first on every call, before this class picks a row type.
        super.getView(i, view, viewgroup);

        View row;
        // onLoadMore fires each time the loading row is bound, which can be more than once while
        // it stays on screen.
        if (this.isLoadingRow(i)) {
            View loadMoreView = null;
            if(loadingListener!=null){
                loadingListener.onLoadMore();
            }
            if (loadingView == null) {
               // One loading view is inflated lazily and then returned for every later loading
               // row, whatever view was passed in.
               loadingView= loadMoreView = View.inflate(viewgroup.getContext(), R.layout.loading_row, null);
               // Making it unfocusable and unclickable keeps the loading row from taking focus or
               // clicks.
               loadingView.setFocusable(false);
               loadingView.setFocusableInTouchMode(false);
               loadingView.setClickable(false);

            } else {
                loadMoreView = loadingView;
            }

            loadMoreView.setVisibility(View.VISIBLE);
            row = loadMoreView;

         } else {
             row = getItemView(i, view);
         }

         return row;
    }
}
