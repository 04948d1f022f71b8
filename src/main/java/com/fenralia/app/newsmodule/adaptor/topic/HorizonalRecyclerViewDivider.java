package com.fenralia.app.newsmodule.adaptor.topic;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of space pixels right of every item of a horizontal list but the last.
 */
public class HorizonalRecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final int space;

    public HorizonalRecyclerViewDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
