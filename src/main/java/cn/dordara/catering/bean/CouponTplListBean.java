/*
 * Wraps a list of CouponTplBean; the list stays null, not empty, until set.
 */
package cn.dordara.catering.bean;

import java.util.List;

public class CouponTplListBean {

    private List<CouponTplBean> list;



    public List<CouponTplBean> getList() {
        return list;
    }

    public void setList(List<CouponTplBean> list) {
        this.list = list;
    }
}
