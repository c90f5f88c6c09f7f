/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): the entry to its services. */
package com.tormerix.services;

import android.content.Context;

/** The terminal's services; each is the stand-in device part here. */
public class ServiceManager {

    private static final ServiceManager instance = new ServiceManager();
    private final PrinterBinder printer = new PrinterBinder();
    private final PBOCBinder pboc = new PBOCBinder();
    private final PinpadBinder pinpad = new PinpadBinder();
    private final CardReaderBinder cardReader = new CardReaderBinder();
    private Context context;

    public static ServiceManager getInstence() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public PrinterBinder getPrinter() {
        return printer;
    }

    public PBOCBinder getPboc() {
        return pboc;
    }

    public PinpadBinder getPinpad() {
        return pinpad;
    }

    public CardReaderBinder getCardReader() {
        return cardReader;
    }
}
