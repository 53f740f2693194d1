// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView (not served by any registry): names the load-more footer's layout and parts, and shows the part that fits the adapter's state.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /** Shows the loading part while more may come, the fail part after a failed page, the end part once paging has ended. */
    public void convert(BaseViewHolder holder, boolean loadFail, boolean loadEnd) {
        // One part is always shown here, while the library also has a default status that hides
        // all three.
        show(holder, getLoadingViewId(), !loadFail && !loadEnd);
        show(holder, getLoadFailViewId(), loadFail && !loadEnd);
        show(holder, getLoadEndViewId(), loadEnd);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
