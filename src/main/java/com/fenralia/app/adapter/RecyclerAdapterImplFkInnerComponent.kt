/*
 * Turns a list of component items into RecyclerView rows, choosing one of many holder classes for
 * each row from the item's integer itemType. getItemViewType reads that code, onCreateViewHolder
 * maps it to a holder over an inflated layout, and onBindViewHolder checks the holder's runtime
 * class to push the item's componentModel into it. The shared catalogItem field is handed to most
 * holders at bind time, so it should be set before rows are bound. Every item lookup here uses a
 * non-null assertion, so each item in the list must be non-null.
 */
package com.fenralia.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.listadpter.ShanShiPinLiveComponent
import com.fenralia.app.model.adaptor.IRecyclerViewComponent
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.adaptor.component.AutoPlayLiveHolder
import com.fenralia.app.newsmodule.adaptor.component.Component19Style
import com.fenralia.app.newsmodule.adaptor.component.Component20Holder
import com.fenralia.app.newsmodule.adaptor.component.Component22Holder
import com.fenralia.app.newsmodule.adaptor.component.Component23Holder
import com.fenralia.app.newsmodule.adaptor.component.Component24Holder
import com.fenralia.app.newsmodule.adaptor.component.Component25Holder
import com.fenralia.app.newsmodule.adaptor.component.Component26Holder
import com.fenralia.app.newsmodule.adaptor.component.Component27Holder
import com.fenralia.app.newsmodule.adaptor.component.Component28Holder
import com.fenralia.app.newsmodule.adaptor.component.Component30Holder
import com.fenralia.app.newsmodule.adaptor.component.Component31Holder
import com.fenralia.app.newsmodule.adaptor.component.Component32Holder
import com.fenralia.app.newsmodule.adaptor.component.Component34Holder
import com.fenralia.app.newsmodule.adaptor.component.Component35Holder
import com.fenralia.app.newsmodule.adaptor.component.Component36Holder
import com.fenralia.app.newsmodule.adaptor.component.ComponentSubscribe16Style
import com.fenralia.app.newsmodule.adaptor.component.ComponentSubscribe17Style
import com.fenralia.app.newsmodule.adaptor.component.CptSubscribeSwitchStyle
import com.fenralia.app.newsmodule.adaptor.component.EqualbannerHodler
import com.fenralia.app.newsmodule.adaptor.component.GonggeHolder
import com.fenralia.app.newsmodule.adaptor.component.Groupingpalacehodler
import com.fenralia.app.newsmodule.adaptor.component.ScrollbroadcasStyletHolder
import com.fenralia.app.newsmodule.adaptor.component.ScrollbroadcastHolder

/**
 * Generic over nullable IRecyclerViewComponent items, and open, so subclasses can override the
 * create and bind steps.
 */
open class RecyclerAdapterImplFkInnerComponent<T : IRecyclerViewComponent?>(context: Context) : BaseRecyclerAdapterX<T>(context) {
    /**
     * Plain holder with no binding logic. It shows the empty-title layout for any view type not
     * listed in onCreateViewHolder.
     */
    class WhiteViewHolder(view: View) : RecyclerView.ViewHolder(view)

    @JvmField
    var catalogItem: CatalogItem? = null


    /**
     * Each branch inflates its layout against parent with attachToRoot false, so the view takes
     * the parent's layout params while RecyclerView does the attaching itself. For example,
     * viewType 999917 yields a ComponentSubscribe17Style over component_subcribe17, while an
     * unlisted code such as 12345 falls through to a WhiteViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            999917 -> holder = ComponentSubscribe17Style(LayoutInflater.from(context).inflate(R.layout.component_subcribe17, parent, false))
            999916 -> holder = ComponentSubscribe16Style(LayoutInflater.from(context).inflate(R.layout.component_subcribe16, parent, false))
            999922 -> holder = Component22Holder(LayoutInflater.from(context).inflate(R.layout.component_type22, parent, false))
            999923 -> holder = Component23Holder(LayoutInflater.from(context).inflate(R.layout.component_type23, parent, false))
            999924 -> holder = Component24Holder(LayoutInflater.from(context).inflate(R.layout.component_type24, parent, false))
            999919 -> holder = Component19Style(LayoutInflater.from(context).inflate(R.layout.componenttype19, parent, false))
            999920 -> holder = Component20Holder(LayoutInflater.from(context).inflate(R.layout.componenttype20, parent, false))
            999925 -> holder = Component25Holder(LayoutInflater.from(context).inflate(R.layout.component_type25, parent, false))
            999926 -> holder = Component26Holder(LayoutInflater.from(context).inflate(R.layout.component_type26, parent, false))
            999927 -> holder = Component27Holder(LayoutInflater.from(context).inflate(R.layout.component27, parent, false))
            999928 -> holder = Component28Holder(LayoutInflater.from(context).inflate(R.layout.component28, parent, false))
            999929 -> holder =
                ShanShiPinLiveComponent(LayoutInflater.from(context).inflate(R.layout.component29, parent, false))
            999930 -> holder = Component30Holder(LayoutInflater.from(context).inflate(R.layout.component30, parent, false))
            999932 -> {
                holder = Component32Holder(LayoutInflater.from(context).inflate(R.layout.component32, parent, false))
            }
            999934 -> holder = Component34Holder(LayoutInflater.from(context).inflate(R.layout.component34, parent, false))
            999936 -> {
                holder = Component36Holder(LayoutInflater.from(context).inflate(R.layout.component36, parent, false))
            }
            999935 -> {
                holder = Component35Holder(LayoutInflater.from(context).inflate(R.layout.component35, parent, false))
            }
            999921 -> holder = CptSubscribeSwitchStyle(LayoutInflater.from(context).inflate(R.layout.cpt_sub_switch_style, parent, false))
            999931 -> holder = Component31Holder(LayoutInflater.from(context).inflate(R.layout.component31, parent, false))
            999910 -> holder = ScrollbroadcastHolder(LayoutInflater.from(context).inflate(R.layout.ass_scrollbraadcast, parent, false))
            99999 -> holder = ScrollbroadcasStyletHolder(LayoutInflater.from(context).inflate(R.layout.ass_scrollbraadcaststly, parent, false))
            99991 -> holder = GonggeHolder(LayoutInflater.from(context).inflate(R.layout.assenbly_viewpager, parent, false))
            99992 -> holder = Groupingpalacehodler(LayoutInflater.from(context).inflate(R.layout.assembly_gongge, parent, false))
            99993 -> holder = EqualbannerHodler(LayoutInflater.from(context).inflate(R.layout.assembly_equalbanner, parent, false))
            999948 ->
                holder = AutoPlayLiveHolder(LayoutInflater.from(context).inflate(R.layout.component_auto_live, parent, false))
            else -> holder =
                WhiteViewHolder(LayoutInflater.from(context).inflate(R.layout.aappfactory_album_groupemptytitle, parent, false))
        }
        return holder
    }

    /**
     * Public helper that resolves the item from the list index itself, so the index must be in
     * range and the item non-null. catalogItem is assigned before setViewHolderData, so it is
     * already on the holder when the data call runs.
     */
    fun showSubscribe16Data(componentSubscribe16Style: ComponentSubscribe16Style, index: Int) {
        val componentModel = getItem(index)!!.componentModel
        componentSubscribe16Style.catalogItem = catalogItem
        componentSubscribe16Style.setViewHolderData(componentModel)
    }

