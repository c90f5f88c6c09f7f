/*
 * Card interfaces passed to startKernelTrade; the combined values name several interfaces in one
 * value.
 */
package com.dalvonor.smartpos.porting;

// 入口方式
public enum EntryMode {
  MSR, 
  IC, 
  RF,
  MSR_IC,
  MSR_RF,
  IC_RF,
  MSR_IC_RF	//磁条卡、接触卡与非接触卡
}
