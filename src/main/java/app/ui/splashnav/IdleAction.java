/*
 * Shared zero-argument callback that does nothing but return Unit, for use wherever a splash
 * navigation step needs an action with no effect.
 */
package app.ui.splashnav;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IdleAction extends Lambda implements Function0 {
    public static final IdleAction INSTANCE = new IdleAction();

    public IdleAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
