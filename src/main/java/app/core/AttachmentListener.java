package app.core;

/**
 * 视图附加
 */
public interface AttachmentListener {
    /**
     * 视图绑定
     */
    void onAttached(AttachTarget target);

    /**
     * 视图分离
     */
    void onDetached(AttachTarget target);
}
