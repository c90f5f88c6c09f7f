// Stand-in for the Newland device SDK (com.newland.mtype): print settings (the defaults only).
package com.newland.mtype.module.common.printer;

public class PrintContext {
    public static PrintContext defaultContext() {
        return new PrintContext();
    }
}
