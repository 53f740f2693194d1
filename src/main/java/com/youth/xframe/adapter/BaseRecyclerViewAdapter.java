/*
 * Holds the item list for a RecyclerView.Adapter and keeps it in step with the view. Each mutator
 * changes dataLists first and then sends the matching notify call. Single-item changes use
 * item-level notifications, while bulk and clearing changes use notifyDataSetChanged. Subclasses
 * supply the view holder binding and use getItem to reach the data.
 */
package com.youth.xframe.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The list passed to the constructor is used directly, not copied, so outside changes to it
     * bypass the notifications.
     */
    protected List<T> dataLists;

    public BaseRecyclerViewAdapter(){
        this(new ArrayList<>());
    }

    public BaseRecyclerViewAdapter(@NonNull List<T> dataLists){
        this.dataLists = dataLists;
    }

    public T getItem(int position) {
        return dataLists.get(position);
    }

    public List<T> getDataLists() {
        return dataLists;
    }

    /**
     * Clearing happens before copying. Passing getDataLists() itself therefore empties it first
     * and leaves the adapter empty.
     */
    public void setDataLists(List<T> datas) {
        dataLists.clear();
        if (datas != null && !datas.isEmpty()) {
            dataLists.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void add(T data) {
        add(dataLists.size(), data);
    }

    public void add(int position, T data) {
        dataLists.add(position, data);
        notifyItemInserted(position);
    }

    public void addAll(List<T> datas) {
        dataLists.addAll(datas);
        notifyDataSetChanged();
    }

    public void addAll(int position, List<T> datas) {
        dataLists.addAll(position, datas);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        dataLists.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(T data) {
        // An absent item gives indexOf -1, and that -1 is passed on to the positional remove;
        // replace(T, T) behaves the same way.
        remove(dataLists.indexOf(data));
    }

    public void replace(int position, T newData) {
        dataLists.set(position, newData);
        notifyItemChanged(position);
    }

    public void replace(T oldData, T newData) {
        replace(dataLists.indexOf(oldData), newData);
    }

    public void move(int fromPosition, int toPosition) {
        // The item is removed before it is inserted, so toPosition indexes the shortened list. For
        // example, [A,B,C] with move(0,2) becomes [B,C] and then [B,C,A], matching
        // notifyItemMoved(0,2).
        dataLists.add(toPosition, dataLists.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    public void clear() {
        dataLists.clear();
        notifyDataSetChanged();
    }

}
