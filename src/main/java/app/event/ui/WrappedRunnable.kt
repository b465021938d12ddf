/*
 * Packs many small deferred tasks into one Runnable: kind picks the branch, and target and payload
 * are cast unchecked to the types that branch needs. The branches cover waiting for item
 * animations before a settle callback and resuming a coroutine from a future. Others handle
 * scheduling and constraint tracking of work specs, activity recreation steps, typeface and value
 * callbacks, and draining a reference queue. The rest run ML Kit callables, close a face detector,
 * and serialize or batch tasks on an executor. payload is a var because the batching branch
 * replaces it with each next task.
 */
package app.event.ui

import android.app.Application
import android.app.job.JobParameters
import android.graphics.Typeface
import android.util.Log
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_common.zzma
import com.google.android.gms.internal.mlkit_vision_face.zzkr
import com.google.android.gms.internal.mlkit_vision_face.zzkt
import com.google.android.gms.internal.mlkit_vision_face.zzku
import com.google.android.gms.internal.mlkit_vision_face.zzoc
import com.google.android.gms.internal.mlkit_vision_face.zzof
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.common.MlKitException
import app.storage.CompositeDelegate
import app.work.WorkEntry
import components.EmptyProviders
import components.LazyOptionalProvider
import components.LazyProviderSet
import dispatching.ParallelismLimiter
import executor.SequentialExecutor
import facedetect.FaceDetectorSession
import font.FontCallback
import future.ObservableFuture
import inject.InstanceProvider
import kotlinx.coroutines.g_2
import observe.ValueConsumer
import recreate.RecreationCallbacks
import recreate.RecreationMethods
import references.TrackedReference
import workdelay.DelayedWorkScheduler
import workexecutor.WorkTaskExecutor
import workscheduler.ConstraintScheduler
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.lang.ref.ReferenceQueue
import kotlin.coroutines.EmptyCoroutineContext

class WrappedRunnable(val kind: Int, val target: Any?, var payload: Any?, flag: Boolean) : Runnable {

    constructor(payload: Any?, kind: Int, target: Any?) : this(kind, target, payload, false)

    /**
     * Builds a kind 0 task with the helper as target and the settle animation as payload.
     */
    constructor(helper: ItemGestureHelper, animation: ItemSettleAnimation, kind: Int) :
        this(0, helper, animation, false)

