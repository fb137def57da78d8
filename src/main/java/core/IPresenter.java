/*
 * Presenters receive their page in attachView and release it in detachView.
 */
package core;

public interface IPresenter<V extends IView> {
    void attachView(V view);

    void detachView();
}
