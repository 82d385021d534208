package com.galtatia.models.order;

import java.io.Serializable;

public class DeliveryPartnerLocation implements Serializable {
}
