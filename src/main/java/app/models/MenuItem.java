/*
 * Parcelable menu option holding a type, a name and a label. writeToParcel writes them in that
 * order, and the Parcel constructor reads them back the same way.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A play option of the menu: type 0 "mono" (against Who) or 1 "friend" and the label shown.
 */
public class MenuItem implements Parcelable {
    /**
     * type has no getter here, so outside the class it is carried only through the parcel.
     */
    private int type;
    private String name;
    private String label;

    public MenuItem() {
    }

    protected MenuItem(Parcel in) {
        type = in.readInt();
        name = in.readString();
        label = in.readString();
    }

    public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
        @Override
        public MenuItem createFromParcel(Parcel in) {
            return new MenuItem(in);
        }

        @Override
        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };

    public void setType(int type) {
        this.type = type;
    }

    /**
     * MenuAdapter compares this name with "mono" to pick the row picture, while getLabel supplies
     * the row text.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(label);
    }
} // class MenuItem
