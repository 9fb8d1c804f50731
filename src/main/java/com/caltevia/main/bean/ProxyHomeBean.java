/*
 * Holds the proxy home record as four string fields and implements Parcelable so it can be put
 * into a bundle, for example when the review fragment is created. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them: id, citycode, divide_agent,
 * divide_family. Changing one order without the other swaps values between fields.
 */
package com.caltevia.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProxyHomeBean implements Parcelable {
    private String id, citycode, divide_agent, divide_family;
    /**
     * Declared explicitly because the Parcel constructor suppresses the default one, and JSON
     * parsing into this class needs it.
     */
    public ProxyHomeBean() {}
    /**
     * Read order must match writeToParcel exactly.
     */
    protected ProxyHomeBean(Parcel in) { id = in.readString(); citycode = in.readString(); divide_agent = in.readString(); divide_family = in.readString(); }
    @Override public void writeToParcel(Parcel d, int f) { d.writeString(id); d.writeString(citycode); d.writeString(divide_agent); d.writeString(divide_family); }
    @Override public int describeContents() { return 0; }
    public static final Creator<ProxyHomeBean> CREATOR = new Creator<ProxyHomeBean>() {
        @Override public ProxyHomeBean createFromParcel(Parcel in) { return new ProxyHomeBean(in); }
        @Override public ProxyHomeBean[] newArray(int n) { return new ProxyHomeBean[n]; }
    };
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCitycode() { return citycode; }
    public void setCitycode(String citycode) { this.citycode = citycode; }
    public String getDivide_agent() { return divide_agent; }
    public void setDivide_agent(String divide_agent) { this.divide_agent = divide_agent; }
    public String getDivide_family() { return divide_family; }
    public void setDivide_family(String divide_family) { this.divide_family = divide_family; }
}
