/*
 * Facebook user profile that keeps the parsed Graph response in ShadowBean; the nested PictureBean
 * and DataBean follow the response's picture, data and url nesting, so each level is its own
 * object.
 */
package com.ralrilor.authorize.core.result;

/**
 * description : Facebook 用户资料, ShadowBean 对应 Graph 接口 /me?fields=id,name,picture 的返回
 */
public class FaceBookUser extends BaseUser {
    private ShadowBean shadowBean;

    public void setShadowBean(ShadowBean shadowBean) {
        this.shadowBean = shadowBean;
    }

    /**
     * These nested classes have no setters, so their fields stay null unless something outside
     * plain Java calls fills them.
     */
    public static class ShadowBean {
        private String id;
        private String name;
        private PictureBean picture;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * May be null; reading the avatar link means going through getPicture().getData().getUrl()
         * and checking each step.
         */
        public PictureBean getPicture() {
            return picture;
        }
    }

    public static class PictureBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
