// Stand-in for Forge's event buses: each calls the registered static @SubscribeEvent methods that take the event posted.
package host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    public static final EventBus FORGE = new EventBus();
    public static final EventBus MOD = new EventBus();
    private final List<Method> listeners = new ArrayList<>();

    public void register(Method listener) {
        listeners.add(listener);
    }

    /**
     * Calls matching listeners in registration order, with none of the priorities or cancellation
     * that Forge's bus has.
     */
    public void post(Object event) {
        for (Method listener : listeners) {
            if (!listener.getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
