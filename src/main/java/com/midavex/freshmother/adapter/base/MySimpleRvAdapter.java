package com.midavex.freshmother.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView Adapter：子类给出布局 layoutId(viewType) 并在 handleData 中填充数据
 */
public abstract class MySimpleRvAdapter<T> extends RecyclerView.Adapter<MyRvViewHolder> {
    private List<T> lists = new ArrayList<>();

    public abstract int layoutId(int viewType);

    public abstract void handleData(MyRvViewHolder holder, int position, T data);

    /**
     * 保存传入的 list 本身（不复制），调用方之后对它的修改配合 notify 即可显示
     */
    public void setLists(List<T> lists) {
        this.lists = lists == null ? new ArrayList<T>() : lists;
        notifyDataSetChanged();
    }

    public List<T> getLists() {
        return lists;
    }

    @Override
    public MyRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyRvViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(MyRvViewHolder holder, int position) {
        handleData(holder, position, lists.get(position));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }
}
