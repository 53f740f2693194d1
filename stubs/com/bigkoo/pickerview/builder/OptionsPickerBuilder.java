// Stand-in for Android-PickerView's OptionsPickerBuilder (not served by any registry): builds an OptionsPickerView dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private OnOptionsSelectChangeListener changeListener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    /** Styling only; the picker keeps the platform text size. */
    public OptionsPickerBuilder setContentTextSize(int size) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, changeListener);
    }
}
