package app.core;

/**
 * One step of the SDK's start-up: execute() does its work and calls finish() when done, which
 * starts the next step.
 */
public abstract class InitStep {
    private Runnable onFinishListener;
    private boolean finished;

    public abstract void execute();

    public void setOnFinishListener(Runnable listener) {
        this.onFinishListener = listener;
    }

    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        if (onFinishListener != null) {
            onFinishListener.run();
        }
    }
}
