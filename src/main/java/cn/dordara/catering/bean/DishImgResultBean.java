package cn.dordara.catering.bean;

import java.util.List;

/**
 * Pictures from the cloud album that match a dish or goods name: values.list, each a dish name and
 * the picture's address.
 */
public class DishImgResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public static class ValuesBean {
        private List<ImgBean> list;

        public List<ImgBean> getList() {
            return list;
        }
    }

    public static class ImgBean {
        private String goods_name;
        private String img_path;

        public String getGoods_name() {
            return goods_name;
        }

        public String getImg_path() {
            return img_path;
        }
    }
}
