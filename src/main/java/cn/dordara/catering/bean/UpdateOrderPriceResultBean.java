/*
 * Declares a result type with no fields, methods or state.
 */
package cn.dordara.catering.bean;

public class UpdateOrderPriceResultBean {}
