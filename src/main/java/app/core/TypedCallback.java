package app.core;

/**
 * 结果回调
 *
 * @param <T> 回调结果类型
 */
public interface TypedCallback<T extends BaseModel> {
    /**
     * 执行成功
     *
     * @param data 回调结果
     */
    void onSuccess(T data);

    /**
     * 执行失败
     *
     * @param message 错误信息
     */
    void onFailure(String message);
}
