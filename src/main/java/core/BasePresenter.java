package core;

/**
 * Holds the attached page and shows its loading for the time of a request.
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {
    public V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void beginRequest() {
        if (view != null) {
            view.showLoading();
        }
    }

    public void endRequest() {
        if (view != null) {
            view.hideLoading();
        }
    }
}
