package com.galtatia.models;

import java.io.Serializable;

public class ServiceableBrandsResponse implements Serializable {
}
