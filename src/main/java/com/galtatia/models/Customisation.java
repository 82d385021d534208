package com.galtatia.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Customisation implements Serializable {

    public static class CustomisationGroup implements Serializable {

        @SerializedName("scroll_view")
        private boolean scrollView;

        private boolean radio;

        @SerializedName("check_box")
        private boolean checkBox;

        @SerializedName("data_list")
        private ArrayList<CustomisationData> dataList;

        private boolean intrinsic;

        @SerializedName("group_label")
        private String groupLabel;

        @SerializedName("group_description")
        private String groupDescription;

        @SerializedName("filter_options")
        private List<String> filterOptions = new ArrayList<>();

        public void setScrollView(boolean value) {
            this.scrollView = value;
        }

        public boolean isRadio() {
            return this.radio;
        }

        public void setRadio(boolean value) {
            this.radio = value;
        }

        public boolean isCheckBox() {
            return this.checkBox;
        }

        public void setCheckBox(boolean value) {
            this.checkBox = value;
        }

        public ArrayList<CustomisationData> getDataList() {
            return this.dataList;
        }

        public void setDataList(ArrayList<CustomisationData> value) {
            this.dataList = value;
        }

        public boolean isIntrinsic() {
            return this.intrinsic;
        }

        public void setIntrinsic(boolean value) {
            this.intrinsic = value;
        }

        public String getGroupLabel() {
            return this.groupLabel;
        }

        public void setGroupLabel(String value) {
            this.groupLabel = value;
        }

        public String getGroupDescription() {
            return this.groupDescription;
        }

        public void setGroupDescription(String value) {
            this.groupDescription = value;
        }

        public List<String> getFilterOptions() {
            return this.filterOptions;
        }
    }

    public static class CustomisationData implements Serializable {

        private String price;

        @SerializedName("marked_price")
        private String markedPrice;

        private String label;

        @SerializedName("text_serves")
        private String textServes;

        private boolean selected;

        private int id;

        private String description;

        @SerializedName("image_url")
        private String imageUrl;

        private boolean veg;

        public String getPrice() {
            return this.price;
        }

        public void setPrice(String value) {
            this.price = value;
        }

        public String getMarkedPrice() {
            return this.markedPrice;
        }

        public void setMarkedPrice(String value) {
            this.markedPrice = value;
        }

        public String getLabel() {
            return this.label;
        }

        public void setLabel(String value) {
            this.label = value;
        }

        public void setTextServes(String value) {
            this.textServes = value;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean value) {
            this.selected = value;
        }

        public int getId() {
            return this.id;
        }

        public void setId(int value) {
            this.id = value;
        }

        public String getDescription() {
            return this.description;
        }

        public void setDescription(String value) {
            this.description = value;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public void setImageUrl(String value) {
            this.imageUrl = value;
        }

        public boolean isVeg() {
            return this.veg;
        }

        public void setVeg(boolean value) {
            this.veg = value;
        }
    }
}
