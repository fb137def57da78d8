package internal;

/**
 * The test tools' actions on the locally stored session.
 */
public interface SessionActions {
    void logout();

    void resetAccount();

    void clearSessionAndLogout();
}
