package cn.elvavio.printer.data;

/**
 * The times-card order of a cashier receipt (empty in the library's own calls).
 */
public class TimesOrder {
}
