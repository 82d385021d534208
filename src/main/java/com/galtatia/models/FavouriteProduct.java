package com.galtatia.models;

import java.io.Serializable;

public class FavouriteProduct implements Serializable {
}
