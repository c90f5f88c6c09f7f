package cn.elvavio.printer.data;

/**
 * A trade that the terminal holds more (more = true) or less than the server, with the count.
 */
public class SettleMoreLess {
    public boolean more;
    public String moreLessCount, traceNo;
}
