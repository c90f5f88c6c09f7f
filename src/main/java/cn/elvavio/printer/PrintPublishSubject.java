package cn.elvavio.printer;

import rx.subjects.PublishSubject;

/**
 * The subject on which print events are published to whoever subscribes (PosPrinterManager
 * hands it out as getPrintSubject).
 */
public class PrintPublishSubject {

    private static final PublishSubject<String> printSubject = PublishSubject.create();

    public static PublishSubject<String> getPrintSubject() {
        return printSubject;
    }
}
