package internal;

/**
 * Lets the test tools make the next login, bind or account switch fail with a chosen code.
 */
public interface FailureMockSettings {
    void mockLoginFailure(int errCode, String errMsg);

    void mockBindFailure(int errCode, String errMsg);

    void mockSwitchFailure(int errCode, String errMsg);
}
