/* Stand-in for the Landi terminal SDK (not served): the printer, which prints on standin.Paper. */
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.QrCode;

import java.util.ArrayList;
import java.util.List;

import standin.Paper;

/**
 * A print job is a Progress with Steps: start() runs the Progress's own doPrint and then each
 * step's on one Printer, and reports onFinish(0), onFinish(ERROR_PAPERENDED) when there is no
 * paper, or onCrash() when a step throws.
 */
public class Printer {

    public static final int ERROR_PAPERENDED = 0xF0;

    public enum Alignment {LEFT, CENTER, RIGHT}

    public static class Format {
        public static final int ASC_SC1x1 = 0x00, ASC_SC1x2 = 0x01, ASC_DOT24x12 = 0x0C;
        public static final int HZ_SC1x1 = 0x00, HZ_SC2x2 = 0x33, HZ_DOT16x16 = 0x10, HZ_DOT24x16 = 0x18,
                HZ_DOT24x24 = 0x24;
        int ascScale, ascSize, hzScale, hzSize;

        public void setAscScale(int v) {
            ascScale = v;
        }

        public void setAscSize(int v) {
            ascSize = v;
        }

        public void setHzScale(int v) {
            hzScale = v;
        }

        public void setHzSize(int v) {
            hzSize = v;
        }
    }

    public abstract static class Step {
        public abstract void doPrint(Printer printer) throws Exception;
    }

    public abstract static class Progress extends Step {
        private final List<Step> steps = new ArrayList<>();

        public abstract void onFinish(int code);

        public abstract void onCrash();

        public void addStep(Step step) {
            steps.add(step);
        }

        public void start() throws RequestException {
            if (Paper.out) {
                onFinish(ERROR_PAPERENDED);
                return;
            }
            Printer printer = new Printer();
            try {
                doPrint(printer);
                for (Step step : steps) step.doPrint(printer);
            } catch (Exception e) {
                onCrash();
                return;
            }
            onFinish(0);
        }
    }

    private Format format = new Format();

    public void setAutoTrunc(boolean autoTrunc) {
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public void printText(Alignment alignment, String text) {
        Paper.text(text);
    }

    public void printMid(String text) {
        Paper.text(text);
    }

    public void println(String text) {
        Paper.text(text);
    }

    public void printQrCode(Alignment alignment, QrCode code, int height) {
        Paper.qr(code.content);
    }
}
