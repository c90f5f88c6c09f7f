package cn.elvavio.printer.data;

/**
 * One booked project of a booking slip, with its master (artificer); price in fen.
 */
public class OrderInfoList {
    public String master_code, master_name, project_name, number, price;
}
