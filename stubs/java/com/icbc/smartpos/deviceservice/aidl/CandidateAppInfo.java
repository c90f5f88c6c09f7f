/*
 * Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served):
 * the candidate application that IPBOC.getCandidateAppInfo returns, with the members IPBOC calls.
 */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class CandidateAppInfo implements Parcelable {

    public static final Creator<CandidateAppInfo> CREATOR = new Creator<CandidateAppInfo>() {
        @Override
        public CandidateAppInfo createFromParcel(Parcel in) {
            return new CandidateAppInfo();
        }

        @Override
        public CandidateAppInfo[] newArray(int size) {
            return new CandidateAppInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
