package com.newland.smartpos.porting.impl;

import java.util.List;

/**
 * A print job as the SDK sends it: {"spos": [item, ...]}.
 */
public class PrinterObjs {
    private List<PrinterObj> spos;

    public List<PrinterObj> getSpos() {
        return spos;
    }

    public void setSpos(List<PrinterObj> spos) {
        this.spos = spos;
    }
}
