/*
 * Reports a completed Firebase instance-ID task to a Flutter result as a two-element list: a value
 * from the task's result and null in the first branch, or null and the exception message in the
 * other.
 */
package ao.co.nextbss.flutter_push_notification;

import c.a.a.a.f.h;

import f.a.g;

import io.flutter.plugin.common.MethodChannel;

final class TokenCompleteListener implements c.a.a.a.f.c_2<com.google.firebase.iid.a_2> {
    final MethodChannel.Result result;

    TokenCompleteListener(MethodChannel.Result result) {
        super();
        this.result = result;
    }

    @Override
    public final void onComplete(h<com.google.firebase.iid.a_2> task) {
        f.c.b.d_2.b(task, "task");
        Iterable iterable;
        // Neither branch calls result.error, so Dart has to check which element is non-null.
        if (task.e()) {
            com.google.firebase.iid.a_2 instanceIdResult = task.b();
            iterable = g.a(
                    new String[]{instanceIdResult != null ? instanceIdResult.a() : null, null}
            );
        } else {
            Exception exception = task.a();
            iterable = g.a(
                    new String[]{null, exception != null ? exception.getMessage() : null}
            );
        }
        this.result.success(iterable);
    }

}
