/*
 * Models a service charge that can nest. Each charge carries amounts, a code, a name, a type and a
 * message, plus a list of sub-charges of the same type, forming a tree of any depth.
 */
package com.galtatia.models;

import java.util.List;

public class OutletServiceCharge {

    /**
     * Amounts are floats, and nothing here adds up the sub-charge amounts or checks them against
     * gross_total.
     */
    private float amount;
    /**
     * amount_with_credit is kept apart from amount, and the class does not derive one from the
     * other.
     */
    private float amount_with_credit;
    private String code;
    private float gross_total;
    private String message;
    private String name;
    /**
     * A null or empty list means a charge has no children, so callers walking the tree need to
     * handle both cases.
     */
    private List<OutletServiceCharge> sub_charges;
    private String type;

    public float getAmount() {
        return this.amount;
    }

    public float getAmount_with_credit() {
        return this.amount_with_credit;
    }

    public String getCode() {
        return this.code;
    }

    public float getGross_total() {
        return this.gross_total;
    }

    public String getMessage() {
        return this.message;
    }

    public String getName() {
        return this.name;
    }

    public List<OutletServiceCharge> getSub_charges() {
        return this.sub_charges;
    }

    public String getType() {
        return this.type;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAmount_with_credit(float amountWithCredit) {
        this.amount_with_credit = amountWithCredit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGross_total(float grossTotal) {
        this.gross_total = grossTotal;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSub_charges(List<OutletServiceCharge> subCharges) {
        this.sub_charges = subCharges;
    }

    public void setType(String type) {
        this.type = type;
    }
}
