/*
 * Maps the registration check answer, whose values object holds only reg_status. Because that is a
 * plain int, it keeps its default of 0 when the key is absent.
 */
package cn.dordara.catering.bean;

/**
 * Registration state of this device (hardware SN): values.reg_status.
 */
public class CheckRegStatusResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {
        private int reg_status;

        public int getReg_status() {
            return reg_status;
        }

        public void setReg_status(int reg_status) {
            this.reg_status = reg_status;
        }
    }
}
