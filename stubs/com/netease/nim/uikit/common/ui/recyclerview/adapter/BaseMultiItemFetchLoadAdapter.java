/*
 * The UIKit's adapter also pages older and newer messages in with fetch-more and load-more; this
 * one has no paging and only shows the list it is given, with view types numbered in the order
 * their cell classes first appear.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the UIKit's message list adapter: one view type per message cell class. */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Row> {
    private final List<IMMessage> items;
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> items) {
        this.items = items;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        final MsgViewHolderBase holder;

        Row(MsgViewHolderBase holder, ViewGroup parent) {
            super(holder.create(parent));
            this.holder = holder;
        }
    }

    /** Adds a message at the end, or refreshes its row when it is listed already. */
    public void put(IMMessage m) {
        int at = items.indexOf(m);
        if (at >= 0) {
            notifyItemChanged(at);
        } else {
            items.add(m);
            notifyItemInserted(items.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> c = NimUIKitImpl.holderOf(items.get(position));
        if (!types.contains(c)) {
            types.add(c);
        }
        return types.indexOf(c);
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return new Row(types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this), parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + types.get(viewType), e);
        }
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        row.holder.bind(items.get(position));
    }
}
