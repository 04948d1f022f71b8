/*
 * Generic RecyclerView adapter over an internal ArrayList that callers change through getData, and
 * the count and items come straight from that list. Binding here only handles BaseViewHolder
 * holders with IRecyclerViewComponent items; subclasses create the holders.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.adaptor.IRecyclerViewComponent;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a mutable list of items.
 */
public abstract class BaseRecyclerAdapterX<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * getData hands out this live list, so after changing it the caller must notify the adapter
     * for RecyclerView to redraw.
     */
    private final List<T> data = new ArrayList<>();

    public BaseRecyclerAdapterX(Context context) {
        this.context = context;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The base class binding: a BaseViewHolder showing an IRecyclerViewComponent item gets its
     * component model.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = getItem(position);
        // Any other holder or item pair is left unbound here.
        if (holder instanceof BaseViewHolder && item instanceof IRecyclerViewComponent) {
            ((BaseViewHolder) holder).setViewHolderData(((IRecyclerViewComponent) item).getComponentModel());
        }
    }
}
