package internal;

/**
 * The test tools' mocked failures of the account actions: each stores the code and message the
 * next login, bind or switch fails with.
 */
public interface FailureMockSettings {
    void mockLoginFailure(int errCode, String errMsg);

    void mockBindFailure(int errCode, String errMsg);

    void mockSwitchFailure(int errCode, String errMsg);
}
