package com.galtatia.models.ordercheckout;

import java.io.Serializable;

public class Order implements Serializable {
}
