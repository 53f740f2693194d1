// Stand-in for Android-PickerView's OptionsPickerView (not served by any registry): a dialog with 1 to 3 linked option columns.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each column is a single-choice list; a column lists the items that belong to the choices made in
 * the columns before it, and picking an item resets the columns after it to their first item.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final OnOptionsSelectChangeListener changeListener;
    private final int[] picked = new int[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private AlertDialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener,
                             OnOptionsSelectChangeListener changeListener) {
        this.context = context;
        this.listener = listener;
        this.changeListener = changeListener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        picked[0] = picked[1] = picked[2] = 0;
    }

    /**
     * Each call builds a new AlertDialog of ListView columns, where the library shows a bottom
     * panel of scrolling wheels; picks made earlier are kept because picked is reset only by
     * setPicker.
     */
    public void show() {
        int levels = items2 == null ? 1 : items3 == null ? 2 : 3;
        int height = (int) (220 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        ListView[] columns = new ListView[levels];
        for (int i = 0; i < levels; i++) {
            final int level = i;
            columns[i] = new ListView(context);
            columns[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            columns[i].setOnItemClickListener((parent, view, position, id) -> {
                picked[level] = position;
                for (int j = level + 1; j < 3; j++) {
                    picked[j] = 0;
                }
                fill(columns, level + 1);
                // Called on each tap here, where the library calls it when a wheel settles on an
                // item.
                if (changeListener != null) {
                    changeListener.onOptionsSelectChanged(picked[0], picked[1], picked[2]);
                }
            });
            row.addView(columns[i], new LinearLayout.LayoutParams(0, height, 1f));
        }
        fill(columns, 0);
        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onOptionsSelect(
                        picked[0], picked[1], picked[2], dialog.getButton(which)))
                .show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void fill(ListView[] columns, int from) {
        for (int i = from; i < columns.length; i++) {
            List<String> texts = new ArrayList<>();
            for (Object item : itemsOf(i)) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
            columns[i].setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, texts));
            if (!texts.isEmpty()) {
                columns[i].setItemChecked(picked[i], true);
                columns[i].setSelection(picked[i]);
            }
        }
    }

    private List<?> itemsOf(int level) {
        List<?> items = level == 0 ? items1
                : level == 1 ? at(items2, picked[0])
                : at(at(items3, picked[0]), picked[1]);
        return items == null ? Collections.emptyList() : items;
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }
}
