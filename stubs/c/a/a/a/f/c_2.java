// Stand-in for the tasks API's completion listener (minified name), not served here.
package c.a.a.a.f;

public interface c_2<T> {

    void onComplete(h<T> task);
}
