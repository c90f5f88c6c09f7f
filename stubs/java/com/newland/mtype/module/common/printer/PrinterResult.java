// Stand-in for the Newland device SDK (com.newland.mtype): the outcome of a print.
package com.newland.mtype.module.common.printer;

public enum PrinterResult {
    SUCCESS, OUTOF_PAPER, HEAT_LIMITED, BUSY, OTHER_ERROR
}
