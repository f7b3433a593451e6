/*
 * Represents one news item, mapped to the tNoticies table, filled by Gson with "id" feeding
 * intIdNoticia, and passed between Android components as a Parcelable. result and strMsg have no
 * TableField, so the annotations shown give them no column, yet they are parceled and merged like
 * the other fields. Two merge methods update an existing item from another: modificar keeps
 * current values where the source is empty, and modificarDetailsNoticia replaces only the detail
 * fields. compareTo orders items by date, newest first, and SModNewsNoticiaResponse uses it to
 * sort its list.
 */
package com.alletia.smodnews.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

import java.util.Date;

/**
 * Model - Entity Class - Representa una Noticia - Post - Article
 */
@Table(name = "tNoticies")
public class SModNewsNoticia extends Entity implements Parcelable, Comparable<SModNewsNoticia> {
    /**
     * Sort clause on the intIdNoticia column; keep it in line with the TableField name.
     */
    public static String DEFAULT_ORDER = "intIdNoticia ASC";

    @SerializedName("id")
    @TableField(name = "intIdNoticia", datatype = 2)
    public int intIdNoticia;
    @TableField(name = "intIdCategoria", datatype = 2)
    public int intIdCategoria;
    @TableField(name = "strUrlThumb", datatype = 6)
    public String strUrlThumb;
    @TableField(name = "strTitle", datatype = 6)
    public String strTitle;
    @TableField(name = "strDesc", datatype = 6)
    public String strDesc;
    @TableField(name = "strDate", datatype = 6)
    public String strDate;

    public String result;
    public String strMsg;

    @TableField(name = "strContent", datatype = 6)
    public String strContent;
    @TableField(name = "strUrl", datatype = 6)
    public String strUrl;
    @TableField(name = "isPreferit", datatype = 1)
    public boolean isPreferit;
    @TableField(name = "strCategoriaTitol", datatype = 6)
    public String strCategoriaTitol;
    @TableField(name = "strUrlRssComments", datatype = 6)
    public String strUrlRssComments;
    /**
     * Position value; the no-argument constructor starts it at -1 rather than 0.
     */
    @TableField(name = "intOrder", datatype = 2)
    public int intOrder;

    public int getIntIdNoticia() {
        return intIdNoticia;
    }

    /**
     * Each setter stores the value and then calls setStatus(2), except setStrCategoriaTitol, which
     * only stores it.
     */
    public void setIntIdNoticia(final int intIdNoticia) {
        this.intIdNoticia = intIdNoticia;
        this.setStatus(2);
    }

    public int getIntIdCategoria() {
        return intIdCategoria;
    }

    public void setIntIdCategoria(final int intIdCategoria) {
        this.intIdCategoria = intIdCategoria;
        this.setStatus(2);
    }


    public String getStrUrlThumb() {
        if (strUrlThumb == null) {
            strUrlThumb = "";
        }
        return strUrlThumb;
    }

    public void setStrUrlThumb(String strUrlThumb) {
        this.strUrlThumb = strUrlThumb;
        this.setStatus(2);
    }

    public String getStrTitle() {
        if (strTitle == null) {
            strTitle = "";
        }
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
        this.setStatus(2);
    }

    public String getStrDesc() {
        if (strDesc == null) {
            strDesc = "";
        }
        return strDesc;
    }

    public void setStrDesc(String strDesc) {
        this.strDesc = strDesc;
        this.setStatus(2);
    }

    /**
     * A null date becomes "" and is stored; compareTo reads dates through this getter, so it never
     * hands null to Date or to String.compareTo.
     */
    public String getStrDate() {
        if (strDate == null) {
            strDate = "";
        }
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
        this.setStatus(2);
    }

    public String getResult() {
        if (result == null) {
            result = "";
        }
        return result;
    }

    public void setResult(String result) {
        this.result = result;
        this.setStatus(2);
    }

    public String getStrMsg() {
        if (strMsg == null) {
            strMsg = "";
        }
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
        this.setStatus(2);
    }

    public String getStrContent() {
        if (strContent == null) {
            strContent = "";
        }
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
        this.setStatus(2);
    }

    public String getStrUrl() {
        if (strUrl == null) {
            strUrl = "";
        }
        return strUrl;
    }

