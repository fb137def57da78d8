/*
 * Holds a single integer type value that can be read and changed publicly.
 */
package app.core

public class TypeHolder(public var type: Int)
