/*
 * Parcelable ranking holder. writeToParcel writes userPosition and then the entries list, and the
 * Parcel constructor reads them back in that same order, rebuilding each entry through
 * RankingEntry.CREATOR. A new field must be written and read at the same place in both.
 */
package app.game.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The ranking: its entries and the user's own position in it.
 */
public class RankingData implements Parcelable {
    public int userPosition;
    public List<RankingEntry> entries;

    public RankingData() {
    }

    protected RankingData(Parcel in) {
        userPosition = in.readInt();
        // A null entries list written by writeTypedList comes back as null, not as an empty list.
        entries = in.createTypedArrayList(RankingEntry.CREATOR);
    }

    public static final Creator<RankingData> CREATOR = new Creator<RankingData>() {
        @Override
        public RankingData createFromParcel(Parcel in) {
            return new RankingData(in);
        }

        @Override
        public RankingData[] newArray(int size) {
            return new RankingData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userPosition);
        dest.writeTypedList(entries);
    }
} // class RankingData
