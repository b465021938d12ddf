/*
 * Holds five objects until a completer arrives, then a builds a work object from them plus that
 * completer and runs it.
 */
package app.eventlist;

import androidx.lifecycle.E_2;
import androidx.work.C_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WorkResolver implements androidx.concurrent.futures.i {
    public final Object executor;
    public final Object workRequest;
    public final Object name;
    public final Object callback;
    public final Object lifecycle;

    public WorkResolver(Object executor, Object workRequest, Object name, Object callback, Object lifecycle) {
        this.executor = executor;
        this.workRequest = workRequest;
        this.name = name;
        this.callback = callback;
        this.lifecycle = lifecycle;
    }

    @Override
    public Object a(androidx.concurrent.futures.h_2 completer) {
        androidx.work.A_2 work = new androidx.work.A_2((C_2) workRequest, (String) name, (Function0) callback, (E_2) lifecycle, completer);
        ((androidx.room.w_2) executor).execute(work);
        return Unit.INSTANCE;
    }
}
