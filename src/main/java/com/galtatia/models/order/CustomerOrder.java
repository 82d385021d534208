package com.galtatia.models.order;

import com.galtatia.models.DeliveryPartnerDetails;
import com.galtatia.models.customer.Address;
import com.galtatia.models.feedback.Feedback;
import com.galtatia.models.getCart.Item;
import java.io.Serializable;
import java.util.List;

public class CustomerOrder implements Serializable {

    private Address customer_address;

    private Feedback feedback_details;

    private ChatSupportDetails chat_support_details;

    private DeliveryConfirmation delivery_confirmation;

    private DeliveryPartnerDetails delivery_partner_details;

    private Address outlet_address;

    private OrderStatus order_status;

    private int tracking_id;

    private List<Item> items;

    private OrderDetails order_details;

    private boolean allowed_to_repeat;

    public Address getCustomer_address() {
        return this.customer_address;
    }

    public Feedback getFeedback_details() {
        return this.feedback_details;
    }

    public ChatSupportDetails getChat_support_details() {
        return this.chat_support_details;
    }

    public DeliveryConfirmation getDelivery_confirmation() {
        return this.delivery_confirmation;
    }

    public DeliveryPartnerDetails getDelivery_partner_details() {
        return this.delivery_partner_details;
    }

    public Address getOutlet_address() {
        return this.outlet_address;
    }

    public OrderStatus getOrder_status() {
        return this.order_status;
    }

    public void setOrder_status(OrderStatus value) {
        this.order_status = value;
    }

    public int getTracking_id() {
        return this.tracking_id;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public OrderDetails getOrder_details() {
        return this.order_details;
    }

    public void setOrder_details(OrderDetails value) {
        this.order_details = value;
    }

    public boolean isAllowed_to_repeat() {
        return this.allowed_to_repeat;
    }

    public static class ChatSupportDetails implements Serializable {

        private String label;

        private String contact;

        private boolean visibility;

        public String getLabel() {
            return this.label;
        }

        public String getContact() {
            return this.contact;
        }

        public boolean isVisibility() {
            return this.visibility;
        }
    }

    public static class DeliveryConfirmation implements Serializable {

        private String response;

        public String getResponse() {
            return this.response;
        }
    }
}
