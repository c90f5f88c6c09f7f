package cn.elvavio.printer.utils;

/**
 * Receives a string that the Sunmi printer service returns (such as the printed length) and
 * keeps it for getResult.
 */
public interface PrinterCallback {
    void onReturnString(String result);

    String getResult();
}
