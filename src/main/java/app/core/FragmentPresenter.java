package app.core;

import core.BasePresenter;
import core.IView;

/**
 * The presenter of a page with no presenter logic of its own.
 */
public class FragmentPresenter extends BasePresenter<IView> {
}
