package com.galtatia.models.outletStructured;

import com.galtatia.models.outlet.Prices;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SProductSize implements Serializable {

    private String serves;

    private List<Integer> product_customization_type_ids;

    private int id;

    private boolean sold_out;

    private String label;

    @SerializedName("product_customization_types")
    private ArrayList<SProductCustomizationType> productCustomizationTypes;

    private boolean selected;

    private String menu_item_type;

    private boolean s_item;

    private Prices prices;

    private int price;

    private boolean dflt;

    private int marked_price;

    private String image;

    private String extras;

    private int p_id;

    private String desc;

    private boolean active;

    private String code;

    private String name;

    private boolean is_subscription_item;

    private int expiry;

    private int order_count;

    public String getServes() {
        return this.serves;
    }

    public void setServes(String value) {
        this.serves = value;
    }

    public void setProduct_customization_type_ids(List<Integer> value) {
        this.product_customization_type_ids = value;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public boolean isSold_out() {
        return this.sold_out;
    }

    public void setSold_out(boolean value) {
        this.sold_out = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public ArrayList<SProductCustomizationType> getProductCustomizationTypes() {
        return this.productCustomizationTypes;
    }

    public void setProductCustomizationTypes(ArrayList<SProductCustomizationType> value) {
        this.productCustomizationTypes = value;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setIsSelected(boolean value) {
        this.selected = value;
    }

    /**
     * "mi" for a menu item, a pass plan included (it is bought like one); the parser copies no type
     * from the menu, so a size without one is a menu item.
     */
    public String getMenu_item_type() {
        return this.menu_item_type != null ? this.menu_item_type : "mi";
    }

    public boolean isS_item() {
        return this.s_item || this.is_subscription_item;
    }

    public Prices getPrices() {
        return this.prices;
    }

    public void setPrices(Prices value) {
        this.prices = value;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int value) {
        this.price = value;
    }

    public boolean isDflt() {
        return this.dflt;
    }

    public void setDflt(boolean value) {
        this.dflt = value;
    }

    public int getMarked_price() {
        return this.marked_price;
    }

    public void setMarked_price(int value) {
        this.marked_price = value;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public String getExtras() {
        return this.extras;
    }

    public void setExtras(String value) {
        this.extras = value;
    }

    public int getP_id() {
        return this.p_id;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setIs_subscription_item(boolean value) {
        this.is_subscription_item = value;
    }

    public int getExpiry() {
        return this.expiry;
    }

    public void setExpiry(int value) {
        this.expiry = value;
    }

    public void setOrder_count(int value) {
        this.order_count = value;
    }

    public void setDescription(String value) {
        this.desc = value;
    }

    public void setProduct_id(int value) {
        this.p_id = value;
    }
}
