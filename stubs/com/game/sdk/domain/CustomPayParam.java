package com.game.sdk.domain;

/** Stand-in for the channel SDK's pay parameters: it keeps the fields its log and showPay read. */
public class CustomPayParam {
    private String cp_order_id;
    private float product_price;
    private int product_count;
    private String product_id;
    private String product_name;
    private String ext;

    public void setCp_order_id(String cp_order_id) { this.cp_order_id = cp_order_id; }
    public float getProduct_price() { return product_price; }
    public void setProduct_price(float product_price) { this.product_price = product_price; }
    public void setProduct_count(int product_count) { this.product_count = product_count; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    /**
     * These four setters drop their argument in this stub, while the SDK's own pay parameters keep
     * those values.
     */
    public void setProduct_desc(String product_desc) { }
    public void setExchange_rate(int exchange_rate) { }
    public void setCurrency_name(String currency_name) { }
    public void setExt(String ext) { this.ext = ext; }
    public void setRoleinfo(RoleInfo roleinfo) { }

    @Override
    public String toString() {
        return "CustomPayParam{cp_order_id=" + cp_order_id + ", product_price=" + product_price
                + ", product_count=" + product_count + ", product_id=" + product_id + ", product_name="
                + product_name + ", ext=" + ext + "}";
    }
}
