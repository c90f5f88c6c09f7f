package cn.elvavio.printer.data;

import java.util.List;

/**
 * What PrintSettleDetailTask prints: the detail rows and the more/less list.
 */
public class SettleDetailPrintBean {
    public List<SettleDetailData> list;
    public List<SettleMoreLess> posMoreLess;
    public int printTitle;
}