    public void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
        this.setStatus(2);
    }

    public boolean isPreferit() {
        return isPreferit;
    }

    public void setPreferit(boolean preferit) {
        this.isPreferit = preferit;
        this.setStatus(2);
    }

    public String getStrCategoriaTitol() {
        if (strCategoriaTitol == null) {
            strCategoriaTitol = "";
        }
        return strCategoriaTitol;
    }

    public void setStrCategoriaTitol(String strCategoriaTitol) {
        this.strCategoriaTitol = strCategoriaTitol;
    }

    public String getStrUrlRssComments() {
        if (strUrlRssComments == null) {
            strUrlRssComments = "";
        }
        return strUrlRssComments;
    }

    public void setStrUrlRssComments(String strUrlRssComments) {
        this.strUrlRssComments = strUrlRssComments;
        setStatus(2);
    }

    public int getIntOrder() {
        return intOrder;
    }

    public void setIntOrder(int intOrder) {
        this.intOrder = intOrder;
        this.setStatus(2);
    }

    // CONSTRUCTORS
    public SModNewsNoticia() {
        // Every string starts as "" and isPreferit as false, so a source built here passes the
        // equals checks in modificar without hitting null.
        this.intIdNoticia = 0;
        this.intIdCategoria = 0;
        this.strUrlThumb = "";
        this.strTitle = "";
        this.strDesc = "";
        this.strDate = "";
        this.result = "";
        this.strMsg = "";
        this.strContent = "";
        this.strUrl = "";
        this.isPreferit = false;
        this.strCategoriaTitol = "";
        this.strUrlRssComments = "";
        this.intOrder = -1;
    }


    // METODOS
    public void modificar(SModNewsNoticia source) {
        this.intIdNoticia = source.intIdNoticia;
        this.intIdCategoria = source.intIdCategoria;
        this.strUrlThumb = source.strUrlThumb;
        this.strTitle = source.strTitle;
        this.strDesc = source.strDesc;
        this.strDate = source.strDate;
        if (!source.result.equals("")) {
            this.result = source.result;
        }
        if (!source.strMsg.equals("")) {
            this.strMsg = source.strMsg;
        }
        if (!source.strContent.equals("")) {
            this.strContent = source.strContent;
        }
        if (!source.strUrl.equals("")) {
            this.strUrl = source.strUrl;
        }
        if (!source.strCategoriaTitol.equals("")) {
            this.strCategoriaTitol = source.strCategoriaTitol;
        }
        if (!source.strUrlRssComments.equals("")) {
            this.strUrlRssComments = source.strUrlRssComments;
        }
        this.intOrder = source.getIntOrder();
        this.setStatus(2);
    }

    /**
     * Replaces the seven detail fields unconditionally, empty or null values included, and leaves
     * both ids, thumb, description, isPreferit, strCategoriaTitol and intOrder unchanged.
     */
    public void modificarDetailsNoticia(SModNewsNoticia source) {
        this.strTitle = source.strTitle;
        this.strDate = source.strDate;
        this.result = source.result;
        this.strMsg = source.strMsg;
        this.strContent = source.strContent;
        this.strUrl = source.strUrl;
        this.strUrlRssComments = source.strUrlRssComments;
        this.setStatus(2);
    }

    /* PARCELABLE INTERFACE  */
    public SModNewsNoticia(Parcel in) {
        // Read order must mirror writeToParcel exactly: two ints, nine strings, the favourite
        // byte, the category title, then intOrder.
        this.intIdNoticia = in.readInt();
        this.intIdCategoria = in.readInt();
        this.strUrlThumb = in.readString();
        this.strTitle = in.readString();
        this.strDesc = in.readString();
        this.strDate = in.readString();
        this.result = in.readString();
        this.strMsg = in.readString();
        this.strContent = in.readString();
        this.strUrl = in.readString();
        this.strUrlRssComments = in.readString();
        this.isPreferit = in.readByte() == 1;
        this.strCategoriaTitol = in.readString();
        this.intOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.intIdNoticia);
        dest.writeInt(this.intIdCategoria);
        dest.writeString(this.strUrlThumb);
        dest.writeString(this.strTitle);
        dest.writeString(this.strDesc);
        dest.writeString(this.strDate);
        dest.writeString(this.result);
        dest.writeString(this.strMsg);
        dest.writeString(this.strContent);
        dest.writeString(this.strUrl);
        dest.writeString(this.strUrlRssComments);
        // The favourite flag is written as one byte, 1 or 0, between the RSS URL and the category
        // title.
        dest.writeByte((byte) (this.isPreferit ? 1 : 0));
        dest.writeString(this.strCategoriaTitol);
        dest.writeInt(this.intOrder);
    }

    /**
     * Static CREATOR through which Android rebuilds items from a Parcel.
     */
    public static final Parcelable.Creator<SModNewsNoticia> CREATOR = new Parcelable.Creator<SModNewsNoticia>() {
        public SModNewsNoticia createFromParcel(Parcel source) {
            return new SModNewsNoticia(source);
        }

        public SModNewsNoticia[] newArray(int size) {
            return new SModNewsNoticia[size];
        }
    };

    /**
     * Sorts newest first: it compares the other item's date with this one's, reversing the natural
     * order, so if this date is earlier the result is positive and this item goes after. A null
     * argument returns 1, so this item ranks after null.
     */
    @Override
    public int compareTo(SModNewsNoticia another) {
        if (another == null) {
            return 1;
        }

        // Dates are parsed with the Date(String) constructor; when parsing throws, the raw strings
        // are compared in the same reversed order, so for "a" and "b" the item holding "b" comes
        // first.
        try {
            return new Date(another.getStrDate()).compareTo(new Date(getStrDate()));
        } catch (Exception e) {
            return another.getStrDate().compareTo(getStrDate());
        }
    }

    /**
     * Shows only the title and URL.
     */
    @Override
    public String toString() {
        return "SModNewsNoticia{" +
                "strTitle='" + strTitle + '\'' +
                ", strUrl='" + strUrl + '\'' +
                '}';
    }
}
