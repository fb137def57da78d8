/*
 * Holds fixed values for a phone-number login flow: three agreement or disclaimer page addresses,
 * default configuration JSON text with one block per provider, and an enum of login types that
 * each carry an integer code and a text label.
 */
package app.core;

public class SdkConstants {
    public static final String CMCC_AGREEMENT_URL = "https://wap.cmpassport.com/resources/html/contract.html";
    public static final String CTCC_AGREEMENT_URL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
    public static final String CUCC_DISCLAIMER_URL = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";

    /**
     * Not final, so any code can replace this default at run time. All three blocks set is_enable
     * 1, timeout_sec 3 and need_read_phone_permission 0; they differ only in need_data_mobile,
     * which is 0 in the first block and 1 in the other two.
     */
    public static String CONFIG_JSON = "{\n" +
            "    \"cm_config\":{\n" +
            "        \"is_enable\":1,\n" +
            "        \"need_data_mobile\":0,\n" +
            "        \"timeout_sec\":3,\n" +
            "        \"need_read_phone_permission\":0\n" +
            "    },\n" +
            "    \"ct_config\":{\n" +
            "        \"is_enable\":1,\n" +
            "        \"need_data_mobile\":1,\n" +
            "        \"timeout_sec\":3,\n" +
            "        \"need_read_phone_permission\":0\n" +
            "    },\n" +
            "    \"cu_config\":{\n" +
            "        \"is_enable\":1,\n" +
            "        \"need_data_mobile\":1,\n" +
            "        \"timeout_sec\":3,\n" +
            "        \"need_read_phone_permission\":0\n" +
            "    }\n" +
            "}";
    /**
     * getType returns code and getLabel returns label. The codes run 0 to 4 in declaration order,
     * so each code equals the constant's ordinal().
     */
    public enum LoginType {
        LOGIN_TYPE_PHONE(0, "MOBILE_PHONE"),
        LOGIN_TYPE_GUEST(1, "GUEST"),
        LOGIN_TYPE_TT(2, "TOUTIAO_AUTH"),
        LOGIN_TYPE_DY(3, "DOUYIN_AUTH"),
        LOGIN_TYPE_CLOUD_PHONE(4, "APP_CLOUD_MOBILE");

        public final int code;
        public final String label;

        LoginType(int code, String label) {
            this.code = code;
            this.label = label;
        }
        public int getType() {
            return code;
        }
        public String getLabel() {

            return label;
        }
    }
}
