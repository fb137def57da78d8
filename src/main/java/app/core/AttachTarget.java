package app.core;

/**
 * What an AttachmentListener is told was attached or detached.
 */
public interface AttachTarget {
}
