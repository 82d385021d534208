/*
 * Turns one outlet model into two client-facing forms. getOutletFromOutletV2 returns a new Outlet
 * with image URLs filled in, payment methods filtered, menu-item prices applied to sizes and
 * customizations, and category layouts worked out. parseData builds an SOutlet tree (categories to
 * products to sizes to customization types to customizations) plus id-keyed lookup maps. Both
 * share getImageUrl and the two getCategoryLayout helpers to pick image shapes.
 * getOutletFromOutletV2 changes many objects and lists of its input in place, including its
 * layouts, which parseData later copies if it is given the same object.
 */
package com.galtatia.parser;

import com.galtatia.models.outlet.Announcements;
import com.galtatia.models.outlet.Category;
import com.galtatia.models.outlet.Membership;
import com.galtatia.models.outlet.MenuItem;
import com.galtatia.models.outlet.Outlet;
import com.galtatia.models.outlet.Passes;
import com.galtatia.models.outlet.Prices;
import com.galtatia.models.outlet.Product;
import com.galtatia.models.outlet.ProductCustomization;
import com.galtatia.models.outlet.ProductCustomizationType;
import com.galtatia.models.outlet.ProductSize;
import com.galtatia.models.outlet.SubscriptionPrices;
import com.galtatia.models.outletStructured.SBanner;
import com.galtatia.models.outletStructured.SCategory;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductCustomization;
import com.galtatia.models.outletStructured.SProductCustomizationType;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.models.payment.PaymentMethod;
import com.galtatia.models.payment.PaymentOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds only static methods and no state, so calls share data only through the models passed in.
 */
public class ParseOutletData {

    /**
     * Copies each of the outlet's banners into a new SBanner, skipping any banner whose platform
     * list lacks "android"; expects the banner list itself to be non-null.
     */
    private static List<SBanner> getBanners(Outlet o)
    {
        boolean isConditionSatisfied = true;
        List<SBanner> listSBanner = new ArrayList<>();
        for(Outlet.Banner i : o.getBanners()) {
            if (i.getPlatforms() != null) {
                // a banner with a platform list is shown only if "android" is listed
                isConditionSatisfied = false;
                for (String platform : i.getPlatforms()) {
                    if (platform != null && platform.equalsIgnoreCase("android")) {
                        isConditionSatisfied = true;
                        break;
                    } else {
                        isConditionSatisfied = false;
                    }
                }
                if(isConditionSatisfied) {
                    SBanner sb = new SBanner();
                    sb.setId(i.getId());
                    sb.setName(i.getName());
                    sb.setImage(i.getImage());
                    sb.setType(i.getType());
                    sb.setAction_url(i.getAction_url());
                    sb.setAction_type(i.getAction_type());
                    sb.setAction_title(i.getAction_title());
                    sb.setSuperSaverAction(i.getSuper_saver_action());
                    listSBanner.add(sb);
                }
            } else {
                SBanner sb = new SBanner();
                sb.setId(i.getId());
                sb.setName(i.getName());
                sb.setImage(i.getImage());
                sb.setType(i.getType());
                sb.setAction_url(i.getAction_url());
                sb.setAction_type(i.getAction_type());
                sb.setAction_title(i.getAction_title());
                sb.setSuperSaverAction(i.getSuper_saver_action());
                listSBanner.add(sb);
                isConditionSatisfied = true;
            }
        }
        return listSBanner;
    }

