/*
 * Abstract request type whose HTTP method is fixed to HEAD.
 */
package app.core;

public abstract class HeadRequest implements SelfBound<HeadRequest> {

    @Override
    public String method() {
        return "HEAD";
    }

}
