package app.core

/**
 * Class with no members and a public no-argument constructor; only its type and instance identity
 * carry meaning.
 */
public class RefreshDailyEvent public constructor() {//empty class
}
