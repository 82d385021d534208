package com.galtatia.models.outlet;

import java.io.Serializable;
import java.util.List;

public class CartItemsMenu implements Serializable {

    private List<Outlet> menus;

    public List<Outlet> getMenus() {
        return this.menus;
    }
}
