/*
 * Bundles a Meta, an Outlet, a list of NearbyOutlet options and one extra NearbyOutlet stored as
 * outside_link.
 */
package com.galtatia.models;

import com.galtatia.models.meta.Meta;
import com.galtatia.models.outlet.Outlet;

import java.util.ArrayList;

public class NearbyOutletRequest {

    private Meta meta;
    /**
     * Typed as ArrayList rather than List, so callers must pass an ArrayList. The reference is
     * stored and returned as is, and it is null until set.
     */
    private ArrayList<NearbyOutlet> nearby;
    private Outlet outlet;
    private NearbyOutlet outside_link;

    public Meta getMeta() {
        return this.meta;
    }

    public ArrayList<NearbyOutlet> getNearby() {
        return this.nearby;
    }

    public Outlet getOutlet() {
        return this.outlet;
    }

    public NearbyOutlet getOutside_link() {
        return this.outside_link;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setNearby(ArrayList<NearbyOutlet> nearby) {
        this.nearby = nearby;
    }

    public void setOutlet(Outlet outlet) {
        this.outlet = outlet;
    }

    public void setOutside_link(NearbyOutlet outsideLink) {
        this.outside_link = outsideLink;
    }
}
