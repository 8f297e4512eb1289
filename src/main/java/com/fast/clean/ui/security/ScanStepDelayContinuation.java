/*
 * Suspends a coroutine for a fixed 50 ms and then returns Unit. SecurityActivity's local package
 * walk uses it as the per-package step inside withContext. Label 0 sets label 1 and calls delay. A
 * resumed call at label 1 only rethrows a failure and completes.
 */
package com.fast.clean.ui.security;

import com.fast.clean.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

final class ScanStepDelayContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * 0 on first entry and 1 after the delay has been started. No other value is valid.
     */
    int label;

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before calling delay so that resuming enters case 1 and does not wait a
                // second time.
                this.label = 1;
                if (DelayKt.delay(50L, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Reached only if the continuation is resumed again after completing.
                throw new IllegalStateException(StringDecoder.decode(""));
        }
        return Unit.INSTANCE;
    }

    ScanStepDelayContinuation(Continuation completion) {
        super(2, completion);
    }

    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Returns a new instance at label 0, so each withContext call in the scan loop waits its
        // own 50 ms.
        return (Continuation<Unit>) (Continuation) new ScanStepDelayContinuation(completion);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ScanStepDelayContinuation) ((Object) create(scope, completion))).invokeSuspend(Unit.INSTANCE);
    }
}
