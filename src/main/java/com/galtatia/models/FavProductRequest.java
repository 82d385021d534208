package com.galtatia.models;

import java.io.Serializable;

public class FavProductRequest implements Serializable {
}
