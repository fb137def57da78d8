/*
 * Builds a comma-separated list of the device's ABIs, taking the API 21+ array on newer systems
 * and the two older build fields before that.
 */
package app.core;

import android.os.Build;

import androidx.annotation.RequiresApi;

public class AbiUtils {
    public static String getAbi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getAbiList();
        } else {
            return getAbiLegacy();
        }
    }

    /**
     * Older builds expose at most two ABIs: the primary one comes first and the secondary one is
     * added after a comma only when it is set.
     */
    private static String getAbiLegacy() {
        StringBuilder abi = new StringBuilder();

        String mAbi1 = Build.CPU_ABI;
        if (null != mAbi1 && !mAbi1.isEmpty()) abi.append(mAbi1);


        String mAbi2 = Build.CPU_ABI2;
        if (null != mAbi2 && !mAbi2.isEmpty()) {
            abi.append(',').append(mAbi2);
        }
        return abi.toString();
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private static String getAbiList() {
        // The early return keeps deleteCharAt below from running on an empty builder, where it
        // would throw.
        if (Build.SUPPORTED_ABIS.length == 0) {
            return "";
        }

        StringBuilder abi = new StringBuilder();
        // Each entry gets a trailing comma, so two entries give "a,b," before the last comma is
        // dropped.
        for (String mAbi : Build.SUPPORTED_ABIS) {
            abi.append(mAbi).append(',');
        }
        // 删除最后一个逗号
        abi.deleteCharAt(abi.length() - 1);
        return abi.toString();
    }
}
