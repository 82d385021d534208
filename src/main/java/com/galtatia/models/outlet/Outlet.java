package com.galtatia.models.outlet;

import com.galtatia.models.payment.PaymentMethod;
import com.galtatia.models.payment.PaymentOption;
import java.io.Serializable;
import java.util.List;

public class Outlet implements Serializable {

    private Announcements announcement;

    private List<Banner> banners;

    private int id;

    private int brand_id;

    private String brand_name;

    private String name;

    private String code;

    private int address_id;

    private boolean active;

    private boolean preorder_available;

    private boolean dflt;

    private boolean open;

    private float delivery_charges;

    private List<String> outlet_timings;

    private String opens_at;

    private int menu_id;

    private String interval;

    private List<PaymentMethod> payment_methods;

    private List<PaymentOption> payment_options;

    private List<String> excluded_payment_methods;

    private List<String> excluded_payment_options;

    private Announcements announcements;

    private List<MenuItem> menu_items;

    private List<ProductSize> product_sizes;

    private List<Passes> passes;

    private List<ProductCustomization> product_customizations;

    private List<ProductCustomizationType> product_customization_types;

    private List<Product> products;

    private Membership membership;

    private List<Membership> memberships;

    private String membership_layout;

    private List<Category> product_categories;

    private int[] layouts;

    private List<OutletServiceType> outlet_service_types;

    private boolean take_away;

    private int max_item_quantity;

    private int max_total_quantity;

    private boolean multi_brand_order_allowed;

    private String agent_id;

    private String type_label;

    private String service_type;

    private boolean oa;

    public Announcements getAnnouncement() {
        return this.announcement;
    }

    public List<Banner> getBanners() {
        return this.banners;
    }

    public void setBanners(List<Banner> value) {
        this.banners = value;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public int getBrand_id() {
        return this.brand_id;
    }

    public void setBrand_id(int value) {
        this.brand_id = value;
    }

    public String getBrand_name() {
        return this.brand_name;
    }

    public void setBrand_name(String value) {
        this.brand_name = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public int getAddress_id() {
        return this.address_id;
    }

    public void setAddress_id(int value) {
        this.address_id = value;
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

    public boolean isDflt() {
        return this.dflt;
    }

    public void setDflt(boolean value) {
        this.dflt = value;
    }

    public boolean isOpen() {
        return this.open;
    }

    public void setOpen(boolean value) {
        this.open = value;
    }

    public float getDelivery_charges() {
        return this.delivery_charges;
    }

    public void setDelivery_charges(float value) {
        this.delivery_charges = value;
    }

    public List<String> getOutlet_timings() {
        return this.outlet_timings;
    }

    public void setOutlet_timings(List<String> value) {
        this.outlet_timings = value;
    }

    public String getOpens_at() {
        return this.opens_at;
    }

    public void setOpens_at(String value) {
        this.opens_at = value;
    }

    public int getMenu_id() {
        return this.menu_id;
    }

    public void setMenu_id(int value) {
        this.menu_id = value;
    }

    public String getInterval() {
        return this.interval;
    }

    public void setInterval(String value) {
        this.interval = value;
    }

    public List<PaymentMethod> getPayment_methods() {
        return this.payment_methods;
    }

    public void setPayment_methods(List<PaymentMethod> value) {
        this.payment_methods = value;
    }

    public List<PaymentOption> getPayment_options() {
        return this.payment_options;
    }

    public List<String> getExcluded_payment_methods() {
        return this.excluded_payment_methods;
    }

    public List<String> getExcluded_payment_options() {
        return this.excluded_payment_options;
    }

    public Announcements getAnnouncements() {
        return this.announcements;
    }

    public void setAnnouncements(Announcements value) {
        this.announcements = value;
    }

    public List<MenuItem> getMenu_items() {
        return this.menu_items;
    }

    public List<ProductSize> getProduct_sizes() {
        return this.product_sizes;
    }

    public void setProduct_sizes(List<ProductSize> value) {
        this.product_sizes = value;
    }

    public List<Passes> getPasses() {
        return this.passes;
    }

    public void setPasses(List<Passes> value) {
        this.passes = value;
    }

    public List<ProductCustomization> getProduct_customizations() {
        return this.product_customizations;
    }

    public void setProduct_customizations(List<ProductCustomization> value) {
        this.product_customizations = value;
    }

    public List<ProductCustomizationType> getProduct_customization_types() {
        return this.product_customization_types;
    }

    public void setProduct_customization_types(List<ProductCustomizationType> value) {
        this.product_customization_types = value;
    }

    public List<Product> getProducts() {
        return this.products;
    }

    public void setProducts(List<Product> value) {
        this.products = value;
    }

    public Membership getMembership() {
        return this.membership;
    }

    public void setMembership(Membership value) {
        this.membership = value;
    }

    public List<Membership> getMemberships() {
        return this.memberships;
    }

    public void setMemberships(List<Membership> value) {
        this.memberships = value;
    }

    public String getMembership_layout() {
        return this.membership_layout;
    }

    public void setMembership_layout(String value) {
        this.membership_layout = value;
    }

    public List<Category> getProduct_categories() {
        return this.product_categories;
    }

    public void setProduct_categories(List<Category> value) {
        this.product_categories = value;
    }

    public int[] getLayouts() {
        return this.layouts;
    }

    public void setLayouts(int[] value) {
        this.layouts = value;
    }

    public List<OutletServiceType> getOutlet_service_types() {
        return this.outlet_service_types;
    }

    public void setOutlet_service_types(List<OutletServiceType> value) {
        this.outlet_service_types = value;
    }

    public boolean isTake_away() {
        return this.take_away;
    }

    public void setTake_away(boolean value) {
        this.take_away = value;
    }

    public int getMax_item_quantity() {
        return this.max_item_quantity;
    }

    public void setMax_item_quantity(int value) {
        this.max_item_quantity = value;
    }

    public int getMax_total_quantity() {
        return this.max_total_quantity;
    }

    public void setMax_total_quantity(int value) {
        this.max_total_quantity = value;
    }

    public boolean isMulti_brand_order_allowed() {
        return this.multi_brand_order_allowed;
    }

    public String getAgent_id() {
        return this.agent_id;
    }

    public String getType_label() {
        return this.type_label;
    }

    public String getService_type() {
        return this.service_type;
    }

    public boolean isOa() {
        return this.oa;
    }

    public void setAgent_id(String value) {
        this.agent_id = value;
    }

    public void setType_label(String value) {
        this.type_label = value;
    }

    public void setService_type(String value) {
        this.service_type = value;
    }

    public void setOa(boolean value) {
        this.oa = value;
    }

    /**
     * A banner as the back end sends it; ParseOutletData turns it into an SBanner.
     */
    public static class Banner implements Serializable {

        private int id;

        private String name;

        private String image;

        private String type;

        private String action_url;

        private String action_type;

        private String action_title;

        private SuperSaverAction super_saver_action;

        private List<String> platforms;

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getImage() {
            return this.image;
        }

        public void setImage(String value) {
            this.image = value;
        }

        public String getType() {
            return this.type;
        }

        public String getAction_url() {
            return this.action_url;
        }

        public String getAction_type() {
            return this.action_type;
        }

        public String getAction_title() {
            return this.action_title;
        }

        public SuperSaverAction getSuper_saver_action() {
            return this.super_saver_action;
        }

        public List<String> getPlatforms() {
            return this.platforms;
        }
    }
}
