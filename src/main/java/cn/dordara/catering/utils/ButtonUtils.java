package cn.dordara.catering.utils;

/**
 * The click guard under the name the order screens use; it is CommonUtil.isFastClick.
 */
public class ButtonUtils {

    /**
     * True when the last accepted click is at least a second ago: the click may go on.
     */
    public static boolean isFastClick() {
        return CommonUtil.isFastClick();
    }
}
