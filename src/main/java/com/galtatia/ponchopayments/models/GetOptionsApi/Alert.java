/*
 * Pairs a nullable active flag with a remark string; Data stores these alerts by Integer key in
 * its payment alerts map.
 */
package com.galtatia.ponchopayments.models.GetOptionsApi;

public class Alert {

    private Boolean active;

    private String remark;

    public Boolean getActive() {
        return active;
    }

    public String getRemark() {
        return remark;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
