/*
 * Ranking row that can also sit in adapter lists. It crosses a Parcel field by field, and the
 * Parcel constructor reads name, userName, questions, error, level, image, profileStr and position
 * in exactly the order writeToParcel writes them.
 */
package app.game.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.shared.items.AdapterItem;

/**
 * One row of the ranking; position is the user's rank.
 */
public class RankingEntry implements Parcelable, AdapterItem {
    public String name;
    public String userName;
    public long questions;
    public long error;
    public long level;
    public String image;
    public String profileStr;
    public int position;

    public RankingEntry() {
    }

    protected RankingEntry(Parcel in) {
        name = in.readString();
        userName = in.readString();
        questions = in.readLong();
        error = in.readLong();
        level = in.readLong();
        image = in.readString();
        profileStr = in.readString();
        // position is an int while the three counts are longs. Each read must use the same type as
        // its write, or this value and any later one is misread.
        position = in.readInt();
    }

    public static final Creator<RankingEntry> CREATOR = new Creator<RankingEntry>() {
        @Override
        public RankingEntry createFromParcel(Parcel in) {
            return new RankingEntry(in);
        }

        @Override
        public RankingEntry[] newArray(int size) {
            return new RankingEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(userName);
        dest.writeLong(questions);
        dest.writeLong(error);
        dest.writeLong(level);
        dest.writeString(image);
        dest.writeString(profileStr);
        dest.writeInt(position);
    }
} // class RankingEntry
