/*
 * Transaction categories for summary text, each with a Chinese label. getName returns the
 * constant's own identifier, such as "PUR", while getLabel returns the label.
 */
package com.dalvonor.smartpos.sdk.core.base.model.types;

/**
 * 统计显示文本类型
 *
 */
public enum PrintContext2 {
    PUR("消费"),
    RFD("退货"),
    VTX("撤销"),
    PRE("预授权"),
    VPA("预授权撤销"),
    CFM("预授权完成"),
    VTC("预授权完成撤销"),
    BQUY("余额查询");

    private String label;

    private PrintContext2(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return this.name();
    }
}
