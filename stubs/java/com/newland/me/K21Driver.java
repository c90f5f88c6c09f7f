// Stand-in for the Newland device SDK (com.newland.me): the driver of the K21 secure processor, which DeviceControllerImpl loads by name; it connects to the stand-in terminal modules.
package com.newland.me;

import android.content.Context;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.K21CardReader;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.pin.K21Pininput;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.rfcard.K21RFCardModule;
import com.newland.mtype.module.common.scanner.BarcodeScannerManager;
import com.newland.mtype.module.common.swiper.K21Swiper;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtypex.nseries.NSConnV100ConnParams;

import java.util.HashMap;
import java.util.Map;

public class K21Driver implements DeviceDriver {
    /** The modules of the terminal; they stay the same across connections, as the hardware does. */
    private static final Map<Object, Object> modules = new HashMap<>();
    private static final TLVPackage params = new TLVPackage();

    static {
        modules.put(ModuleType.COMMON_SWIPER, new K21Swiper());
        modules.put(ModuleType.COMMON_CARDREADER, new K21CardReader());
        modules.put(ModuleType.COMMON_PININPUT, new K21Pininput());
        modules.put(ModuleType.COMMON_PRINTER, new Printer());
        modules.put(ModuleType.COMMON_RFCARDREADER, new K21RFCardModule());
        modules.put(ModuleType.COMMON_BARCODESCANNER, new BarcodeScannerManager());
        modules.put("EMV_INNERLEVEL2", new EmvModule());
    }

    @Override
    public Device connect(Context context, NSConnV100ConnParams params, DeviceEventListener<ConnectionCloseEvent> listener) {
        // The context and connection params are ignored and no link is opened: each call returns a
        // new in-memory Device over the same static modules, where the SDK connects to the
        // terminal.
        return new Device() {
            private boolean alive = true;

            @Override
            public Object getStandardModule(ModuleType type) {
                return modules.get(type);
            }

            @Override
            public Object getExModule(String name) {
                return modules.get(name);
            }

            @Override
            public DeviceInfo getDeviceInfo() {
                // A fixed firmware version and product id, not values read from a terminal.
                return new DeviceInfo("K21-V1.0.8", new byte[]{0x4E, 0x39, 0x30, 0x30});
            }

            @Override
            public void setDeviceParams(TLVPackage pack) {
                synchronized (K21Driver.params) {
                    K21Driver.params.unpack(pack.pack());
                }
            }

            @Override
            public TLVPackage getDeviceParams(int tag) {
                synchronized (K21Driver.params) {
                    TLVPackage out = new TLVPackage();
                    out.append(tag, K21Driver.params.getValue(tag));
                    return out;
                }
            }

            @Override
            public boolean isAlive() {
                return alive;
            }

            @Override
            public void reset() {
            }

            @Override
            public void destroy() {
                alive = false;
                if (listener != null) listener.onEvent(new ConnectionCloseEvent(), null);
            }
        };
    }
}
