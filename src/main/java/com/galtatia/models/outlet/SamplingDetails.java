package com.galtatia.models.outlet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SamplingDetails implements Serializable {

    private OverrideTexts override_texts;

    private List<Integer> ex_b_ids;

    private HashMap<String, List<Integer>> ex_p_ids;

    private List<SamplingItem> items;

    private String popup_footer;

    private String popup_header;

    private String popup_body;

    private String multi_item_strip_text;

    public OverrideTexts getOverride_texts() {
        return this.override_texts;
    }

    public List<Integer> getEx_b_ids() {
        return this.ex_b_ids;
    }

    public HashMap<String, List<Integer>> getEx_p_ids() {
        return this.ex_p_ids;
    }

    public List<SamplingItem> getItems() {
        return this.items;
    }

    public String getPopup_footer() {
        return this.popup_footer;
    }

    public String getPopup_header() {
        return this.popup_header;
    }

    public String getPopup_body() {
        return this.popup_body;
    }

    public String getMulti_item_strip_text() {
        return this.multi_item_strip_text;
    }

    /** Texts that replace the default sampling texts; popup_footer applies below its threshold. */
    public static class OverrideTexts implements Serializable {

        private PopupFooter popup_footer;

        public PopupFooter getPopup_footer() {
            return this.popup_footer;
        }
    }

    public static class PopupFooter implements Serializable {

        private String threshold;

        private String text;

        public String getThreshold() {
            return this.threshold;
        }

        public String getText() {
            return this.text;
        }
    }
}
