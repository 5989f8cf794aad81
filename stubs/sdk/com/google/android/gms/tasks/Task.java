// Stand-in for Google Play services' Task (not served here): a task that has already finished.
package com.google.android.gms.tasks;

public final class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        // This gives null on failure; the real Task throws.
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
