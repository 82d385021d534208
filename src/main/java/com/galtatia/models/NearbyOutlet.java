/*
 * Describes one nearby outlet option with ids, labels and flags, and lets it pass through an
 * Android Parcel. writeToParcel and the Parcel constructor must stay in step: they write and read
 * the same nine values in the same order, and any field added to one must be added to the other at
 * the same position.
 */
package com.galtatia.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NearbyOutlet implements Parcelable {

    /**
     * Serviceable and enabled start true, and selected and oa start false. The no-arg constructor
     * keeps these defaults, while the Parcel constructor overwrites every one of them.
     */
    private boolean serviceable = true;
    private String agent_id;
    private int outlet_id;
    private String outlet_name;
    private boolean enabled = true;
    private boolean selected = false;
    private String type_label;
    private String service_type;
    private boolean oa = false;

    public NearbyOutlet() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is agent_id, outlet_id, outlet_name, serviceable, type_label, enabled,
        // selected, service_type, oa, which differs from the field declaration order.
        dest.writeString(this.agent_id);
        dest.writeInt(this.outlet_id);
        dest.writeString(this.outlet_name);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.serviceable ? 1 : 0));
        dest.writeString(this.type_label);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeString(this.service_type);
        dest.writeByte((byte) (this.oa ? 1 : 0));
    }

    public NearbyOutlet(Parcel in) {
        this.agent_id = in.readString();
        this.outlet_id = in.readInt();
        this.outlet_name = in.readString();
        // Any nonzero byte reads as true, so the 1 written for a true serviceable comes back as
        // true.
        this.serviceable = in.readByte() != 0;
        this.type_label = in.readString();
        this.enabled = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.service_type = in.readString();
        this.oa = in.readByte() != 0;
    }

    public static final Creator<NearbyOutlet> CREATOR = new Creator<NearbyOutlet>() {
        @Override
        public NearbyOutlet createFromParcel(Parcel source) {
            return new NearbyOutlet(source);
        }

        @Override
        public NearbyOutlet[] newArray(int size) {
            return new NearbyOutlet[size];
        }
    };

    public String getAgent_id() {
        return this.agent_id;
    }

    public int getOutlet_id() {
        return this.outlet_id;
    }

    public String getOutlet_name() {
        return this.outlet_name;
    }

    public String getService_type() {
        return this.service_type;
    }

    public String getType_label() {
        return this.type_label;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isOa() {
        return this.oa;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isServiceable() {
        return this.serviceable;
    }

    public void setAgent_id(String agentId) {
        this.agent_id = agentId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOa(boolean oa) {
        this.oa = oa;
    }

    public void setOutlet_id(int outletId) {
        this.outlet_id = outletId;
    }

    public void setOutlet_name(String outletName) {
        this.outlet_name = outletName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setService_type(String serviceType) {
        this.service_type = serviceType;
    }

    public void setServiceable(boolean serviceable) {
        this.serviceable = serviceable;
    }

    public void setType_label(String typeLabel) {
        this.type_label = typeLabel;
    }

    /**
     * Returns 0 because only strings, ints and bytes are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
