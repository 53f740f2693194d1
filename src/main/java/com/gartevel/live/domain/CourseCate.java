/*
 * A tree node for course categories, holding an id, a name, child nodes and a selection flag. It
 * is parcelled by writing catid, catname, the child list and the flag in that order, then reading
 * them back in the same order. Children go through the same CREATOR, so the whole subtree is
 * copied recursively.
 */
package com.gartevel.live.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Category tree (category/index): grade, then subject. Parcelable so fragments get it in their
 * arguments.
 */
public class CourseCate implements Parcelable {

    private String catid;
    private String catname;
    private List<CourseCate> cat;
    /**
     * selected has no counterpart in the server fields here, yet it is written into the parcel, so
     * a restored copy keeps the flag.
     */
    private boolean selected;

    public CourseCate() {
    }

    /**
     * The read order must match writeToParcel exactly; swapping two reads would put values into
     * the wrong fields without any error.
     */
    protected CourseCate(Parcel in) {
        catid = in.readString();
        catname = in.readString();
        // This rebuilds the children recursively. A null list written by writeTypedList comes back
        // as null, and getCat later replaces it with an empty list.
        cat = in.createTypedArrayList(CREATOR);
        // The boolean travels as one byte: 1 for true, 0 for false.
        selected = in.readByte() != 0;
    }

    public static final Creator<CourseCate> CREATOR = new Creator<CourseCate>() {
        @Override
        public CourseCate createFromParcel(Parcel in) {
            return new CourseCate(in);
        }

        @Override
        public CourseCate[] newArray(int size) {
            return new CourseCate[size];
        }
    };

    public String getCatid() {
        return catid == null ? "" : catid;
    }
    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname == null ? "" : catname;
    }
    public void setCatname(String catname) {
        this.catname = catname;
    }

    public List<CourseCate> getCat() {
        // The list is created lazily and stored, so callers can add children to the returned list.
        if (cat == null) {
            cat = new ArrayList<>();
        }
        return cat;
    }
    public void setCat(List<CourseCate> cat) {
        this.cat = cat;
    }

    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads against.
        dest.writeString(catid);
        dest.writeString(catname);
        dest.writeTypedList(cat);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
