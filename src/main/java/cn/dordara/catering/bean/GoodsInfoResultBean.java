/*
 * Extends BaseResp with one ValuesBean describing a goods item: name, remark, two prices,
 * check_stock_number, goods_status and an image path. The prices are Strings here, while DishBean
 * keeps price and m_price as ints, so moving values between the two needs a conversion. Every
 * field is a plain getter-setter pair with no checks.
 */
package cn.dordara.catering.bean;

/**
 * One goods item as the edit screen loads it.
 */
public class GoodsInfoResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        private String goods_name;
        private String remark;
        /**
         * Kept as text, like m_price. For example, "1500" must be parsed to 1500 before any
         * arithmetic, and a non-numeric value would make Integer.parseInt throw
         * NumberFormatException.
         */
        private String price;
        private String m_price;
        /**
         * check_stock_number and goods_status are ints that read as 0 until set. Their meanings
         * are not defined in this class.
         */
        private int check_stock_number;
        private int goods_status;
        private String img_path;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getM_price() {
            return m_price;
        }

        public void setM_price(String m_price) {
            this.m_price = m_price;
        }

        public int getCheck_stock_number() {
            return check_stock_number;
        }

        public void setCheck_stock_number(int check_stock_number) {
            this.check_stock_number = check_stock_number;
        }

        public int getGoods_status() {
            return goods_status;
        }

        public void setGoods_status(int goods_status) {
            this.goods_status = goods_status;
        }

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }
    }
}
