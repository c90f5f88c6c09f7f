package cn.dordara.catering.bean;

/**
 * Answer of the operator's logout (/pos/staffLogout): the settlement of the shift's batch, which
 * settings prints before login opens. A 410 answer carries none.
 */
public class PosLogoutResp extends BaseResultBean {

    private PosLogoutResultBean values;

    public PosLogoutResultBean getValues() {
        return values;
    }
}
