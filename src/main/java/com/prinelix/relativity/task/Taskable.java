package com.prinelix.relativity.task;

/**
 * A task whose outcome comes back through TaskSuccessReceiver or TaskFailReceiver.
 */
public interface Taskable<R> {
    void doSuccess(R result);

    void doException(Throwable t);
}
