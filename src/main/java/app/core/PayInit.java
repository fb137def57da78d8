/*
 * Init step with no work of its own; it finishes immediately when executed.
 */
package app.core;

/**
 * 支付初始化
 */
public class PayInit extends InitStep {
    @Override
    public void execute() {
        finish();
    }

    @Override
    public String toString() {
        return "PayInit";
    }
}
