/*
 * Integer error codes as constants: six numbered codes whose names repeat their values, plus
 * negative codes for unknown and invalid errors.
 */
package app.core;

public class ErrorCodes {

    public final static int ERROR_CODE_10402 = 10402;

    public final static int ERROR_CODE_10403 = 10403;

    public final static int ERROR_CODE_10404 = 10404;

    public final static int ERROR_CODE_10406 = 10406;

    public final static int ERROR_CODE_10420 = 10420;

    public final static int ERROR_CODE_10421 = 10421;

    public final static int ERROR_UNKNOWN = -1;

    public final static int ERROR_INVALID = -2;

}
