/*
 * Declares an empty class: no fields, no methods, only the implicit constructor.
 */
package cn.dordara.catering.bean;

public class PrinterData {
}
