/*
 * Wraps one int state that setState can change and that is carried as a single parceled int.
 * Unlike the other beans here, it is not Cloneable and its methods are not final, so a subclass
 * may override them.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyCGMWatchDogBean implements Parcelable {
    private int state;

    public int describeContents() {
        return 0;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Stores any int without a range check. The value is parceled exactly as stored.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.state);
    }

    public ReplyCGMWatchDogBean(Parcel parcel) {
        this.state = parcel.readInt();
    }

    public static final Creator<ReplyCGMWatchDogBean> CREATOR = new Creator<ReplyCGMWatchDogBean>() {
        public ReplyCGMWatchDogBean createFromParcel(Parcel parcel) {
            return new ReplyCGMWatchDogBean(parcel);
        }

        public ReplyCGMWatchDogBean[] newArray(int size) {
            return new ReplyCGMWatchDogBean[size];
        }
    };
}
