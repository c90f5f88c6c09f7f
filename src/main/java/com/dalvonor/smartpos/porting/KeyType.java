package com.dalvonor.smartpos.porting;

public enum KeyType {
    /**
     * Selects the slot DeviceController.loadKey writes into. The key bytes passed there are
     * ciphertext.
     */
    DEVICE_MK, //设备主密钥
    MASTER_KEY, //系统主密钥
    PIN_KEY, //PIN密钥
    MAC_KEY, //MAC密钥
    TDK_KEY //磁道密钥
}