    /**
     * Matches exactly and case-sensitively: "square" gives 1 and "rectangle" gives 2, which
     * getImageUrl turns into square-v2 or square-v3 and horizontal-rectangle-v2; any other text
     * gives 0, the default shape. A null shape would throw in the switch, so callers check it
     * first.
     */
    private static int getCategoryLayout(String shape) {
        switch(shape) {
            case "square":
                return 1;
            case "rectangle":
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Builds an image URL from a shape path segment chosen by uiShapeRatio, followed by the
     * server, category and entity id segments in that order.
     */
    private static String getImageUrl(int uiShapeRatio,
                                      String server,
                                      String category,
                                      int entityId,
                                      boolean isMembershipTab) {
        String shape = "";

        // Only ratio 1 depends on isMembershipTab; 0 and any value above 8 fall to the default
        // shape segment.
        switch(uiShapeRatio) {
            case 1:
                shape = isMembershipTab ? "square-v3" : "square-v2";
                break;

            case 2:
                shape = "horizontal-rectangle-v2";
                break;

            case 3:
                shape = "vertical-rectangle-v2";
                break;

            case 4:
                shape = "square";
                break;

            case 5:
                shape = "horizontal-rectangle";
                break;

            case 6:
                shape = "icon";
                break;

            case 7:
                shape = "vertical-rectangle";
                break;

            case 8:
                shape = "rectangle-19x10";
                break;

            default:
                shape = "default-picture-shape";
                break;
        }
        // For example, ratio 6, server "s1", category "brand" and id 42 give a URL ending in
        // icon/s1/brand/42.
        return "https://assets.brandhouse.example/" + shape + "/" + server + "/" + category + "/" + entityId;
    }

    /**
     * The caller's shape argument fills the server segment of every image URL. Besides filling the
     * returned Outlet, this method mutates the input: it removes excluded payment methods, sets
     * images on banners, options, products, memberships and categories, writes prices onto sizes
     * and customizations, sorts its lists and stores computed layouts.
     */
    public static Outlet getOutletFromOutletV2(Outlet o, String shape, boolean isMembershipTab) {
        Outlet out = new Outlet();
        out.setId(o.getId());
        out.setBrand_id(o.getBrand_id());
        // A null or empty brand name is not copied, so the new Outlet keeps whatever its
        // constructor gives.
        if(o.getBrand_name() != null && !o.getBrand_name().isEmpty()) {
            out.setBrand_name(o.getBrand_name());
        }
        out.setName(o.getName());
        out.setCode(o.getCode());
        out.setAddress_id(o.getAddress_id());
        out.setActive(o.isActive());
        out.setPreorder_available(o.isPreorder_available());
        out.setDflt(o.isDflt());
        out.setOpen(o.isOpen());
        out.setDelivery_charges(o.getDelivery_charges());
        out.setOutlet_timings(o.getOutlet_timings());
        out.setOpens_at(o.getOpens_at());
        out.setMenu_id(o.getMenu_id());
        out.setInterval(o.getInterval());
        out.setAgent_id(o.getAgent_id());
        out.setType_label(o.getType_label());
        out.setService_type(o.getService_type());
        out.setOa(o.isOa());
        List<PaymentMethod> pml = new ArrayList<>();
        // Payment methods are built only when both methods and options are present; otherwise the
        // output gets an empty list.
        if(o.getPayment_methods() != null && o.getPayment_options() != null) {
            if(o.getExcluded_payment_methods() != null) {
                // Removes excluded methods from the input's own list by case-insensitive code
                // match; a method whose code is null never matches.
                for (String eb : o.getExcluded_payment_methods()) {
                    Iterator<PaymentMethod> ips = o.getPayment_methods().iterator();
                    while (ips.hasNext()) {
                        PaymentMethod pp = ips.next();
                        if (eb.equalsIgnoreCase(pp.getCode())) {
                            ips.remove();
                        }
                    }
                }
            }

            for (PaymentMethod i : o.getPayment_methods()) {
                PaymentMethod pm = new PaymentMethod();
                pm.setId(i.getId());
                pm.setName(i.getName());
                pm.setLabel(i.getLabel());
                pm.setSequence(i.getSequence());
                pm.setCode(i.getCode());
                List<PaymentOption> pol = new ArrayList<>();
                // Resolves each option id by scanning all options, so an id listed twice adds the
                // option twice and an unknown id adds nothing.
                for (int pid : i.getPayment_option_ids()) {
                    for (PaymentOption po : o.getPayment_options()) {
                        if (pid == po.getId()) {
                            // The option object itself is added, not a copy, so this image is also
                            // set on the input's option.
                            po.setImage(getImageUrl(0, shape, "paymentoption", pid, isMembershipTab));
                            pol.add(po);
                        }
                    }
                }
                pm.setPayment_options(pol);
                pml.add(pm);
            }

            // Strips options with excluded codes from every built method, then drops methods left
            // with no options. That drop only happens inside this loop, so with no exclusion list
            // an empty method stays. For example, options [3, 7] with option 7 excluded leave [3];
            // if both are excluded the method is removed.
            if(o.getExcluded_payment_options() != null) {
                for (String eb : o.getExcluded_payment_options()) {
                    Iterator<PaymentMethod> it = pml.iterator();
                    while (it.hasNext()) {
                        PaymentMethod pm = it.next();
                        if (pm.getPayment_options() != null) {
                            Iterator<PaymentOption> ip = pm.getPayment_options().iterator();
                            while(ip.hasNext()) {
                                PaymentOption pp = ip.next();
                                if (eb.equalsIgnoreCase(pp.getCode())) {
                                    ip.remove();
                                }
                            }
                        }

                        if (pm.getPayment_options() == null || pm.getPayment_options().size() <= 0) {
                            it.remove();
                        }
                    }
                }
            }
        }
        out.setPayment_methods(pml);
        List<Outlet.Banner> banners = new ArrayList<>();
        // Banner images always use ratio 5, the horizontal-rectangle segment, and the input's
        // banner objects are reused in the output.
        if (o.getBanners() != null && o.getBanners().size() > 0) {
            for (Outlet.Banner b : o.getBanners()) {
                b.setImage(getImageUrl(5, shape, "banner", b.getId(), isMembershipTab));
                banners.add(b);
            }
        }
        out.setBanners(banners);
        // The temporary Announcements only carries the URL; the input's announcement gets the
        // image and is itself what the output holds.
        if(o.getAnnouncements() != null) {
            Announcements a = new Announcements();
            a.setImage_url(getImageUrl(0, shape, "announcement", o.getAnnouncements().getId(), isMembershipTab));
            o.getAnnouncements().setImage_url(a.getImage_url());
        }
        out.setAnnouncements(o.getAnnouncements());
        List <ProductSize> productSizes = new ArrayList<>();
        List<ProductCustomization> productCustomizations = new ArrayList<>();
        if (o.getMenu_items() != null && o.getMenu_items().size() > 0) {
            for(MenuItem mi : o.getMenu_items()) {
                // Menu items tie a price to a size or customization by type name
                // (case-insensitive) and id. Any other type is ignored, and the item's prices and
                // subscription-price list are read without null checks.
                if (mi.getPricable_type().toLowerCase().equalsIgnoreCase("ProductSize".toLowerCase())) {
                    for(ProductSize ps : o.getProduct_sizes()) {
                        if (ps.getId() == mi.getPricable_id()){
                            Prices prices = new Prices();
                            prices.setFinal_price(mi.getPrices().getFinal_price());
                            prices.setMarked_price(mi.getPrices().getMarked_price());
                            List<SubscriptionPrices> splist = new ArrayList<>();
                            // Keeps a subscription price only when some non-null pass has its pass
                            // id; the id, description and product id come from the pass, and only
                            // the price comes from the menu item.
                            for (SubscriptionPrices sp : mi.getPrices().getSubscription_prices()) {
                                if(o.getPasses() != null) {
                                    for (Passes pass : o.getPasses()) {
                                        if (pass != null && pass.getId() == sp.getPass_id()) {
                                            SubscriptionPrices subscriptionPrices = new SubscriptionPrices();
                                            subscriptionPrices.setId(pass.getId());
                                            subscriptionPrices.setPrice(sp.getPrice());
                                            subscriptionPrices.setDescription(pass.getDescription());
                                            subscriptionPrices.setProduct_id(pass.getProduct_id());
                                            splist.add(subscriptionPrices);
                                        }
                                    }
                                }
                            }
                            prices.setSubscription_prices(splist);
                            ps.setPrices(prices);
                            // Sizes carry both the full Prices and the flat final and marked
                            // prices, all taken from the menu item.
                            ps.setPrice(prices.getFinal_price());
                            ps.setMarked_price(prices.getMarked_price());
                            ps.setSold_out(mi.isSold_out());
                            ps.setImage(getImageUrl(0, shape, mi.getPricable_type().toLowerCase(), mi.getPricable_id(), isMembershipTab));
                            // Every pass tied to this size id is applied in turn, so the last
                            // matching pass decides expiry and order count.
                            if(o.getPasses() != null) {
                                for (Passes p : o.getPasses()) {
                                    if (p != null && p.getProduct_size_id() == ps.getId()) {
                                        ps.setExpiry(p.getExpiry());
                                        ps.setOrder_count(p.getOrder_count());
                                    }
                                }
                            }
                            // A size is added once for each matching menu item, and sizes no menu
                            // item points at are left out of the output.
                            productSizes.add(ps);
                        }
                    }
                } else if (mi.getPricable_type().toLowerCase().equalsIgnoreCase("ProductCustomization".toLowerCase())) {
                    for (ProductCustomization pc : o.getProduct_customizations()) {
                        if (pc.getId() == mi.getPricable_id()) {
                            Prices prices = new Prices();
                            prices.setFinal_price(mi.getPrices().getFinal_price());
                            prices.setMarked_price(mi.getPrices().getMarked_price());
                            List < SubscriptionPrices> splist = new ArrayList<>();
                            for (SubscriptionPrices sp : mi.getPrices().getSubscription_prices()) {
                                if(o.getPasses() != null) {
                                    for (Passes pass : o.getPasses()) {
                                        if (pass != null && pass.getId() == sp.getPass_id()) {
                                            SubscriptionPrices subscriptionPrices = new SubscriptionPrices();
                                            subscriptionPrices.setId(pass.getId());
                                            subscriptionPrices.setPrice(sp.getPrice());
                                            subscriptionPrices.setDescription(pass.getDescription());
                                            subscriptionPrices.setProduct_id(pass.getProduct_id());
                                            splist.add(subscriptionPrices);
                                        }
                                    }
                                }
                            }
                            prices.setSubscription_prices(splist);
                            pc.setPrices(prices);
                            pc.setPrice(prices.getFinal_price());
                            pc.setMarked_price(prices.getMarked_price());
                            pc.setSold_out(mi.isSold_out());
                            pc.setImage(getImageUrl(0, shape, mi.getPricable_type().toLowerCase(), mi.getPricable_id(), isMembershipTab));
                            productCustomizations.add(pc);
                        }
                    }
                }
            }
        }

        //sort customizations according to sequence
        Collections.sort(productCustomizations, (pc1, pc2) -> pc1.getSequence() - pc2.getSequence());

        //sort customization types according to sequence
        if (o.getProduct_customization_types() != null)
            Collections.sort(o.getProduct_customization_types(), (pct1, pct2) -> pct1.getSequence() - pct2.getSequence());

        //sort product sizes according to sequence
        Collections.sort(productSizes, (ps1, ps2) -> ps1.getSequence() - ps2.getSequence());

        // The comparators subtract sequences, so lists sort ascending, and because the sort is
        // stable, equal sequences keep their earlier order. Products and customization types are
        // sorted in the input's own lists.
        if (o.getProducts() != null)
            Collections.sort(o.getProducts(), (p1, p2) -> p1.getSequence() - p2.getSequence());

        // Product image shape depends on the single membership's card layout:
        // "square-image-layout" uses the plain square segment only outside the membership tab,
        // "rectangle-19x10-image-layout" uses ratio 8 on either tab, and anything else uses the
        // default.
        List<Product> prl = new ArrayList<>();
        if (o.getProducts() != null && o.getProducts().size() > 0) {
            for (Product p : o.getProducts()) {
                if (!isMembershipTab && o.getMembership() != null && o.getMembership().getProduct_card_layout() != null && o.getMembership().getProduct_card_layout().equalsIgnoreCase("square-image-layout")) {
                    p.setImage(getImageUrl(4, shape, "product", p.getId(), false));
                } else if (o.getMembership() != null && o.getMembership().getProduct_card_layout() != null && o.getMembership().getProduct_card_layout().equalsIgnoreCase("rectangle-19x10-image-layout")) {
                    p.setImage(getImageUrl(8, shape, "product", p.getId(), isMembershipTab));
                } else {
                    p.setImage(getImageUrl(0, shape, "product", p.getId(), isMembershipTab));
                }
                prl.add(p);
            }
        }
        //set membership list for outlet-v2 response
        List<Membership> mrl = new ArrayList<>();
        // With a non-empty membership list, each membership gets a vertical-rectangle image under
        // "2-rect-tile-layout" and the default image otherwise, and always an icon image. Only
        // when that list is empty does the single membership get images.
        if (o.getMemberships() != null && o.getMemberships().size() > 0) {
            for (Membership m : o.getMemberships()) {
                if (o.getMembership_layout() != null && o.getMembership_layout().equalsIgnoreCase("2-rect-tile-layout")) {
                    m.setImage(getImageUrl(7, shape, "brand", m.getId(), isMembershipTab));
                } else {
                    m.setImage(getImageUrl(0, shape, "brand", m.getId(), isMembershipTab));
                }
                m.setIconImage(getImageUrl(6, shape, "brand", m.getId(), isMembershipTab));
                mrl.add(m);
            }
        } else if (o.getMembership() != null) {
            o.getMembership().setImage(getImageUrl(0, shape, "brand", o.getMembership().getId(), isMembershipTab));
            o.getMembership().setIconImage(getImageUrl(6, shape, "brand", o.getMembership().getId(), isMembershipTab));
        }

        //logic for setting layout available in categories
        ArrayList<Integer> layouts = new ArrayList<>();
        // Builds layout codes from category positions: a square category adds 5 only at an even
        // position, a rectangle adds 6, and other shapes add nothing. For example, shapes square,
        // square, rectangle, square give [5, 6].
        int index = 0;
        for (Category c : o.getProduct_categories() != null ? o.getProduct_categories() : new ArrayList<Category>()) {
            if ("square".equalsIgnoreCase(c.getShape())) {
                if (index % 2 == 0) {
                    layouts.add(5);
                }
            } else if ("rectangle".equalsIgnoreCase(c.getShape())) {
                layouts.add(6);
            }
            index++;
        }
        // Copies the boxed list into the int array the model stores.
        int[] layoutArray = new int[layouts.size()];
        for (index = 0; index < layouts.size(); index++) {
            layoutArray[index] = layouts.get(index);
        }
        // Must happen before the category loop, which reads these layouts back through
        // o.getLayouts().
        o.setLayouts(layoutArray);
        List<Category> crl = new ArrayList<>();
        // Categories are grouped in threes: ctr counts the categories handled by the last branch
        // from 1, and layoutIndex selects the layout code for the current group.
        if (o.getProduct_categories() != null && o.getProduct_categories().size() > 0) {
            int layoutIndex = 0;
            int ctr = 1;
            String categoryLayout = "3-tile-layout";
            // Takes the category layout of the membership whose id is 13, keeping "3-tile-layout"
            // when none has that id.
            if(o.getMemberships() != null) {
                for (Membership membership : o.getMemberships()){
                    if (membership.getId() == 13) {
                        categoryLayout = membership.getCategory_layout();
                        break;
                    }
                }
            }
            for (Category c : o.getProduct_categories()) {
                // Taken only on the membership tab with more than one membership. A null category
                // layout on membership 13 also satisfies the test, and the image then uses the
                // square-v3 segment.
                if (isMembershipTab &&  o.getMemberships() != null && o.getMemberships().size() > 1 && !"3-tile-layout".equalsIgnoreCase(categoryLayout)) {
                    c.setImage(getImageUrl(1, shape, "category", c.getId(), isMembershipTab));
                } else if (o.getMembership() != null && o.getMembership().getCategory_layout() != null && o.getMembership().getCategory_layout().equalsIgnoreCase("grid-layout")) {
                    // A single membership with "grid-layout" gives every category the square-v2
                    // image, and these categories do not advance the grouping counters.
                    c.setImage(getImageUrl(1, shape, "category", c.getId(), false));
                } else {
                    // Past the end of the layouts array the code falls back to 0.
                    int layoutId = o.getLayouts().length > layoutIndex ? o.getLayouts()[layoutIndex] : 0;
                    if(c.getShape() != null && !c.getShape().isEmpty()) {
                        // A category's own shape wins over the computed layout.
                        c.setImage(getImageUrl(getCategoryLayout(c.getShape()), shape, "category", c.getId(), false));
                    } else {
                        //no shape on the category: derive it from the computed layouts
                        c.setImage(getImageUrl(getCategoryLayout(layoutId, ctr - (layoutIndex * 3)), shape, "category", c.getId(), false));
                    }
                    // layoutIndex moves on only after the third category of a group has used it.
                    if (ctr % 3 == 0) {
                        layoutIndex++;
                    }
                    ctr++;
                }
                // Categories are added in input order whichever branch picked their image.
                crl.add(c);
            }
        }
        // Sizes and customizations in the output are only those matched by menu items, now in
        // sequence order.
        out.setProduct_sizes(productSizes);
        out.setProducts(prl);
        out.setProduct_categories(crl);
        out.setProduct_customizations(productCustomizations);
        out.setProduct_customization_types(o.getProduct_customization_types());
        out.setMemberships(mrl);
        out.setMembership(o.getMembership());
        out.setPasses(o.getPasses());
        out.setLayouts(o.getLayouts());
        out.setOutlet_service_types(o.getOutlet_service_types());
        out.setTake_away(o.isTake_away());
        out.setMax_item_quantity(o.getMax_item_quantity());
        out.setMax_total_quantity(o.getMax_total_quantity());
        // This call leaves the output holding the input's own membership list, whose entries are
        // the same objects given images above.
        out.setMemberships(o.getMemberships());
        out.setMembership_layout(o.getMembership_layout());
        return out;
    }
    /**
     * Builds the tree bottom-up, so each stage reads the grouping map of the stage before it:
     * customizations by type id, types by size id, sizes by product id, products by category id,
     * categories under the outlet id. The id maps stay null when their input list is null or
     * empty, while the grouping maps start empty so lookups just return null.
     */
    public static SOutlet parseData(Outlet o) {

        HashMap<Integer, SProductCustomization> spcMap = null;
        HashMap<Integer, ArrayList<SProductCustomization>> spclistMap = new HashMap<>();
        // Groups customizations under their customization type id; spcMap keeps one entry per id,
        // the last one when ids repeat.
        if(o.getProduct_customizations() != null && o.getProduct_customizations().size() > 0) {
            spclistMap      = new HashMap <>();
            spcMap          = new HashMap<>();
            ArrayList<SProductCustomization> spcList = new ArrayList<>();
            for (ProductCustomization pc : o.getProduct_customizations()) {
                SProductCustomization spc = populateSProductCustomization(pc);
                spcMap.put(spc.getId(), spc);
                int outletId = pc.getProduct_customization_type_id();
                if(spclistMap.containsKey(outletId)) {
                    spclistMap.get(outletId).add(spc);
                }
                else {
                    spclistMap.put(outletId,new ArrayList<SProductCustomization>());
                    spclistMap.get(outletId).add(spc);
                }
            }
        }

        HashMap<Integer, SProductCustomizationType> spctMap = null;
        HashMap<Integer, ArrayList<SProductCustomizationType>> spctlistMap = new HashMap<>();
        // Each customization type also records its own customizations, which is null when the type
        // has none.
        if(o.getProduct_customization_types() != null && o.getProduct_customization_types().size()>0) {
            spctlistMap      = new HashMap <>();
            spctMap          = new HashMap<>();
            ArrayList<SProductCustomizationType> spctList = new ArrayList<>();
            for (ProductCustomizationType pct : o.getProduct_customization_types()) {
                SProductCustomizationType spt = populateSProductCustomizationType(pct);
                spt.setProductCustomizations(spclistMap.get(spt.getId()));
                spctMap.put(spt.getId(),spt);
                // A type listing several size ids is added to each of those size lists as the same
                // object.
                for(int psiid : pct.getProduct_size_ids()){
                    if(spctlistMap.containsKey(psiid)) {
                        spctlistMap.get(psiid).add(spt);
                    }
                    else {
                        spctlistMap.put(psiid,new ArrayList<SProductCustomizationType>());
                        spctlistMap.get(psiid).add(spt);
                    }
                }
            }
        }


        HashMap<Integer, SProductSize> spsMap =null;
        HashMap<Integer, ArrayList<SProductSize>> spslistMap = new HashMap<>();
        // Each size gets its customization types and is then grouped under its product id.
        if(o.getProduct_sizes() != null && o.getProduct_sizes().size()>0) {
            spslistMap      = new HashMap <>();
            spsMap          = new HashMap<>();
            ArrayList<SProductSize> spsList = new ArrayList<>();
            for (ProductSize ps : o.getProduct_sizes()) {
                SProductSize sps = populateSProductSize(ps);
                // The list is keyed by size id, so this attaches the types built for this size, or
                // an empty list if none.
                sps.setProductCustomizationTypes(spctlistMap.containsKey(sps.getId()) ? spctlistMap.get(sps.getId()) : new ArrayList<>());
                spsMap.put(sps.getId(), sps);
                int productId = ps.getProduct_id();
                if(spslistMap.containsKey(productId)) {
                    spslistMap.get(productId).add(sps);
                }
                else {
                    spslistMap.put(productId,new ArrayList<SProductSize>());
                    spslistMap.get(productId).add(sps);
                }
            }
        }

        HashMap<Integer, SProduct> spMap =null;
        HashMap<Integer, ArrayList<SProduct>> splistMap = new HashMap<>();
        HashMap<Integer, SProduct> subscriptionPassMap = null;

        // subscriptionPassMap is a LinkedHashMap, so it keeps products in input order; a repeated
        // id replaces the value but keeps its first position.
        if(o.getProducts() != null && o.getProducts().size()>0) {
            splistMap      = new HashMap <>();
            spMap          = new HashMap<>();
            ArrayList<SProduct> spList = new ArrayList<>();
            subscriptionPassMap = new LinkedHashMap<>();
            for (Product p : o.getProducts()) {
                SProduct sp = populateSProduct(p,o);

                // The final size list is a fresh list, so a product with no sizes gets an empty
                // list rather than null.
                sp.setProductSizes(spslistMap.get(sp.getId()));
                List<SProductSize> productSizes = new ArrayList<>();
                if (spslistMap.get(sp.getId()) != null)
                    productSizes.addAll(spslistMap.get(sp.getId()));
                sp.setProductSizes(productSizes);

                // set sold out only if all sizes are sold out.
                boolean isSoldOut = true; // Assume all product sizes are sold out.
                // A product counts as sold out only when every size is sold out; for example,
                // sizes sold-out true and false give false. With no sizes the product is marked
                // sold out.
                for (SProductSize productSize: sp.getProductSizes()) {
                    if (!productSize.isSold_out()) { // Any product size not sold out makes the product available
                        isSoldOut = productSize.isSold_out();
                    }
                }
                sp.setSold_out(isSoldOut);

                spMap.put(sp.getId(),sp);

                //Subscription items: copy the pass flags
                if(p.is_subscription_item()){
                    // For subscription items the passes list must be non-null; the last pass tied
                    // to this product sets its default and trial flags.
                    for(Passes pass : o.getPasses()) {
                        if(pass.getProduct_id() == sp.getId()) {
                            sp.setDfltProduct(pass.isDflt());
                            sp.setTrial(pass.isTrial());
                        }
                    }
                    subscriptionPassMap.put(sp.getId(), sp);
                }

                // Products are grouped by category id so each category below can pick up its own
                // list.
                int categoryId = p.getCategory_id();
                if(splistMap.containsKey(categoryId)) {
                    splistMap.get(categoryId).add(sp);
                }
                else {
                    splistMap.put(categoryId,new ArrayList<SProduct>());
                    splistMap.get(categoryId).add(sp);
                }
            }
        }
        HashMap<Integer, SCategory> scMap = null;
        HashMap<Integer, ArrayList<SCategory>> sclistMap = new HashMap<>();
        if(o.getProduct_categories() != null && o.getProduct_categories().size()>0) {
            sclistMap      = new HashMap <>();
            scMap          = new HashMap<>();
            ArrayList<SCategory> scList = new ArrayList<>();
            for (Category c : o.getProduct_categories()) {
                SCategory sc = populateSCategory(c);
                // A category with no products gets null here, not an empty list.
                sc.setProducts(splistMap.get(sc.getId()));
                // Every category goes under the single outlet id key, so this map holds at most
                // one list.
                int outletId = o.getId();
                if(sclistMap.containsKey(outletId)) {
                    sclistMap.get(outletId).add(sc);
                }
                else {
                    sclistMap.put(outletId,new ArrayList<SCategory>());
                    sclistMap.get(outletId).add(sc);
                }
            }
        }


        // Categories come back null when the outlet has none.
        SOutlet out = populateSOutlet(o);
        out.setCategories(sclistMap.get(o.getId()));
        out.setMemberships(o.getMemberships());
        out.setCategoryMap(scMap);
        out.setProductMap(spMap);
        out.setProductSizeMap(spsMap);
        out.setProductCustomizationTypeMap(spctMap);
        out.setProductCustomizationMap(spcMap);
        out.setPassProductMap(subscriptionPassMap);
        out.setBrand_id(o.getBrand_id());
        out.setMembership_layout(o.getMembership_layout());
        return out;
    }

    /**
     * Copies category fields one to one; products are attached by the caller.
     */
    private static SCategory populateSCategory(Category c)
    {
        SCategory sc = new SCategory();
        sc.setActive(c.isActive());
        sc.setCode(c.getCode());
        sc.setSaleable(c.isSaleable());
        sc.setDescription(c.getDescription());
        sc.setId(c.getId());
        sc.setImage(c.getImage());
        sc.setName(c.getName());
        sc.setLabel(c.getLabel());
        sc.setPath(c.getPath());
        sc.setBrand_id(c.getBrand_id());
        sc.setIs_subscribable(c.isIs_subscribable());
        return sc;
    }

    /**
     * Copies outlet-level fields; layouts are whatever the input currently holds, and banners are
     * filtered for the "android" platform.
     */
    private static SOutlet populateSOutlet(Outlet o)
    {
        SOutlet out = new SOutlet();

        out.setActive(o.isActive());
        out.setCode(o.getCode());
        out.setDflt(o.isDflt());
        out.setId(o.getId());
        out.setLayouts(o.getLayouts());
        out.setName(o.getName());
        out.setMenu_id(o.getMenu_id());
        out.setBanners(getBanners(o));
        out.setOpen(o.isOpen());
        out.setOutlet_timings(o.getOutlet_timings());
        out.setPreorder_available(o.isPreorder_available());
        out.setDelivery_charges(o.getDelivery_charges());
        out.setInterval(o.getInterval());
        out.setMembership(o.getMembership());
        return out;
    }
    /**
     * Copies product fields and stamps outlet-level flags, menu id and brand onto each product.
     */
    private static SProduct populateSProduct(Product p, Outlet o)
    {
        SProduct sp = new SProduct();
        sp.setCategory_id(p.getCategory_id());
        sp.setCode(p.getCode());
        sp.setLabel(p.getLabel());
        sp.setDescription(p.getDescription());
        sp.setId(p.getId());
        sp.setImage(p.getImage());
        sp.setName(p.getName());
        sp.setTags(p.getTags());
        sp.setVeg(p.isVeg());
        sp.setSubcategory(p.getSubcategory());
        sp.setMenu_id(o.getMenu_id());
        sp.setOutlet_id(o.getId());
        sp.setDflt(o.isDflt());
        sp.setOpen(o.isOpen());
        sp.setActive(o.isActive());
        sp.setPreorder_available(o.isPreorder_available());
        // parseData later overwrites this value with the result derived from the sizes.
        sp.setSold_out(p.isSold_out());
        sp.setUpsell(p.isUpsell());
        sp.setIs_mojo_pizza(p.is_mojo_pizza());
        sp.setIs_subscription_item(p.is_subscription_item());
        sp.setBrand_id(o.getBrand_id());
        // Brand name priority: the single membership's label, else the label of the membership
        // with id 13, else the outlet's brand name, else a fixed fallback name.
        String brandName = "";
        if(o.getMembership() != null) {
            brandName = o.getMembership().getLabel();
        } else if(o.getMemberships() != null && o.getMemberships().size() > 0){
            for (Membership ms : o.getMemberships()){
                // With no membership of id 13 the name stays empty and the later fallbacks are not
                // tried.
                if(ms.getId() == 13) {
                    brandName = ms.getLabel();
                }
            }
        } else if(o.getBrand_name() != null && !o.getBrand_name().isEmpty()) {
            brandName = o.getBrand_name();
        } else {
            brandName = ("b".toUpperCase()).concat("randhouse");
        }
        sp.setBrand_name(brandName);
        return sp;
    }
    /**
     * Copies size fields; prices, expiry and order count are those written onto the size earlier,
     * if any.
     */
    private static SProductSize populateSProductSize(ProductSize ps)
    {
        SProductSize sps = new SProductSize();
        sps.setActive(ps.isActive());
        sps.setCode(ps.getCode());
        sps.setDescription(ps.getDescription());
        sps.setId(ps.getId());
        sps.setName(ps.getName());
        sps.setDflt(ps.isDflt());
        // A null label becomes the empty string.
        sps.setLabel(ps.getLabel() == null ? "" : ps.getLabel());
        sps.setPrice(ps.getPrice());
        sps.setMarked_price(ps.getMarked_price());
        sps.setServes(ps.getServes());
        sps.setProduct_customization_type_ids(ps.getProduct_customization_type_ids());
        sps.setProduct_id(ps.getProduct_id());
        sps.setSold_out(ps.isSold_out());
        sps.setImage(ps.getImage());
        sps.setIs_subscription_item(ps.is_subscription_item());
        sps.setPrices(ps.getPrices());
        sps.setExpiry(ps.getExpiry());
        sps.setOrder_count(ps.getOrder_count());
        return sps;
    }
    /**
     * Copies customization fields one to one.
     */
    private static SProductCustomization populateSProductCustomization(ProductCustomization pc)
    {
        SProductCustomization spc = new SProductCustomization();
        spc.setCode(pc.getCode());
        spc.setDescription(pc.getDescription());
        spc.setId(pc.getId());
        spc.setMax_number(pc.getMax_number());
        spc.setName(pc.getName());
        spc.setLabel(pc.getLabel());
        spc.setPrice(pc.getPrice());
        spc.setMarked_price(pc.getMarked_price());
        spc.setDflt(pc.isDflt());
        spc.setProduct_customization_type_id(pc.getProduct_customization_type_id());
        spc.setVeg(pc.isVeg());
        spc.setSold_out(pc.isSold_out());
        spc.setImage(pc.getImage());
        spc.setPrices(pc.getPrices());
        return spc;
    }
    /**
     * Copies type fields; the caller attaches its customizations.
     */
    private static SProductCustomizationType populateSProductCustomizationType(ProductCustomizationType pct)
    {
        SProductCustomizationType spct = new SProductCustomizationType();
        spct.setId(pct.getId());
        spct.setName(pct.getName());
        spct.setCode(pct.getCode());
        spct.setActive(pct.isActive());
        spct.setLabel(pct.getLabel());
        spct.setMax(pct.getMax());
        spct.setMin(pct.getMin());
        spct.setDescription(pct.getDescription());
        spct.setIntrinsic(pct.isIntrinsic());
        spct.setPack_flag(pct.isPack_flag());
        spct.setShow_images(pct.isShow_images());
        return spct;
    }
    /**
     * Maps a layout code and a category's position within its group of three to a getImageUrl
     * ratio: layout 1 makes the first category horizontal (2), layout 2 the first vertical (3),
     * layout 3 the second vertical, and layout 4 the third horizontal. All other positions get 1
     * (square), and unknown layouts give 0.
     */
    private static int getCategoryLayout(int currentLayout,int categoryNo){
        switch (currentLayout) {
            case 1:
                if(categoryNo == 1) return 2;
                else return 1;

            case 2:
                if(categoryNo == 1) return 3;
                else return 1;

            case 3:
                if(categoryNo == 2) return 3;
                else return 1;

            case 4:
                if(categoryNo == 3) return 2;
                else return 1;

            default:
                return 0;
        }
    }
}
