/*
 * Holds one comment of a news item, mapped to the tComments table and tied to its item through
 * intIdNoticia. Setters and modificar call setStatus(2) after storing, and the string getters
 * replace null with "" in the field. modificar merges another comment into this one field by
 * field, and the Parcel constructor and writeToParcel move the same six fields in one shared
 * order.
 */
package com.alletia.smodnews.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobandme.ada.Entity;
import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;

/**
 * Model - Entity Class - Representa un comentario de una noticia.
 */
@Table(name = "tComments")
public class SModNewsNewComment extends Entity implements Parcelable {
    /**
     * Sorts on the formattedPubDate column in descending order; the name must match its TableField
     * below.
     */
    public static String DEFAULT_ORDER = "formattedPubDate DESC";

    /**
     * Holds the id of the news item the comment belongs to, under the same column name that
     * SModNewsNoticia uses for its id.
     */
    @TableField(name = "intIdNoticia", datatype = 2)
    public int intIdNoticia;

    @TableField(name = "title", datatype = 6)
    public String title;
    @TableField(name = "link", datatype = 6)
    public String link;
    @TableField(name = "description", datatype = 6)
    public String description;
    @TableField(name = "pubDate", datatype = 6)
    public String pubDate;
    @TableField(name = "formattedPubDate", datatype = 6)
    public String formattedPubDate;

    public int getIntIdNoticia() {
        return intIdNoticia;
    }

    public void setIntIdNoticia(int intIdNoticia) {
        this.intIdNoticia = intIdNoticia;
        this.setStatus(2);
    }

    /**
     * Null becomes "" and is stored; each String getter of this class does the same.
     */
    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        this.setStatus(2);
    }

    public String getLink() {
        if (link == null) {
            link = "";
        }
        return link;
    }

    public void setLink(String link) {
        this.link = link;
        this.setStatus(2);
    }

    public String getDescription() {
        if (description == null) {
            description = "";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        this.setStatus(2);
    }

    public String getPubDate() {
        if (pubDate == null) {
            pubDate = "";
        }
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
        this.setStatus(2);
    }

    public String getFormattedPubDate() {
        if (formattedPubDate == null) {
            formattedPubDate = "";
        }
        return formattedPubDate;
    }

    public void setFormattedPubDate(String formattedPubDate) {
        this.formattedPubDate = formattedPubDate;
        this.setStatus(2);
    }

    // CONSTRUCTORS
    public SModNewsNewComment() {
        this.intIdNoticia = 0;
        this.title = "";
        this.link = "";
        this.description = "";
        this.pubDate = "";
        this.formattedPubDate = "";
    }

    // METODOS
    public void modificar(SModNewsNewComment source) {
        this.intIdNoticia = source.intIdNoticia;
        if (!source.title.equals("")) {
            this.title = source.title;
        }
        this.description = source.description;
        if (!source.pubDate.equals("")) {
            this.pubDate = source.pubDate;
        }
        if (!source.formattedPubDate.equals("")) {
            this.formattedPubDate = source.formattedPubDate;
        }
        this.setStatus(2);
    }


    /* PARCELABLE INTERFACE  */
    public SModNewsNewComment(Parcel in) {
        // Reads one int then five strings, in the same order that writeToParcel writes them.
        this.intIdNoticia = in.readInt();
        this.title = in.readString();
        this.link = in.readString();
        this.description = in.readString();
        this.pubDate = in.readString();
        this.formattedPubDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.intIdNoticia);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.description);
        dest.writeString(this.pubDate);
        dest.writeString(this.formattedPubDate);
    }

    /**
     * Static CREATOR that Android uses to rebuild comments from a Parcel.
     */
    public static final Parcelable.Creator<SModNewsNewComment> CREATOR = new Parcelable.Creator<SModNewsNewComment>() {
        public SModNewsNewComment createFromParcel(Parcel source) {
            return new SModNewsNewComment(source);
        }

        public SModNewsNewComment[] newArray(int size) {
            return new SModNewsNewComment[size];
        }
    };
}
