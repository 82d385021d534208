/*
 * Holds saved payment details: eligibility and link flags, a message, a nested
 * SavedInformationData and two VPA string lists, all stored and returned as set.
 */
package com.galtatia.ponchopayments.models.GetOptionsApi;

import java.util.ArrayList;

public class SavedInformation {

    private boolean eligible;
    private boolean linked;
    private String message;
    private SavedInformationData data;


    /**
     * With no SerializedName, a field-based mapper such as Gson would use these underscore names
     * as the JSON keys, so renaming them would break that mapping; the accessors keep the
     * underscore to match.
     */
    private ArrayList<String> saved_vpa;

    private ArrayList<String> preferred_vpa;

    public SavedInformationData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<String> getPreferred_vpa() {
        return preferred_vpa;
    }

    public ArrayList<String> getSaved_vpa() {
        return saved_vpa;
    }

    public boolean isEligible() {
        return eligible;
    }

    public boolean isLinked() {
        return linked;
    }

    public void setData(SavedInformationData data) {
        this.data = data;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPreferred_vpa(ArrayList<String> preferred_vpa) {
        this.preferred_vpa = preferred_vpa;
    }

    public void setSaved_vpa(ArrayList<String> saved_vpa) {
        this.saved_vpa = saved_vpa;
    }
}
