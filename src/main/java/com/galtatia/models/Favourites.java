package com.galtatia.models;

import java.io.Serializable;

public class Favourites implements Serializable {
}
