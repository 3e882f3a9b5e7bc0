package j$.util;

import j$.util.function.Supplier;

import java.util.NoSuchElementException;

/**
 * A container object which may or may not contain a non-null value. If a value is present, {@code
 * isPresent()} will return {@code true} and {@code get()} will return the value.
 */
public final class Optional<T> {
    /**
     * One shared empty instance is returned by empty() for every T; this is sound because it never
     * holds a value.
     */
    private static final Optional EMPTY = new Optional();

    public static <T> Optional<T> empty() {
        return EMPTY;
    }

    public static <T> Optional<T> of(T value) {
        // The value goes through the checking constructor, so use ofNullable when the value may be
        // null.
        return new Optional(value);
    }

    public static <T> Optional<T> ofNullable(T value) {
        // A null value maps to the shared empty instance rather than a new object.
        return value == null ? empty() : of(value);
    }

    private final Object value;

    private Optional() {
        this.value = null;
    }

    private Optional(Object value) {
        this.value = Objects.requireNonNull(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Optional)) {
            return false;
        }
        Optional<?> other = (Optional<?>) obj;
        // All empty instances hold null, so they compare through the same Objects.equals call as
        // present ones.
        return Objects.equals(value, other.value);
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        } else {
            // T must be an inferred type, which may or may not be Object. If it's not Object, it must be a
            // supertype so the cast is safe. If it is Object, then it is safe as only and non-null objects
            // are permitted in the constructor.
            return (T) value;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T orElse(T other) {
        // The fallback is returned as given and may itself be null.
        return value != null ? (T) value : other;
    }

    public T orElseGet(Supplier<? extends T> supplier) {
        // The supplier is called only when no value is present.
        return value == null ? supplier.get() : (T) value;
    }

    @Override
    public String toString() {
        return value != null ? String.format("Optional[%s]", value) : "Optional.empty";
    }
}
