/*
 * Abstract task type combining BaseTask's behaviour with the Marker interface.
 */
package app.core

abstract class AbstractBaseTask  : BaseTask(), Marker