    /**
     * Same steps as showSubscribe16Data, for ComponentSubscribe17Style.
     */
    fun showSubscribe17Data(componentSubscribe17Style: ComponentSubscribe17Style, index: Int) {
        val componentModel = getItem(index)!!.componentModel
        componentSubscribe17Style.catalogItem = catalogItem
        componentSubscribe17Style.setViewHolderData(componentModel)
    }

    /**
     * Unlike the subscribe helpers, this passes no catalogItem, and the holder receives only the
     * componentModel through setData.
     */
    fun setCPType19Data(component19Style: Component19Style, index: Int) {
        val componentModel = getItem(index)!!.componentModel
        component19Style.setData(componentModel)
    }

    /**
     * Passes only the componentModel, and no catalogItem is set on this holder.
     */
    fun setSptSubSwitchData(cptSubscribeSwitchStyle: CptSubscribeSwitchStyle, index: Int) {
        val componentModel = getItem(index)!!.componentModel
        cptSubscribeSwitchStyle.setViewHolderData(componentModel)
    }

    /**
     * Uses bindViewHolder rather than setViewHolderData, and sets no catalogItem.
     */
    fun setCPType20Data(component20Holder: Component20Holder, index: Int) {
        val componentModel = getItem(index)!!.componentModel
        component20Holder.bindViewHolder(componentModel)
    }

    /**
     * The base class binding runs first. The if-else chain then tests the holder's runtime class,
     * and the first match binds it. Holders that no branch reaches, including WhiteViewHolder, get
     * only what super.onBindViewHolder does.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // In these branches catalogItem is set before the data call, the same order the helper
        // methods use.
        if (holder is ScrollbroadcastHolder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is ScrollbroadcasStyletHolder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is GonggeHolder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is EqualbannerHodler) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Groupingpalacehodler) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is ComponentSubscribe16Style) {
            // The subscribe, type 19, type 20 and switch holders go through the public helpers,
            // which re-read the item by position.
            showSubscribe16Data(holder, position)
        } else if (holder is ComponentSubscribe17Style) {
            showSubscribe17Data(holder, position)
        } else if (holder is Component19Style) {
            setCPType19Data(holder, position)
        } else if (holder is Component20Holder) {
            setCPType20Data(holder, position)
        } else if (holder is CptSubscribeSwitchStyle) {
            setSptSubSwitchData(holder, position)
        } else if (holder is Component22Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component23Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component24Holder) {
            holder.catalogItem = catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component25Holder) {
            // Component25Holder and Component26Holder take the model through bindViewHolder
            // instead of setViewHolderData, after catalogItem is set.
            holder.catalogItem = catalogItem
            holder.bindViewHolder(getItem(position)!!.componentModel)
        } else if (holder is Component26Holder) {
            holder.catalogItem = catalogItem
            holder.bindViewHolder(getItem(position)!!.componentModel)
        } else if (holder is Component27Holder) {
            // Component27Holder gets the model but no catalogItem.
            holder.bindViewHolder(getItem(position)!!.componentModel)
        }
    }

    /**
     * The code returned here picks the holder class in onCreateViewHolder, and that class in turn
     * decides which branch of onBindViewHolder runs for the row.
     */
    override fun getItemViewType(position: Int): Int {
        // T is nullable, so a null item throws here. The returned itemType must equal one of the
        // codes in onCreateViewHolder, or the row is rendered blank.
        return getItem(position)!!.itemType
    }
}
