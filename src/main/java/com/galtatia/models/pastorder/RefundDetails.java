package com.galtatia.models.pastorder;

import java.io.Serializable;

public class RefundDetails implements Serializable {
}
