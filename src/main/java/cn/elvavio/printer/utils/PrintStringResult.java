/*
 * Pads receipt text with spaces to suit a fixed-width printer line, so that text ends up centred,
 * right-aligned, laid out as label and value, or split into three columns. The methods measure
 * input with getStringCount, which counts a code point of 0..255 as one column and any other as
 * two. From that width they work out how many spaces to add to reach the end of the current line
 * band. Most methods ask DeviceUtils which terminal they run on to choose a line width of 24, 28,
 * 31, 32 or 33 columns, and several return an empty string on terminals they do not handle.
 * Several methods also put a backslash before each '*', either on isPhone() or isShangMiM1()
 * devices or when a flag asks for it.
 */
package cn.elvavio.printer.utils;

import android.text.TextUtils;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.printer.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps no fields; every method is static and builds its result in fresh local buffers, so calls
 * do not affect one another.
 */
public class PrintStringResult {

    /**
     * Joins title and context around a separator, with no width padding. It returns an empty
     * string when either one is null or empty, since TextUtils.isEmpty treats both cases alike.
     */
    public static String getPrintResult(String title, String context) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(context)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int totleLen = getStringCount(sb.append(title).append(context).toString());
        int printLeng;
        if (DeviceUtils.isShengBen() || DeviceUtils.isAPOS() || DeviceUtils.isShangMi()) {
            printLeng = 32;
        } else {
            printLeng = 28;
        }
        sb = new StringBuffer();
        // sb and mao are the same buffer at this point; sb is pointed at a new buffer right after,
        // so mao keeps only the three-character separator " : ".
        StringBuffer mao = sb.append(" ").append(":").append(" ");
        StringBuffer print = sb = new StringBuffer();
        StringBuffer printSingle = new StringBuffer();
        //签名和备注字段后补40个空格，使内容换到下一行打印
        if (title.equals(App.me.getString(R.string.cardholder_signature))
                || title.equals(App.me.getString(R.string.remarks))) {
            for (int i = 0; i < 40; i++) {
                printSingle = printSingle.append(" ");
            }
        }
        // For title "Tip" and context "5" this gives "Tip : 5". For the signature or remarks
        // title, the 40 spaces sit between the separator and the context.
        printSingle = print.append(title).append(mao).append(printSingle).append(context);
        return printSingle.toString();
    }

    /**
     * Centres on a 32-column line with isTwoColorPrint false, so asterisks are left as they are.
     */
    public static String getPrintResultCenter(String str, boolean isBigSize) {
        return getPrintResultCenter(str, isBigSize, false);
    }

    /**
     * Centres str in a 32-column line by left padding and, at normal size, also right pads to the
     * end of the line band. Big size counts each column twice. Only isPhone() or isShangMiM1()
     * devices get centred output.
     */
    public static String getPrintResultCenter(String str, boolean isBigSize, boolean isTwoColorPrint) {
        String title = "";
        // On any other device this whole block is skipped and the result is "", whatever str
        // holds, because escaping an empty string leaves it empty.
        if (DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            int emptyLenLeft = 0; //线左边空字符个数
            int printLenF;
            StringBuffer sb = new StringBuffer();
            sb.append("");
            sb = sb.append(str);

            int titleLen = getStringCount(sb.toString());
            // Big size with "ABCD": the width of 4 becomes 8, left padding is (32 - 8) / 4 = 6,
            // and no right padding is added further down.
            if (isBigSize) {
                titleLen *= 2; //TODO 转为英文字符长度
                emptyLenLeft = (32 - titleLen) / 4;
            }else {
                // Normal size with "ABCDE": (32 - 5) / 2 = 13 spaces go on the left. Integer
                // division moves the odd spare column to the right, where printLenF = 32 - 13 - 5
                // = 14, so the line is exactly 32 wide.
                emptyLenLeft = (32 - titleLen) / 2;
            }
            // Lengths above 32 pad to the next multiple of 32, up to 160. A negative count, over
            // 160 or a negative emptyLenLeft over 32, makes its loop add nothing. Lengths 0 and
            // 129..160 fall to the last branch.
            if (titleLen > 0 && titleLen <= 32) { //单行字符长度32
                printLenF = 32 - emptyLenLeft - titleLen;
            } else if (titleLen > 32 && titleLen <= 64) {
                printLenF = 64 - titleLen;
            } else if (titleLen > 32 && titleLen <= 96) {
                printLenF = 96 - titleLen;
            } else if (titleLen > 32 && titleLen <= 128) {
                printLenF = 128 - titleLen;
            } else {
                printLenF = 160 - titleLen;
            }

            StringBuilder sbPrintStr = new StringBuilder();
            // With a width of 40 at normal size, emptyLenLeft is -4 and printLenF is 64 - 40 = 24,
            // so the text starts flush left and the padding runs to column 64.
            for (int i = 0; i < emptyLenLeft; i++) {
                sbPrintStr = sbPrintStr.append(' ');
            }
            sbPrintStr.append(str);
            // Right padding is skipped for big size, so a big-size result is only the leading
            // spaces plus str, and its length does not reach the end of the band.
            if (!isBigSize) {
                for (int i = 0; i < printLenF; i++) {
                    sbPrintStr = sbPrintStr.append(' ');
                }
            }
            title = sbPrintStr.toString();
        }
        if (isTwoColorPrint) {
            // The pattern matches a literal asterisk, and the replacement's escaped backslash puts
            // a backslash before each one, so **12 becomes \*\*12.
            title = title.replaceAll("\\*", "\\\\*");
        }
        return title;
    }
    /**
     * Same centring as the three-argument getPrintResultCenter, but with no device check, so it
     * builds output on every device.
     */
    public static String getPrintResultCenter2(String str, boolean isBigSize, boolean isTwoColorPrint) {
        String title = "";
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            int emptyLenLeft = 0; //线左边空字符个数
            int printLenF;
            StringBuffer sb = new StringBuffer();
            sb.append("");
            sb = sb.append(str);

            int titleLen = getStringCount(sb.toString());
            if (isBigSize) {
                titleLen *= 2; //TODO 转为英文字符长度
                emptyLenLeft = (32 - titleLen) / 4;
            }else {
                emptyLenLeft = (32 - titleLen) / 2;
            }
            // The first band starts above 2, so widths of 1 and 2 drop to the last branch:
            // normal-size "A" gets 15 spaces before it and 160 - 1 = 159 after it.
            if (titleLen > 2 && titleLen <= 32) { //单行字符长度32
                printLenF = 32 - emptyLenLeft - titleLen;
            } else if (titleLen > 32 && titleLen <= 64) {
                printLenF = 64 - titleLen;
            } else if (titleLen > 32 && titleLen <= 96) {
                printLenF = 96 - titleLen;
            } else if (titleLen > 32 && titleLen <= 128) {
                printLenF = 128 - titleLen;
            } else {
                printLenF = 160 - titleLen;
            }

            StringBuilder sbPrintStr = new StringBuilder();
            for (int i = 0; i < emptyLenLeft; i++) {
                sbPrintStr = sbPrintStr.append(' ');
            }
            sbPrintStr.append(str);
            if (!isBigSize) {
                for (int i = 0; i < printLenF; i++) {
                    sbPrintStr = sbPrintStr.append(' ');
                }
            }
            title = sbPrintStr.toString();
        if (isTwoColorPrint) {
            title = title.replaceAll("\\*", "\\\\*");
        }
        return title;
    }

    /**
     * Right-aligns title against the end of its 32-column band by putting all padding in front of
     * it. Only isPhone() or isShangMiM1() devices get output; other devices, and an empty or null
     * title, get "".
     */
    public static String getPrintResult1(String title) {
        String mine = "";
         if (DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
            if (TextUtils.isEmpty(title)) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("");
             sb = sb.append(title);

            int titleLen = getStringCount(sb.toString());
            int printLenF; //线左边空字符个数
            // "12.50" has a width of 5, so 27 spaces come first and the line is exactly 32 wide. A
            // width of 40 gets 24 spaces and ends at column 64.
            if (titleLen > 0 && titleLen <= 32) { //单行字符长度32
                printLenF = 32 - titleLen;
            } else if (titleLen > 32 && titleLen <= 64) {
                printLenF = 64 - titleLen;
            } else if (titleLen > 32 && titleLen <= 96) {
                printLenF = 96 - titleLen;
            } else if (titleLen > 32 && titleLen <= 128) {
                printLenF = 128 - titleLen;
            } else {
                printLenF = 160 - titleLen;
            }
            StringBuilder sbPrintStr = new StringBuilder();
            for (int i = 0; i < printLenF; i++) {
                sbPrintStr = sbPrintStr.append(' ');
            }
            sbPrintStr = sbPrintStr.append(title);
            mine = sbPrintStr.toString();
        }
        return mine;
    }


    /**
     * Builds a label-value line. It appends ':' to title, then pads between title and context so
     * that context ends on a multiple of the line width. Only the two device groups tested below
     * get output; any other device gets "". Titles equal to the receivable, amount or
     * merchant-collection resources use a separate width table.
     */
    public static String getPrintResult2(String title, String context) {
        String printSingle = "";
        if ((DeviceUtils.isAPOS() || DeviceUtils.isLandi() || DeviceUtils.isNewland()
                || DeviceUtils.isPhone() || DeviceUtils.isShangMiM1())) {
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(context)) {
                return "";
            }

            // The colon is added before the resource comparisons below, so those comparisons see
            // the title with its colon.
            title = title + ":";
            if (!title.equals(App.me.getString(R.string.receivable))
                    && !title.equals(App.me.getString(R.string.amount_of_money))
                    && !title.equals(App.me.getString(R.string.merchant_collection))) {
                int totleLen = getStringCount(new StringBuffer().append(title).append(context).toString());
                int totle;
                // Every device that passed the outer test also passes this one, so totle is 32 in
                // this branch, as long as the device checks give the same answer on each call.
                if (DeviceUtils.isLandi() || DeviceUtils.isShengBen() || DeviceUtils.isAPOS() || DeviceUtils.isNewland()
                        || DeviceUtils.isShangMi() || DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
                    totle = 32;
                } else {
                    totle = 28;
                }
                StringBuffer space;
                // Title plus colon is at least two columns and context at least one, so totleLen
                // is at least 3 and the '> 2' test never rejects. Example: "Fee:" (4) plus "12.00"
                // (5) is 9, so 32 - 9 = 23 spaces give a 32-column line.
                if (totleLen > 2 && totleLen <= totle) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 1 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 2) {
                    // Later bands repeat the '> totle' test, but smaller widths were already taken
                    // by earlier branches. Band k therefore handles widths above totle * (k - 1)
                    // and adds totle * k - totleLen spaces, so context ends on column totle * k; a
                    // width of 40 with totle 32 gets 24 spaces.
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 2 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 3) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 3 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();

                } else if (totleLen > totle && totleLen <= totle * 4) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 4 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else {
                    space = new StringBuffer();
                    // Widths above five lines make totle * 5 - totleLen negative, so this loop
                    // adds nothing and title and context are joined directly.
                    for (int i = 0; i < (totle * 5 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                }
                // Escaping runs after the padding was counted, so the added backslashes are not
                // part of the computed width.
                if (DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
                    printSingle = printSingle.replaceAll("\\*", "\\\\*");
                }
            } else {
                int totleLen = getStringCount(new StringBuffer().append(title).append(context).toString());
                int totle;
                // For amount-style titles, isLandi() gives 32 columns; isShengBen(), isAPOS() or
                // isNewland() give 24; isShangMi(), isPhone() or isShangMiM1() give 32. A device
                // that matches an earlier test never reaches a later one.
                if (DeviceUtils.isLandi()) {
                    totle = 32;
                } else if (DeviceUtils.isShengBen() || DeviceUtils.isAPOS() || DeviceUtils.isNewland()) {
                    totle = 24;
                } else if (DeviceUtils.isShangMi() || DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
                    totle = 32;
                } else {
                    totle = 24;
                }
                StringBuffer space;
                if (totleLen > 2 && totleLen <= totle) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 1 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 2) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 2 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 3) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 3 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();

                } else if (totleLen > totle && totleLen <= totle * 4) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 4 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 5 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                }
                if (DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
                    printSingle = printSingle.replaceAll("\\*", "\\\\*");
                }
            }
        } else if (DeviceUtils.isShengBen() || DeviceUtils.isShangMi()) {
            // The second device group is reached only when none of the first group's checks
            // passed. It appends the colon like the first group, but it never escapes asterisks.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(context)) {
                return "";
            }
            title = title + ":";
            StringBuffer sb = new StringBuffer().append(title).append(context);
            // An order-number title skips padding entirely: title, colon, context and a line feed,
            // however long they are.
            if (title.equals(App.me.getString(R.string.order_number))) {
                printSingle = sb.append("\n").toString();
            } else {
                int totleLen = getStringCount(sb.toString());
                int totle;
                // In this group isShengBen() or isShangMi() already held, so totle is 32 here.
                if (DeviceUtils.isLandi() || DeviceUtils.isShengBen() || DeviceUtils.isAPOS() || DeviceUtils.isShangMi()) {
                    totle = 32;
                } else {
                    totle = 28;
                }
                StringBuffer space;
                if (totleLen > 2 && totleLen <= totle * 1) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 1 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 2) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 2 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 3) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 3 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();

                } else if (totleLen > totle && totleLen <= totle * 4) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 4 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 5 - totleLen); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                }
            }
        }
        return printSingle;
    }

    /**
     * Same padding as getPrintResult2, but with no colon added, no separate amount-title widths
     * and no asterisk escaping. Devices outside both groups get "".
     */
    public static String getPrintResult2NoMaohao(String title, String context) {
        String printSingle = "";
        if ((DeviceUtils.isAPOS() || DeviceUtils.isLandi() || DeviceUtils.isNewland()
                || DeviceUtils.isPhone() || DeviceUtils.isShangMiM1())) {
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(context)) {
                return "";
            }

            int totleLen = getStringCount(new StringBuffer().append(title).append(context).toString());
            int totle;
            if (DeviceUtils.isLandi() || DeviceUtils.isShengBen() || DeviceUtils.isAPOS() || DeviceUtils.isNewland()
                    || DeviceUtils.isShangMi() || DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
                totle = 32;
            } else {
                totle = 28;
            }
            StringBuffer space;
            // Here title and context can be one column each, so totleLen can be 2. That fails
            // every band test and reaches the last branch, which puts 32 * 5 - 2 = 158 spaces
            // between them.
            if (totleLen > 2 && totleLen <= totle) {
                space = new StringBuffer();
                for (int i = 0; i < (totle * 1 - totleLen); i++) {
                    space = space.append(" ");
                }
                printSingle = new StringBuffer().append(title).append(space).append(context).toString();
            } else if (totleLen > totle && totleLen <= totle * 2) {
                space = new StringBuffer();
                for (int i = 0; i < (totle * 2 - totleLen); i++) {
                    space = space.append(" ");
                }
                printSingle = new StringBuffer().append(title).append(space).append(context).toString();
            } else if (totleLen > totle && totleLen <= totle * 3) {
                space = new StringBuffer();
                for (int i = 0; i < (totle * 3 - totleLen); i++) {
                    space = space.append(" ");
                }
                printSingle = new StringBuffer().append(title).append(space).append(context).toString();

            } else if (totleLen > totle && totleLen <= totle * 4) {
                space = new StringBuffer();
                for (int i = 0; i < (totle * 4 - totleLen); i++) {
                    space = space.append(" ");
                }
                printSingle = new StringBuffer().append(title).append(space).append(context).toString();
            } else {
                space = new StringBuffer();
                for (int i = 0; i < (totle * 5 - totleLen); i++) {
                    space = space.append(" ");
                }
                printSingle = new StringBuffer().append(title).append(space).append(context).toString();
            }
        }else if (DeviceUtils.isShengBen() || DeviceUtils.isShangMi()) {
            // Second device group, with the same padding bands but its own width table.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(context)) {
                return "";
            }
            int totleLen = getStringCount(new StringBuffer().append(title).append(context).toString());
            int totle;
            // Any device passing isLandi() or isAPOS() already took the first group, so this table
            // yields 31 columns when isShengBen() holds and 32 otherwise for isShangMi().
            if (DeviceUtils.isLandi() || DeviceUtils.isAPOS()) {
                totle = 32;
            } else if (DeviceUtils.isShengBen()) {
                totle = 31;
            } else if (DeviceUtils.isShangMi()) {
                totle = 32;
            } else {
                totle = 28;
            }
            StringBuffer space;
            if (totleLen > 2 && totleLen <= totle * 1) {
                space = new StringBuffer();
                for (int i = 0; i < (totle * 1 - totleLen); i++) {
                    space = space.append(" ");
                }
                printSingle = new StringBuffer().append(title).append(space).append(context).toString();
            } else if (totleLen > totle && totleLen <= totle * 2) {
                space = new StringBuffer();
                for (int i = 0; i < (totle * 2 - totleLen); i++) {
                    space = space.append(" ");
                }
                printSingle = new StringBuffer().append(title).append(space).append(context).toString();
            } else if (totleLen > totle && totleLen <= totle * 3) {
                space = new StringBuffer();
                for (int i = 0; i < (totle * 3 - totleLen); i++) {
                    space = space.append(" ");
                }
                printSingle = new StringBuffer().append(title).append(space).append(context).toString();

            } else if (totleLen > totle && totleLen <= totle * 4) {
                space = new StringBuffer();
                for (int i = 0; i < (totle * 4 - totleLen); i++) {
                    space = space.append(" ");
                }
                printSingle = new StringBuffer().append(title).append(space).append(context).toString();
            } else {
                space = new StringBuffer();
                for (int i = 0; i < (totle * 5 - totleLen); i++) {
                    space = space.append(" ");
                }
                printSingle = new StringBuffer().append(title).append(space).append(context).toString();
            }
        }
        return printSingle;
    }

    /**
     * Works like getPrintResult2NoMaohao, except that every space count is one less, so a padded
     * line ends one column before the band edge. Amount-style titles get their own width table,
     * and isShangMi() uses 33 columns. Asterisks are escaped on isPhone() or isShangMiM1() in the
     * first group only; devices outside both groups get "".
     */
    public static String getPrintNoTitleResult2(String title, String context) {
        String printSingle = "";
        if ((DeviceUtils.isAPOS() || DeviceUtils.isLandi() || DeviceUtils.isNewland()
                || DeviceUtils.isPhone() || DeviceUtils.isShangMiM1())) {
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(context)) {
                return "";
            }
            // Unlike getPrintResult2, no colon is added, so the amount resources are compared with
            // title as given.
            if (title.equals(App.me.getString(R.string.receivable))
                    || title.equals(App.me.getString(R.string.amount_of_money))
                    || title.equals(App.me.getString(R.string.merchant_collection))) {
                int totleLen = getStringCount(new StringBuffer().append(title).append(context).toString());
                int totle;
                // For amount titles, isLandi() gives 32 columns; isShengBen(), isAPOS() or
                // isNewland() give 24; isShangMi() gives 33; isPhone() or isShangMiM1() give 32;
                // any other device gives 24.
                if (DeviceUtils.isLandi()) {
                    totle = 32;
                } else if (!DeviceUtils.isShengBen() && !DeviceUtils.isAPOS() && !DeviceUtils.isNewland()) {
                    if (DeviceUtils.isShangMi()) {
                        totle = 33;
                    } else if (DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
                        totle = 32;
                    } else {
                        totle = 24;
                    }
                } else {
                    totle = 24;
                }
                StringBuffer space;
                if (totleLen > 2 && totleLen <= totle) {
                    space = new StringBuffer();
                    // Example with totle 32: "Total" (5) and "9.90" (4) make 9, so 32 - 9 - 1 = 22
                    // spaces give a 31-column line.
                    for (int i = 0; i < (totle * 1 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 2) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 2 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 3) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 3 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();

                } else if (totleLen > totle && totleLen <= totle * 4) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 4 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 5 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                }
                if (DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
                    printSingle = printSingle.replaceAll("\\*", "\\\\*");
                }
            } else {
                int totleLen = getStringCount(new StringBuffer().append(title).append(context).toString());
                int totle;
                // The 28 fallback below is not reached in this group, since each of its devices
                // matches one of the tests before it.
                if (DeviceUtils.isLandi() || DeviceUtils.isShengBen() || DeviceUtils.isAPOS() || DeviceUtils.isNewland()) {
                    totle = 32;
                } else if (DeviceUtils.isShangMi()) {
                    totle = 33;
                } else if (DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
                    totle = 32;
                } else {
                    totle = 28;
                }
                StringBuffer space;
                if (totleLen > 2 && totleLen <= totle) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 1 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 2) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 2 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 3) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 3 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();

                } else if (totleLen > totle && totleLen <= totle * 4) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 4 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 5 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                }
                if (DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
                    printSingle = printSingle.replaceAll("\\*", "\\\\*");
                }
            }
        } else if (DeviceUtils.isShengBen() || DeviceUtils.isShangMi()) {
            // Second group: no colon is added, an order-number title gets a line feed instead of
            // padding, and asterisks are left as they are.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(context)) {
                return "";
            }
            StringBuffer sb = new StringBuffer().append(title).append(context);
            if (title.equals(App.me.getString(R.string.order_number))) {
                printSingle = sb.append("\n").toString();
            } else {
                int totleLen = getStringCount(sb.toString());
                int totle;
                // Here isShengBen() gives 32 and isShangMi() gives 33. With the one-column
                // reduction, a short isShangMi() line fills 32 columns; for example, a width of 10
                // gets 33 - 10 - 1 = 22 spaces.
                if (DeviceUtils.isLandi() || DeviceUtils.isShengBen() || DeviceUtils.isAPOS()) {
                    totle = 32;
                } else if (DeviceUtils.isShangMi()) {
                    totle = 33;
                } else {
                    totle = 28;
                }
                StringBuffer space;
                if (totleLen > 2 && totleLen <= totle * 1) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 1 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 2) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 2 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else if (totleLen > totle && totleLen <= totle * 3) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 3 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();

                } else if (totleLen > totle && totleLen <= totle * 4) {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 4 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                } else {
                    space = new StringBuffer();
                    for (int i = 0; i < (totle * 5 - totleLen - 1); i++) {
                        space = space.append(" ");
                    }
                    printSingle = new StringBuffer().append(title).append(space).append(context).toString();
                }
            }
        }
        return printSingle;
    }

    /**
     * Spreads title, printOne and printTwo over one line, with equal gaps so that the pieces fill
     * a band of totle columns. There is no device gate and no empty check, so every device gets
     * output.
     */
    public static String getPrintResult3(String title, String printOne, String printTwo) {
        String printSingle;
        // StringBuffer.append writes "null" for a null argument, so a null piece is both counted
        // and printed as four characters.
        int totleLen = getStringCount(new StringBuffer().append(title).append(printOne).append(printTwo).toString());
        int totle;
        if (DeviceUtils.isLandi() || DeviceUtils.isShengBen() || DeviceUtils.isAPOS() || DeviceUtils.isNewland()
                || DeviceUtils.isPhone() || DeviceUtils.isShangMiM1() || DeviceUtils.isShangMi() || DeviceUtils.isPhone()
                || DeviceUtils.isShangMiM1()) {
            totle = 32;
        } else {
            totle = 28;
        }
        // 剩余空格数，可能为负
        int spaceLen;
        // There are only three bands. A width beyond 3 * totle gives a negative spaceLen (width
        // 100 with totle 32 gives -4). Widths 0 to 2 land in the last branch, so three empty
        // strings give 96.
        if (totleLen > 2 && totleLen <= totle) {
            spaceLen = totle - totleLen;
        } else if (totleLen > totle && totleLen <= totle * 2) {
            spaceLen = totle * 2 - totleLen;
        } else {
            spaceLen = totle * 3 - totleLen;
        }
        StringBuffer aaa = new StringBuffer();
        StringBuffer bbb = new StringBuffer();
        // Each of the two gaps gets spaceLen / 2 spaces; a negative spaceLen adds none.
        for (int i = 0; i < (spaceLen / 2); i++) {
            aaa = aaa.append(" ");
        }

        // An odd spare column goes in front of printTwo. Example: "Item" (4), "x2" (2) and "10.00"
        // (5) total 11, so spaceLen is 21, the gaps are 10 and 11, and the line is 32 wide. A
        // negative odd spaceLen leaves a remainder of -1 in Java, so it also takes the
        // one-extra-space branch.
        if (spaceLen % 2 == 0) {
            printSingle = bbb.append(title).append(aaa).append(printOne).append(aaa).append(printTwo).toString();
        } else {
            printSingle = bbb.append(title).append(aaa).append(printOne)
                    .append(aaa).append(" ").append(printTwo).toString();
        }
        if (DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
            printSingle = printSingle.replaceAll("\\*", "\\\\*");
        }
        return printSingle;
    }

    /**
     * Joins title, printOne and printTwo with fixed gaps instead of computed ones: two spaces
     * after title, then two or one before printTwo.
     */
    public static String getPrintResult4(String title, String printOne, String printTwo) {
        String printSingle;
        int totleLen = getStringCount(new StringBuffer().append(title).append(printOne).append(printTwo).toString());
        int totle;
        if (DeviceUtils.isLandi() || DeviceUtils.isShengBen() || DeviceUtils.isAPOS() || DeviceUtils.isNewland()
                || DeviceUtils.isPhone() || DeviceUtils.isShangMiM1() || DeviceUtils.isShangMi()) {
            totle = 32;
        } else {
            totle = 28;
        }
        // 剩余空格数，可能为负
        int spaceLen;
        if (totleLen > 2 && totleLen <= totle) {
            spaceLen = totle - totleLen;
        } else if (totleLen > totle && totleLen <= totle * 2) {
            spaceLen = totle * 2 - totleLen;
        } else {
            spaceLen = totle * 3 - totleLen;
        }
        StringBuffer aaa = new StringBuffer();
        StringBuffer bbb = new StringBuffer();
        for (int i = 0; i < (spaceLen / 2); i++) {
            aaa = aaa.append(" ");
        }

        // Only the parity of spaceLen matters here: even gives two spaces before printTwo, odd
        // gives one. With "Item", "x2" and "10.00", spaceLen is 21, so the result is "Item  x2
        // 10.00".
        if (spaceLen % 2 == 0) {
            printSingle = bbb.append(title).append(" ").append(" ").append(printOne)
                    .append(" ").append(" ").append(printTwo).toString();
        } else {
            printSingle = bbb.append(title).append(" ").append(" ").append(printOne)
                    .append(" ").append(printTwo).toString();
        }
        if (DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
            printSingle = printSingle.replaceAll("\\*", "\\\\*");
        }
        return printSingle;
    }

    /**
     * 功能：统计字符串长度
     *
     * @param strName String对象。
     * @return int 返回字符串长度
     */
    private static int getStringCount(String strName) {
        int curEncode;
        int strLenght = 0;
        for (int i = 0; i < strName.length(); i++) {
            // codePointAt on a high surrogate reads the whole pair, and the next index reads the
            // low surrogate alone. So a character outside the Basic Multilingual Plane adds 2
            // twice, 4 in all.
            curEncode = Character.codePointAt(strName, i);
            // Code points 0..255 count as one column and everything else as two, so "金额12" counts
            // 2 + 2 + 1 + 1 = 6. A null argument throws on length().
            if (curEncode >= 0 && curEncode <= 255)
                strLenght++;
            else
                strLenght = strLenght + 2;
        }
        return strLenght;
    }

    /**
     * 功能：返回字符串中最后一段连续汉字的长度
     *
     * @return int
     */
    private static int countHanZi(String str) {
        // The class matches one or more characters in the range U+4E00 to U+9FA5, so each find
        // returns a whole run rather than a single character.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");// 判断是否是汉字
        int zwcount = 0;
        Matcher m = p.matcher(str);
        String num;
        // Each find overwrites the count, so only the last run counts: "ab中文cd汉" gives 1, and a
        // string with no match gives 0.
        while (m.find()) {
            num = m.group(0);
            zwcount = num.length();
        }
        return zwcount;
    }

    /**
     * 功能：统计字符串中字母、数字、空格及其他字符的总数
     *
     * @return int
     */
    private static int countSumChar(String str) {
        // Every character falls into exactly one of the four counters, so the returned sum equals
        // str.length(); a null str throws on toCharArray.
        char aa[] = str.toCharArray();
        int zwcount = 0;
        int digitCount = 0, spaceCount = 0, elseCount = 0;
        for (int j = 0; j < aa.length; j++) {
            if (aa[j] >= 'a' && aa[j] <= 'z' || aa[j] >= 'A' && aa[j] <= 'Z')
                zwcount++;
            else if (aa[j] >= '0' && aa[j] <= '9')
                digitCount++;
            else if (aa[j] == ' ')
                spaceCount++;
            else
                elseCount++;
        }
        return zwcount + digitCount + spaceCount + elseCount;
    }

}
