// Stand-in for the tasks API's task (minified name), not served here: a task that is already
// finished, with its result or the exception it failed with.
package c.a.a.a.f;

public class h<T> {

    private final T result;
    private final Exception exception;

    public h(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public final boolean e() {
        return exception == null;
    }

    public final T b() {
        return result;
    }

    public final Exception a() {
        return exception;
    }

    public final h<T> a(c_2<T> listener) {
        // Runs synchronously, while Play services posts the listener to the main thread.
        listener.onComplete(this);
        return this;
    }
}
