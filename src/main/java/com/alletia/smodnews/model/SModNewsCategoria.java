/*
 * Holds one news category, mapped to the tCategories table through the Ada annotations and filled
 * from JSON by Gson, where the keys "id" and "idParent" feed the two id fields. Setters and
 * modificar store values and then call setStatus(2) on the Entity base, while the string getters
 * turn a null field into "" and keep it. The object can also pass between Android components as a
 * Parcelable, with the Parcel constructor reading fields in the same order that writeToParcel
 * writes them.
 */
package com.alletia.smodnews.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Model - Entity Class - Representa una Categoria.
 */
@Table(name = "tCategories")
public class SModNewsCategoria extends Entity implements Parcelable {
    /**
     * Sort clause over the intIdCategoria column; it must keep matching the TableField name below
     * if either one changes.
     */
    public static String DEFAULT_ORDER = "intIdCategoria ASC";

    @SerializedName("id")
    @TableField(name = "intIdCategoria", datatype = 2)
    public int intIdCategoria;
    @TableField(name = "strUrlBanner", datatype = 6)
    public String strUrlBanner;
    @TableField(name = "strUrlThumb", datatype = 6)
    public String strUrlThumb;
    @TableField(name = "strTitle", datatype = 6)
    public String strTitle;
    @TableField(name = "strDesc", datatype = 6)
    public String strDesc;
    @SerializedName("idParent")
    @TableField(name = "intIdParent", datatype = 2)
    public int intIdParent;
    @TableField(name = "hasSubcategories", datatype = 1)
    public boolean hasSubcategories;


    public int getIntIdCategoria() {
        return intIdCategoria;
    }

    public void setIntIdCategoria(final int intIdCategoria) {
        this.intIdCategoria = intIdCategoria;
        // Each setter calls setStatus(2) only after the assignment, so the new value is already in
        // place when the Entity status changes.
        setStatus(2);
    }

    public String getStrUrlBanner() {
        // A null banner URL is replaced by "" and stored, so after this call the field itself
        // stays non-null too.
        if (strUrlBanner == null) {
            strUrlBanner = "";
        }
        return strUrlBanner;
    }

    public void setStrUrlBanner(final String strUrlBanner) {
        this.strUrlBanner = strUrlBanner;
        setStatus(2);
    }

    public String getStrUrlThumb() {
        if (strUrlThumb == null) {
            strUrlThumb = "";
        }
        return strUrlThumb;
    }

    public void setStrUrlThumb(final String strUrlThumb) {
        this.strUrlThumb = strUrlThumb;
        setStatus(2);
    }

    public String getStrTitle() {
        if (strTitle == null) {
            strTitle = "";
        }
        return strTitle;
    }

    public void setStrTitle(final String strTitle) {
        this.strTitle = strTitle;
        setStatus(2);
    }

    public String getStrDesc() {
        if (strDesc == null) {
            strDesc = "";
        }
        return strDesc;
    }

    public void setStrDesc(final String strDesc) {
        this.strDesc = strDesc;
        setStatus(2);
    }

    public int getIntIdParent() {
        return intIdParent;
    }

    public void setIntIdParent(int intIdParent) {
        this.intIdParent = intIdParent;
        setStatus(2);
    }

    public boolean isHasSubcategories() {
        return hasSubcategories;
    }

    public void setHasSubcategories(boolean hasSubcategories) {
        this.hasSubcategories = hasSubcategories;
        setStatus(2);
    }

    /**
     * True only for a non-empty banner URL: "" gives false and any other string gives true; it
     * reads the field directly rather than through the getter.
     */
    public boolean isBanner() {
        return !(strUrlBanner.equals(""));
    }

    public SModNewsCategoria() {
        this.intIdCategoria = 0;
        this.strUrlBanner = "";
        this.strUrlThumb = "";
        this.strTitle = "";
        this.strDesc = "";
        this.intIdParent = 0;
        this.hasSubcategories = false;
    }

    /**
     * Overwrites all seven fields with the source's values, ids included, with no empty-value
     * checks, then calls setStatus(2) once.
     */
    public void modificar(SModNewsCategoria source) {
        this.intIdCategoria = source.intIdCategoria;
        this.strUrlBanner = source.strUrlBanner;
        this.strUrlThumb = source.strUrlThumb;
        this.strTitle = source.strTitle;
        this.strDesc = source.strDesc;
        this.intIdParent = source.intIdParent;
        this.hasSubcategories = source.hasSubcategories;
        this.setStatus(2);
    }

    /* PARCELABLE INTERFACE  */
    public SModNewsCategoria(Parcel in) {
        // Reads int, four strings, int, byte; this order must stay identical to writeToParcel,
        // since Parcel values carry no names.
        this.intIdCategoria = in.readInt();
        this.strUrlBanner = in.readString();
        this.strUrlThumb = in.readString();
        this.strTitle = in.readString();
        this.strDesc = in.readString();
        this.intIdParent = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false, and only the exact value 1
        // reads back as true.
        this.hasSubcategories = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.intIdCategoria);
        dest.writeString(this.strUrlBanner);
        dest.writeString(this.strUrlThumb);
        dest.writeString(this.strTitle);
        dest.writeString(this.strDesc);
        dest.writeInt(this.intIdParent);
        dest.writeByte((byte) (this.hasSubcategories ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; each call delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<SModNewsCategoria> CREATOR = new Parcelable.Creator<SModNewsCategoria>() {
        public SModNewsCategoria createFromParcel(Parcel source) {
            return new SModNewsCategoria(source);
        }

        public SModNewsCategoria[] newArray(int size) {
            return new SModNewsCategoria[size];
        }
    };
}
