package com.galtatia.models.pass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PassResponse implements Serializable {

    private List<Pass> all_passes;

    private ArrayList<Pass> purchased_passes;

    public List<Pass> getAll_passes() {
        return this.all_passes;
    }

    public ArrayList<Pass> getPurchased_passes() {
        return this.purchased_passes;
    }
}
