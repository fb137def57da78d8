package app.core;

/**
 * Base of every SDK request type (GET, POST, HEAD, TRACE and the download request): the url and
 * the tag it was sent with.
 *
 * @param <T> the request type itself
 */
@SuppressWarnings({"rawtypes"})
public interface SelfReferencingBase<T extends SelfReferencingBase> {

    String url();

    Object tag();
}
