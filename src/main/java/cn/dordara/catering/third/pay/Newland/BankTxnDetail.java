package cn.dordara.catering.third.pay.Newland;

/**
 * The transaction detail that Newland's payment app returns in its "txndetail" extra (JSON).
 */
public class BankTxnDetail {

    private String systraceno; //流水号

    public String getSystraceno() {
        return systraceno;
    }
}
