// Stand-in for eu.inloop:androidviewmodel (eu.inloop.viewmodel.AbstractViewModel), a small view-model
// library that no registry serves. A view model outlives its view (it is kept across configuration
// changes by the base activity or fragment); the view is bound with onBindView and dropped with
// clearView. getViewOptional never gives null: without a bound view it gives a stand-in of the view
// interface whose calls do nothing and return default values.
package eu.inloop.viewmodel;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AbstractViewModel<T extends IView> {

    @Nullable
    private T view;
    @Nullable
    private Class<?>[] viewInterfaces;
    @Nullable
    private T emptyView;

    @CallSuper
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
    }

    @CallSuper
    public void onBindView(@NonNull T view) {
        this.view = view;
        if (viewInterfaces == null) {
            viewInterfaces = interfacesOf(view.getClass());
        }
    }

    @Nullable
    public T getView() {
        return view;
    }

    @NonNull
    public T getViewOptional() {
        T current = view;
        if (current != null) {
            return current;
        }
        if (emptyView == null) {
            emptyView = createEmptyView();
        }
        return emptyView;
    }

    @CallSuper
    public void clearView() {
        view = null;
    }

    @CallSuper
    public void onStart() {
    }

    @CallSuper
    public void onStop() {
    }

    @CallSuper
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /** The view model is dropped for good (its activity finished or fragment removed). */
    @CallSuper
    public void onDestroy() {
    }

    @SuppressWarnings("unchecked")
    private T createEmptyView() {
        Class<?>[] interfaces = viewInterfaces;
        if (interfaces == null) {
            Class<?> viewType = viewTypeOf(getClass());
            interfaces = new Class<?>[]{viewType != null ? viewType : IView.class};
        }
        String name = "EmptyView" + java.util.Arrays.toString(interfaces);
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), interfaces, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return name;
                }
            }
            return defaultValue(method.getReturnType());
        });
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }

    /** Every interface of the view's class that extends IView. */
    private static Class<?>[] interfacesOf(Class<?> type) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (IView.class.isAssignableFrom(i)) {
                    interfaces.add(i);
                }
            }
        }
        if (interfaces.isEmpty()) {
            interfaces.add(IView.class);
        }
        return interfaces.toArray(new Class<?>[0]);
    }

    /** The view interface a view model class names as its type argument, if it names one. */
    @Nullable
    private static Class<?> viewTypeOf(Class<?> type) {
        for (Class<?> c = type; c != null && c != AbstractViewModel.class; c = c.getSuperclass()) {
            Class<?> found = TypeArguments.first(c.getGenericSuperclass(), IView.class);
            if (found != null && found.isInterface()) {
                return found;
            }
        }
        return null;
    }

    /** Reads type arguments of generic superclasses. */
    public static final class TypeArguments {
        private TypeArguments() {
        }

        @Nullable
        public static Class<?> first(Type type, Class<?> bound) {
            if (type instanceof java.lang.reflect.ParameterizedType) {
                for (Type argument : ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()) {
                    Type raw = argument instanceof java.lang.reflect.ParameterizedType
                            ? ((java.lang.reflect.ParameterizedType) argument).getRawType() : argument;
                    if (raw instanceof Class && bound.isAssignableFrom((Class<?>) raw)) {
                        return (Class<?>) raw;
                    }
                }
            }
            return null;
        }

        /** The first class below {@code stop} in the hierarchy of {@code type} whose superclass names a {@code bound}. */
        @Nullable
        public static Class<?> find(Class<?> type, Class<?> stop, Class<?> bound) {
            for (Class<?> c = type; c != null && c != stop; c = c.getSuperclass()) {
                Class<?> found = first(c.getGenericSuperclass(), bound);
                if (found != null && !found.isInterface() && !java.lang.reflect.Modifier.isAbstract(found.getModifiers())) {
                    return found;
                }
            }
            return null;
        }
    }
}
