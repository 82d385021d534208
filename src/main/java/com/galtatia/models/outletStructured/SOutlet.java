package com.galtatia.models.outletStructured;

import android.os.Parcel;
import android.os.Parcelable;
import com.galtatia.models.outlet.Membership;
import com.galtatia.models.outlet.SamplingDetails;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SOutlet implements Parcelable {

    @SerializedName("customization_type_groups")
    private List<SCustomizationTypeGroup> customizationTypeGroups;

    @SerializedName("category_map")
    private HashMap<Integer,SCategory> categoryMap;

    @SerializedName("product_map")
    private HashMap<Integer,SProduct> productMap;

    @SerializedName("product_size_map")
    private HashMap<Integer,SProductSize> productSizeMap;

    @SerializedName("product_customization_type_map")
    private HashMap<Integer,SProductCustomizationType> productCustomizationTypeMap;

    @SerializedName("product_customization_map")
    private HashMap<Integer,SProductCustomization> productCustomizationMap;

    @SerializedName("pass_product_map")
    private HashMap<Integer,SProduct> passProductMap;

    private List<SBanner> banners;

    private boolean open;

    private boolean preorder_available;

    private String name;

    private int id;

    private List<Membership> memberships;

    private ArrayList<SCategory> categories;

    private SamplingDetails sampling_details;

    @SerializedName("sampling_product_map")
    private HashMap<Integer,SProduct> samplingProductMap;

    private Membership membership;

    private int brand_id;

    private boolean dflt;

    private boolean active;

    private List<String> outlet_timings;

    private String membership_layout;

    private int[] layouts;

    private String brand_name;

    private int menu_id;

    private String code;

    private float delivery_charges;

    private String interval;

    public SOutlet() {
    }

    protected SOutlet(Parcel in) {
        this.customizationTypeGroups = (List<SCustomizationTypeGroup>) in.readValue(getClass().getClassLoader());
        this.categoryMap = (HashMap<Integer,SCategory>) in.readValue(getClass().getClassLoader());
        this.productMap = (HashMap<Integer,SProduct>) in.readValue(getClass().getClassLoader());
        this.productSizeMap = (HashMap<Integer,SProductSize>) in.readValue(getClass().getClassLoader());
        this.productCustomizationTypeMap = (HashMap<Integer,SProductCustomizationType>) in.readValue(getClass().getClassLoader());
        this.productCustomizationMap = (HashMap<Integer,SProductCustomization>) in.readValue(getClass().getClassLoader());
        this.passProductMap = (HashMap<Integer,SProduct>) in.readValue(getClass().getClassLoader());
        this.banners = (List<SBanner>) in.readValue(getClass().getClassLoader());
        this.open = in.readByte() != 0;
        this.preorder_available = in.readByte() != 0;
        this.name = in.readString();
        this.id = in.readInt();
        this.memberships = (List<Membership>) in.readValue(getClass().getClassLoader());
        this.categories = (ArrayList<SCategory>) in.readValue(getClass().getClassLoader());
        this.sampling_details = (SamplingDetails) in.readValue(getClass().getClassLoader());
        this.samplingProductMap = (HashMap<Integer,SProduct>) in.readValue(getClass().getClassLoader());
        this.membership = (Membership) in.readValue(getClass().getClassLoader());
        this.brand_id = in.readInt();
        this.dflt = in.readByte() != 0;
        this.active = in.readByte() != 0;
        this.outlet_timings = (List<String>) in.readValue(getClass().getClassLoader());
        this.membership_layout = in.readString();
        this.layouts = (int[]) in.readValue(getClass().getClassLoader());
        this.brand_name = in.readString();
        this.menu_id = in.readInt();
        this.code = in.readString();
        this.delivery_charges = in.readFloat();
        this.interval = in.readString();
    }

    public List<SCustomizationTypeGroup> getCustomizationTypeGroups() {
        return this.customizationTypeGroups;
    }

    public void setCategoryMap(HashMap<Integer,SCategory> value) {
        this.categoryMap = value;
    }

    public HashMap<Integer,SProduct> getProductMap() {
        return this.productMap;
    }

    public void setProductMap(HashMap<Integer,SProduct> value) {
        this.productMap = value;
    }

    public HashMap<Integer,SProductSize> getProductSizeMap() {
        return this.productSizeMap;
    }

    public void setProductSizeMap(HashMap<Integer,SProductSize> value) {
        this.productSizeMap = value;
    }

    public void setProductCustomizationTypeMap(HashMap<Integer,SProductCustomizationType> value) {
        this.productCustomizationTypeMap = value;
    }

    public HashMap<Integer,SProductCustomization> getProductCustomizationMap() {
        return this.productCustomizationMap;
    }

    public void setProductCustomizationMap(HashMap<Integer,SProductCustomization> value) {
        this.productCustomizationMap = value;
    }

    public HashMap<Integer,SProduct> getPassProductMap() {
        return this.passProductMap;
    }

    public void setPassProductMap(HashMap<Integer,SProduct> value) {
        this.passProductMap = value;
    }

    public List<SBanner> getBanners() {
        return this.banners;
    }

    public void setBanners(List<SBanner> value) {
        this.banners = value;
    }

    public boolean isOpen() {
        return this.open;
    }

    public void setOpen(boolean value) {
        this.open = value;
    }

    public boolean isPreorder_available() {
        return this.preorder_available;
    }

    public void setPreorder_available(boolean value) {
        this.preorder_available = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public List<Membership> getMemberships() {
        return this.memberships;
    }

    public void setMemberships(List<Membership> value) {
        this.memberships = value;
    }

    public ArrayList<SCategory> getCategories() {
        return this.categories;
    }

    public void setCategories(ArrayList<SCategory> value) {
        this.categories = value;
    }

    public SamplingDetails getSampling_details() {
        return this.sampling_details;
    }

    public HashMap<Integer,SProduct> getSamplingProductMap() {
        return this.samplingProductMap;
    }

    public Membership getMembership() {
        return this.membership;
    }

    public void setMembership(Membership value) {
        this.membership = value;
    }

    public int getBrand_id() {
        return this.brand_id;
    }

    public void setBrand_id(int value) {
        this.brand_id = value;
    }

    public boolean isDflt() {
        return this.dflt;
    }

    public void setDflt(boolean value) {
        this.dflt = value;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    public List<String> getOutlet_timings() {
        return this.outlet_timings;
    }

    public void setOutlet_timings(List<String> value) {
        this.outlet_timings = value;
    }

    public String getMembership_layout() {
        return this.membership_layout;
    }

    public void setMembership_layout(String value) {
        this.membership_layout = value;
    }

    public int[] getLayouts() {
        return this.layouts;
    }

    public void setLayouts(int[] value) {
        this.layouts = value;
    }

    public String getBrand_name() {
        return this.brand_name;
    }

    public int getMenu_id() {
        return this.menu_id;
    }

    public void setMenu_id(int value) {
        this.menu_id = value;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public void setDelivery_charges(float value) {
        this.delivery_charges = value;
    }

    public void setInterval(String value) {
        this.interval = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.customizationTypeGroups);
        dest.writeValue(this.categoryMap);
        dest.writeValue(this.productMap);
        dest.writeValue(this.productSizeMap);
        dest.writeValue(this.productCustomizationTypeMap);
        dest.writeValue(this.productCustomizationMap);
        dest.writeValue(this.passProductMap);
        dest.writeValue(this.banners);
        dest.writeByte((byte) (this.open ? 1 : 0));
        dest.writeByte((byte) (this.preorder_available ? 1 : 0));
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeValue(this.memberships);
        dest.writeValue(this.categories);
        dest.writeValue(this.sampling_details);
        dest.writeValue(this.samplingProductMap);
        dest.writeValue(this.membership);
        dest.writeInt(this.brand_id);
        dest.writeByte((byte) (this.dflt ? 1 : 0));
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeValue(this.outlet_timings);
        dest.writeString(this.membership_layout);
        dest.writeValue(this.layouts);
        dest.writeString(this.brand_name);
        dest.writeInt(this.menu_id);
        dest.writeString(this.code);
        dest.writeFloat(this.delivery_charges);
        dest.writeString(this.interval);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SOutlet> CREATOR = new Creator<SOutlet>() {
        @Override
        public SOutlet createFromParcel(Parcel source) {
            return new SOutlet(source);
        }

        @Override
        public SOutlet[] newArray(int size) {
            return new SOutlet[size];
        }
    };
}
