package com.galtatia.models.outletStructured;

import android.os.Parcel;
import android.os.Parcelable;
import com.galtatia.models.getCart.UnAvailableItems;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class SProduct implements Serializable, Parcelable {

    @SerializedName("dflt_product")
    private boolean dfltProduct;

    private boolean trial;

    private boolean upsell;

    @SerializedName("group_selected_customizations")
    private List<ProductGroupCustomization> groupSelectedCustomizations;

    private String item_type;

    private int id;

    @SerializedName("product_sizes")
    private List<SProductSize> productSizes;

    private boolean sold_out;

    private String brand_name;

    private int quantity;

    private int brand_id;

    private String label;

    private String image;

    private int max_qty;

    @SerializedName("comparable_ids")
    private String comparableIds;

    private float price;

    private int c_id;

    private boolean veg;

    private String desc;

    private String subcategory;

    private boolean s_item;

    private List<String> tags;

    @SerializedName("current_pass_applicable")
    private boolean currentPassApplicable;

    private String remark;

    private UnAvailableItems unavailable_items;

    private boolean dflt;

    private boolean active;

    private boolean preorder_available;

    private boolean open;

    private boolean g_ct;

    private float value;

    private String code;

    private String name;

    private int menu_id;

    private int outlet_id;

    private boolean is_mojo_pizza;

    private boolean is_subscription_item;

    private String productType;

    public boolean isDfltProduct() {
        return this.dfltProduct;
    }

    public void setDfltProduct(boolean value) {
        this.dfltProduct = value;
    }

    public boolean isTrial() {
        return this.trial;
    }

    public void setTrial(boolean value) {
        this.trial = value;
    }

    public boolean isUpsell() {
        return this.upsell;
    }

    public void setUpsell(boolean value) {
        this.upsell = value;
    }

    public List<ProductGroupCustomization> getGroupSelectedCustomizations() {
        return this.groupSelectedCustomizations;
    }

    public void setGroupSelectedCustomizations(List<ProductGroupCustomization> value) {
        this.groupSelectedCustomizations = value;
    }

    public String getItem_type() {
        return this.item_type;
    }

    public void setItem_type(String value) {
        this.item_type = value;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public List<SProductSize> getProductSizes() {
        return this.productSizes;
    }

    public void setProductSizes(List<SProductSize> value) {
        this.productSizes = value;
    }

    public boolean isSold_out() {
        return this.sold_out;
    }

    public void setSold_out(boolean value) {
        this.sold_out = value;
    }

    public String getBrand_name() {
        return this.brand_name;
    }

    public void setBrand_name(String value) {
        this.brand_name = value;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public void setQuantity(int value) {
        this.quantity = value;
    }

    public int getBrand_id() {
        return this.brand_id;
    }

    public void setBrand_id(int value) {
        this.brand_id = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public int getMax_qty() {
        return this.max_qty;
    }

    public String getComparableIds() {
        return this.comparableIds;
    }

    public void setComparableIds(String value) {
        this.comparableIds = value;
    }

    public float getPrice() {
        return this.price;
    }

    public int getC_id() {
        return this.c_id;
    }

    public boolean isVeg() {
        return this.veg;
    }

    public void setVeg(boolean value) {
        this.veg = value;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    public String getSubcategory() {
        return this.subcategory;
    }

    public void setSubcategory(String value) {
        this.subcategory = value;
    }

    public boolean isS_item() {
        return this.s_item || this.is_subscription_item;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setTags(List<String> value) {
        this.tags = value;
    }

    public boolean isCurrentPassApplicable() {
        return this.currentPassApplicable;
    }

    public void setCurrentPassApplicable(boolean value) {
        this.currentPassApplicable = value;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String value) {
        this.remark = value;
    }

    public UnAvailableItems getUnavailable_items() {
        return this.unavailable_items;
    }

    public void setUnavailable_items(UnAvailableItems value) {
        this.unavailable_items = value;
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

    public boolean isPreorder_available() {
        return this.preorder_available;
    }

    public void setPreorder_available(boolean value) {
        this.preorder_available = value;
    }

    public boolean isOpen() {
        return this.open;
    }

    public void setOpen(boolean value) {
        this.open = value;
    }

    public boolean isG_ct() {
        return this.g_ct;
    }

    public float getValue() {
        return this.value;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setMenu_id(int value) {
        this.menu_id = value;
    }

    public void setOutlet_id(int value) {
        this.outlet_id = value;
    }

    public void setIs_mojo_pizza(boolean value) {
        this.is_mojo_pizza = value;
    }

    public void setIs_subscription_item(boolean value) {
        this.is_subscription_item = value;
    }

    public void setDescription(String value) {
        this.desc = value;
    }

    public void setCategory_id(int value) {
        this.c_id = value;
    }

    public String getProductType() {
        return this.productType;
    }

    public void setProductType(String value) {
        this.productType = value;
    }

    public SProduct() {
    }

    @SuppressWarnings("unchecked")
    protected SProduct(Parcel in) {
        this.dfltProduct = in.readByte() != 0;
        this.trial = in.readByte() != 0;
        this.upsell = in.readByte() != 0;
        this.groupSelectedCustomizations = (List<ProductGroupCustomization>) in.readValue(getClass().getClassLoader());
        this.item_type = in.readString();
        this.id = in.readInt();
        this.productSizes = (List<SProductSize>) in.readValue(getClass().getClassLoader());
        this.sold_out = in.readByte() != 0;
        this.brand_name = in.readString();
        this.quantity = in.readInt();
        this.brand_id = in.readInt();
        this.label = in.readString();
        this.image = in.readString();
        this.max_qty = in.readInt();
        this.comparableIds = in.readString();
        this.price = in.readFloat();
        this.c_id = in.readInt();
        this.veg = in.readByte() != 0;
        this.desc = in.readString();
        this.subcategory = in.readString();
        this.s_item = in.readByte() != 0;
        this.tags = (List<String>) in.readValue(getClass().getClassLoader());
        this.currentPassApplicable = in.readByte() != 0;
        this.remark = in.readString();
        this.unavailable_items = (UnAvailableItems) in.readValue(getClass().getClassLoader());
        this.dflt = in.readByte() != 0;
        this.active = in.readByte() != 0;
        this.preorder_available = in.readByte() != 0;
        this.open = in.readByte() != 0;
        this.g_ct = in.readByte() != 0;
        this.value = in.readFloat();
        this.code = in.readString();
        this.name = in.readString();
        this.menu_id = in.readInt();
        this.outlet_id = in.readInt();
        this.is_mojo_pizza = in.readByte() != 0;
        this.is_subscription_item = in.readByte() != 0;
        this.productType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.dfltProduct ? 1 : 0));
        dest.writeByte((byte) (this.trial ? 1 : 0));
        dest.writeByte((byte) (this.upsell ? 1 : 0));
        dest.writeValue(this.groupSelectedCustomizations);
        dest.writeString(this.item_type);
        dest.writeInt(this.id);
        dest.writeValue(this.productSizes);
        dest.writeByte((byte) (this.sold_out ? 1 : 0));
        dest.writeString(this.brand_name);
        dest.writeInt(this.quantity);
        dest.writeInt(this.brand_id);
        dest.writeString(this.label);
        dest.writeString(this.image);
        dest.writeInt(this.max_qty);
        dest.writeString(this.comparableIds);
        dest.writeFloat(this.price);
        dest.writeInt(this.c_id);
        dest.writeByte((byte) (this.veg ? 1 : 0));
        dest.writeString(this.desc);
        dest.writeString(this.subcategory);
        dest.writeByte((byte) (this.s_item ? 1 : 0));
        dest.writeValue(this.tags);
        dest.writeByte((byte) (this.currentPassApplicable ? 1 : 0));
        dest.writeString(this.remark);
        dest.writeValue(this.unavailable_items);
        dest.writeByte((byte) (this.dflt ? 1 : 0));
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeByte((byte) (this.preorder_available ? 1 : 0));
        dest.writeByte((byte) (this.open ? 1 : 0));
        dest.writeByte((byte) (this.g_ct ? 1 : 0));
        dest.writeFloat(this.value);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.menu_id);
        dest.writeInt(this.outlet_id);
        dest.writeByte((byte) (this.is_mojo_pizza ? 1 : 0));
        dest.writeByte((byte) (this.is_subscription_item ? 1 : 0));
        dest.writeString(this.productType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SProduct> CREATOR = new Creator<SProduct>() {
        @Override
        public SProduct createFromParcel(Parcel source) {
            return new SProduct(source);
        }

        @Override
        public SProduct[] newArray(int size) {
            return new SProduct[size];
        }
    };
}