    override fun run() {
        when (kind) {
            0 -> {
                // The settle callback fires only when the recycler exists and u is set, the
                // request is not cancelled and its holder still has a position. No item animator
                // may be running, and every pending animation must be finished. If animations are
                // still busy, the task reposts itself to the recycler and checks again later. A
                // null recycler, a cancelled request or a holder at -1 ends the loop with no
                // callback.
                val adapter = target as ItemGestureHelper
                val recycler = adapter.recyclerView
                if (recycler != null && recycler.u) {
                    val request = payload as ItemSettleAnimation
                    if (!request.cancelled) {
                        val vh = request.viewHolder
                        if (vh.getPosition() != -1) {
                            val itemAnimator = recycler.itemAnimator
                            if (itemAnimator == null || !itemAnimator.isRunning()) {
                                var animating = false
                                val concatenated = adapter.pendingAnimations
                                val n = concatenated.size
                                var i = 0
                                while (i < n) {
                                    if (!(concatenated[i] as ItemSettleAnimation).finished) { animating = true; break }
                                    i++
                                }
                                if (!animating) {
                                    adapter.callback.onItemSettled(vh)
                                    return
                                }
                            }
                            recycler.post(this)
                        }
                    }
                }
            }
            1 -> {
                val fut = payload as ObservableFuture<*>
                // A cancelled future resumes the target through h(null). Otherwise the value from
                // f(fut) resumes it as a success, and an ExecutionException resumes it with its
                // cause as a failure.
                if (fut.isCancelled) {
                    (target as g_2<Any?>).h(null)
                } else {
                    try {
                        val result = androidx.concurrent.futures.g_2.f(fut)
                        (target as g_2<Any?>).resumeWith(kotlin.Result.success(result))
                    } catch (e: ExecutionException) {
                        val cause = e.cause!!
                        (target as g_2<Any?>).resumeWith(kotlin.Result.failure(cause))
                    }
                }
            }
            2 -> {
                val runnable = target as Runnable
                val wrapper = payload as androidx.room.w_2
                // The finally block runs d under the lock h even when the runnable throws, so that
                // step is never skipped on failure.
                try {
                    runnable.run()
                } finally {
                    val lock = wrapper.h!!
                    synchronized(lock) { wrapper.d() }
                }
            }
            3 -> {
                val sch  = target as DelayedWorkScheduler
                val workSpec = payload as WorkEntry
                androidx.work.v_2.e().a(DelayedWorkScheduler.TAG, "Scheduling work " + workSpec.id)
                sch.scheduler.schedule(workSpec)
            }
            4 -> {
                (payload as RecreationCallbacks).current = target
            }
            5 -> {
                (payload as Application).unregisterActivityLifecycleCallbacks(target as RecreationCallbacks)
            }
            6 -> {
                // Payload and target are the stop method's first two arguments. The variant that
                // takes an extra reason string is used when it was found, else the three-argument
                // one.
                try {
                    val stopWithReason = RecreationMethods.stopActivityWithReason
                    if (stopWithReason != null) {
                        stopWithReason.invoke(payload, target, false, "AppCompat recreation")
                    } else {
                        RecreationMethods.stopActivity.invoke(payload, target, false)
                    }
                } catch (throwable: RuntimeException) {
                    // Only a plain "Unable to stop" RuntimeException is passed on; others are ignored.
                    if (throwable.javaClass == RuntimeException::class.java &&
                        throwable.message?.startsWith("Unable to stop") == true) {
                        throw throwable
                    }
                } catch (throwable: Throwable) {
                    Log.e("ActivityRecreator",
                        "Exception while invoking performStopActivity",
                        throwable)
                }
            }
            7 -> {
                trackConstraints()
            }
            8 -> {
                provideValue()
            }
            9 -> {
                addValue()
            }
            10 -> {
                (target as g_2<Any?>).B(payload as kotlinx.coroutines.V_2,
                    Unit)
            }
            11 -> {
                (payload as g_2<Any?>).B(target as kotlinx.coroutines.android.c_2,
                    Unit)
            }
            12 -> {
                val callback = (payload as CompositeDelegate).target as FontCallback?
                callback?.onTypefaceLoaded(target as Typeface)
            }
            13 -> {
                (payload as ValueConsumer).accept(target)
            }
            14 -> {
                // Blocks on the queue while the target set is non-empty. Each dequeued
                // TrackedReference is removed from its registry first, and only if that removal
                // succeeds is it cleared and its cleanup run. An interrupt is caught and the loop
                // keeps waiting.
                val queue = payload as ReferenceQueue<Any?>
                while (!(target as Set<*>).isEmpty()) {
                    try {
                        val ref = queue.remove() as TrackedReference

                        // has this already been cleared?
                        if (!ref.registry.remove(ref)) {
                            continue
                        }

                        ref.clear()
                        ref.cleanup.run()
                    } catch (e: InterruptedException) {
                    }
                }
            }
            15 -> {
                val callable = payload as Callable<Any?>
                val taskSource = target as TaskCompletionSource<Any?>
                // Runs the callable and completes the task. An MlKitException is passed through as
                // is, any other Exception is wrapped in a new MlKitException with code 13, and
                // only a normal return sets the result.
                val result: Any?
                try {
                    result = callable.call()
                } catch (e: MlKitException) {
                    taskSource.setException(e)
                    return
                } catch (e: kotlin.Exception) {
                    taskSource.setException(
                        MlKitException(
                        "Internal error has occurred when executing ML Kit tasks",
                            13,
                            e
                        )
                    )
                    return
                }
                taskSource.setResult(result)
            }
            16 -> {
                val detector = payload as FaceDetectorSession
                val taskCompletionSource = target as TaskCompletionSource<Void>
                // Each call decrements useCount, and the check fails if the count goes below zero.
                // Only the call that reaches zero releases the engine under the detector's lock.
                // That call also sets released, logs a close event tagged thick or thin, and
                // clears initialized. Every call completes the task with null.
                val count = (detector.useCount as AtomicInteger).decrementAndGet()
                Preconditions.checkState(count >= 0)
                if (count == 0) {
                    synchronized(detector) {
                        detector.engine.zzb()
                        FaceDetectorSession.released.set(true)
                        val event: zzkt = zzkt.ON_DEVICE_FACE_CLOSE
                        val logger: zzoc = detector.eventLogger
                        val options: zzku = zzku()
                        val modelType: zzkr = if (detector.thickModel) zzkr.TYPE_THICK else zzkr.TYPE_THIN
                        options.zze(modelType)
                        logger.zzd(zzof.zzf(options), event)
                    }
                    (detector.initialized as AtomicBoolean).set(false)
                }
                zzma.zza()
                taskCompletionSource.setResult(null)
            }
            17 -> {
                val runnable = target as Runnable
                val executor = payload as SequentialExecutor
                // Records the current thread as running; the check fails if another thread was
                // already recorded, so an overlapping run is rejected. Whether the task returns or
                // throws, the record is cleared and scheduleNext is called. If that cleanup fails
                // after a task error, its error is attached to the original through addSuppressed
                // by reflection, and the original is rethrown.
                Preconditions.checkState((executor.runningThread as AtomicReference<Any?>).getAndSet(Thread.currentThread()) == null)
                try {
                    runnable.run()
                } catch (e: Throwable) {
                    try {
                        (executor.runningThread as AtomicReference<Any?>).set(null)
                        executor.scheduleNext()
                    } catch (e2: Throwable) {
                        try {
                            Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java).invoke(e, e2)
                        } catch (ignored: Exception) {
                            // suppression is best effort
                        }
                    }
                    throw e
                }
                (executor.runningThread as AtomicReference<Any?>).set(null)
                executor.scheduleNext()
            }
            18 -> {
                val serviceFlag = JobInfoSchedulerService.c
                val service: JobInfoSchedulerService = (payload as JobInfoSchedulerService)
                val jobParameters = target as JobParameters
                // Reports the job finished and asks for no reschedule.
                service.jobFinished(jobParameters, false)
            }
            else -> {
                // Runs tasks back to back, passing each error to v_2.a with an empty context so
                // one failure does not stop the batch. It takes the next task from nextTask and
                // returns as soon as none is left. With 20 queued tasks, this pass runs 16, then
                // dispatches itself again for the last 4.
                var i = 0
                var limiter: ParallelismLimiter
                do {
                    try {
                        (payload as Runnable).run()
                    } catch (e: Throwable) {
                        kotlinx.coroutines.v_2.a(e, EmptyCoroutineContext)
                    }
                    limiter = target as ParallelismLimiter
                    payload = limiter.nextTask() ?: return
                } while (++i < 16)
                // After 16 tasks, hand the worker back to the dispatcher
                limiter.dispatcher.dispatch(limiter, this)
            }
        }
    }

    /**
     * Looks up the spec whose id is in payload. Only when it exists and has constraints does it
     * store both the spec and a new constraint job under the same D_2.p key, holding
     * scheduler.lock so the two maps change together.
     */
    private fun trackConstraints() {
        val scheduler = target as ConstraintScheduler
        val workSpec = scheduler.workManager.workSpecDao.getWorkSpec(payload as String)
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized(scheduler.lock) {
                scheduler.trackedSpecs.put(androidx.work.D_2.p(workSpec), workSpec)
                val job = androidx.work.impl.constraints.k_2.a(
                    scheduler.constraintsTracker,
                    workSpec,
                    (scheduler.taskExecutor as WorkTaskExecutor).dispatcher,
                    scheduler
                )
                scheduler.constraintJobs.put(androidx.work.D_2.p(workSpec), job)
            }
        }
    }

    /**
     * Works once per optional. A later call finds delegate no longer EMPTY and throws. Swapping in
     * the provider and taking the handler happen together under the lock; the handler then runs
     * outside it.
     */
    private fun provideValue() {
        val optional = payload as LazyOptionalProvider
        val provider = target as InstanceProvider
        if (optional.delegate !== EmptyProviders.EMPTY) {
            throw IllegalStateException("provide() can be called only once.")
        }
        val handler = synchronized(optional) {
            val current = optional.handler
            optional.handler = null
            optional.delegate = provider
            current
        }
        // The handler must still have been present
        handler!!.handle(provider)
    }

    private fun addValue() {
        val set = payload as LazyProviderSet
        val provider = target as InstanceProvider
        // Until values exists, the provider is queued in pendingProviders; after that its instance
        // is fetched and added at once. Both paths hold the set's lock, so the null check and the
        // add see the same state.
        synchronized(set) {
            if (set.values == null) {
                set.pendingProviders.add(provider)
            } else {
                set.values.add(provider.get())
            }
        }
    }
}
