/*
 * Extends BaseResp with a ValuesBean whose list holds TypeBean classes, each with an id, a
 * class_name and its dishes as DishBean. TypeBean and DishBean are Serializable, so one class with
 * its dishes can be serialized on its own. ValuesBean implements nothing, so the whole values
 * object cannot be.
 */
package cn.dordara.catering.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The menu for ordering: values.list of classes, each with its dishes.
 */
public class GoodsListResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        private List<TypeBean> list;

        public List<TypeBean> getList() {
            return list;
        }

        public void setList(List<TypeBean> list) {
            this.list = list;
        }

        public static class TypeBean implements Serializable {

            private String id;
            private String class_name;
            /**
             * Null until set. The getter returns the stored list, so edits made through it change
             * this class's dishes.
             */
            private List<DishBean> list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public List<DishBean> getList() {
                return list;
            }

            public void setList(List<DishBean> list) {
                this.list = list;
            }
        }
    }
}
