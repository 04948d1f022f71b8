package com.fenralia.app.model.adaptor;

import com.fenralia.app.model.component.ComponentItem;

/**
 * An item of the component RecyclerView: its view type and the component it shows.
 */
public interface IRecyclerViewComponent {
    int getItemType();

    ComponentItem getComponentModel();
}
