// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served by any registry): a RecyclerView adapter that binds each item through convert, with item click listeners, a load-more footer and an empty view.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_ITEM = 0, TYPE_LOAD_MORE = 0x222, TYPE_EMPTY = 0x555;

    /** Set from the RecyclerView before the first convert. */
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mEmptyLayoutResId;
    private LoadMoreView mLoadMoreView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    /** Load-more state: enabled, a request is out, the last request failed, paging ended (and its footer hidden). */
    private boolean mLoadMoreEnable, mLoading, mLoadFail, mLoadEnd, mLoadEndGone;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadFail = false;
        mLoadEnd = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /** The RecyclerView argument is not needed: the empty view and footer inflate into their parent. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mLoading = false;
        mLoadEnd = false;
        notifyDataSetChanged();
    }

    /**
     * Only sets this as the adapter; the library also keeps the RecyclerView and throws when it is
     * bound a second time.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    /**
     * Works without a bound RecyclerView, where the library's setEmptyView(int) needs
     * bindToRecyclerView to have run first.
     */
    public void setEmptyView(int layoutResId) {
        mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        if (enable) {
            mLoadFail = false;
            mLoadEnd = false;
        }
        notifyDataSetChanged();
    }

    /** The page arrived and more may follow: the footer can ask again. */
    public void loadMoreComplete() {
        mLoading = false;
        mLoadFail = false;
        mLoadEnd = false;
        // Rebinds the whole list, where the library refreshes only the footer row.
        notifyDataSetChanged();
    }

    /** The page failed: the footer shows its fail part and asks again only when tapped. */
    public void loadMoreFail() {
        mLoading = false;
        mLoadFail = true;
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: no further requests; the footer shows its end view, or goes when gone is true. */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadEnd = true;
        mLoadEndGone = gone;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return mEmptyLayoutResId != 0 && mData.isEmpty();
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty()
                && !(mLoadEnd && mLoadEndGone) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? TYPE_EMPTY : position == mData.size() ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        if (viewType == TYPE_EMPTY) {
            view = inflater.inflate(mEmptyLayoutResId, parent, false);
        } else if (viewType == TYPE_LOAD_MORE && mLoadMoreView != null) {
            view = inflater.inflate(mLoadMoreView.getLayoutId(), parent, false);
        } else if (viewType == TYPE_LOAD_MORE) {
            // With no LoadMoreView set, the footer is a bare ProgressBar that is hidden on fail or
            // end, where the library's default footer shows loading, fail and end texts.
            FrameLayout footer = new FrameLayout(mContext);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.addView(new ProgressBar(mContext), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view = footer;
        } else {
            view = inflater.inflate(mLayoutResId, parent, false);
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_EMPTY:
                break;
            case TYPE_LOAD_MORE:
                if (mLoadMoreView != null) {
                    mLoadMoreView.convert(holder, mLoadFail, mLoadEnd);
                } else {
                    ((ViewGroup) holder.itemView).getChildAt(0).setVisibility(mLoadFail || mLoadEnd ? View.GONE : View.VISIBLE);
                }
                holder.itemView.setOnClickListener(!mLoadFail ? null : v -> {
                    mLoadFail = false;
                    notifyDataSetChanged();
                });
                // The footer binding means the end of the list is reached: ask once for the next
                // page, posted so the listener never changes the data while the list is binding.
                if (!mLoading && !mLoadFail && !mLoadEnd) {
                    mLoading = true;
                    mHandler.post(() -> {
                        if (mLoading && mLoadMoreListener != null) {
                            mLoadMoreListener.onLoadMoreRequested();
                        }
                    });
                }
                break;
            default:
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(v -> {
                        int p = holder.getLayoutPosition();
                        if (mOnItemClickListener != null && p >= 0) {
                            mOnItemClickListener.onItemClick(this, v, p);
                        }
                    });
                }
                if (mOnItemLongClickListener != null) {
                    holder.itemView.setOnLongClickListener(v -> {
                        int p = holder.getLayoutPosition();
                        return mOnItemLongClickListener != null && p >= 0
                                && mOnItemLongClickListener.onItemLongClick(this, v, p);
                    });
                }
                convert(holder, mData.get(position));
        }
    }

    /** In a grid the footer and the empty view take a whole line. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ITEM ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
