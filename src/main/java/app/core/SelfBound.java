package app.core;

/**
 * 自引用泛型接口
 *
 * @param <T> 实现类自身的类型
 */
@SuppressWarnings({"rawtypes"})
public interface SelfBound<T extends SelfBound> extends SelfReferencingBase<T> {
}
