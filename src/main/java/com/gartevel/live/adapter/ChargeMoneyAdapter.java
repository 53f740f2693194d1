/*
 * Drives a list of charge amounts in which the last row takes typed input and every other row is a
 * selectable label. For each bind, convert picks the view by the holder's position, styles labels
 * by the item's checked flag and attaches listeners to the row's EditText. Those listeners forward
 * focus changes and typed text to two optional callbacks that the owner sets through the setters
 * below. Text watchers pile up on a recycled EditText, so each bind swaps out the previous one
 * through the view's tag.
 */
package com.gartevel.live.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.ChargeMoney;
import com.gartevel.live.util.StringUtil;

import java.util.List;

public class ChargeMoneyAdapter extends BaseQuickAdapter<ChargeMoney, BaseViewHolder> {
    public ChargeMoneyAdapter(int layoutResId, @Nullable List<ChargeMoney> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChargeMoney item) {
        // The EditText exists in every row, so listeners are attached even where it is hidden.
        final EditText editText = helper.getView(R.id.edit_money);
        // The watcher of the holder's previous bind goes first, so the seeding below and later
        // edits reach only this bind's watcher.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // Only the final data position shows the input field. With 3 items, positions 0 and 1 show
        // the label and position 2 shows the EditText seeded with that item's money.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.getView(R.id.tv_money).setVisibility(View.GONE);
            helper.getView(R.id.edit_money).setVisibility(View.VISIBLE);
            helper.setText(R.id.edit_money, item.getMoney());
            if (item.isChecked()) {
            }

        } else {
            // Non-final rows show the label, with orange background and white text when checked
            // and gray background with text_2 color otherwise.
            helper.getView(R.id.tv_money).setVisibility(View.VISIBLE);
            helper.getView(R.id.edit_money).setVisibility(View.GONE);
            if (item.isChecked()) {
                helper.getView(R.id.tv_money).setBackgroundResource(R.drawable.bg_orange_radius_5);
                helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.white));

            } else {
                helper.getView(R.id.tv_money).setBackgroundResource(R.drawable.bg_gray_radius_5);
                helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.text_2));
            }
        }
        // Set for every row, including the last, where the label is hidden.
        helper.setText(R.id.tv_money, item.getMoneyName());
        // setOnFocusChangeListener holds a single listener and replaces the old one, so unlike the
        // text watcher it needs no manual removal.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mFouseChange != null) {
                    // Reports the trimmed text, so a field holding only spaces reports an empty
                    // string.
                    mFouseChange.onFouse(hasFocus, editText.getText().toString().trim());
                }
            }
        });
        // Kept in the tag so that the next bind of this holder removes it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits that leave the field empty, as StringUtil.getText reports it, are not
                // forwarded, so clearing the field never reaches the callback.
                if (mTextChangeWatcher != null && !TextUtils.isEmpty(StringUtil.getText(editText))) {
                    // The position is read when the text changes, not captured at bind time, so it
                    // follows the holder if rows move.
                    mTextChangeWatcher.textchange(s.toString(), helper.getAdapterPosition());
                }
            }
        };
        // Added after the setText at the seeding step, so the seeded money is not reported as a
        // user edit.
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    /**
     * Both callbacks are optional; while either is null the matching event is silently dropped.
     */
    private TextChangeWatcher mTextChangeWatcher;
    private OnFouseChange mFouseChange;

    public interface TextChangeWatcher {
        void textchange(String text, int position);
    }

    public TextChangeWatcher getmTextChangeWatcher() {
        return mTextChangeWatcher;
    }

    public void setmTextChangeWatcher(TextChangeWatcher mTextChangeWatcher) {
        this.mTextChangeWatcher = mTextChangeWatcher;
    }

    public interface OnFouseChange {
        void onFouse(boolean hasfouse, String text);
    }

    public OnFouseChange getmFouseChange() {
        return mFouseChange;
    }

    public void setmFouseChange(OnFouseChange mFouseChange) {
        this.mFouseChange = mFouseChange;
    }
}
