/*
 * Catalog built from JSON by parse together with the navigate it belongs to, and passed between
 * components as a Parcelable. parse fills ids, names and style with opt lookups and takes lbsItem
 * from the lbs object's name; lbsNavigateDataId comes only from its setter. Writing to a Parcel
 * and reading back use one fixed field order, and the Navigate travels as a Serializable.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.reslib.enums.Navigate;

import org.json.JSONObject;

/**
 * A catalog (one list of a navigate). A non-null lbsItem marks a local-news catalog and holds the
 * chosen area's name; lbsNavigateDataId is that area's data id.
 */
public class CatalogItem implements Parcelable {
    private String catid, catname, catalog_type, lbsItem, lbsNavigateDataId;
    private int catalogStyle;
    private Navigate navigate;

    public CatalogItem() {
    }

    public static CatalogItem parse(JSONObject json, Navigate navigate) {
        CatalogItem item = new CatalogItem();
        item.catid = json.optString("catid");
        item.catname = json.optString("catname");
        item.catalog_type = json.optString("catalog_type");
        item.catalogStyle = json.optInt("catalogStyle");
        JSONObject lbs = json.optJSONObject("lbs");
        // No lbs object leaves null, which marks an ordinary catalog; an lbs object without a name
        // gives "".
        item.lbsItem = lbs == null ? null : lbs.optString("name");
        item.navigate = navigate;
        return item;
    }

    /**
     * Reads must follow writeToParcel's order exactly; moving one field on either side misreads
     * every field after it.
     */
    protected CatalogItem(Parcel in) {
        catid = in.readString();
        catname = in.readString();
        catalog_type = in.readString();
        lbsItem = in.readString();
        lbsNavigateDataId = in.readString();
        catalogStyle = in.readInt();
        navigate = (Navigate) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catid);
        dest.writeString(catname);
        dest.writeString(catalog_type);
        dest.writeString(lbsItem);
        dest.writeString(lbsNavigateDataId);
        dest.writeInt(catalogStyle);
        dest.writeSerializable(navigate);
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors among the written fields.
        return 0;
    }

    /**
     * Parcelable requires this static field, named CREATOR, to rebuild instances from a Parcel.
     */
    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            return new CatalogItem(in);
        }

        @Override
        public CatalogItem[] newArray(int size) {
            // Returns an array of nulls for the Parcel to fill when reading arrays of catalogs.
            return new CatalogItem[size];
        }
    };

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatalog_type() {
        return catalog_type;
    }

    public void setCatalog_type(String catalog_type) {
        this.catalog_type = catalog_type;
    }

    public int getCatalogStyle() {
        return catalogStyle;
    }

    public void setCatalogStyle(int catalogStyle) {
        this.catalogStyle = catalogStyle;
    }

    public Navigate getNavigate() {
        return navigate;
    }

    public String getLbsItem() {
        return lbsItem;
    }

    public void setLbsItem(String lbsItem) {
        this.lbsItem = lbsItem;
    }

    public String getLbsNavigateDataId() {
        return lbsNavigateDataId;
    }

    public void setLbsNavigateDataId(String lbsNavigateDataId) {
        this.lbsNavigateDataId = lbsNavigateDataId;
    }
}
