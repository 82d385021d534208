package com.galtatia.data;

/**
 * An outlet's menu data as kept on the device: the outlet id, the outlet JSON and when it was
 * stored.
 */
public class OutletData {

    private String outletId;
    private String outletData;
    private long updatedAt;

    public OutletData(int outletId, String outletData) {
        this(String.valueOf(outletId), outletData);
    }

    public OutletData(String outletId, String outletData) {
        this(outletId, outletData, System.currentTimeMillis());
    }

    public OutletData(String outletId, String outletData, long updatedAt) {
        this.outletId = outletId;
        this.outletData = outletData;
        this.updatedAt = updatedAt;
    }

    public String getOutletId() {
        return outletId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public String getOutletData() {
        return outletData;
    }

    public void setOutletData(String outletData) {
        this.outletData = outletData;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
