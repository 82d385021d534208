/*
 * Describes a single banner: its image location and type, the action it triggers (title, type,
 * url), an override action, an ordering number and attached Meta. All members are plain fields
 * with unvalidated accessors.
 */
package com.galtatia.models;

import com.galtatia.models.meta.Meta;
import com.galtatia.models.outlet.SuperSaverAction;

public class CctBanner {
    private String action_title;

    private String action_type;

    private String action_url;

    private String banner_type;

    private String banner_url;

    /**
     * id and sequence are primitive ints, so an unset value reads as 0 and cannot be told apart
     * from an explicit zero.
     */
    private int id;

    private Meta meta;

    /**
     * Holds a SuperSaverAction alongside the plain action_* strings; nothing in this class decides
     * which of the two a caller uses.
     */
    private SuperSaverAction override_action;

    /**
     * Nothing here sorts by sequence, so ordering banners by it is left to callers.
     */
    private int sequence;

    public String getAction_title() {
        return this.action_title;
    }

    public String getAction_type() {
        return this.action_type;
    }

    public String getAction_url() {
        return this.action_url;
    }

    public String getBanner_type() {
        return this.banner_type;
    }

    public String getBanner_url() {
        return this.banner_url;
    }

    public int getId() {
        return this.id;
    }

    public Meta getMeta() {
        return this.meta;
    }

    public SuperSaverAction getOverride_action() {
        return this.override_action;
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setAction_title(String actionTitle) {
        this.action_title = actionTitle;
    }

    public void setAction_type(String actionType) {
        this.action_type = actionType;
    }

    public void setAction_url(String actionUrl) {
        this.action_url = actionUrl;
    }

    public void setBanner_type(String bannerType) {
        this.banner_type = bannerType;
    }

    public void setBanner_url(String bannerUrl) {
        this.banner_url = bannerUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setOverride_action(SuperSaverAction overrideAction) {
        this.override_action = overrideAction;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
