/*
 * Search screen that shows saved history and server-supplied keyword tags while the box is empty,
 * and paged results once a search runs. A search can start from the keyboard's search action, a
 * history row or a keyword tag. Each of these resets mPage to 1 and calls search, which posts the
 * keyword and page and then either replaces or extends mList, the list the result adapter
 * displays. Load-more increments mPage and searches again with the current box text. History is
 * kept in a GreenDao table: a word is inserted only if it is not already stored, and the whole
 * table can be cleared after a confirmation dialog.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.Search;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.third.greendao.GreenDaoManager;
import com.gartevel.live.third.greendao.ModelHistory;
import com.gartevel.live.third.greendao.ModelHistoryDao;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.util.StringUtil;
import com.gartevel.live.view.dialog.SureAndCancelDialog;
import com.youth.xframe.utils.XKeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/user/search")
public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.tag_layout)
    TagContainerLayout tagLayout;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.ll_no_search)
    LinearLayout llNoSearch;

    private BaseQuickAdapter<ModelHistory, BaseViewHolder> mHistoryAdapter;
    private BaseQuickAdapter<Search, BaseViewHolder> mResultAdapter;
    /**
     * The result adapter is built on this same list, so search mutates it in place and then
     * notifies the adapter instead of handing over new data.
     */
    private List<Search> mList;
    /**
     * Page number starting at 1. A new keyword resets it to 1 and load-more increments it.
     */
    private int mPage = 1;
    @Override
    protected void initTitle() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mList must be non-null when initView builds the result adapter, because the adapter
        // keeps this instance.
        mList = new ArrayList<>();
    }

    @Override
    public void initView() {
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            // IME_ACTION_SEARCH is the editor action this screen treats as submit.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = StringUtil.getText(editSearch);
                // An empty keyword shows a toast and stops here: nothing is searched and no
                // history is saved.
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入搜索关键字");
                    return false;
                }
                try {
                    ModelHistoryDao dao = GreenDaoManager.getInstance().getmDaoSession().getModelHistoryDao();
                    // unique() returns null when the word is not stored. Any exception from the
                    // lookup or the insert is swallowed so that the search still runs.
                    ModelHistory history = dao.queryBuilder().where(ModelHistoryDao.Properties.Word.eq(keyword)).unique();
                    if (history == null) { // 没保存过才保存
                        history = new ModelHistory(StringUtil.getText(editSearch));
                        dao.insertOrReplace(history);
                    }
                } catch (Exception ignored){}
                mPage = 1;
                search(keyword);
            }
            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs.
            return false;
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = StringUtil.getText(editSearch);
                // Only clearing the box switches back to history mode and reloads history. Typing,
                // or setText from a tag or history row, never starts a search here.
                if (TextUtils.isEmpty(keyword)) {
                    llNoSearch.setVisibility(View.VISIBLE);
                    rvResult.setVisibility(View.GONE);
                    getHistory();//更新历史记录
                }
            }
        });
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard. The clearFocus calls in the tag and history
                // handlers rely on this.
                if (!hasFocus){
                    XKeyboardUtils.closeKeyboard(SearchResultActivity.this);
                }
            }
        });

        //搜索历史
        rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearch.addItemDecoration(new DividerItemDecoration(mContext
                , DividerItemDecoration.VERTICAL));
        rvSearch.setAdapter(mHistoryAdapter = new BaseQuickAdapter<ModelHistory, BaseViewHolder>(R.layout.item_history_keyword) {
            @Override
            protected void convert(BaseViewHolder helper, ModelHistory item) {
                helper.setText(R.id.tv_keyword, item.getWord());
            }
        });
         // The word is also written into the box because load-more reads its keyword from the box.
         // Without this, page 2 would fetch a different keyword.
         mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPage = 1;
            search(mHistoryAdapter.getData().get(position).getWord());
             XKeyboardUtils.closeKeyboard(this);
             editSearch.setText(mHistoryAdapter.getData().get(position).getWord());
             // Moves the cursor to the end of the newly set text.
             editSearch.setSelection(StringUtil.getText(editSearch).length());
             editSearch.clearFocus();
        });

        //搜索结果
        rvResult.setLayoutManager(new LinearLayoutManager(mContext));
        rvResult.addItemDecoration(new DividerItemDecoration(mContext
                , DividerItemDecoration.VERTICAL));
        rvResult.setAdapter(mResultAdapter = new BaseQuickAdapter<Search, BaseViewHolder>(R.layout.item_search_result, mList) {
            @Override
            protected void convert(BaseViewHolder helper, Search item) {
                helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_name, item.getLecturer())
                .setText(R.id.tv_number, item.getStudyNum());
                ImageView imageView = helper.getView(R.id.iv_pic);
                GlideUtil.loadRoundRectImageViewLoding(mContext, item.getThumb(), imageView, 15);
            }
        });

        // Continues the current search. For example, after page 1 of "java", mPage becomes 2 and
        // page 2 of "java" is requested, and the callback appends it.
        mResultAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            String keyword = StringUtil.getText(editSearch);
            search(keyword);
        },rvResult);
        mResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the course introduction route with the tapped result's course id.
            ARouter.getInstance().build("/course/introduce")
                    .withString("courseId"
                            , mResultAdapter.getData().get(position).getCourseId()).navigation();
        });
        // The empty view appears when a search leaves mList empty.
        mResultAdapter.setEmptyView(R.layout.list_no_data);
        // The screen starts in history mode. The first search response swaps to the result list.
        rvResult.setVisibility(View.GONE);
        llNoSearch.setVisibility(View.VISIBLE);

        tagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
             // Searches the tag text, fills the box so that load-more uses the same keyword, then
             // saves it to history if it is new. The history row is built from the box text, which
             // now equals the tag text.
             mPage = 1;
             search(text);
             editSearch.setText(text);
             editSearch.clearFocus();
                try {
                    ModelHistoryDao dao = GreenDaoManager.getInstance().getmDaoSession().getModelHistoryDao();
                    ModelHistory history = dao.queryBuilder().where(ModelHistoryDao.Properties.Word.eq(text)).unique();
                    if (history == null) { // 没保存过才保存
                        history = new ModelHistory(StringUtil.getText(editSearch));
                        dao.insertOrReplace(history);
                    }
                } catch (Exception ignored){}
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        getSearchKeyword();//获取key
        getHistory();//获取历史记录
    }

    /**
     * Reloads every stored history row into the adapter. The delete icon is hidden when there are
     * no rows and shown otherwise.
     */
    private void getHistory() {
        ModelHistoryDao dao = GreenDaoManager.getInstance().getmDaoSession().getModelHistoryDao();
        List<ModelHistory> histories = dao.queryBuilder().list();
        mHistoryAdapter.setNewData(histories);
        if (mHistoryAdapter.getData() != null && mHistoryAdapter.getData().size() == 0) {
            ivDel.setVisibility(View.INVISIBLE);
        }else {
            ivDel.setVisibility(View.VISIBLE);
        }
    }

    private void getSearchKeyword() {
        final String tag = "search/keywords";
        addRequest(tag);
        BaseAPI.post(mContext, tag, new IHttpListCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> response) {
                // A null response leaves the current tags unchanged.
                if (response != null) {
                    tagLayout.setTags(response);
                }
            }
        });
    }

    @OnClick({R.id.iv_del,R.id.tv_cancel})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                showDelDialog();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private SureAndCancelDialog mDialog;
    private void showDelDialog() {
        // A dialog that is still showing is dismissed and replaced, so only one confirmation
        // dialog is ever open.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new SureAndCancelDialog(mContext);
        mDialog.setTitle("确定要删除历史记录吗？");
        mDialog.setSureListener(v -> {
            // Deletes every history row, then clears the adapter and hides the icon so the screen
            // matches without a second query.
            GreenDaoManager.getInstance().getmDaoSession().getModelHistoryDao().deleteAll();
            mHistoryAdapter.setNewData(null);
            ivDel.setVisibility(View.INVISIBLE);
            mDialog.dismiss();
        });
        mDialog.setCancelListener(v -> mDialog.dismiss());
          mDialog.show();
    }


    private void search(String text) {
        if (TextUtils.isEmpty(text)) {
            showToast("请输入搜索关键字");
        }
        Map<String, Object> in = new HashMap<>();
        in.put("keywords", text);
        // pageNo comes from mPage and pageSize from ConstantUtil.PAGE_SIZE. The fullness check in
        // the callback depends on the same page size.
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        final String tag = "search/index";
        addRequest(tag);
        BaseAPI.post(mContext, tag, in, new IHttpListCallBack<List<Search>>() {
            @Override
            public void onSuccess(List<Search> response) {
                if (response != null) {
                    // Page 1 replaces earlier results and later pages append to them. A null
                    // response leaves the list untouched.
                    if (mPage == 1) {
                        mList.clear();
                    }
                    if (response != null && response.size() != 0) {
                        mList.addAll(response);
                    }
                    mResultAdapter.notifyDataSetChanged();

                    // A full page means more results may exist, while a shorter one ends paging
                    // and hides the load-more footer. For example, with a page size of 10, 10
                    // items keeps load-more active and 4 items ends it.
                    if (response != null && response.size() == ConstantUtil.PAGE_SIZE) {
                        mResultAdapter.loadMoreComplete();
                    }else {
                        mResultAdapter.loadMoreEnd(true);
                    }
                }
                // The result view is shown even when the response is null, which replaces the
                // history view after any successful callback.
                rvResult.setVisibility(View.VISIBLE);
                llNoSearch.setVisibility(View.GONE);
            }
        });
    }

}
