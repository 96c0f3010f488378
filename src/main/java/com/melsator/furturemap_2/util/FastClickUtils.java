/*
 * Returns AppUtils.isClickAllowed unchanged, so true means the click may proceed.
 */
package com.melsator.furturemap_2.util;

public class FastClickUtils {

    /**
     * 与 AppUtils.isClickAllowed 相同：距上次有效点击足够久时返回 true
     */
    public static boolean isFastClick() {
        return AppUtils.isClickAllowed();
    }
}
