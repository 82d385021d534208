package com.galtatia.models.feedback;

import com.galtatia.models.order.CustomerOrder;
import java.io.Serializable;

public class Feedback implements Serializable {

    private String food_rating;

    private String tracking_id;

    private boolean feedback_given;

    private CustomerOrder order_details;

    public String getFood_rating() {
        return this.food_rating;
    }

    public String getTracking_id() {
        return this.tracking_id;
    }

    public boolean isFeedback_given() {
        return this.feedback_given;
    }

    public CustomerOrder getOrder_details() {
        return this.order_details;
    }
}
