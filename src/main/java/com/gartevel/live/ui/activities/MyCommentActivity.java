/*
 * Lists the user's course comments from "user/comment" in a paged, pull-to-refresh list with a
 * star rating and an avatar on each row. Tapping a row opens the commented course. A long press
 * confirms and then deletes the comment through "user/delComment". mPage is shared: refresh and
 * delete set it to 1, load more raises it, and the callback in getComment uses it to replace or
 * append rows, lowering it again if a later page fails.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.Comment;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.view.StarBar;
import com.gartevel.live.view.dialog.SureAndCancelDialog;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/my/comment")
public class MyCommentActivity extends BaseActivity {

    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private BaseQuickAdapter<Comment, BaseViewHolder> mAdapter;

    /**
     * Backing list given to the adapter; it is created in initData, which must run before initView
     * builds the adapter.
     */
    private List<Comment> mComments;
    public int mPageNo = 1;
    /**
     * One-based page number sent as pageNo; page 1 means the reply replaces the list.
     */
    private int mPage = 1;

    @Override
    protected void initTitle() {
        initTitleToolbar(toolbar, "我的评论");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mComments = new ArrayList<>();
    }

    @Override
    public void initView() {
        rvComments.setLayoutManager(new LinearLayoutManager(mContext));
        rvComments.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvComments.setAdapter(mAdapter = new BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_comment_list, mComments) {
            @Override
            protected void convert(BaseViewHolder helper, Comment item) {
                StarBar starBar = helper.getView(R.id.tv_star);
                // Touch is turned off so the bar only displays the rating and cannot be changed
                // from the list.
                starBar.setTouch(false);
                starBar.setIntegerMark(true);
                // The star value arrives as text and is parsed with Float.valueOf, so "4" sets a
                // mark of 4.0.
                starBar.setStarMark(Float.valueOf(item.getCommentStar()));

                // Title, name, time, score and comment text are written as returned, in one
                // chained call on the holder.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_time, item.getCommentTime())
                        .setText(R.id.tv_score, item.getCommentScore())
                        .setText(R.id.tv_content, item.getIntroduce());

                ImageView imageView = helper.getView(R.id.iv_avatar);
                // Loads the avatar URL into the row's image view through GlideUtil.
                GlideUtil.loadCircleImageViewLoding(mContext, item.getAvatar(), imageView);
            }
        });
        refresh.setOnRefreshListener(() -> {
            // Going back to page 1 makes the callback clear the list first, so refreshed rows
            // replace the old ones.
            mPage = 1;
            getComment();
        });

        mAdapter.setOnLoadMoreListener(() -> {
            // The page is raised before the request, so the callback sees the page it asked for,
            // and a failure can step it back.
            mPage++;
            getComment();
        }, rvComments);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the course introduction with the course id of the tapped comment.
            ARouter.getInstance()
                    .build("/course/introduce")
                    .withString("courseId", mAdapter.getData().get(position).getCourseId())
                    .navigation();
        });

        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Passes the comment at this position in the same list the adapter shows, so the
            // dialog acts on the pressed row.
            showDelDialog(mComments.get(position));
            // Consumes the long press so the row's click does not also open the course.
            return true;
        });

        mAdapter.setEmptyView(R.layout.list_no_data);

        getComment();

    }

    /**
     * Only the sure button sends the delete; both buttons close the dialog.
     */
    private void showDelDialog(final Comment item) {
        final SureAndCancelDialog sureAndCancelDialog = new SureAndCancelDialog(mContext);
        sureAndCancelDialog.setTitle("确定要删除吗？");
        sureAndCancelDialog.setCancelListener(v -> sureAndCancelDialog.dismiss());
        sureAndCancelDialog.setSureListener(v -> {

            delComment(item);

            sureAndCancelDialog.dismiss();
        });
        sureAndCancelDialog.show();
    }

    private void delComment(Comment item) {
        Map<String, Object> in = new HashMap<>();
        // The server picks the comment to delete by its commentId.
        in.put("commentId", item.getCommentId());

        addRequest("user/delComment");
        BaseAPI.post(mContext, "user/delComment", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                XToast.normal("删除成功");

                // After a delete the list reloads from page 1, so the removed comment is gone and
                // later pages line up again.
                mPage = 1;
                getComment();
            }
        });
    }

    private void getComment() {
        Map<String, Object> in = new HashMap<>();
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);

        addRequest("user/comment");
        BaseAPI.get(mContext, "user/comment", in, new IHttpListCallBack<List<Comment>>() {
            @Override
            public void onSuccess(List<Comment> response) {
                if (response != null) {
                    // On page 1 the old rows are dropped first, so a refresh or a reload after a
                    // delete shows only the new reply.
                    if (mPage == 1) {
                        mComments.clear();
                    }

                    if (response.size() >= 0)
                        mComments.addAll(response);

                    mAdapter.notifyDataSetChanged();
                    // A full page of 10 keeps load more open, turning it back on after a
                    // refresh; a shorter page ends it.
                    if (response.size() == ConstantUtil.PAGE_SIZE) {
                        mAdapter.loadMoreComplete();
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.loadMoreEnd(true);
                        mAdapter.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onNext(Object tag, int code, String message, List<Comment> response) {
                super.onNext(tag, code, message, response);
                // Stops the pull-to-refresh spinner once a reply arrives, whatever its code.
                refresh.setRefreshing(false);
                // A non-success code on a later page rolls the page back and marks the load as
                // failed. For example, page 4 fails, mPage goes back to 3, and the next scroll
                // asks for 4 again.
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                // A transport error is handled the same way: from page 2 on, the page steps back
                // by one so that page is retried.
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

}
