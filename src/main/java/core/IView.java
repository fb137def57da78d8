package core;

/**
 * A page a presenter drives; it shows loading while a request runs.
 */
public interface IView {
    void showLoading();

    void hideLoading();
}
